/*
 * Gson model of the link endpoint's reply; getUrl parses the "url" string into a Uri on every
 * call.
 */
package com.dranelor.app.feature.deeplink.network;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public class LinkResponse {

    @SerializedName("url")
    private String url;

    public  Uri getUrl() {
        return Uri.parse(url);
    }

}
