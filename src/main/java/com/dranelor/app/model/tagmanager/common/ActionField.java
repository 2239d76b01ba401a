/*
 * Step number and option text for a tag manager checkout event, used by both Checkout and
 * CheckoutOption. The fields are set only through Builder. Either may be left null, and the
 * Integer step accepts any value, not only those in Step.
 */
package com.dranelor.app.model.tagmanager.common;

import com.google.gson.annotations.SerializedName;

public class ActionField {
    @SerializedName("step")
    Integer step;

    @SerializedName("option")
    String option;

    private ActionField(Builder builder) {
        this.step = builder.step;
        this.option = builder.option;
    }

    public Integer getStep() {
        return step;
    }

    public String getOption() {
        return option;
    }

    public static class Builder {
        Integer step;
        String option;

        public Builder() {}

        public Builder setStep(Integer step) {
            this.step = step;
            return this;
        }

        public Builder setOption(String option) {
            this.option = option;
            return this;
        }

        public ActionField build() {
            return new ActionField(this);
        }
    }
}
