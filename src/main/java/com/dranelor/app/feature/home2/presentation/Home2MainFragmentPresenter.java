/*
 * Drives the home screen's content load and turns its failures into view states. The view is held
 * only through a weak reference that onViewReady sets and onViewDestroyed clears, and getView
 * returns it only while it reports itself alive, so every view call is guarded by that check.
 * initContent has to run after onViewReady, because its subscription is added to the view's
 * CompositeDisposable and is skipped when there is none. hitPingNetwork pushes into a subject that
 * the running load listens to, which starts another content request.
 */
package com.dranelor.app.feature.home2.presentation;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.dranelor.app.feature.home2.di.qualifiers.Home2Scope;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
import com.dranelor.app.feature.home2.presentation.firstpage.data.EmarsysPersonalRecommendationsDataHelper;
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

@Home2Scope
public class Home2MainFragmentPresenter {

    /**
     * Weak so the presenter never keeps a destroyed fragment reachable; null before onViewReady
     * and after onViewDestroyed.
     */
    private WeakReference<Home2MainFragmentView> home2MainViewRef;
    /**
     * Weak, so a click forwarded after the callback has been collected is silently dropped.
     */
    private WeakReference<EmarsysPersonalRecommendationsDataHelper.PersonalRecommendationsBlockCallback> personalRecommendationsBlockCallbackHandler;

    /**
     * Pings from hitPingNetwork; a PublishSubject delivers only to current subscribers, so pings
     * sent while no initContent chain is subscribed are lost.
     */
    private final PublishSubject<Boolean> networkThrottler = PublishSubject.create();

    private final Home2Repository repository;
    private final PreferencesProvider sh;
    private final Gson gson;

    @Inject
    public Home2MainFragmentPresenter(Home2Repository repository,
                                      PreferencesProvider sh,
                                      Gson gson) {
        this.repository = repository;
        this.sh = sh;
        this.gson = gson;
    }

    @Nullable
    private Home2MainFragmentView getView() {
        // Null when no view was attached, it was collected, or it reports not alive; callers
        // null-check before each use.
        return home2MainViewRef != null && home2MainViewRef.get() != null && home2MainViewRef.get().isAlive() ?
                home2MainViewRef.get() : null;
    }

    @Nullable
    private CompositeDisposable getCompositeDisposable() {
        // Null whenever getView is null, which turns initContent into a no-op when there is no
        // live view.
        return getView() != null ?
                getView().getCompositeDisposable() : null;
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
     * A null argument is ignored, so an earlier handler stays in place instead of being cleared.
     */
    void setPersonalRecommendationsBlockCallbackHandler(EmarsysPersonalRecommendationsDataHelper.PersonalRecommendationsBlockCallback personalRecommendationsBlockCallback) {
        if (personalRecommendationsBlockCallback != null) {
            personalRecommendationsBlockCallbackHandler = new WeakReference<>(personalRecommendationsBlockCallback);
        }
    }

    void onGoToPersonalRecommendationsClicked() {
        if (personalRecommendationsBlockCallbackHandler != null && personalRecommendationsBlockCallbackHandler.get() != null) {
            personalRecommendationsBlockCallbackHandler.get().onGoToPersonalRecommendationsClicked();
        }
    }

    /**
     * Unlike getView this ignores isAlive, so it is true for an attached view that is no longer
     * alive.
     */
    boolean isInitialized() {
        return home2MainViewRef != null && home2MainViewRef.get() != null;
    }

    void onViewReady(Home2MainFragmentView home2MainFragmentView) {
        this.home2MainViewRef = new WeakReference<>(home2MainFragmentView);
    }

    void storeWasHomeVisited() {
        repository.storeWasHomeVisited();
    }

    void onViewDestroyed() {
        if (this.home2MainViewRef != null) {
            // Clearing first makes any other holder of this same WeakReference see null too.
            this.home2MainViewRef.clear();
            this.home2MainViewRef = null;
        }
    }

    void initContent() {
        if (getCompositeDisposable() != null) {
            // The first request races ping-triggered requests: ambWith keeps whichever source
            // terminates first and disposes the other. Each ping becomes a one-element buffer and
            // starts another initHomeContent, with LATEST keeping only the newest ping if demand
            // runs out. On error the view is told about a lost connection, then retryWhen with the
            // RxUtils strategy resubscribes, running initHomeContent again; only an error that
            // escapes the retry reaches processContentError, and completion hides the offline
            // state.
            getCompositeDisposable().add(repository.initHomeContent()
                    .ambWith(networkThrottler.toFlowable(BackpressureStrategy.LATEST).buffer(1)
                            .flatMapCompletable(aBoolean -> repository.initHomeContent()))
                    .compose(RxUtils.applyCompletableSchedulersIO())
                    .doOnError(this::checkNoConnectivity)
                    .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                    .compose(RxUtils.applyCompletableSchedulersIO())
                    .subscribe(
                            this::hideNoConnectivity,
                            this::processContentError
                    ));
        }
    }

    /**
     * Picks one view state per failure kind: connectivity errors show the offline state, HTTP
     * errors show the server's message, and anything else is logged and shown as an unexpected
     * result. Nothing is shown or logged when there is no live view.
     */
    private void processContentError(Throwable throwable) {
        Home2MainFragmentView view = getView();
        if (RetrofitUtils.isConnectivityError(throwable)) {
            if (view != null && view.isAlive()) {
                view.showNoConnectivity();
            }
        } else if (throwable instanceof HttpException) {
            // When parsing yields null or an empty message, the else branch logs a generic line
            // and shows an unexpected result instead.
            ServerError serverError = RetrofitUtils.parseHttpException(throwable);
            if (serverError != null && !TextUtils.isEmpty(serverError.getAnyMessage()) &&
                    view != null && view.isAlive()) {
                view.showServerError(serverError.getAnyMessage());
            } else {
                if (view != null) {
                    Crashlytics.log("Unknown server error on home");
                    view.showUnexpectedResult();
                }
            }
        } else {
            if (view != null && view.isAlive()) {
                // A null throwable gets a fixed log message instead of logException.
                if (throwable != null) {
                    Crashlytics.logException(throwable);
                } else {
                    Crashlytics.log("Unexpected error on home");
                }
                view.showUnexpectedResult();
            }
        }
    }

    private void hideNoConnectivity() {
        if (getView() != null) {
            getView().hideNoConnectivity();
        }
    }

    /**
     * Runs through doOnError before each retry, so the offline state shows while retries go on,
     * not only after a final failure.
     */
    private void checkNoConnectivity(Throwable throwable) {
        if (RetrofitUtils.isConnectivityError(throwable) && getView() != null) {
            getView().showNoConnectivity();
        }
    }

    public void hitPingNetwork() {
        // Only has an effect while the initContent chain is subscribed and its ping branch has not
        // already lost the ambWith race.
        networkThrottler.onNext(true);
    }

}
