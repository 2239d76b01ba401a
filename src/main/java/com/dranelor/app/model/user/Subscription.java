/*
 * One entry of the customer's subscription list, mapping "channel_id" and "is_pushenabled" from
 * JSON; the push-enabled flag is kept as a String, not a boolean.
 */
package com.dranelor.app.model.user;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class Subscription implements RequestResult {

    @SerializedName("is_pushenabled")
    private String isPushenabled;
    @SerializedName("channel_id")
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public String getIsPushenabled() {
        return isPushenabled;
    }
}
