/*
 * Holds one name string, the value PostAdyen3dSecureResult receives under update_section.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;

public class UpdateSection {
    @SerializedName("name")
    private  String name;

    public String getName() {
        return name;
    }
}
