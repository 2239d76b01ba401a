/*
 * One payment method as the server offers it: a display name, the method type, an options block
 * whose JSON shape depends on the method, an optional public key and a map of issuers. The options
 * JSON is parsed into PaymentOptionsAdapter, whose Type tells which of its getters holds data.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.Map;

public class PaymentMethod implements RequestResult {
    @SerializedName("name")
    private String name;
    @SerializedName("method")
    private PaymentMethodType method;
    @SerializedName("options")
    private PaymentOptionsAdapter optionsAdapter;
    @SerializedName("public_key")
    private String publicKey;
    @SerializedName("issuers")
    private Map<String,String> issuers;

    public String getName() {
        return name;
    }

    public PaymentMethodType getMethod() {
        return method;
    }

    public PaymentOptionsAdapter getOptionsAdapter() {
        return optionsAdapter;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public Map<String,String>  getIssuers() {
        return issuers;
    }
}
