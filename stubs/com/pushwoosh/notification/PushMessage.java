// Stand-in for the Pushwoosh 5 SDK's PushMessage (not served): a push payload held as a Bundle.
package com.pushwoosh.notification;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {

    private final Bundle data;

    public PushMessage(Bundle data) {
        this.data = new Bundle(data);
    }

    /** A copy: changing it leaves this message as it was. */
    public Bundle toBundle() {
        return new Bundle(data);
    }

    /** The payload as JSON; a value that is itself a JSON object (e.g. userdata) is kept as one. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            try {
                json.put(key, value instanceof String && ((String) value).startsWith("{")
                        ? new JSONObject((String) value) : value);
            } catch (JSONException e) {
                try {
                    json.put(key, String.valueOf(value));
                } catch (JSONException ignored) {
                    // a key is never null here
                }
            }
        }
        return json;
    }
}
