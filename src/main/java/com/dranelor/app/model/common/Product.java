/*
 * Product record that Gson fills from JSON and that can travel between Android components as a
 * Parcelable or a Serializable. A Builder can also assemble one from any ProductAdapter. Parcel
 * writes and reads follow one fixed field order. The thumbnail getter picks between two image
 * fields, so equality and hashing compare both the chosen thumbnail and the raw second image
 * field.
 */
package com.dranelor.app.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements ProductAdapter, Serializable, Parcelable {

	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2834387465293487979L;

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("price")
	private String price;

	@SerializedName("msrp")
	private String msrp;

	@SerializedName("sku")
	private String sku;

	@SerializedName("enabled_from")
	private String enabledFrom;

	@SerializedName("show_msrp")
	private String showMsrp;

	@SerializedName("show_msrp_index")
	private int showMsrpIndex;

	@SerializedName("discount")
	private int discount;

	@SerializedName("thumbnail_path")
	private String thumbnailPath;

	/**
	 * Second image source, read from "base_image"; getThumbnailPath falls back to it when
	 * thumbnailPath does not start with "http".
	 */
	@SerializedName("base_image")
	private String thumbnailPathCdn;

	/**
	 * Reads fields in exactly the order writeToParcel writes them: seven strings, two ints, then
	 * two strings. Reordering either side shifts every later value.
	 */
	protected Product(Parcel in, boolean forChangeToFinal) {
		this.id = in.readString();
		this.name = in.readString();
		this.price = in.readString();
		this.msrp = in.readString();
		this.sku = in.readString();
		this.enabledFrom = in.readString();
		this.showMsrp = in.readString();
		this.showMsrpIndex = in.readInt();
		this.discount = in.readInt();
		this.thumbnailPath = in.readString();
		this.thumbnailPathCdn = in.readString();
	}

	/**
	 * Factory the Android framework uses to rebuild a Product from a Parcel or to allocate an
	 * empty array of them.
	 */
	public static final Creator<Product> CREATOR = new Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel in) {
			return new Product(in, false);
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getDiscount() {
		return discount;
	}

	@Override
	public int getShowMsrpIndex() {
		return showMsrpIndex;
	}

	@Override
	public String getEnabledFrom() {
		return enabledFrom;
	}

	@Override
	public String getMsrp() {
		return msrp;
	}

	@Override
	public String getPrice() {
		return price;
	}

	@Override
	public String getShowMsrp() {
		return showMsrp;
	}

	@Override
	public String getSku() {
		return sku;
	}

	@Override
	public String getThumbnailPath() {
		// Prefers thumbnailPath when it starts with "http", then the base image, and otherwise
		// returns thumbnailPath as given, which may be relative or null. Example: thumbnailPath
		// "img/a.jpg" with a non-null base image returns the base image, while a thumbnailPath
		// starting with "http" is returned unchanged.
		if (thumbnailPath != null && thumbnailPath.startsWith("http"))
			return thumbnailPath;

		if (thumbnailPathCdn != null)
			return thumbnailPathCdn;

		return thumbnailPath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(msrp);
        dest.writeString(sku);
        dest.writeString(enabledFrom);
        dest.writeString(showMsrp);
        dest.writeInt(showMsrpIndex);
        dest.writeInt(discount);
        dest.writeString(thumbnailPath);
        dest.writeString(thumbnailPathCdn);
    }

	/**
	 * Copies every builder field except the base image, which stays null, so getThumbnailPath on a
	 * built product returns thumbnailPath unchanged.
	 */
	public Product(Builder builder) {
		id = builder.id;
		discount = builder.discount;
		price = builder.price;
		msrp = builder.msrp;
		name = builder.name;
		showMsrp = builder.showMsrp;
		showMsrpIndex = builder.showMsrpIndex;
		sku = builder.sku;
		enabledFrom = builder.enabledFrom;
		thumbnailPath = builder.thumbnailPath;
	}

	/**
	 * Mutable staging area for a Product; each setter returns the builder so calls can be chained
	 * before build().
	 */
	public static class Builder {
		private String id;
		private String name;
		private String price;
		private String msrp;
		private String sku;
		private String enabledFrom;
		private String showMsrp;
		private int showMsrpIndex;
		private int discount;
		private String thumbnailPath;

		/**
		 * Copies every value from another adapter. The thumbnail comes from that adapter's
		 * getThumbnailPath, so for a source Product it is the already resolved image rather than
		 * its raw thumbnailPath.
		 */
		public Builder(ProductAdapter productAdapter) {
			id = productAdapter.getId();
			name = productAdapter.getName();
			price = productAdapter.getPrice();
			msrp = productAdapter.getMsrp();
			sku = productAdapter.getSku();
			enabledFrom = productAdapter.getEnabledFrom();
			showMsrp = productAdapter.getShowMsrp();
			showMsrpIndex = productAdapter.getShowMsrpIndex();
			discount = productAdapter.getDiscount();
			thumbnailPath = productAdapter.getThumbnailPath();
		}

		/**
		 * Starts with null strings and zero ints; callers set only what they know.
		 */
		public Builder() { }

		public Builder setId(String id) {
			this.id = id;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setPrice(String price) {
			this.price = price;
			return this;
		}

		public Builder setMsrp(String msrp) {
			this.msrp = msrp;
			return this;
		}

		public Builder setSku(String sku) {
			this.sku = sku;
			return this;
		}

		public Builder setEnabledFrom(String enabledFrom) {
			this.enabledFrom = enabledFrom;
			return this;
		}

		public Builder setShowMsrp(String showMsrp) {
			this.showMsrp = showMsrp;
			return this;
		}

		public Builder setShowMsrpIndex(int showMsrpIndex) {
			this.showMsrpIndex = showMsrpIndex;
			return this;
		}

		public Builder setDiscount(int discount) {
			this.discount = discount;
			return this;
		}

		public Builder setThumbnailPath(String thumbnailPath) {
			this.thumbnailPath = thumbnailPath;
			return this;
		}

		/**
		 * Each call creates a new Product from the builder's current values, so one builder can
		 * produce several products.
		 */
		public Product build() {
			return new Product(this);
		}
	}

    /**
     * Compares every field, with null equal only to null. The thumbnail is compared through
     * getThumbnailPath, so two products whose raw thumbnailPath values differ (neither starting
     * with "http") still match when both resolve to the same base image.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Product)) return false;
        final Product other = (Product) o;
        // Lets a subclass that overrides canEqual refuse equality with a plain Product, which
        // keeps the comparison symmetric.
        if (!other.canEqual((Object) this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$price = this.getPrice();
        Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        Object this$msrp = this.getMsrp();
        Object other$msrp = other.getMsrp();
        if (this$msrp == null ? other$msrp != null : !this$msrp.equals(other$msrp)) return false;
        Object this$sku = this.getSku();
        Object other$sku = other.getSku();
        if (this$sku == null ? other$sku != null : !this$sku.equals(other$sku)) return false;
        Object this$enabledFrom = this.getEnabledFrom();
        Object other$enabledFrom = other.getEnabledFrom();
        if (this$enabledFrom == null ? other$enabledFrom != null : !this$enabledFrom.equals(other$enabledFrom))
            return false;
        Object this$showMsrp = this.getShowMsrp();
        Object other$showMsrp = other.getShowMsrp();
        if (this$showMsrp == null ? other$showMsrp != null : !this$showMsrp.equals(other$showMsrp)) return false;
        if (this.getShowMsrpIndex() != other.getShowMsrpIndex()) return false;
        if (this.getDiscount() != other.getDiscount()) return false;
        Object this$thumbnailPath = this.getThumbnailPath();
        Object other$thumbnailPath = other.getThumbnailPath();
        if (this$thumbnailPath == null ? other$thumbnailPath != null : !this$thumbnailPath.equals(other$thumbnailPath))
            return false;
        Object this$thumbnailPathCdn = this.thumbnailPathCdn;
        Object other$thumbnailPathCdn = other.thumbnailPathCdn;
        if (this$thumbnailPathCdn == null ? other$thumbnailPathCdn != null : !this$thumbnailPathCdn.equals(other$thumbnailPathCdn))
            return false;
        return true;
    }

    /**
     * Overriding this in a subclass narrows which objects equals accepts.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Product;
    }

    @Override
    public int hashCode() {
        // Folds each field into a running total with multiplier 59, using 43 for a null object and
        // the raw value for the two int fields. It hashes the same values equals compares, so
        // equal products get equal hashes. Example: starting from 1, a null id gives 1*59+43 =
        // 102.
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        Object $msrp = this.getMsrp();
        result = result * PRIME + ($msrp == null ? 43 : $msrp.hashCode());
        Object $sku = this.getSku();
        result = result * PRIME + ($sku == null ? 43 : $sku.hashCode());
        Object $enabledFrom = this.getEnabledFrom();
        result = result * PRIME + ($enabledFrom == null ? 43 : $enabledFrom.hashCode());
        Object $showMsrp = this.getShowMsrp();
        result = result * PRIME + ($showMsrp == null ? 43 : $showMsrp.hashCode());
        result = result * PRIME + this.getShowMsrpIndex();
        result = result * PRIME + this.getDiscount();
        Object $thumbnailPath = this.getThumbnailPath();
        result = result * PRIME + ($thumbnailPath == null ? 43 : $thumbnailPath.hashCode());
        Object $thumbnailPathCdn = this.thumbnailPathCdn;
        result = result * PRIME + ($thumbnailPathCdn == null ? 43 : $thumbnailPathCdn.hashCode());
        return result;
    }
}
