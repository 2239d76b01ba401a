/*
 * Validation patterns for email, phone number, zip code and address, kept as raw strings from the
 * JSON keys email, phone_number_regex, zip_code_regex and address. Nothing here compiles them, and
 * each one is null when its key is absent.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.SerializedName;

public class ValidationRegEx {
    @SerializedName("email")
    private String emailRegex;

    @SerializedName("phone_number_regex")
    private String phoneNumberRegex;

    @SerializedName("zip_code_regex")
    private String zipCodeRegex;

    @SerializedName("address")
    private String addressRegex;

    public String getAddressRegex() {return addressRegex;}

    public String getEmailRegex() {
        return emailRegex;
    }

    public String getPhoneNumberRegex() {
        return phoneNumberRegex;
    }

    public String getZipCodeRegex() {
        return zipCodeRegex;
    }

}
