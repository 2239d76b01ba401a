/*
 * Address list response with a status and an error message; the two array getters keep only
 * entries that are address records and never return null.
 */
package com.dranelor.app.model.checkout;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * gson entity for an address list returned by the backEnd.
 */
public class GetAddressByIdResult implements RequestResult {

    @SerializedName("addresses")
    private List<Addresse> addresses;
    @SerializedName("status")
    private Boolean status;
    @SerializedName("error_message")
    private String errorMessage;


    /**
     * Filters addresses by isAddressRecord: for entries A (record), C (company flag only) and B
     * (record) it returns A and B. A null list or no records gives an empty array.
     */
    @NonNull
    public Addresse[] getAddresseArray() {
        Addresse[] array = new Addresse[0];
        if (addresses != null) {
            ArrayList<Addresse> addresseArrayList = new ArrayList<>();
            for (Addresse addresse : addresses) {
                if (addresse.isAddressRecord()) {
                    addresseArrayList.add(addresse);
                }
            }
            if (!addresseArrayList.isEmpty()) {
                array = addresseArrayList.toArray(new Addresse[]{});
            }
        }
        return array;
    }


    /**
     * Same filter, with each record mapped through addressAsString; since only records pass, no
     * element is null.
     */
    @NonNull
    public String[] getAddresseStringArray() {
        String[] array = new String[0];
        if (addresses != null) {
            ArrayList<String> addresseArrayList = new ArrayList<>();
            for (Addresse addresse : addresses) {
                if (addresse.isAddressRecord()) {
                    addresseArrayList.add(addresse.addressAsString());
                }
            }
            if (!addresseArrayList.isEmpty()) {
                array = addresseArrayList.toArray(new String[]{});
            }
        }
        return array;
    }

    public List<Addresse> getAddresses() {
        return addresses;
    }

    /**
     * Boxed, so a missing status returns null.
     */
    public Boolean isStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
