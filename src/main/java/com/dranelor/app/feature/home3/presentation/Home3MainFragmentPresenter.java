/*
 * Drives loading of the home content through the repository and reports the outcome to a view that
 * is held only through a weak reference. onViewReady must run before initContent. initContent
 * subscribes only while getView returns a live view, and it adds the subscription to that view's
 * CompositeDisposable. Failed attempts show the no-connectivity state and are retried, and a
 * completed load hides that state. An error that reaches the subscriber is sorted by
 * processContentError, and hitPingNetwork feeds a subject that starts another load inside the same
 * chain.
 */
package com.dranelor.app.feature.home3.presentation;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.dranelor.app.feature.home2.presentation.firstpage.data.EmarsysPersonalRecommendationsDataHelper;
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.model.common.ServerError;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.RetrofitUtils;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import retrofit2.HttpException;

@Deprecated
@Home3Scope
public class Home3MainFragmentPresenter {

    /**
     * Each hitPingNetwork call emits here, and initContent turns every emission into a new
     * repository load.
     */
    private final PublishSubject<Boolean> networkThrottler = PublishSubject.create();
    private final Home3Repository repository;
    private final PreferencesProvider sh;
    private final Gson gson;
    /**
     * Held weakly so the presenter does not keep a destroyed view reachable. onViewDestroyed
     * clears it, and getView also requires isAlive.
     */
    private WeakReference<Home3MainFragmentView> home2MainViewRef;
    private WeakReference<EmarsysPersonalRecommendationsDataHelper.PersonalRecommendationsBlockCallback> personalRecommendationsBlockCallbackHandler;

    @Inject
    public Home3MainFragmentPresenter(Home3Repository repository, PreferencesProvider sh, Gson gson) {
        this.repository = repository;
        this.sh = sh;
        this.gson = gson;
    }

    /**
     * Returns the view only when it is attached, not yet collected and reports itself alive.
     * Callers treat null as no view to update.
     */
    @Nullable
    private Home3MainFragmentView getView() {
        if (home2MainViewRef != null && home2MainViewRef.get() != null && home2MainViewRef.get().isAlive()) {
            return home2MainViewRef.get();
        }
        return null;
    }

    @Nullable
    private CompositeDisposable getCompositeDisposable() {
        return getView() != null ? getView().getCompositeDisposable() : null;
    }

    public PreferencesProvider getSh() {
        return sh;
    }

    public Gson getGson() {
        return gson;
    }

    public Observable<Home2ContentRequestResult> getHomeContentRequestResult() {
        return repository.getHomeContentRequestResult();
    }

    /**
     * A null handler is ignored, so the earlier handler stays registered. Once the weakly held
     * handler is collected, onGoToPersonalRecommendationsClicked does nothing.
     */
    void setPersonalRecommendationsBlockCallbackHandler(EmarsysPersonalRecommendationsDataHelper.PersonalRecommendationsBlockCallback handler) {
        if (handler != null) personalRecommendationsBlockCallbackHandler = new WeakReference<>(handler);
    }

    void onGoToPersonalRecommendationsClicked() {
        if (personalRecommendationsBlockCallbackHandler != null && personalRecommendationsBlockCallbackHandler.get() != null) {
            personalRecommendationsBlockCallbackHandler.get().onGoToPersonalRecommendationsClicked();
        }
    }

    /**
     * Unlike getView, this does not check isAlive. It stays true for an attached view that is no
     * longer alive until onViewDestroyed runs.
     */
    boolean isInitialized() {
        return home2MainViewRef != null && home2MainViewRef.get() != null;
    }

    void onViewReady(Home3MainFragmentView view) {
        home2MainViewRef = new WeakReference<>(view);
    }

    void storeWasHomeVisited() {
        repository.storeWasHomeVisited();
    }

    void onViewDestroyed() {
        if (home2MainViewRef != null) {
            home2MainViewRef.clear();
            home2MainViewRef = null;
        }
    }

    /**
     * ambWith takes its result from whichever terminates first: the initial load or the
     * ping-driven branch. doOnError sits before retryWhen, so the no-connectivity state is shown
     * on every failed attempt before the retry strategy resubscribes the whole amb. If no live
     * view is attached at call time, nothing is subscribed.
     */
    void initContent() {
        if (getCompositeDisposable() != null) {
            getCompositeDisposable().add(repository
                    .initHomeContent()
                    .ambWith(networkThrottler
                            .toFlowable(BackpressureStrategy.LATEST)
                            .buffer(1)
                            .flatMapCompletable(x -> repository.initHomeContent()))
                    .compose(RxUtils.applyCompletableSchedulersIO())
                    .doOnError(this::checkNoConnectivity)
                    .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                    .compose(RxUtils.applyCompletableSchedulersIO())
                    .subscribe(this::hideNoConnectivity,
                            this::processContentError));
        }
    }

    /**
     * A connectivity error shows the no-connectivity state. An HTTP error shows the server's
     * message when one parses and is non-empty. Every other case is logged to Crashlytics and
     * shown as an unexpected result.
     */
    private void processContentError(Throwable err) {
        Home3MainFragmentView view = getView();
        if (RetrofitUtils.isConnectivityError(err)) {
            if (view != null && view.isAlive()) {
                view.showNoConnectivity();
            }
        } else if (err instanceof HttpException) {
            ServerError serverError = RetrofitUtils.parseHttpException(err);
            // An HTTP error with no usable message goes to the next branch, which logs a generic
            // line rather than the exception.
            if (serverError != null && !TextUtils.isEmpty(serverError.getAnyMessage()) && view != null && view.isAlive()) {
                view.showServerError(serverError.getAnyMessage());
            } else if (view != null) {
                Crashlytics.log("Unknown server error on home");
                view.showUnexpectedResult();
            }
        } else {
            if (view != null && view.isAlive()) {
                if (err != null) {
                    Crashlytics.logException(err);
                } else {
                    Crashlytics.log("Unexpected error on home");
                }
                view.showUnexpectedResult();
            }
        }
    }

    private void hideNoConnectivity() {
        if (getView() != null) getView().hideNoConnectivity();
    }

    /**
     * Only connectivity errors change the view here, and every error continues on to the retry
     * strategy.
     */
    private void checkNoConnectivity(Throwable err) {
        if (RetrofitUtils.isConnectivityError(err)) if (getView() != null) getView().showNoConnectivity();
    }

    /**
     * The emission only has an effect while the initContent chain is subscribed, because a
     * PublishSubject does not replay to later subscribers.
     */
    public void hitPingNetwork() {
        networkThrottler.onNext(true);
    }
}
