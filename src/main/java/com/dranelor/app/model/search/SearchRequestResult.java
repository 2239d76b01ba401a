/*
 * Search reply built on CategoryDetail. Gson fills the inherited category fields plus the search
 * term and a result count, and list code sees that count in place of the inherited product count.
 */
package com.dranelor.app.model.search;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.category.CategoryDetail;

public class SearchRequestResult extends CategoryDetail {
    @SerializedName("search_term")
    private String searchTerm;

    @SerializedName("result_count")
    private Integer resultCount;

    public SearchRequestResult() {
        super();
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * Boxed, so it stays null when the reply has no result_count.
     */
    public Integer getResultCount() {
        return resultCount;
    }

    @Override
    public int getNumberProducts() {
        // Reports result_count rather than the inherited count. A missing one counts as none.
        return resultCount != null ? resultCount : 0;
    }
}
