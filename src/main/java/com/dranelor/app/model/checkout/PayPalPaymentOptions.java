/*
 * Holds the settings found in a payment method's options object: environment, client id, merchant
 * name and the merchant's privacy policy and user agreement URLs.
 * PaymentOptionsAdapter.Deserializer builds it from any options object whose text does not contain
 * form_url, and Gson leaves any key missing from that object as null.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

public class PayPalPaymentOptions {
    @SerializedName("PayPalEnvironment")
    private String paypalenvironment;
    @SerializedName("PayPalClientId")
    private String paypalclientid;
    @SerializedName("merchantName")
    private String merchantname;
    @SerializedName("merchantPrivacyPolicyURL")
    private String merchantprivacypolicyurl;
    @SerializedName("merchantUserAgreementURL")
    private String merchantuseragreementurl;


    public String getPaypalenvironment() {
        return paypalenvironment;
    }

    public String getPaypalclientid() {
        return paypalclientid;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public String getMerchantprivacypolicyurl() {
        return merchantprivacypolicyurl;
    }

    public String getMerchantuseragreementurl() {
        return merchantuseragreementurl;
    }
}
