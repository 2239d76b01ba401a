/*
 * Holds the state and data access behind the first home page's fragment. Content and trend
 * products come straight from the repository, while refreshEmarsys fetches recommendation lists
 * and caches them in a DataContainer that can be saved as Base64-encoded JSON and restored later.
 * A view is attached with onViewReady and detached with onViewDestroyed, and getView returns null
 * unless that view reports itself alive. Network work runs only while a live view supplies a
 * CompositeDisposable. recommendedProductsSubscription tells observers when cached recommendations
 * are ready.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.google.gson.Gson;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictServiceImpl;
import com.dranelor.app.feature.home2.di.qualifiers.Home2Scope;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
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

@Home2Scope
@SuppressLint("UseSparseArrays")
public class Home2FirstPageFragmentPresenter {

    private final Home2Repository repository;
    private final AppEventService appEventService;
    private final EmarsysPredictService emarsysPredictService;
    private final CacheProvider cacheProvider;
    private final Gson gson;
    private final VoucherUseCase voucherUseCase;

    /**
     * Starts at false so a new subscriber gets a value at once. It is set to true after a fetch is
     * processed, or after a restore that brings back personal recommendations. Nothing shown here
     * sets it back to false.
     */
    private final BehaviorSubject<Boolean> recommendedProductsSubscription = BehaviorSubject.createDefault(false);

    public BehaviorSubject<Boolean> getRecommendedProductsSubscription() {
        return recommendedProductsSubscription;
    }

    /**
     * Held weakly so the presenter does not keep the fragment view in memory after it is gone.
     */
    private WeakReference<Home2FirstPageFragmentView> home2FirstPageViewRef;

    @SuppressWarnings("WeakerAccess")
    @Nullable
    private Home2FirstPageFragmentView getView() {
        // Treats a missing reference, a collected referent and a view that is not alive all as
        // having no view, so callers only need to check for null.
        if (home2FirstPageViewRef == null || home2FirstPageViewRef.get() == null || !home2FirstPageViewRef.get().isAlive()) {
            return null;
        }
        return home2FirstPageViewRef.get();
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    private CompositeDisposable getCompositeDisposable() {
        // Null when there is no live view, which callers use to skip starting subscriptions.
        return getView() != null ? getView().getCompositeDisposable() : null;
    }

    @Inject
    public Home2FirstPageFragmentPresenter(Home2Repository repository,
                                           AppEventService appEventService,
                                           EmarsysPredictService emarsysPredictService,
                                           CacheProvider cacheProvider,
                                           Gson gson,
                                           VoucherUseCase voucherUseCase) {
        this.repository = repository;
        this.appEventService = appEventService;
        this.emarsysPredictService = emarsysPredictService;
        this.cacheProvider = cacheProvider;
        this.gson = gson;
        this.voucherUseCase = voucherUseCase;
    }

    public Observable<Home2ContentRequestResult> getHome2Content() {
        return repository.getHomeContentRequestResult();
    }

    public Single<TrendProductsRequestResult> getTrendProducts(int id) {
        return repository.getTrendProductsRequestResult(id);
    }

    /**
     * Creates the map lazily inside the container, so entries callers put here are included in
     * getSerializedState and count as state in stateNeedToBeRestored.
     */
    public HashMap<Integer, TrendProductsRequestResult> getTrendProductsRequestResults() {
        if (getDataContainer().trendProductsRequestResults == null) {
            getDataContainer().trendProductsRequestResults = new HashMap<>();
        }
        return getDataContainer().trendProductsRequestResults;
    }

    /**
     * Created lazily by getDataContainer and replaced as a whole by restoreFromSerializedState.
     */
    private DataContainer dataContainer;

    private DataContainer getDataContainer() {
        if (dataContainer == null) {
            dataContainer = new DataContainer();
        }
        return dataContainer;
    }

    @SuppressWarnings("FieldMayBeFinal")
    private static class DataContainer implements Serializable {
        private static final long serialVersionUID = -6562164743186528093L;

        private RecommendedProducts personalRecommendationsProductsCache;
        private RecommendedProducts inspiredByCartProductsCache;
        private RecommendedProducts bestesellersCategoryCache;
        private String bestesellersCategoryId;
        private HashMap<Integer, TrendProductsRequestResult> trendProductsRequestResults;

        /**
         * bestesellersCategoryId is not checked because it is only written together with
         * bestesellersCategoryCache. An empty but non-null trend map still counts as not empty.
         */
        private boolean isEmpty() {
            return personalRecommendationsProductsCache == null
                    && inspiredByCartProductsCache == null
                    && bestesellersCategoryCache == null
                    && trendProductsRequestResults == null;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public AppEventService getAppEventService() {
        return appEventService;
    }

    @SuppressWarnings("WeakerAccess")
    CacheProvider getCacheProvider() {
        return cacheProvider;
    }

    @SuppressWarnings("WeakerAccess")
    public Gson getGson() {
        return gson;
    }

    public Observable<Home2ContentRequestResult> getHomeContentRequestResult() {
        // Returns null instead of an Observable when no repository was injected, so callers must
        // check for null.
        return repository != null ? repository.getHomeContentRequestResult() : null;
    }

    public void onGoToPersonalRecommendationsClicked() {
        if (getView() != null) {
            getView().showPersonalRecommendations();
        }
    }

    @Nullable
    public RecommendedProducts getPersonalRecommendationsProductsCache() {
        return getDataContainer().personalRecommendationsProductsCache;
    }

    @Nullable
    public RecommendedProducts getInspiredByCartProductsCache() {
        return getDataContainer().inspiredByCartProductsCache;
    }

    @Nullable
    public RecommendedProducts getBestesellersCategoryCache() {
        return getDataContainer().bestesellersCategoryCache;
    }

    public String getBestesellersCategoryId() {
        return getDataContainer().bestesellersCategoryId;
    }

    public boolean isReturningUser(){
        // A user counts as returning when logged in, or when a gender preference other than
        // NETURAL is stored.
        return UserUtils.isLoggedIn() || GenderUtils.getGenderPreference() != Gender.NETURAL;
    }

    public Maybe<Voucher> getVoucher() {
        // Emits the first voucher of the list. An empty list turns into an empty Maybe rather than
        // an error.
        return voucherUseCase.getVouchers()
                .filter(vouchers -> vouchers.size() > 0)
                .map(vouchers -> vouchers.get(0));
    }

    /**
     * Connects this presenter with some View.
     *
     * @param view View which will be binded with presenter state.
     */
    void onViewReady(Home2FirstPageFragmentView view) {
        home2FirstPageViewRef = new WeakReference<>(view);
    }

    void onViewDestroyed() {
        if (home2FirstPageViewRef != null) {
            home2FirstPageViewRef.clear();
            home2FirstPageViewRef = null;
        }
    }

    boolean stateNeedToBeRestored() {
        // True when nothing is cached yet, which tells the caller to try
        // restoreFromSerializedState.
        return dataContainer == null || dataContainer.isEmpty();
    }

    /**
     * Create Base64 encoded stringified state snapshot.
     *
     * @return Encoded serialized state
     */
    String getSerializedState() {
        // Stays null if serialization or encoding throws, because the exception is swallowed
        // below.
        String serializedState = null;
        try {
            serializedState = GsonInitializer.getInstance().toJson(getDataContainer());
            // Flag 0 is Base64.DEFAULT, which is the same flag restoreFromSerializedState decodes
            // with.
            serializedState = Base64.encodeToString(serializedState.getBytes(Charset.forName("UTF-8")), 0);
        } catch (Exception e) {
            // Do nothing
        }
        return serializedState;
    }

    /**
     * Restore presenter state from serialized presenter state
     *
     * @param serializedState serialized presenter state which are ready to be restored
     */
    void restoreFromSerializedState(@NonNull String serializedState) {
        try {
            String decodedState = new String(Base64.decode(serializedState, 0));
            // If decoding or parsing throws, the previous container is kept. If parsing yields
            // null, getDataContainer later creates an empty one.
            dataContainer = GsonInitializer.getInstance().fromJson(decodedState, DataContainer.class);
        } catch (Exception e) {
            // Do nothing
        }
        // Only personal recommendations trigger a true emission here. Restoring only the other
        // caches leaves the subject unchanged.
        if(getDataContainer().personalRecommendationsProductsCache != null) {
            recommendedProductsSubscription.onNext(true);
        }
    }

    void refreshEmarsys() {
        // Does nothing without a live view. Tying the subscription to the view's
        // CompositeDisposable lets it end together with the view.
        if (getCompositeDisposable() != null) {
            getCompositeDisposable().add(emarsysPredictService.fetchHomeProducts()
                    .compose(RxUtils.applySingleSchedulersIO())
                    .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                    .subscribe(this::processRecommendedProducts, Timber::e));
        }
    }

    /**
     * Each of the three sections replaces its cache only when it carries products, so a missing
     * section keeps its earlier value. True is emitted even when no section had data.
     */
    private void processRecommendedProducts(@NonNull EmarsysPredictServiceImpl.EmarsysHomeTransactionResponse response) {
        if (response.getHome() != null && response.getHome().getRecommendedProducts() != null) {
            getDataContainer().bestesellersCategoryCache = response.getHome().getRecommendedProducts();
            // The category id is stored together with its products so that the two stay paired.
            getDataContainer().bestesellersCategoryId = response.getHome().getCategoryId();
        }

        if (response.getCart() != null && response.getCart().getRecommendedProducts() != null) {
            getDataContainer().inspiredByCartProductsCache = response.getCart().getRecommendedProducts();
        }

        if (response.getPersonal() != null && response.getPersonal().getRecommendedProducts() != null) {
            getDataContainer().personalRecommendationsProductsCache = response.getPersonal().getRecommendedProducts();
        }

        recommendedProductsSubscription.onNext(true);
    }
}
