/*
 * Result of an Adyen payment call: a success flag, a message, the name of a section to refresh
 * and, through CheckoutNavigation, the section to go to next.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class AdyenSuccess implements RequestResult, CheckoutNavigation {

    /**
     * Wraps the update_section object, of which only its name is read.
     */
    public static class UpdateSection {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("update_section")
    private UpdateSection updateSection;
    @SerializedName("goto_section")
    private Section gotoSection;


    public boolean isSuccess() {
        return success;
    }

    @Override
    public Section getGotoSection() {
        return gotoSection;
    }

    public String getMessage() {
        return message;
    }

    public UpdateSection getUpdateSection() {
        return updateSection;
    }
}
