/*
 * Wraps the suggest response: Gson maps suggestion_count and the suggestions array of Suggestion2
 * items, and both fields stay null if the JSON omits them.
 */
package com.dranelor.app.feature.search2.data.model;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class Suggestions2Result implements RequestResult {

    @SerializedName("suggestion_count")
    private Integer suggestionCount;

    @SerializedName("suggestions")
    private List<Suggestion2> suggestions;

    public Integer getSuggestionCount() {
        return suggestionCount;
    }

    public List<Suggestion2> getSuggestions() {
        return suggestions;
    }
}
