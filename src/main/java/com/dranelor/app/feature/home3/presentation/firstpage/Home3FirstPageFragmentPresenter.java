/*
 * Acts as the presenter for a home page fragment. It holds the view only through a weak reference
 * and passes through repository and voucher streams. It caches recommendation and trend results in
 * a lazily created DataContainer, which can be saved as Base64-encoded JSON and restored. Call
 * onViewReady before refreshEmarsys, because refreshing does nothing without a live view. Each
 * fetched or restored recommendation result pushes true into recommendedProductsSubscription, so
 * observers know the caches can be read.
 */
package com.dranelor.app.feature.home3.presentation.firstpage;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.google.gson.Gson;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictServiceImpl;
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.feature.voucher.domain.Voucher;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.model.emarsys.RecommendedProducts;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.UserUtils;
import com.dranelor.app.utils.model.GenderUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressLint("UseSparseArrays")
@Home3Scope
@Deprecated
public class Home3FirstPageFragmentPresenter {

    private final Home3Repository repository;

    private final AppEventService appEventService;

    private final EmarsysPredictService emarsysPredictService;

    private final CacheProvider cacheProvider;

    private final Gson gson;

    private final VoucherUseCase voucherUseCase;

    /**
     * Starts at false and becomes true after a fetched response is processed, or after a restore
     * that includes personal recommendations; new subscribers immediately get the latest value.
     */
    private final BehaviorSubject<Boolean> recommendedProductsSubscription = BehaviorSubject.createDefault(false);

    /**
     * Stays null until getDataContainer or a restore creates it; stateNeedToBeRestored reads this
     * field directly so that it does not create one.
     */
    private DataContainer dataContainer;

    /**
     * Held weakly so the presenter does not keep the fragment alive; onViewReady sets it and
     * onViewDestroyed clears it.
     */
    private WeakReference<Home3FirstPageFragmentView> home2FirstPageViewRef;

    @Inject
    public Home3FirstPageFragmentPresenter(Home3Repository repository, AppEventService appEventService, EmarsysPredictService emarsysPredictService, CacheProvider cacheProvider, Gson gson, VoucherUseCase voucherUseCase) {
        this.repository = repository;
        this.appEventService = appEventService;
        this.emarsysPredictService = emarsysPredictService;
        this.cacheProvider = cacheProvider;
        this.gson = gson;
        this.voucherUseCase = voucherUseCase;
    }

    public BehaviorSubject<Boolean> getRecommendedProductsSubscription() {
        return recommendedProductsSubscription;
    }

    @Nullable
    private Home3FirstPageFragmentView getView() {
        // Yields the view only when the reference is set, its referent has not been collected and
        // isAlive reports true; otherwise null.
        return this.home2FirstPageViewRef != null && this.home2FirstPageViewRef.get() != null && this.home2FirstPageViewRef.get().isAlive() ? this.home2FirstPageViewRef.get() : null;
    }

    @Nullable
    private CompositeDisposable getCompositeDisposable() {
        // Null whenever there is no live view, so callers must check before adding subscriptions.
        return this.getView() != null ? this.getView().getCompositeDisposable() : null;
    }

    public Observable<Home2ContentRequestResult> getHome2Content() {
        return repository.getHomeContentRequestResult();
    }

    public Single<TrendProductsRequestResult> getTrendProducts(int categoryId) {
        return repository.getTrendProductsRequestResult(categoryId);
    }

    public HashMap<Integer, TrendProductsRequestResult> getTrendProductsRequestResults() {
        // The map is created on first access and then shared, so entries callers put in it become
        // part of the serialized state.
        if (this.getDataContainer().trendProductsRequestResults == null) {
            this.getDataContainer().trendProductsRequestResults = new HashMap<>();
        }
        return this.getDataContainer().trendProductsRequestResults;
    }

    private DataContainer getDataContainer() {
        if (this.dataContainer == null) {
            this.dataContainer = new DataContainer();
        }
        return this.dataContainer;
    }

    public AppEventService getAppEventService() {
        return appEventService;
    }

    CacheProvider getCacheProvider() {
        return cacheProvider;
    }

    public Gson getGson() {
        return gson;
    }

    public Observable<Home2ContentRequestResult> getHomeContentRequestResult() {
        // Returns null instead of throwing when no repository was injected.
        return repository != null ? repository.getHomeContentRequestResult() : null;
    }

    public void onGoToPersonalRecommendationsClicked() {
        // The click is ignored when no live view is attached.
        if (getView() != null) {
            getView().showPersonalRecommendations();
        }
    }

    public RecommendedProducts getPersonalRecommendationsProductsCache() {
        return getDataContainer().personalRecommendationsProductsCache;
    }

    public RecommendedProducts getInspiredByCartProductsCache() {
        return getDataContainer().inspiredByCartProductsCache;
    }

    public RecommendedProducts getBestesellersCategoryCache() {
        return getDataContainer().bestesellersCategoryCache;
    }

    public String getBestesellersCategoryId() {
        return getDataContainer().bestesellersCategoryId;
    }

    public boolean isReturningUser() {
        // A user counts as returning when logged in, or when the stored gender preference differs
        // from Gender.NETURAL.
        return UserUtils.isLoggedIn() || GenderUtils.getGenderPreference() != Gender.NETURAL;
    }

    public Maybe<Voucher> getVoucher() {
        // Emits only the first voucher of the list, and completes with no value when the list is
        // empty.
        return voucherUseCase.getVouchers().filter(vouchers -> vouchers.size() > 0).map(vouchers -> vouchers.get(0));
    }

    /*
     * STATE LIFECYCLE
     */
    void onViewReady(Home3FirstPageFragmentView view) {
        // Replaces any previously held view reference.
        this.home2FirstPageViewRef = new WeakReference<>(view);
    }

    void onViewDestroyed() {
        if (this.home2FirstPageViewRef != null) {
            this.home2FirstPageViewRef.clear();
            this.home2FirstPageViewRef = null;
        }
    }

    boolean stateNeedToBeRestored() {
        // An empty trend map created by getTrendProductsRequestResults already makes the container
        // non-empty, so no restore is requested after that.
        return this.dataContainer == null || this.dataContainer.isEmpty();
    }

    String getSerializedState() {
        // Stays null if serialization throws, and the caller receives null; the shared
        // GsonInitializer instance is used here, not the injected gson field.
        String data = null;
        try {
            data = GsonInitializer.getInstance().toJson(this.getDataContainer());
            // The JSON text is encoded as UTF-8 bytes and wrapped in Base64 with DEFAULT flags;
            // restoreFromSerializedState decodes it with the same flags.
            data = Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
        } catch (Exception ignored) {

        }

        return data;
    }

    void restoreFromSerializedState(@NonNull String serializedState) {
        try {
            // A decode or parse failure is swallowed and dataContainer keeps its previous value;
            // the bytes are turned into text with the platform default charset.
            String str = new String(Base64.decode(serializedState, Base64.DEFAULT));
            dataContainer = GsonInitializer.getInstance().fromJson(str, DataContainer.class);
        } catch (Exception ignored) {

        }

        // Only restored personal recommendations notify observers; getDataContainer creates an
        // empty container here if the restore left none.
        if (this.getDataContainer().personalRecommendationsProductsCache != null) {
            recommendedProductsSubscription.onNext(true);
        }
    }

    void refreshEmarsys() {
        // Adding the subscription to the view's disposable ties the request and its retries to
        // that view's lifetime.
        if (getCompositeDisposable() != null) {
            // The fetch runs on the schedulers from RxUtils, resubscribes according to the retry
            // strategy, and logs any error that reaches the subscriber through Timber.
            getCompositeDisposable().add(emarsysPredictService.fetchHomeProducts()
                    .compose(RxUtils.applySingleSchedulersIO())
                    .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                    .subscribe(emarsysRecommendedResponse -> processRecommendedProducts(emarsysRecommendedResponse), Timber::e));
        }
    }

    private void processRecommendedProducts(@NonNull EmarsysPredictServiceImpl.EmarsysHomeTransactionResponse response) {
        // Each section replaces its cache only when present with non-null products; for example, a
        // response carrying only cart products changes inspiredByCartProductsCache and keeps the
        // other two caches.
        if (response.getHome() != null) {
            if (response.getHome().getRecommendedProducts() != null) {
                getDataContainer().bestesellersCategoryCache = response.getHome().getRecommendedProducts();
                // The category id is updated only together with the bestsellers products.
                getDataContainer().bestesellersCategoryId = response.getHome().getCategoryId();
            }
        }

        if (response.getCart() != null) {
            if (response.getCart().getRecommendedProducts() != null) {
                getDataContainer().inspiredByCartProductsCache = response.getCart().getRecommendedProducts();
            }
        }

        if (response.getPersonal() != null) {
            if (response.getPersonal().getRecommendedProducts() != null) {
                getDataContainer().personalRecommendationsProductsCache = response.getPersonal().getRecommendedProducts();
            }
        }

        // Emitted after every processed response, even when no section carried products.
        recommendedProductsSubscription.onNext(true);
    }

    /**
     * Gson serializes this container for saved state; Serializable with a fixed serialVersionUID
     * also allows Java serialization.
     */
    private static class DataContainer implements Serializable {
        private static final long serialVersionUID = -6562164743186528093L;

        private HashMap<Integer, TrendProductsRequestResult> trendProductsRequestResults;
        private RecommendedProducts personalRecommendationsProductsCache;
        private RecommendedProducts inspiredByCartProductsCache;
        private RecommendedProducts bestesellersCategoryCache;
        private String bestesellersCategoryId;

        private boolean isEmpty() {
            // bestesellersCategoryId is not checked, so a container holding only that id still
            // counts as empty.
            return personalRecommendationsProductsCache == null
                    && inspiredByCartProductsCache == null
                    && bestesellersCategoryCache == null
                    && trendProductsRequestResults == null;
        }
    }
}
