/*
 * Holds one deals list read from JSON through Gson's @SerializedName keys and offers it as a
 * single product list page through ProductListData. Its paging getters always report page 1 of 1,
 * and it reports no filter. The product count comes from the array length, so the number_products
 * value read from JSON affects neither getNumberProducts, equals nor hashCode.
 */
package com.dranelor.app.model.home;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.model.common.ProductListData;

import java.io.Serializable;

public class TodayDeals implements RequestResult, ProductListData, Serializable {

	private static final long serialVersionUID = 1834765832093487979L;
	
	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;
	@SerializedName("products")
	private Product[] products;
	/**
	 * Filled from JSON but read by no method here, since getNumberProducts counts the array
	 * instead.
	 */
	@SerializedName("number_products")
	private Integer numberProducts;
	
	public Product[] getProduct() {
		return products;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getId() {
		return id;
	}

	@Override
	public int getNumberProducts() {
		// A null array counts as 0, so a missing products key reads as an empty list.
		return products == null ? 0 : products.length;
	}

	@Override
	public int getCurrentPage() {
		return 1;
	}

	@Override
	public int getNumberPages() {
		return 1;
	}

	@Override
	public ProductAdapter[] getProducts() {
		// Returns the same array as getProduct. A Product[] can be returned as ProductAdapter[]
		// because Java arrays are covariant.
		return products;
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof TodayDeals)) return false;
		final TodayDeals other = (TodayDeals) o;
		if (!other.canEqual((Object) this)) return false;
		// The boxed count is never null because getNumberProducts returns an int, so the null
		// branch below never runs for it.
		final Integer this$numberProducts = this.getNumberProducts();
		final Integer other$numberProducts = other.getNumberProducts();
		if (this$numberProducts == null ? other$numberProducts != null : !this$numberProducts.equals(other$numberProducts)) return false;
		if (!java.util.Arrays.deepEquals(this.getProducts(), other.getProducts())) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$name = this.getName();
		final Object other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// With every field null, the count gives 1*59+0=59 and the null products array gives
		// 59*59+0=3481. A null id then gives 3481*59+43=205422, and a null name gives
		// 205422*59+43=12119941.
		final int PRIME = 59;
		int result = 1;
		final Integer $numberProducts = this.getNumberProducts();
		result = result * PRIME + ($numberProducts == null ? 43 : $numberProducts.hashCode());
		result = result * PRIME + java.util.Arrays.deepHashCode(this.getProducts());
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		return result;
	}

	protected boolean canEqual(Object other) {
		return other instanceof TodayDeals;
	}
}
