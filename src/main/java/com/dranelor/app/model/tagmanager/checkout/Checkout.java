/*
 * Checkout step payload for tag manager, built with the nested Builder and serialized under the
 * keys "actionField" and "products". The private constructor makes build() the only way to create
 * one, and any part left unset stays null.
 */
package com.dranelor.app.model.tagmanager.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.tagmanager.common.ActionField;
import com.dranelor.app.model.tagmanager.common.Product;

public class Checkout {
    @SerializedName("actionField")
    ActionField actionField;

    @SerializedName("products")
    Product[] products;

    /**
     * The products array is shared with the builder, not copied, so changes made to it after
     * build() show in the built Checkout.
     */
    private Checkout(Builder builder) {
        this.actionField = builder.actionField;
        this.products = builder.products;
    }

    public ActionField getActionField() {
        return actionField;
    }

    public Product[] getProducts() {
        return products;
    }

    public static class Builder {
        ActionField actionField;
        Product[] products;

        public Builder() {}

        public Builder setActionField(ActionField actionField) {
            this.actionField = actionField;
            return this;
        }

        public Builder setProducts(Product[] products) {
            this.products = products;
            return this;
        }

        public Checkout build() {
            return new Checkout(this);
        }
    }
}
