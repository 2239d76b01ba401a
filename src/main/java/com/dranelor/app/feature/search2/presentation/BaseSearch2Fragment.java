package com.dranelor.app.feature.search2.presentation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.utils.RxUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Base of the search fragments: holds the injected presenter, and each fragment tells which
 * search state type it shows. While its view exists, the fragment follows the presenter's state.
 */
public abstract class BaseSearch2Fragment extends RootFragment implements Search2MainFragmentView {
    @Inject
    Search2MainFragmentPresenter presenter;

    public Search2MainFragmentPresenter getPresenter() {
        return presenter;
    }

    protected abstract Search2StateType getType();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getCompositeDisposable().add(getPresenter().getCurrentState()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::refreshData, Timber::e));
    }
}
