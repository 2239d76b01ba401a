/*
 * Gson model for the suggestion response: the list of Suggestion3 entries and their count, either
 * of which stays null if absent from the JSON.
 */
package com.dranelor.app.feature.category.data.model;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class Suggestions3Result implements RequestResult{

    @SuppressWarnings("unused")
    public Suggestions3Result() {
    }

    @SerializedName("suggestions")
    private List<Suggestion3> suggestions;
    @SerializedName("suggestion_count")
    private Integer suggestionCount;

    public Integer getSuggestionCount() {
        return suggestionCount;
    }

    public List<Suggestion3> getSuggestions() {
        return suggestions;
    }

}
