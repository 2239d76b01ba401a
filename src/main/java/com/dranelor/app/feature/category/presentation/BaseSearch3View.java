/*
 * Base class for custom frame layouts that draw the shared search state. Each constructor asks the
 * app component to inject the presenter and the event service. A subclass may override init to
 * inflate its layout after calling super. When the view is attached, it subscribes to the
 * presenter's current-state stream on the schedulers supplied by RxUtils and passes each state to
 * the subclass's refreshData. Detaching disposes that subscription, and the next attach creates a
 * fresh container and subscribes again.
 */
package com.dranelor.app.feature.category.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseSearch3View extends FrameLayout {
    @Inject
    Search3MainFragmentPresenter presenter;
    @Inject
    AppEventService appEventService;
    private CompositeDisposable compositeDisposable;

    protected Search3MainFragmentPresenter getPresenter() {
        return presenter;
    }

    protected AppEventService getAppEventService() {
        return appEventService;
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a new container is
     * created once the old one is disposed. This lets a view that was detached and then reattached
     * subscribe again.
     */
    protected CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public BaseSearch3View(@NonNull Context context) {
        super(context);
        // init is called here, before any subclass field initializers run. A subclass that assigns
        // fields in an overridden init loses those values if the fields have initializers.
        init();
    }

    public BaseSearch3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseSearch3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @NonNull
    protected abstract Search3StateType getType();

    protected abstract void refreshData(@NonNull Search3State state);

    @Override
    protected void onDetachedFromWindow() {
        // The container stays null until the first attach has subscribed, so a view detached
        // without ever subscribing skips disposal.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initListeners();
    }

    protected void init() {
        DranelorApp.getAppComponent().inject(this);
    }

    private void initListeners() {
        // If injection left no presenter, no subscription is made and refreshData is never called.
        if (getPresenter() != null && getCompositeDisposable() != null) {
            Disposable disposable =
                    getPresenter().getCurrentState()
                            .compose(RxUtils.applyObservableSchedulersIO())
                            .subscribe(
                                    this::refreshData,
                                    Timber::e
                            );

            getCompositeDisposable().add(disposable);
        }
    }
}
