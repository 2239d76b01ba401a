package com.dranelor.app.feature.search2.presentation;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.utils.RxUtils;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Base of the search fragments: holds the injected presenter, and each fragment tells which
 * search state type it shows. While started, every state of the presenter goes to refreshData.
 */
public abstract class BaseSearch2Fragment extends RootFragment {
    @Inject
    Search2MainFragmentPresenter presenter;

    public Search2MainFragmentPresenter getPresenter() {
        return presenter;
    }

    protected abstract Search2StateType getType();

    public abstract void refreshData(@NonNull Search2State state);

    private Disposable stateSubscription;

    @Override
    public void onStart() {
        super.onStart();
        stateSubscription = getPresenter().getCurrentState()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::refreshData, Timber::e);
    }

    @Override
    public void onStop() {
        stateSubscription.dispose();
        super.onStop();
    }
}
