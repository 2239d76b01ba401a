/*
 * Builds the cart screen's rows from the cart and from product recommendations, and sends quantity
 * changes and removals to the interactor. loadData shows the loading state and then runs the
 * silent load. The silent load pushes the cached cart first, when it has items, and then the
 * fetched cart. Each becomes rows through addEmarsysSafe or addEmarsys and ends in showData or
 * showError. A completed update or removal reruns the silent load, and every subscription goes
 * into one lazily created CompositeDisposable that destroy disposes.
 */
package com.dranelor.app.feature.cart.presentation;

import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.domain.interactor.CartInteractor;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.cart.presentation.model.CartProductItem;
import com.dranelor.app.feature.cart.presentation.model.CartProductSoldoutItem;
import com.dranelor.app.feature.cart.presentation.model.CartTotalItem;
import com.dranelor.app.feature.cart.presentation.model.SpecialEventItem;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.utils.MapperUtils;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.productlist.data.utils.ProductListUtils;
import com.dranelor.app.feature.wishlist.presentation.model.EmarsysProductItem;
import com.dranelor.app.feature.wishlist.presentation.model.EmarsysTextHeaderItem;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;

class CartPresenter extends MvpBasePresenter<CartView> {

    /**
     * Count of recommendations that addEmarsys requests each time it builds a list.
     */
    private static final int EMARSYS_PRODUCTS_AMOUNT = 6;
    @NonNull
    private final CartInteractor interactor;
    @NonNull
    private final CartRepository repository;
    @NonNull
    private final EmarsysPredictService emarsysPredictService;
    @NonNull
    private final AppEventService appEventService;
    private AppConfigurationService appConfigurationService;

    /**
     * Holds every subscription of this presenter; getCompositeDisposable creates it on demand and
     * destroy disposes it.
     */
    private CompositeDisposable compositeDisposable;

    CartPresenter(@NonNull CartInteractor interactor,
                  @NonNull CartRepository repository,
                  @NonNull EmarsysPredictService emarsysPredictService,
                  @NonNull AppEventService appEventService,
                  @NonNull AppConfigurationService appConfigurationService) {
        this.interactor = interactor;
        this.repository = repository;
        this.emarsysPredictService = emarsysPredictService;
        this.appEventService = appEventService;
        this.appConfigurationService = appConfigurationService;
    }

    /**
     * Shows the cached cart right away, then fetches the current cart. Both results go to
     * showData, so the view can get setData twice; the cached list is dropped once the fresh one
     * has arrived, so it never replaces it.
     * This method never calls showLoading, so the reloads after a quantity change or a removal
     * stay silent.
     */
    private void loadDateSilently() {
        // Kept so the cached subscription can be disposed once the fresh cart succeeds; with no
        // usable cache this is an empty disposable, and disposing it does nothing.
        Disposable cache = showCache();
        getCompositeDisposable().add(
                repository.getCart()
                        .flatMap(this::addEmarsysSafe)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .doOnSuccess(data -> cache.dispose())
                        .subscribe(this::showData, this::showError));
    }

    /**
     * Returns the subscription that turns the cached cart into rows. When the cache is null, has
     * null items or has no items, it returns an empty disposable, so an empty cached cart never
     * shows the empty state before the fetch finishes.
     */
    private Disposable showCache() {
        CartEntity cartEntity = repository.getCachedCart();
        if (cartEntity == null || cartEntity.getItems() == null || cartEntity.getItems()
                                                                             .isEmpty()) {
            return Disposables.empty();
        }

        Disposable disposable = addEmarsys(cartEntity)
                .subscribe(this::showData, this::showError);
        // Also kept in the composite, so destroy stops it if the fresh cart never arrives.
        getCompositeDisposable().add(disposable);
        return disposable;
    }

    /**
     * The flag only reaches showLoading; a first load and a pull to refresh run the same load.
     */
    void loadData(boolean pullToRefresh) {
        ifViewAttached(view -> view.showLoading(pullToRefresh));
        loadDateSilently();
    }

    /**
     * Only a completed update starts a reload. A failed update shows the content again, keeps the
     * list as it is and shows the error.
     */
    void updateProductQuantity(CartProductEntity productEntity, int newQuantity) {
        ifViewAttached(view -> view.showLoading(false));
        getCompositeDisposable().add(
                interactor.updateProductQuantity(productEntity, productEntity.getItemId(), newQuantity)
                        .doOnComplete(this::loadDateSilently)
                        .subscribe(() -> {
                        }, (error) -> ifViewAttached(view -> {
                            view.showContent();
                            view.showError(error, true);
                        })));
    }

    /**
     * Unlike a quantity change, this shows no loading state. An error leaves the list untouched
     * and passes true as the pullToRefresh flag of showError.
     */
    void removeProduct(CartProductEntity cartProductEntity) {
        getCompositeDisposable().add(
                interactor.removeProduct(cartProductEntity)
                        .doOnComplete(this::loadDateSilently)
                        .subscribe(() -> {
                        }, (error) -> ifViewAttached(view -> view.showError(error, true))));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    private CompositeDisposable getCompositeDisposable() {
        // A disposed composite disposes anything added to it at once, so a new one replaces it;
        // this keeps loads started after destroy running.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    /**
     * A non-empty list is shown and logged as a cart screen open. An empty one replaces the rows
     * with an empty list and is logged as an empty cart. Both end in the content state, which also
     * replaces the loading state set by loadData or a quantity change.
     */
    private void showData(List<DisplayableItem> data) {
        ifViewAttached(view -> {
            if (data.size() > 0) {
                view.setData(data);
                fireAnalyticsCart();
            } else {
                view.setData(new ArrayList<>());
                fireAnalyticsEmptyCart();
            }
            view.showContent();
        });
    }


    private void addSpecialEventItem(@NonNull List<DisplayableItem> data) {
        if (!data.isEmpty() && appConfigurationService.hasSpecialNotices()) {
            data.add(0, new SpecialEventItem());
        }
    }

    /**
     * Clears the rows first so no stale cart stays behind the error; false marks it as a
     * full-screen error, not a pull-to-refresh one.
     */
    private void showError(Throwable e) {
        ifViewAttached(view -> {
            view.setData(new ArrayList<>());
            view.showError(e, false);
        });
    }

    /**
     * A cart with no items skips the recommendation request and yields an empty list, which
     * showData turns into the empty-cart state.
     */
    private Single<List<DisplayableItem>> addEmarsysSafe(@NonNull CartEntity cartEntity) {
        if (cartEntity.getItems().size() > 0) {
            return addEmarsys(cartEntity);
        } else {
            return Single.just(new ArrayList<>());
        }
    }

    /**
     * If the recommendation request fails, the cart rows are still built, without
     * recommendations.
     */
    private Single<List<DisplayableItem>> addEmarsys(@NonNull CartEntity cartEntity) {
        // The onErrorReturn comes after both conversions, so a failure in the request or in
        // converting its products gives an empty recommendation list.
        return emarsysPredictService.cartRecommendations(EMARSYS_PRODUCTS_AMOUNT)
                                    .map(recommendations -> ProductListUtils.convertToEntities(recommendations.getProducts()))
                                    .map(list -> MapperUtils.convert(list, EmarsysProductItem::new))
                                    .onErrorReturn(error -> new ArrayList<>())
                                    .map(emarsysItems -> {
                                        // Rows come out as sold-out products, then the others,
                                        // each group in cart order, then the total, the header and
                                        // the recommendations. For A (in stock), B (sold out), C
                                        // (in stock) and recommendations R1, R2 the result is: B,
                                        // A, C, total, header, R1, R2.
                                        List<CartProductEntity> productEntities = cartEntity.getItems();
                                        List<DisplayableItem> data = new ArrayList<>();

                                        // sold out products are listed first
                                        for (CartProductEntity productEntity: productEntities) {
                                            if (productEntity.isOutOfStock()) {
                                                data.add(new CartProductSoldoutItem(productEntity));
                                            }
                                        }

                                        for (CartProductEntity productEntity: productEntities) {
                                            if (!productEntity.isOutOfStock()) {
                                                data.add(new CartProductItem(productEntity));
                                            }
                                        }
                                        data.add(new CartTotalItem(cartEntity));
                                        // The header is added even when the recommendation list is
                                        // empty.
                                        data.add(new EmarsysTextHeaderItem());
                                        data.addAll(emarsysItems);

                                        return data;
                                    })
                                    .compose(RxUtils.applySingleSchedulersIO());
    }

    private void fireAnalyticsCart() {
        appEventService.push(ScreenOpenAppEvent.create(Screen.CART));
    }

    private void fireAnalyticsEmptyCart() {
        appEventService.push(ScreenOpenAppEvent.create(Screen.CART_EMPTY));
    }

}
