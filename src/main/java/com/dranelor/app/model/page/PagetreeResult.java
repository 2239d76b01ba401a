/*
 * Page tree response whose only content is the list Gson reads from the JSON "children" array.
 */
package com.dranelor.app.model.page;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class PagetreeResult implements RequestResult
{
    @SerializedName("children")
    private List<Children> children;

    public List<Children> getChildren()
    {
        return children;
    }
}
