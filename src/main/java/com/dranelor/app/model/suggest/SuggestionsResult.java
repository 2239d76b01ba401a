/*
 * Gson-mapped list of Suggestion entries plus the count the server sends. The count is read as
 * given and is never checked against the list size, and either field may be null.
 */
package com.dranelor.app.model.suggest;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class SuggestionsResult implements RequestResult {

    @SerializedName("suggestion_count")
    private Integer suggestionCount;

    @SerializedName("suggestions")
    private List<Suggestion> suggestions;

    public Integer getSuggestionCount() {
        return suggestionCount;
    }

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }
}
