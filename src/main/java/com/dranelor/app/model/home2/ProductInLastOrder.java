/*
 * Describes one line of the last order as read from JSON: product identity, quantities, prices,
 * the ead from/to fields, options and a thumbnail path. Every value other than productOptions,
 * quantities and prices included, is kept as a raw string, so no number parsing happens here and
 * comparisons are textual. equals and hashCode cover all fourteen fields, which lets LastOrder
 * compare its item arrays element by element.
 */
package com.dranelor.app.model.home2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductInLastOrder implements Serializable {

	private static final long serialVersionUID = 102971872837742874L;

	@SerializedName("product_id")
	private String productId;
	@SerializedName("sku")
	private String sku;
	@SerializedName("name")
	private String name;
	/**
	 * Quantities stay strings, so "1" and "1.0" are unequal in equals, and callers must parse them
	 * before any arithmetic.
	 */
	@SerializedName("qty_ordered")
	private String qtyOrdered;
	@SerializedName("qty_shipped")
	private String qtyShipped;
	@SerializedName("qty_refunded")
	private String qtyRefunded;
	@SerializedName("qty_canceled")
	private String qtyCanceled;
	/**
	 * Prices are strings as well, so any numeric or formatting handling is left to callers.
	 */
	@SerializedName("price_incl_tax")
	private String priceInclTax;
	@SerializedName("row_total_incl_tax")
	private String rowTotalInclTax;
	/**
	 * Held as text from the customer_ead_from key, like customerEadTo, with no parsing or checking
	 * here.
	 */
	@SerializedName("customer_ead_from")
	private String customerEadFrom;
	@SerializedName("customer_ead_to")
	private String customerEadTo;
	@SerializedName("logistic_time_measure")
	private String logisticTimeMeasure;
	/**
	 * Compared with List.equals, so options must match element by element in the same order.
	 */
	@SerializedName("product_options")
	private List<ProductOption> productOptions;
	@SerializedName("thumbnail_path")
	private String thumbnailPath;

	public String getProductId() {
		return productId;
	}

	public String getSku() {
		return sku;
	}

	public String getName() {
		return name;
	}

	public String getQtyOrdered() {
		return qtyOrdered;
	}

	public String getQtyShipped() {
		return qtyShipped;
	}

	public String getQtyRefunded() {
		return qtyRefunded;
	}

	public String getQtyCanceled() {
		return qtyCanceled;
	}

	public String getPriceInclTax() {
		return priceInclTax;
	}

	public String getRowTotalInclTax() {
		return rowTotalInclTax;
	}

	public String getCustomerEadFrom() {
		return customerEadFrom;
	}

	public String getCustomerEadTo() {
		return customerEadTo;
	}

	public String getLogisticTimeMeasure() {
		return logisticTimeMeasure;
	}

	public List<ProductOption> getProductOptions() {
		return productOptions;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses instanceof without a canEqual step, so a subclass instance can equal a
		// ProductInLastOrder when all fourteen fields match.
		if (!(o instanceof ProductInLastOrder)) return false;

		ProductInLastOrder that = (ProductInLastOrder) o;

		if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null)
			return false;
		if (getSku() != null ? !getSku().equals(that.getSku()) : that.getSku() != null) return false;
		if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) return false;
		if (getQtyOrdered() != null ? !getQtyOrdered().equals(that.getQtyOrdered()) : that.getQtyOrdered() != null)
			return false;
		if (getQtyShipped() != null ? !getQtyShipped().equals(that.getQtyShipped()) : that.getQtyShipped() != null)
			return false;
		if (getQtyRefunded() != null ? !getQtyRefunded().equals(that.getQtyRefunded()) : that.getQtyRefunded() != null)
			return false;
		if (getQtyCanceled() != null ? !getQtyCanceled().equals(that.getQtyCanceled()) : that.getQtyCanceled() != null)
			return false;
		if (getPriceInclTax() != null ? !getPriceInclTax().equals(that.getPriceInclTax()) : that.getPriceInclTax() != null)
			return false;
		if (getRowTotalInclTax() != null ? !getRowTotalInclTax().equals(that.getRowTotalInclTax()) : that.getRowTotalInclTax() != null)
			return false;
		if (getCustomerEadFrom() != null ? !getCustomerEadFrom().equals(that.getCustomerEadFrom()) : that.getCustomerEadFrom() != null)
			return false;
		if (getCustomerEadTo() != null ? !getCustomerEadTo().equals(that.getCustomerEadTo()) : that.getCustomerEadTo() != null)
			return false;
		if (getLogisticTimeMeasure() != null ? !getLogisticTimeMeasure().equals(that.getLogisticTimeMeasure()) : that.getLogisticTimeMeasure() != null)
			return false;
		// A null options list and an empty one are unequal here.
		if (getProductOptions() != null ? !getProductOptions().equals(that.getProductOptions()) : that.getProductOptions() != null)
			return false;
		// The last field gives the result directly instead of through another if, and null on both
		// sides counts as equal.
		return getThumbnailPath() != null ? getThumbnailPath().equals(that.getThumbnailPath()) : that.getThumbnailPath() == null;
	}

	@Override
	public int hashCode() {
		// Each field is folded in with the factor 31, with null counting as 0. An item whose only
		// non-null field is thumbnailPath "A" therefore hashes to 65, since every earlier step
		// stays 0. The multiplication wraps on int overflow, which is allowed for hash codes.
		int result = getProductId() != null ? getProductId().hashCode() : 0;
		result = 31 * result + (getSku() != null ? getSku().hashCode() : 0);
		result = 31 * result + (getName() != null ? getName().hashCode() : 0);
		result = 31 * result + (getQtyOrdered() != null ? getQtyOrdered().hashCode() : 0);
		result = 31 * result + (getQtyShipped() != null ? getQtyShipped().hashCode() : 0);
		result = 31 * result + (getQtyRefunded() != null ? getQtyRefunded().hashCode() : 0);
		result = 31 * result + (getQtyCanceled() != null ? getQtyCanceled().hashCode() : 0);
		result = 31 * result + (getPriceInclTax() != null ? getPriceInclTax().hashCode() : 0);
		result = 31 * result + (getRowTotalInclTax() != null ? getRowTotalInclTax().hashCode() : 0);
		result = 31 * result + (getCustomerEadFrom() != null ? getCustomerEadFrom().hashCode() : 0);
		result = 31 * result + (getCustomerEadTo() != null ? getCustomerEadTo().hashCode() : 0);
		result = 31 * result + (getLogisticTimeMeasure() != null ? getLogisticTimeMeasure().hashCode() : 0);
		result = 31 * result + (getProductOptions() != null ? getProductOptions().hashCode() : 0);
		result = 31 * result + (getThumbnailPath() != null ? getThumbnailPath().hashCode() : 0);
		return result;
	}
}
