/*
 * Pairs a Salutation with a display string and converts it to and from a one-entry JSON object
 * keyed by the salutation. The Serializer reads each constant's @SerializedName through
 * reflection, and the Deserializer maps the key back through Gson's enum handling. Both give null
 * rather than an exception for incomplete or malformed input.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class SalutationEntry {

    public SalutationEntry(Salutation key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Both fields are final and public, so an entry cannot change after construction. Either field
     * may be null.
     */
    public final Salutation key;
    public final String value;

    public static class Serializer implements JsonSerializer<SalutationEntry> {
        @Override
        public JsonElement serialize(SalutationEntry src, Type typeOfSrc, JsonSerializationContext context) {
            JsonElement element = JsonNull.INSTANCE;
            // A null entry, key or value is written as JSON null.
            if (src != null && src.key != null && src.value != null) {
                try {
                    // use the enum constant's serialized name as the JSON key when present
                    Field field = Salutation.class.getField(src.key.name());
                    // Enum constants are public static fields of their enum, so getField finds
                    // each constant by name. For example MS with "Ms." becomes {"ms":"Ms."}.
                    for (Annotation annotation : field.getAnnotations()) {
                        if (annotation instanceof SerializedName) {
                            SerializedName serializedName = (SerializedName) annotation;
                            element = new JsonObject();
                            ((JsonObject) element).add(serializedName.value(), new JsonPrimitive(src.value));
                            break;
                        }
                    }
                    // No SerializedName was found, so the constant name is the key instead, for
                    // example {"MS":"Ms."}.
                    if (JsonNull.INSTANCE.equals(element)) {
                        element = new JsonObject();
                        ((JsonObject) element).add(src.key.name(), new JsonPrimitive(src.value));
                    }
                } catch (NoSuchFieldException e) {
                    // do nothing
                }
            }
            // JsonNull.INSTANCE is also returned when reflection finds no field.
            return element;
        }
    }

    public static class Deserializer implements JsonDeserializer<SalutationEntry> {
        @Override
        public SalutationEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            SalutationEntry entry = null;
            try {
                // Non-object input, including null, returns null.
                if (json != null && json.isJsonObject()) {
                    JsonObject jso = json.getAsJsonObject();
                    // Only the first key counts and any others are ignored. An empty object makes
                    // keys[0] throw, so the result is null.
                    Object[] keys = jso.keySet().toArray();
                    String key = (String) keys[0];
                    // getAsString throws for objects and arrays, so a nested value also ends in a
                    // null entry.
                    String value = jso.get(key).getAsString();
                    // The deserialize context converts the key with the enum's SerializedName
                    // mapping, so "mrs" becomes MRS.
                    Salutation k = context.deserialize(new JsonPrimitive(key), Salutation.class);
                    entry = new SalutationEntry(k, value);
                }
            } catch (Exception e) {
                // malformed entries are read as null
            }
            return entry;
        }
    }
}
