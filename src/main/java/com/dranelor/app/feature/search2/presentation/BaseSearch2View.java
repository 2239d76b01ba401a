/*
 * Base for search screen views that redraw themselves from the presenter's state stream. Each
 * constructor pulls the presenter and event service in through the app component. Attaching to a
 * window subscribes to getCurrentState with refreshData as the handler, and detaching disposes
 * that subscription. The disposable container is recreated lazily once disposed, so a view that is
 * detached and reattached subscribes again instead of adding to a dead container.
 */
package com.dranelor.app.feature.search2.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseSearch2View extends FrameLayout {

	protected Search2MainFragmentPresenter getPresenter() {
		return presenter;
	}

	protected AppEventService getAppEventService() {
		return appEventService;
	}

	@Inject
	Search2MainFragmentPresenter presenter;

	@Inject
	AppEventService appEventService;

	private CompositeDisposable compositeDisposable;

	protected CompositeDisposable getCompositeDisposable() {
		// A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
		// needed after each detach.
		if (compositeDisposable == null || compositeDisposable.isDisposed()) {
			compositeDisposable = new CompositeDisposable();
		}

		return compositeDisposable;
	}

	public BaseSearch2View(@NonNull final Context context) {
		super(context);

		init();
	}

	public BaseSearch2View(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public BaseSearch2View(@NonNull final Context context, @Nullable final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Null if listeners were never set up.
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
		// Presenter is null if injection left it unset. The second check always passes because the
		// getter never returns null, but calling it creates the container.
		if (getPresenter() != null && getCompositeDisposable() != null) {
			// forward every state change to the implementing view
			Disposable subscription = getPresenter().getCurrentState()
				.compose(RxUtils.applyObservableSchedulersIO())
				.subscribe(this::refreshData, Timber::e);

			getCompositeDisposable().add(subscription);
		}
	}

	/**
	 * What type of view is implementing this class?
	 */
	@NonNull
	protected abstract Search2StateType getType();

	/**
	 * Called with each new state so the view can refresh itself
	 */
	protected abstract void refreshData(@NonNull Search2State state);
}
