/*
 * Wraps the top-level JSON object whose events key holds the paged listing; the empty constructor
 * gives Gson a way to create the object before it fills the field.
 */
package com.dranelor.app.model.event;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class ListEventsRequestResult implements RequestResult {

    @SerializedName("events")
    private Events events;

    public ListEventsRequestResult() {
    }


    public Events getEvents() {
        return events;
    }

}
