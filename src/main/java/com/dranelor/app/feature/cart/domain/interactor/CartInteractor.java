/*
 * Adds products to the cart, removes them and sets their quantity, logging an analytics event with
 * each change. Every returned Completable runs through the IO schedulers from RxUtils. addProduct
 * reads the cached product detail, then searches the cached cart for a line with the same product
 * id and equal options. A matching line has its quantity raised up to its picker maximum;
 * otherwise a new line is added, up to the stock for the chosen options.
 */
package com.dranelor.app.feature.cart.domain.interactor;

import android.text.TextUtils;

import com.dranelor.app.analytics.AnalyticsCartHelper;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.cart.data.model.ProductInCart;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Completable;

import java.util.Map;

import javax.inject.Inject;

@ApplicationScope
public class CartInteractor {

    private CartRepository cartRepository;
    private AnalyticsCartHelper analyticsHelper;
    private ProductDetailRepository pdpRepository;

    @Inject
    public CartInteractor(CartRepository cartRepository,
                          AppEventService appEventService,
                          ProductDetailRepository productDetailRepository) {
        this.cartRepository = cartRepository;
        // The analytics helper is built here from the injected event service rather than injected
        // itself.
        this.analyticsHelper = new AnalyticsCartHelper(appEventService);
        this.pdpRepository = productDetailRepository;
    }

    //CART
    //qty is requested product quantity
    public Completable addProduct(String productId, int qty, Map<String, String> selectedOptions) {
        return pdpRepository.getCachedProductDetailById(productId)
                .flatMapCompletable(productDetail -> {
                    CartProductEntity relatedCartProduct = getRelatedCartProduct(productDetail, selectedOptions);
                    if (relatedCartProduct != null) {
                        // Caps the new total at the line's picker maximum: with 3 in the cart, a
                        // maximum of 5 and qty 4, the total is min(5, 7) = 5 and the diff logged
                        // to analytics is 2.
                        int totalQtyRequested = Math.min(relatedCartProduct.getMaxAmountForPicker(), qty + relatedCartProduct.getQty());
                        int requestedQtyDiff = totalQtyRequested - relatedCartProduct.getQty();
                        // When the line is already at its maximum, or qty is zero or negative,
                        // nothing is updated and only the cart is fetched.
                        if (totalQtyRequested > relatedCartProduct.getQty()) {
                            ProductInCart productInCart =
                                    new ProductInCart(productDetail.getId(),
                                            requestedQtyDiff, productDetail.getPrice(),
                                            productDetail.getName(),
                                            selectedOptions);
                            analyticsHelper.addProduct(productInCart);
                            // The update sends the absolute total, not the diff, then runs getCart
                            // and drops its value, so completion waits for that fetch.
                            return cartRepository.updateProductQuantityByItemId(relatedCartProduct.getItemId(), totalQtyRequested).andThen(cartRepository.getCart().toCompletable());
                        } else {
                            //do nothing
                            return Completable.complete().andThen(cartRepository.getCart().toCompletable());
                        }
                    } else {
                        // A new line is capped by the stock for the chosen options: stock 3 with
                        // qty 5 adds 3, and stock 0 adds nothing.
                        int maxAmountToAdd = Math.min(Pdp2ViewModelUtilsKt.getQtyForOptions(productDetail, selectedOptions), qty);
                        if (maxAmountToAdd > 0) {
                            ProductInCart productInCart =
                                    new ProductInCart(productDetail.getId(),
                                            maxAmountToAdd, productDetail.getPrice(),
                                            productDetail.getName(),
                                            selectedOptions);
                            analyticsHelper.addProduct(productInCart);
                            // Unlike the other branches, this one does not chain a getCart call.
                            return cartRepository.add(productId, maxAmountToAdd, selectedOptions);
                        } else {
                            return Completable.complete().andThen(cartRepository.getCart().toCompletable());
                        }
                    }

                })
                .compose(RxUtils.applyCompletableSchedulersIO());
    }

    /**
     * Returns the first cached cart line matching both product id and options. Returns null when
     * there is no cached cart, it has no items, or nothing matches.
     */
    private CartProductEntity getRelatedCartProduct(ProductDetailResult productDetail,
                                                    Map<String, String> selectedOptions) {
        CartEntity cachedCart = cartRepository.getCachedCart();
        if (cachedCart != null && cachedCart.getItems() != null
                && !cachedCart.getItems().isEmpty()) {
            String productId = productDetail.getId();
            for (CartProductEntity item : cachedCart.getItems()) {
                if (TextUtils.equals(item.getProductId(), productId)
                        && Pdp2ViewModelUtilsKt.optionsEqual(productDetail, selectedOptions, item.getOptions())) {
                    return item;
                }
            }
        }
        return null;
    }

    public Completable removeProduct(CartProductEntity product) {
        // The event is logged as soon as this method is called, before the Completable is
        // subscribed. So it is sent even if the removal never runs or later fails.
        analyticsHelper.removeProduct(product);
        return cartRepository.removeProductByItemId(product.getItemId())
                .compose(RxUtils.applyCompletableSchedulersIO());
    }

    public Completable updateProductQuantity(CartProductEntity product, String itemId, int newTotalQty) {
        // Logs a copy of the product carrying the new total, while the repository call uses the
        // separate itemId argument, not the product's own.
        analyticsHelper.updateProduct(product.withQty(newTotalQty));
        return cartRepository.updateProductQuantityByItemId(itemId, newTotalQty)
                .compose(RxUtils.applyCompletableSchedulersIO());
    }
}
