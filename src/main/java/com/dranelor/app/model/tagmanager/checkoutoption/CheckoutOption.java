/*
 * Checkout option event body that carries only an ActionField, serialized under "actionField". As
 * with the other tag manager payloads, the private constructor forces creation through Builder,
 * and an action field that is never set stays null.
 */
package com.dranelor.app.model.tagmanager.checkoutoption;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.tagmanager.common.ActionField;

public class CheckoutOption {
    @SerializedName("actionField")
    ActionField actionField;

    private CheckoutOption(Builder builder) {
        this.actionField = builder.actionField;
    }

    public ActionField getActionField() {
        return actionField;
    }

    public static class Builder {
        ActionField actionField;

        public Builder() {}

        public Builder setActionField(ActionField actionField) {
            this.actionField = actionField;
            return this;
        }

        public CheckoutOption build() {
            return new CheckoutOption(this);
        }
    }
}
