/*
 * Holds one page of a paged product list read from JSON: the products, the total count, the page
 * count and the current page. The nested Deserializer builds it field by field through the Gson
 * context and returns whatever it managed to read. Callers can therefore get null for non-object
 * JSON, or an object whose later fields are still null. equals and hashCode go through
 * getNumberProducts, so a missing number_products and an explicit 0 compare equal.
 */
package com.dranelor.app.model.home;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.common.Product;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class TrendProducts implements RequestResult, Serializable {
	
	private static final long serialVersionUID = -1283092462835903284L;
	
	@SerializedName("products")
	private List<Product> products;
	@SerializedName("number_products")
	private Integer numberProducts;
	@SerializedName("number_pages")
	private Integer numberPages;
	@SerializedName("current_page")
	private Integer currentPage;
	
	public List<Product> getProduct() {
		return products;
	}
	
	/**
	 * Counts the list actually received, which can differ from getNumberProducts, the
	 * number_products value read from JSON.
	 */
	public Integer getProductsSize() {
		return products == null ? 0 : products.size();
	}
	
	public Integer getNumberProducts() {
		// Maps null to 0 so callers need no null check, while getNumberPages and getCurrentPage
		// can still return null.
		return numberProducts == null ? 0 : numberProducts;
	}

	public Integer getNumberPages() {
		return numberPages;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof TrendProducts)) return false;
		final TrendProducts other = (TrendProducts) o;
		if (!other.canEqual((Object) this)) return false;
		// The field is read directly, and List.equals compares the products element by element, in
		// order.
		final Object this$products = this.products;
		final Object other$products = other.products;
		if (this$products == null ? other$products != null : !this$products.equals(other$products)) return false;
		final Integer this$numberProducts = this.getNumberProducts();
		final Integer other$numberProducts = other.getNumberProducts();
		if (this$numberProducts == null ? other$numberProducts != null : !this$numberProducts.equals(other$numberProducts)) return false;
		final Integer this$numberPages = this.getNumberPages();
		final Integer other$numberPages = other.getNumberPages();
		if (this$numberPages == null ? other$numberPages != null : !this$numberPages.equals(other$numberPages)) return false;
		final Integer this$currentPage = this.getCurrentPage();
		final Integer other$currentPage = other.getCurrentPage();
		if (this$currentPage == null ? other$currentPage != null : !this$currentPage.equals(other$currentPage)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $products = this.products;
		result = result * PRIME + ($products == null ? 43 : $products.hashCode());
		final Integer $numberProducts = this.getNumberProducts();
		result = result * PRIME + ($numberProducts == null ? 43 : $numberProducts.hashCode());
		final Integer $numberPages = this.getNumberPages();
		result = result * PRIME + ($numberPages == null ? 43 : $numberPages.hashCode());
		final Integer $currentPage = this.getCurrentPage();
		result = result * PRIME + ($currentPage == null ? 43 : $currentPage.hashCode());
		return result;
	}

	protected boolean canEqual(Object other) {
		return other instanceof TrendProducts;
	}
	
	/**
	 * Turns a JSON object into TrendProducts without letting parse errors escape: every failure
	 * ends in a return instead of a JsonParseException.
	 */
	public static class Deserializer implements JsonDeserializer<TrendProducts> {
		
		@Override
		public TrendProducts deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
				throws JsonParseException {
			final JsonObject jsonObject;
			final TrendProducts trendProducts;
			try {
				// A JSON null, array or primitive gives null, not an empty TrendProducts.
				if(json == null || !json.isJsonObject()) {
					return null;
				}

				jsonObject = json.getAsJsonObject();

				trendProducts = new TrendProducts();
			} catch (Exception e) {
				return null;
			}
			// on a failure the fields read so far are kept
			try {
				// Fields are read in this order, so if the products list throws, all three counts
				// stay null. jsonObject.get returns null for a missing key.
				trendProducts.products = context.deserialize(jsonObject.get("products"), new TypeToken<List<Product>>() {}.getType());
				
				trendProducts.numberProducts = context.deserialize(jsonObject.get("number_products"), Integer.class);
				trendProducts.numberPages = context.deserialize(jsonObject.get("number_pages"), Integer.class);
				trendProducts.currentPage = context.deserialize(jsonObject.get("current_page"), Integer.class);

				return trendProducts;
			} catch (Exception e) {
				// Returns the partly filled object. For example, a bad current_page leaves
				// products, numberProducts and numberPages set and currentPage null.
				return trendProducts;
			}
		}
	}
}
