/*
 * Turns cart changes into analytics events pushed to the AppEventService passed to the
 * constructor. Removals become RemoveFromCartAppEvent, while adds and quantity updates both become
 * AddToCartAppEvent tagged with the current currency code. Two converters copy id, name, price and
 * quantity into a Product, one for each cart model: CartProductEntity and ProductInCart.
 */
package com.dranelor.app.analytics;

import com.dranelor.app.analytics.event.AddToCartAppEvent;
import com.dranelor.app.analytics.event.RemoveFromCartAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.cart.data.model.ProductInCart;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.utils.localization.LocaleUtils;

public class AnalyticsCartHelper {

    private AppEventService appEventService;

    public AnalyticsCartHelper(AppEventService appEventService) {
        this.appEventService = appEventService;
    }

    public void removeProduct(CartProductEntity product) {
        // Unlike add and update, remove events carry no currency code.
        RemoveFromCartAppEvent event = new RemoveFromCartAppEvent(getEventProduct(product));
        appEventService.push(event);
    }

    public void addProduct(ProductInCart product) {
        String currency = LocaleUtils.getCurrencyCode();
        AddToCartAppEvent event = new AddToCartAppEvent(getEventProduct2(product), currency);
        appEventService.push(event);
    }

    public void updateProduct(CartProductEntity product) {
        String currency = LocaleUtils.getCurrencyCode();
        // An update is reported as an add-to-cart event carrying the entity's quantity as returned
        // by getQty.
        AddToCartAppEvent event = new AddToCartAppEvent(getEventProduct(product), currency);
        appEventService.push(event);
    }

    private Product getEventProduct(CartProductEntity cartProduct) {
        return new Product.Builder()
                .id(cartProduct.getProductId())
                .name(cartProduct.getName())
                .price(cartProduct.getPrice())
                .quantity(cartProduct.getQty()).build();
    }

    private Product getEventProduct2(ProductInCart cartProduct) {
        // Same field mapping as getEventProduct, applied to ProductInCart.
        return new Product.Builder()
                .id(cartProduct.getProductId())
                .name(cartProduct.getName())
                .price(cartProduct.getPrice())
                .quantity(cartProduct.getQty()).build();
    }
}
