package com.dranelor.app.model.common;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.internal.Gender;

/**
 * The logged-in customer, as sent by the user endpoints and stored as JSON under
 * "key_customer_data". Each getter returns null when its key is missing.
 */
public class CustomerData {

    @SerializedName("id")
    private String id;
    @SerializedName("email")
    private String email;
    @SerializedName("prefix")
    private String prefix;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("dob")
    private String birthday;
    @SerializedName("gender")
    private Gender gender;
    @SerializedName("store_id")
    private String storeId;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getBirthday() {
        return birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public String getStoreId() {
        return storeId;
    }
}
