/*
 * Writes a SparseArray of TrendProductsRequestResult as a JSON object with "mSize", "mKeys",
 * "mValues" and "mGarbage", the shape that the sparse deserializer reads back. A null array
 * becomes JSON null.
 */
package com.dranelor.app.model.trendproducts;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TrendProductsRequestResultSparseSerializer implements
		JsonSerializer<SparseArray<TrendProductsRequestResult>> {

	@Override
	public JsonElement serialize(SparseArray<TrendProductsRequestResult> src, Type typeOfSrc,
			JsonSerializationContext context) {
		JsonElement result = JsonNull.INSTANCE;

		if(src == null || src.size() < 0) {
			return result;
		}

		JsonObject sparseArraySource = new JsonObject();
		// Both branches emit the same four properties, so an empty array still reads back as an
		// empty SparseArray.
		if (src.size() == 0) {
			sparseArraySource.addProperty("mSize", 0);
			sparseArraySource.add("mValues", new JsonArray(0));
			sparseArraySource.add("mKeys", new JsonArray(0));
			sparseArraySource.addProperty("mGarbage", false);
		} else {
			final int size = src.size();
			sparseArraySource.addProperty("mSize", size);
			JsonArray valuesArray = new JsonArray(size);
			JsonArray keysArray = new JsonArray(size);
			// keyAt and valueAt use the same index, which keeps keys and values aligned: keys 3
			// and 7 give "mKeys":[3,7], with their values in the same order.
			for (int i = 0; i < size; i++) {
				valuesArray.add(context.serialize(src.valueAt(i), TrendProductsRequestResult.class));
				keysArray.add(src.keyAt(i));
			}
			sparseArraySource.add("mValues", valuesArray);
			sparseArraySource.add("mKeys", keysArray);
			// Always written as false; the deserializer never reads it.
			sparseArraySource.addProperty("mGarbage", false);
		}

		return sparseArraySource;
	}

}
