/*
 * Request body for registration, built by the caller through its public mutable fields before
 * registerUser is called. Gson writes each field under the annotated key, and gender in whatever
 * form Gson gives the Gender type.
 */
package com.dranelor.app.feature.provisioning.data.model;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.internal.Gender;

public class RegisterNewUserParam {

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("store_id")
    public String storeId;

    @SerializedName("prefix")
    public String prefix;

    @SerializedName("firstname")
    public String firstName;

    @SerializedName("lastname")
    public String lastName;

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    @SerializedName("gender")
    public Gender gender;

    @SerializedName("birthday")
    public String birthday;

}
