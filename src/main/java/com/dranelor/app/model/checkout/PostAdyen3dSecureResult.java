/*
 * Result of the 3-D Secure step: a success flag, a message, an UpdateSection carrying a name, and
 * the next Section.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class PostAdyen3dSecureResult implements RequestResult {


    @SerializedName("success")
    private Boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("update_section")
    UpdateSection updateSection;

    @SerializedName("goto_section")
    private Section gotoSection;

    /**
     * Boolean.TRUE.equals turns a missing or null success into false, so this getter never throws
     * on unboxing.
     */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }

    public String getMessage() {
        return message;
    }

    public UpdateSection getUpdateSection() {
        return updateSection;
    }

    public Section getGotoSection() {
        return gotoSection;
    }
}
