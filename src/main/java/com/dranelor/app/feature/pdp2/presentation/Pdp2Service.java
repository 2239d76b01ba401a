/*
 * Sits between the product page and the data layer, wrapping product, cart, wishlist,
 * recommendation and analytics calls, most returned as Rx streams switched onto IO schedulers. It
 * caches the latest category banner and recently viewed list, and forwards navigation requests to
 * the current view. The view is held weakly through injectCurrentView and used only while it
 * reports alive, so calls before injection or after the view dies do nothing or return null.
 * refreshProduct records each id that getRecentlyViewedProducts later loads.
 */
package com.dranelor.app.feature.pdp2.presentation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.domain.interactor.CartInteractor;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictServiceImpl;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.feature.pdp2.presentation.pdd.DetailsType;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class Pdp2Service {

    /**
     * Ids passed to refreshProduct, kept in memory for the life of this instance; duplicates
     * collapse and order is not kept.
     */
    private final HashSet<String> recentlyViewed = new HashSet<>();

    @Inject
    CompositeDisposable appCompositeDisposable;
    @Inject
    Context appContext;
    @Inject
    AppEventService appEventService;
    @Inject
    ProductDetailRepository productDetailRepository;
    @Inject
    CartRepository cartRepository;
    @Inject
    DeviceConfigurationService deviceConfigurationService;
    @Inject
    AppConfigurationService appConfigurationService;
    @Inject
    WishlistRepository wishlistRepository;
    /**
     * Held weakly so this service does not keep a closed view alive; it is null until
     * injectCurrentView is called.
     */
    private WeakReference<Pdp2MainView> pdp2MainViewRef;
    @Inject
    CartInteractor cartInteractor;
    @Inject
    ProductRepository productRepository;
    @Inject
    EmarsysPredictService predictService;

    private EmarsysPredictServiceImpl.EmarsysCategoryBanner categoryBannerCache;
    private List<ProductEntity> recentlyViewedCache;

    @Inject
    public Pdp2Service() {
        // Fields are filled here through the app component, so they are usable as soon as the
        // constructor returns.
        DranelorApp.getAppComponent().inject(this);
    }

    void injectCurrentView(Pdp2MainView view) {
        pdp2MainViewRef = new WeakReference<>(view);
    }

    private Pdp2MainView getCurrentView() {
        // Returns null when no view was injected, when it was collected, or when it reports not
        // alive.
        return pdp2MainViewRef != null && pdp2MainViewRef.get() != null && pdp2MainViewRef.get().isAlive() ? pdp2MainViewRef.get() : null;
    }

    void pushProductDetails(ProductDetailResult productDetails) {
        Product product = new Product.Builder()
                .id(productDetails.getId())
                .name(productDetails.getName())
                .price(productDetails.getPrice())
                .build();
        String currencyCode = LocaleUtils.getCurrencyCode();
        // Sends an empty string as the second event argument, along with the locale's currency
        // code.
        appEventService.push(new ProductOpenAppEvent(product, "", currencyCode));
    }

    void pushTrackPopUpWhichHasGoToCart() {
        appEventService.push(new ScreenOpenAppEvent(Screen.PDP_ADD_TO_CART));
    }

    Single<EmarsysPredictServiceImpl.EmarsysComplexTransactionResponse> fetchEmarsysComplex(String productId) {
        // The banner cache is updated on each successful response, before the result reaches the
        // subscriber, and may be set to null if the response has no banner.
        return predictService.fetchPdpProducts(productId)
                .doOnSuccess(response -> categoryBannerCache = response.getCategoryBanner())
                .compose(RxUtils.applySingleSchedulersIO());
    }

    /**
     * Holds the banner from the last successful fetchEmarsysComplex, or null before any such
     * fetch.
     */
    public EmarsysPredictServiceImpl.EmarsysCategoryBanner getCategoryBannerCache() {
        return categoryBannerCache;
    }

    public List<ProductEntity> getRecentlyViewedCache() {
        return recentlyViewedCache;
    }

    public Single<List<ProductEntity>> getRecentlyViewedProducts() {
        // The id set is copied when this method is called, not when the Single is subscribed, so
        // ids added afterwards are not included.
        return productRepository.loadRecentProductPage(new ArrayList<>(recentlyViewed))
                .map(ProductRepository.PageLoadResult::getItems)
                .doOnSuccess(recentlyViewedCache -> this.recentlyViewedCache = recentlyViewedCache)
                .compose(RxUtils.applySingleSchedulersIO());
    }

    Observable<ProductDetailResult> getProductDetailById(@NonNull String id) {
        return productDetailRepository.getProductDetailById(id)
                .compose(RxUtils.applyObservableSchedulersIO());
    }

    Completable refreshProduct(@NonNull String id) {
        // The id is recorded at call time, whether or not the returned Completable is ever
        // subscribed or succeeds.
        recentlyViewed.add(id);
        return productDetailRepository.refreshProduct(id)
                .compose(RxUtils.applyCompletableSchedulersIO());
    }

    Completable addProduct(String id, int amount, Map<String, String> selectedOptions, boolean isFromWishlist) {
        if (isFromWishlist) {
            // Removal from the wishlist runs only once adding to the cart has completed
            // successfully.
            return cartInteractor.addProduct(id, amount, selectedOptions)
                    .doOnComplete(() -> wishlistRepository.remove(id));
        }
        // Without the wishlist flag, the cart call is returned unchanged.
        return cartInteractor.addProduct(id, amount, selectedOptions);
    }

    String getWebUrl() {
        return appConfigurationService.getWebUrl();
    }

    public Pdp2ViewModel getViewModel() {
        // Returns null when no live view is attached.
        return getCurrentView() != null ? getCurrentView().getViewModel() : null;
    }

    public void openPDD(DetailsType detailsType) {
        // Navigation requests are dropped when no live view is attached.
        if (getCurrentView() != null) {
            getCurrentView().openPDD(detailsType);
        }
    }

    public void scrollToRelated() {
        if (getCurrentView() != null) {
            getCurrentView().scrollToRelated();
        }
    }

    public void goForAddToCart() {
        if (getCurrentView() != null) {
            getCurrentView().goForAddToCart();
        }
    }
}
