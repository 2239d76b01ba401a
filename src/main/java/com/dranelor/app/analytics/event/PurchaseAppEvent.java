/*
 * Purchase analytics event assembled only through its nested Builder, since its own constructor is
 * private. Setters return the builder for chaining and none of them validates. Any field left
 * unset stays null, including the boxed Float amounts revenue, tax and shipping, so callers that
 * unbox them must handle null. The products list reference is stored as passed, and no copy is
 * made here.
 */
package com.dranelor.app.analytics.event;

import com.dranelor.app.model.appevent.Product;

import java.util.List;

/**
 * User finishes the checkout process.
 */

public class PurchaseAppEvent implements AppEvent {

    private String id;
    private String affiliation;
    private Float revenue;
    private Float tax;
    private Float shipping;
    private String coupon;
    private String currency;
    private List<Product> products;

    /**
     * Reads the builder's private fields directly, which the nested class allows. Changing the
     * builder after build() does not alter events already built, except through the shared
     * products list.
     */
    private PurchaseAppEvent(Builder builder) {
        this.id = builder.id;
        this.affiliation = builder.affiliation;
        this.revenue = builder.revenue;
        this.tax = builder.tax;
        this.shipping = builder.shipping;
        this.coupon = builder.coupon;
        this.currency = builder.currency;
        this.products = builder.products;
    }

    public String getId() {
        return id;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public Float getRevenue() {
        return revenue;
    }

    public Float getTax() {
        return tax;
    }

    public Float getShipping() {
        return shipping;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCurrency() {
        return currency;
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Fields start null, and setters can be called in any order or repeatedly with the last value
     * winning. For example, revenue(10f) then revenue(12.5f) builds an event with revenue 12.5.
     */
    public static final class Builder {
        private String id;
        private String affiliation;
        private Float revenue;
        private Float tax;
        private Float shipping;
        private String coupon;
        private String currency;
        private List<Product> products;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder affiliation(String val) {
            affiliation = val;
            return this;
        }

        public Builder revenue(Float val) {
            revenue = val;
            return this;
        }

        public Builder tax(Float val) {
            tax = val;
            return this;
        }

        public Builder shipping(Float val) {
            shipping = val;
            return this;
        }

        public Builder coupon(String val) {
            coupon = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public Builder products(List<Product> val) {
            products = val;
            return this;
        }

        /**
         * Each call creates a new event from the builder's current state, so one builder can
         * produce several events.
         */
        public PurchaseAppEvent build() {
            return new PurchaseAppEvent(this);
        }
    }
}
