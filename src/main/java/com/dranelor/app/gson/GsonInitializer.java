/*
 * Builds one shared, lazily created Gson for the app. The first getInstance call configures
 * lenient parsing, skips fields carrying Exclude, and registers custom serializers, deserializers
 * and a handler for CheckoutNavigation. Later calls reuse that object.
 */
package com.dranelor.app.gson;

import android.util.SparseArray;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dranelor.app.model.checkout.CheckoutNavigation;
import com.dranelor.app.model.checkout.CheckoutNavigationInstanceCreator;
import com.dranelor.app.model.checkout.PaymentOptionsAdapter;
import com.dranelor.app.model.home.TrendProducts;
import com.dranelor.app.model.product.ReviewsAdapter;
import com.dranelor.app.model.provisioning.SalutationEntry;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResultSparseDeserializer;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResultSparseSerializer;

import java.lang.reflect.Type;

public class GsonInitializer {

    private static Gson instance;

    public static Gson getInstance() {
        // Checked twice: the outer test avoids locking once the instance exists, and the inner one
        // stops a thread that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (GsonInitializer.class) {
                if (instance == null) {
                    // The anonymous TypeToken subclass keeps the generic argument, so the adapters
                    // below apply only to SparseArray of TrendProductsRequestResult and not to
                    // other SparseArray types.
                    Type trendProductsSparseArrayType = new TypeToken<SparseArray<TrendProductsRequestResult>>(){}.getType();
                    instance = new GsonBuilder()
                            .setLenient()
                            .setExclusionStrategies(new AnnotationExclusionStrategy())
                            .registerTypeAdapter(PaymentOptionsAdapter.class, new PaymentOptionsAdapter.Deserializer())
                            .registerTypeAdapter(PaymentOptionsAdapter.class, new PaymentOptionsAdapter.Serializer())
                            .registerTypeAdapter(ReviewsAdapter.class, new ReviewsAdapter.Deserializer())
                            .registerTypeAdapter(ReviewsAdapter.class, new ReviewsAdapter.Serializer())
                            .registerTypeAdapter(SalutationEntry.class, new SalutationEntry.Deserializer())
                            .registerTypeAdapter(SalutationEntry.class, new SalutationEntry.Serializer())
                            .registerTypeAdapter(TrendProducts.class, new TrendProducts.Deserializer())
                            .registerTypeAdapter(trendProductsSparseArrayType , new TrendProductsRequestResultSparseDeserializer())
                            .registerTypeAdapter(trendProductsSparseArrayType , new TrendProductsRequestResultSparseSerializer())
                            .registerTypeAdapter(CheckoutNavigation.class, new CheckoutNavigationInstanceCreator())
                            .create();
                }
            }
        }
        return instance;
    }

    /**
     * Only the field-level Exclude annotation matters; no class is skipped as a whole.
     */
    private static class AnnotationExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A field carrying Exclude is dropped in both serialization and deserialization.
            return f.getAnnotation(Exclude.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
