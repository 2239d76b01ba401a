/*
 * Holds the most recent order read from JSON: its ids, status and item array. Only status can
 * change after reading, through the deprecated setter. equals and hashCode cover all four fields,
 * comparing the items element by element through ProductInLastOrder.equals.
 */
package com.dranelor.app.model.home2;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;

public class LastOrder implements RequestResult, Serializable {

	private static final long serialVersionUID = -7386070594634463840L;

	/**
	 * Built with all fields null. As one shared instance, a setStatus call on it is seen by all of
	 * its users.
	 */
	public static final LastOrder EMPTY = new LastOrder();

	@SerializedName("order_id")
	private String orderId;
	@SerializedName("order_increment_id")
	private String orderIncrementId;
	@SerializedName("status")
	private String status;
	@SerializedName("order_items")
	private ProductInLastOrder[] orderItems;

	public String getOrderId() {
		return orderId;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * status takes part in equals and hashCode, so changing it on an object already stored in a
	 * hash set, or used as a map key, makes that entry unfindable.
	 */
	@Deprecated
	public void setStatus(final String status) {
		this.status = status;
	}

	public ProductInLastOrder[] getOrderItems() {
		return orderItems;
	}

	public String getOrderIncrementId() {
		return orderIncrementId;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof LastOrder)) return false;
		final LastOrder other = (LastOrder) o;
		if (!other.canEqual((Object) this)) return false;
		final Object this$orderId = this.getOrderId();
		final Object other$orderId = other.getOrderId();
		if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
		final Object this$orderIncrementId = this.getOrderIncrementId();
		final Object other$orderIncrementId = other.getOrderIncrementId();
		if (this$orderIncrementId == null ? other$orderIncrementId != null : !this$orderIncrementId.equals(other$orderIncrementId)) return false;
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
		// deepEquals treats two null arrays as equal, but a null and an empty array as unequal.
		if (!java.util.Arrays.deepEquals(this.getOrderItems(), other.getOrderItems())) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// With all fields null: 1*59+43=102, then 102*59+43=6061, then 6061*59+43=357642, then
		// 357642*59+0=21100878 for the null item array.
		final int PRIME = 59;
		int result = 1;
		final Object $orderId = this.getOrderId();
		result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
		final Object $orderIncrementId = this.getOrderIncrementId();
		result = result * PRIME + ($orderIncrementId == null ? 43 : $orderIncrementId.hashCode());
		final Object $status = this.getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		result = result * PRIME + java.util.Arrays.deepHashCode(this.getOrderItems());
		return result;
	}

	/**
	 * Lets a subclass override canEqual to refuse equality with a plain LastOrder.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof LastOrder;
	}
}
