package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.SerializedName;

/**
 * Salutation values whose JSON form is the lowercase name, so MRS is written and read as "mrs".
 */
public enum Salutation {
    @SerializedName(value = "mr")
    MR,
    @SerializedName(value = "ms")
    MS,
    @SerializedName(value = "mrs")
    MRS;
}
