/*
 * Holder for a Reviews object with its own Gson serializer and deserializer. Once these are
 * registered, the wrapper adds no nesting level to the JSON. The reviews object is written or read
 * in place of the holder. Input that is not an object leaves the holder empty instead of failing
 * the parse.
 */
package com.dranelor.app.model.product;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dranelor.app.gson.Exclude;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ReviewsAdapter implements Serializable {

    private static final long serialVersionUID = 7162347862345769L;

    public ReviewsAdapter(Reviews reviews) {
        this.reviews = reviews;
    }

    public Reviews getReviews() {
        return reviews;
    }

    @Exclude
    private Reviews reviews;

    /**
     * A null reviews object becomes JSON null. Otherwise the Reviews object itself is serialized,
     * so the output has no wrapper key.
     */
    public static class Serializer implements JsonSerializer<ReviewsAdapter> {
        public JsonElement serialize(ReviewsAdapter src, Type type, JsonSerializationContext context) {
            JsonElement element = JsonNull.INSTANCE;
            if (src.reviews != null)
                element = context.serialize(src.reviews,Reviews.class);
            return element;
        }
    }

    /**
     * Always returns an adapter, never null. JSON null, arrays and primitives all give an adapter
     * whose reviews is null, so ProductReviewsResult.getReviews yields null rather than throwing.
     */
    public static class Deserializer implements JsonDeserializer<ReviewsAdapter>{
        public ReviewsAdapter deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ReviewsAdapter adapter = new ReviewsAdapter(null);
            if (jsonElement.isJsonObject())
                adapter.reviews = context.deserialize(jsonElement.getAsJsonObject(),Reviews.class);
            return adapter;
        }
    }
}
