/*
 * Rebuilds a SparseArray of TrendProductsRequestResult from a JSON object with "mSize", "mKeys"
 * and "mValues", the form that the sparse serializer writes. Each value goes back through Gson as
 * a TrendProductsRequestResult, and any failure while reading becomes a JsonParseException.
 */
package com.dranelor.app.model.trendproducts;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class TrendProductsRequestResultSparseDeserializer implements
		JsonDeserializer<SparseArray<TrendProductsRequestResult>> {

	@Override
	public SparseArray<TrendProductsRequestResult> deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		try {
			// Input that is not an object, or that fails the shape check, falls through to return
			// null instead of throwing.
			if (json instanceof JsonObject) {
				JsonObject sparseArraySource = (JsonObject) json;
				if (isValidSparseArraySource(sparseArraySource)) {
					final int size = sparseArraySource.get("mSize").getAsInt();
					SparseArray<TrendProductsRequestResult> array = new SparseArray<TrendProductsRequestResult>(size);
					JsonArray valuesArray = sparseArraySource.get("mValues").getAsJsonArray();
					JsonArray keysArray = sparseArraySource.get("mKeys").getAsJsonArray();
					TrendProductsRequestResult requestResult;
					int key;
					// mSize drives the loop: {"mSize":2,"mKeys":[3,7],"mValues":[a,b]} gives
					// put(3,a) and then put(7,b). Entries past mSize are ignored. An mSize larger
					// than either array fails on get and is rethrown as a parse error, and a
					// repeated key keeps the later value.
					for (int i = 0; i < size; i++) {
						requestResult = context.deserialize(valuesArray.get(i), TrendProductsRequestResult.class);
						key = keysArray.get(i).getAsInt();
						array.put(key, requestResult);
					}
					return array;
				}
			}
		} catch (Exception e) {
			throw new JsonParseException("Wrong trend products format", e);
		}
		return null;
	}

	/**
	 * Checks types only; the array lengths are never compared with mSize here.
	 */
	private boolean isValidSparseArraySource(JsonObject sparseArraySource) {
		return (sparseArraySource.get("mValues") instanceof JsonArray)
				&& (sparseArraySource.get("mKeys") instanceof JsonArray)
				&& (sparseArraySource.get("mSize") instanceof JsonPrimitive);
	}

}
