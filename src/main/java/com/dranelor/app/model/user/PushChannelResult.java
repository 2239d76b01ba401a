/*
 * Gson target for a push-channel request, exposing the boolean read from the "save" key, which is
 * false when absent.
 */
package com.dranelor.app.model.user;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class PushChannelResult implements RequestResult {

    @SerializedName("save")
    private boolean save;

    public boolean getSave() {
        return save;
    }
}
