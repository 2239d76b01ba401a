/*
 * One search suggestion as Gson reads it: the text in "value" and its target in "url". Either one
 * is null when the reply leaves it out.
 */
package com.dranelor.app.model.suggest;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class Suggestion implements RequestResult {

    @SerializedName("url")
    private String url;

    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
