package com.dranelor.app.feature.category.presentation;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.utils.RxUtils;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Base of the search fragments: holds the injected presenter, and each fragment tells which
 * search state type it shows. While started, every state of the presenter goes to refreshData.
 */
public abstract class BaseSearch3Fragment extends RootFragment {
    @Inject
    Search3MainFragmentPresenter presenter;

    public Search3MainFragmentPresenter getPresenter() {
        return presenter;
    }

    protected abstract Search3StateType getType();

    public abstract void refreshData(@NonNull Search3State state);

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
