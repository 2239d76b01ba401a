/*
 * Holds one page of the event listing as Gson maps it: the total event count, the page count, the
 * current page and that page's Event entries.
 */
package com.dranelor.app.model.event;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.List;

public class Events implements RequestResult {

    /**
     * These counts are boxed Integers, so they stay null when the JSON omits the key, and unboxing
     * them without a null check throws.
     */
    @SerializedName("number_events")
    private Integer numberEvents;

    @SerializedName("number_pages")
    private Integer numberPages;

    @SerializedName("current_page")
    private Integer currentPage;

    @SerializedName("events")
    private List<Event> events;


    public Integer getNumberEvents() {
        return numberEvents;
    }

    public Integer getNumberPages() {
        return numberPages;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public List<Event> getEvents() {
        return events;
    }

}
