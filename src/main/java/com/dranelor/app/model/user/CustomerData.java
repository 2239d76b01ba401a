/*
 * Extends the common customer record with a list of push subscriptions that Gson reads from the
 * "subscriptions" JSON key.
 */
package com.dranelor.app.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerData extends com.dranelor.app.model.common.CustomerData {

    @SerializedName("subscriptions")
    private List<Subscription> subscriptions;

    public List<Subscription> getSubscription() {
        return subscriptions;
    }
}
