// Stand-in for Google Tag Manager's DataLayer (not served): keeps the merged model of everything
// pushed. A pushed map merges into a map already under the same key; any other value replaces it.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {

    private final Map<String, Object> model = new HashMap<>();

    DataLayer() {
    }

    public void push(String key, Object value) {
        push(mapOf(key, value));
    }

    public synchronized void push(Map<String, Object> update) {
        merge(model, update);
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
        Map<String, Object> map = new HashMap<>(update);
        map.put("event", eventName);
        push(map);
    }

    /**
     * The key is looked up here exactly as given, while the library's get also reads a key with
     * periods as a path, so "a.b" returns key "b" inside the map under "a".
     */
    public synchronized Object get(String key) {
        return model.get(key);
    }

    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static List<Object> listOf(Object... objects) {
        return new ArrayList<>(Arrays.asList(objects));
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            Object value = entry.getValue();
            Object old = target.get(entry.getKey());
            if (value instanceof Map) {
                Map<String, Object> merged = old instanceof Map ? new HashMap<>((Map<String, Object>) old) : new HashMap<>();
                merge(merged, (Map<String, Object>) value);
                target.put(entry.getKey(), merged);
            } else {
                target.put(entry.getKey(), value);
            }
        }
    }
}
