package com.dranelor.app.analytics.event;

import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.model.checkout.CheckoutStep;

import java.util.List;

/**
 * Checkout steps are a way to signify progress through the funnel,
 * particularly along the path to conversion (purchase).
 * This action is used for each step in the checkout experience.
 */

public class CheckoutStepAppEvent implements AppEvent {

    private CheckoutStep checkoutStep;
    private List<Product> products;
    private String currency;

    /**
     * The products list is kept by reference, so later changes by the caller show through
     * getProducts.
     */
    public CheckoutStepAppEvent(CheckoutStep checkoutStep, List<Product> products, String currency) {
        this.checkoutStep = checkoutStep;
        this.products = products;
        this.currency = currency;
    }

    public CheckoutStep getCheckoutStep() {
        return checkoutStep;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getCurrency() {
        return currency;
    }
}
