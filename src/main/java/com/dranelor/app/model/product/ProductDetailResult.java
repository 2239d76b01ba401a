/*
 * Product detail record that can be made in three ways. Gson fills it from JSON through the
 * no-argument constructor and the @SerializedName fields. The nested Builder collects values and
 * passes itself to the Builder constructor. The Parcel constructor rebuilds an instance from what
 * writeToParcel wrote. Those two Parcel methods walk the same values in one fixed order, so a
 * field added to one must be added to the other at the same place. Getters mostly return fields as
 * stored, while a few turn null into a fixed default or unwrap the reviews holder.
 */
package com.dranelor.app.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.feature.pdp2.data.network.dto.AttributeConfigurableDto;
import com.dranelor.app.model.order.Share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailResult implements Serializable, Parcelable
{
    private static final long serialVersionUID = 203472374621397L;

    /**
     * Android rebuilds parcelled instances by calling createFromParcel on this static CREATOR
     * field; newArray only makes an array of nulls for typed-array reads.
     */
    public static final Creator<ProductDetailResult> CREATOR = new Creator<ProductDetailResult>()
    {
        @Override
        public ProductDetailResult createFromParcel(Parcel source)
        {
            return new ProductDetailResult(source);
        }

        @Override
        public ProductDetailResult[] newArray(int size)
        {
            return new ProductDetailResult[size];
        }
    };

    /**
     * Gson builds the object through this constructor, so the field initializers run. As a result,
     * attributes starts as an empty map rather than null when the JSON has no attributes key.
     */
    public ProductDetailResult()
    {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so a read out of place shifts every later value into the wrong field or fails on a
     * type mismatch.
     */
    protected ProductDetailResult(Parcel in)
    {
        description = in.readString();
        moreDetails = in.readString();
        bulletPoint1 = in.readString();
        bulletPoint2 = in.readString();
        bulletPoint3 = in.readString();
        bulletPoint4 = in.readString();
        material = in.readString();
        color2 = in.readString();
        width = in.readString();
        length = in.readString();
        height = in.readString();
        care = in.readString();
        sizeNote = in.readString();
        sku = in.readString();
        weight = in.readString();
        // readValue pairs with writeValue, which stores a type tag before the number. So a null
        // discount comes back as null, not 0, and the same holds for the other Integer fields
        // below.
        discount = (Integer) in.readValue(Integer.class.getClassLoader());
        sizeTable = in.readString();
        // Share, and further down ReviewsAdapter, are sent as Java-serialized data rather than as
        // Parcelables. A null written by writeSerializable reads back as null.
        share = (Share) in.readSerializable();
        // A list that writeTypedList wrote as null comes back null, and an empty list comes back
        // empty, so getImag can still return null after a round trip.
        images = in.createTypedArrayList(Image.CREATOR);
        // Field initializers run before this body, so attributes is already an empty HashMap when
        // entries are put into it. The count is 0 for both an empty map and a null one, so a null
        // map comes back as that empty map.
        int count = in.readInt();
        for (int i = 0; i < count; i++)
        {
            // Key, then value, matching the write loop. readParcelable uses Attribute's class
            // loader to load the class name that writeParcelable stored with each value.
            this.attributes.put(in.readString(), (Attribute) in.readParcelable(Attribute.class.getClassLoader()));
        }
        // The field is set only when a list was written; a null list leaves it at its default
        // null.
        ArrayList<AttributeConfigurableDto> attributesConfigurableTemporary = in.createTypedArrayList(AttributeConfigurableDto.CREATOR);
        if(attributesConfigurableTemporary != null) {
            this.attributesConfigurable= attributesConfigurableTemporary;
        }
        amountRemaining = in.readString();
        amountSold = (Integer) in.readValue(Integer.class.getClassLoader());
        reviews = (ReviewsAdapter) in.readSerializable();
        showMrsp = (Integer) in.readValue(Integer.class.getClassLoader());
        showMsrpIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        hasDifferentDeliveryTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        qty = (Integer) in.readValue(Integer.class.getClassLoader());
        productDepth = in.readString();
        productDiameter = in.readString();
        productHeight = in.readString();
        productLength = in.readString();
        productWeight = in.readString();
        productWidth = in.readString();
        price = in.readString();
        name = in.readString();
        msrp = in.readString();
        id = in.readString();
        // The last five values are plain ints, so they always read back as a number, which is 0 if
        // it was never set.
        loadReviewPagesStatus = in.readInt();
        deliveryTime1 = in.readInt();
        deliveryTime2 = in.readInt();
        defaultDeliveryTime1 = in.readInt();
        defaultDeliveryTime2 = in.readInt();
    }

    @SerializedName("description")
    private String description;
    @SerializedName("more_details")
    private String moreDetails;
    @SerializedName("bullet_point_1")
    private String bulletPoint1;
    @SerializedName("bullet_point_2")
    private String bulletPoint2;
    @SerializedName("bullet_point_3")
    private String bulletPoint3;
    @SerializedName("bullet_point_4")
    private String bulletPoint4;
    @SerializedName("material")
    private String material;
    @SerializedName("color2")
    private String color2;
    @SerializedName("width")
    private String width;
    @SerializedName("length")
    private String length;
    @SerializedName("height")
    private String height;
    @SerializedName("care")
    private String care;
    @SerializedName("size_note")
    private String sizeNote;
    @SerializedName("sku")
    private String sku;
    @SerializedName("weight")
    private String weight;
    @SerializedName("discount")
    private Integer discount;
    @SerializedName("size_table")
    private String sizeTable;
    /**
     * Product share links.
     */
    @SerializedName("share")
    private Share share;
    /**
     * Product images list.
     */
    @SerializedName("images")
    private List<Image> images;
    /**
     * Starts as an empty HashMap so getAttributes gives an empty map when the JSON has no
     * attributes key. The Builder constructor replaces it with the builder's map.
     */
    @SerializedName("attributes")
    private Map<String, Attribute> attributes = new HashMap<>();
    /**
     * Sent with its own CREATOR through writeTypedList and createTypedArrayList, which both
     * require a Parcelable element type.
     */
    @SerializedName("attributesConfigurable")
    private List<AttributeConfigurableDto> attributesConfigurable;

    /**
     * Remaining articles amount.
     */
    @SerializedName("amount_remaining")
    private String amountRemaining;
    /**
     * Sold articles amount.
     */
    @SerializedName("amount_sold")
    private Integer amountSold;
    /**
     * Product reviews.
     */
    @SerializedName("reviews")
    private ReviewsAdapter reviews;
    /**
     * Show MSRP?
     */
    @SerializedName("show_msrp")
    private Integer showMrsp;

    @SerializedName("show_msrp_index")
    private Integer showMsrpIndex;

    @SerializedName("hasDifferentDeliveryTimes")
    private Integer hasDifferentDeliveryTimes;

    @SerializedName("qty")
    private Integer qty;

    @SerializedName("product_depth")
    private String productDepth;
    @SerializedName("product_diameter")
    private String productDiameter;
    @SerializedName("product_height")
    private String productHeight;
    @SerializedName("product_length")
    private String productLength;
    @SerializedName("product_weight")
    private String productWeight;
    @SerializedName("product_width")
    private String productWidth;

    @SerializedName("price")
    private String price;

    @SerializedName("name")
    private String name;

    @SerializedName("msrp")
    private String msrp;
    @SerializedName("id")
    private String id;
    /**
     * A plain int, so a missing JSON key leaves it at 0. It is the only field with a public
     * setter, and the Builder fills it from loadedReviewPages.
     */
    @SerializedName("loadReviewPagesStatus")
    private int loadReviewPagesStatus;

    /**
     * The four delivery time fields are plain ints that stay 0 when the JSON leaves them out, so
     * that 0 cannot be told apart from a 0 the JSON sent.
     */
    @SerializedName("deliveryTime1")
    private int deliveryTime1;

    @SerializedName("deliveryTime2")
    private int deliveryTime2;

    @SerializedName("defaultDeliveryTime1")
    private int defaultDeliveryTime1;

    @SerializedName("defaultDeliveryTime2")
    private int defaultDeliveryTime2;

    public String getDescription()
    {
        return description;
    }

    public String getMoreDetails()
    {
        return moreDetails;
    }

    public String getBulletPoint1()
    {
        return bulletPoint1;
    }

    public String getBulletPoint2()
    {
        return bulletPoint2;
    }

    public String getBulletPoint3()
    {
        return bulletPoint3;
    }

    public String getBulletPoint4()
    {
        return bulletPoint4;
    }

    public String getMaterial()
    {
        return material;
    }

    public String getColor2()
    {
        return color2;
    }

    public String getWidth()
    {
        return width;
    }

    public String getLength()
    {
        return length;
    }

    public String getHeight()
    {
        return height;
    }

    public String getCare()
    {
        return care;
    }

    public String getSizeNote()
    {
        return sizeNote;
    }

    public String getSku()
    {
        return sku;
    }

    public String getWeight()
    {
        return weight;
    }

    public Integer getDiscount()
    {
        return discount;
    }

    public String getSizeTable()
    {
        return sizeTable;
    }

    public Share getShare()
    {
        return share;
    }

    /**
     * Returns the stored images list, which is null when the JSON had no images or when a null
     * list was parcelled.
     */
    public List<Image> getImag()
    {
        return images;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this object and in what
     * writeToParcel writes later. It is null only if a Builder set null.
     */
    public Map<String, Attribute> getAttributes()
    {
        return attributes;
    }

    public List<AttributeConfigurableDto> getAttributesConfigurable() {
        return attributesConfigurable;
    }

    public String getAmountRemaining()
    {
        return amountRemaining;
    }

    public Integer getAmountSold()
    {
        return amountSold;
    }

    /**
     * Unwraps the reviews holder: gives null when the holder is null, and otherwise whatever the
     * holder's getReviews returns.
     */
    public Reviews getReviews()
    {
        return (reviews != null ? reviews.getReviews() : null);
    }

    /**
     * Unlike getShowMsrpIndex, this returns the Integer as stored, so it may be null. Unboxing it
     * without a check throws NullPointerException.
     */
    public Integer getShowMrsp()
    {
        return showMrsp;
    }

    /**
     * Turns a missing value into 0, so callers get a plain int. JSON without show_msrp_index gives
     * 0, and "show_msrp_index": 2 gives 2.
     */
    public int getShowMsrpIndex()
    {
        return showMsrpIndex == null ? 0 : showMsrpIndex;
    }

    /**
     * Gives -1 when the value is absent or null, unlike getShowMsrpIndex, which falls back to 0. A
     * 0 sent in the JSON still reads as 0.
     */
    public int getHasDifferentDeliveryTimes()
    {
        return hasDifferentDeliveryTimes == null ? -1 : hasDifferentDeliveryTimes;
    }
    public int getDeliveryTime1()
    {
        return deliveryTime1;
    }
    public int getDeliveryTime2()
    {
        return deliveryTime2;
    }
    public int getDefaultDeliveryTime1()
    {
        return defaultDeliveryTime1;
    }

    public int getDefaultDeliveryTime2()
    {
        return defaultDeliveryTime2;
    }

    /**
     * May return null when the JSON had no qty, because the Integer is returned as stored.
     */
    public Integer getQty()
    {
        return qty;
    }

    public String getProductWidth()
    {
        return productWidth;
    }

    public String getProductLength()
    {
        return productLength;
    }

    public String getProductHeight()
    {
        return productHeight;
    }

    public String getProductDepth()
    {
        return productDepth;
    }

    public String getProductDiameter()
    {
        return productDiameter;
    }

    public String getProductWeight()
    {
        return productWeight;
    }

    public String getPrice()
    {
        return price;
    }

    public String getName()
    {
        return name;
    }

    public String getMsrp()
    {
        return msrp;
    }

    public String getId()
    {
        return id;
    }
    public int getLoadReviewPagesStatus()
    {
        return loadReviewPagesStatus;
    }

    /**
     * The new value is written by writeToParcel, so it survives parcelling.
     */
    public void setLoadReviewPagesStatus(int loadReviewPagesStatus)
    {
        this.loadReviewPagesStatus = loadReviewPagesStatus;
    }

    /**
     * Copies each builder field by reference, so the built object shares the builder's map and
     * lists. Fields never set arrive as null, or as 0 for the ints. attributes is the exception:
     * the builder starts it as an empty map, so it is only null after setAttributes(null).
     */
    public ProductDetailResult(Builder builder) {
        this.attributes = builder.attributes;
        this.attributesConfigurable = builder.attributesConfigurable;
        this.description = builder.description;
        this.moreDetails = builder.moreDetails;
        this.bulletPoint1 = builder.bulletPoint1;
        this.bulletPoint2 = builder.bulletPoint2;
        this.bulletPoint3 = builder.bulletPoint3;
        this.bulletPoint4 = builder.bulletPoint4;
        this.material = builder.material;
        this.color2 = builder.color2;
        this.width = builder.width;
        this.length = builder.length;
        this.height = builder.height;
        this.care = builder.care;
        this.sizeNote = builder.sizeNote;
        this.sku = builder.sku;
        this.weight = builder.weight;
        this.discount = builder.discount;
        this.sizeTable = builder.sizeTable;
        this.share = builder.share;
        this.images = builder.images;
        this.amountRemaining = builder.amountRemaining;
        this.amountSold = builder.amountSold;
        this.reviews = builder.reviews;
        this.showMrsp = builder.showMrsp;
        this.showMsrpIndex = builder.showMsrpIndex;
        this.deliveryTime1 = builder.deliveryTime1;
        this.deliveryTime2 = builder.deliveryTime2;
        this.defaultDeliveryTime1 = builder.defaultDeliveryTime1;
        this.defaultDeliveryTime2 = builder.defaultDeliveryTime2;
        this.hasDifferentDeliveryTimes = builder.hasDifferentDeliveryTimes;
        this.qty = builder.qty;
        this.productWidth = builder.productWidth;
        this.productLength = builder.productLength;
        this.productHeight = builder.productHeight;
        this.productDepth = builder.productDepth;
        this.productDiameter = builder.productDiameter;
        this.productWeight = builder.productWeight;
        this.price = builder.price;
        this.name = builder.name;
        this.msrp = builder.msrp;
        this.id = builder.id;
        this.loadReviewPagesStatus = builder.loadedReviewPages;

    }

    /**
     * Returns a new Builder with every field unset except the empty attributes map; chain the
     * setters and finish with build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder class for creating ProductDetailResult object.
     */
    public static class Builder {
        /**
         * Starts as an empty map so a built object has non-null attributes unless
         * setAttributes(null) is called.
         */
        @Deprecated
        private Map<String, Attribute> attributes = new HashMap<>();
        private List<AttributeConfigurableDto> attributesConfigurable;
        private String description;
        private String moreDetails;
        private String bulletPoint1;
        private String bulletPoint2;
        private String bulletPoint3;
        private String bulletPoint4;
        private String material;
        private String color2;
        private String width;
        private String length;
        private String height;
        private String care;
        private String sizeNote;
        private String sku;
        private String weight;
        private Integer discount;
        private String sizeTable;
        private Share share;
        private List<Image> images;
        @Deprecated
        private String amountRemaining;
        @Deprecated
        private Integer amountSold;
        private ReviewsAdapter reviews;
        private Integer showMrsp;
        private Integer showMsrpIndex;
        private Integer hasDifferentDeliveryTimes;
        private Integer qty;
        private String productDepth;
        private String productDiameter;
        private String productHeight;
        private String productLength;
        private String productWeight;
        private String productWidth;
        private String price;
        private String name;
        private String msrp;
        private String id;
        private int loadedReviewPages;
        private int deliveryTime1;
        private int deliveryTime2;
        private int defaultDeliveryTime1;
        private int defaultDeliveryTime2;

        /**
         * Each setter stores the argument as given and returns this so calls can chain. None of
         * them copies or checks the value, so a later change to a passed list or map shows in the
         * built object.
         */
        public Builder setAttributesConfigurable(List<AttributeConfigurableDto> attributesConfigurable) {
            this.attributesConfigurable = attributesConfigurable;
            return this;
        }

        /**
         * Accepts null, which replaces the default empty map. writeToParcel then writes a count of
         * 0, so a parcelled copy comes back with an empty map instead of null.
         */
        public Builder setAttributes(Map<String, Attribute> attributes) {
            this.attributes = attributes;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setMoreDetails(String moreDetails) {
            this.moreDetails = moreDetails;
            return this;
        }

        public Builder setBulletPoint1(String bulletPoint1) {
            this.bulletPoint1 = bulletPoint1;
            return this;
        }

        public Builder setBulletPoint2(String bulletPoint2) {
            this.bulletPoint2 = bulletPoint2;
            return this;
        }

        public Builder setBulletPoint3(String bulletPoint3) {
            this.bulletPoint3 = bulletPoint3;
            return this;
        }

        public Builder setBulletPoint4(String bulletPoint4) {
            this.bulletPoint4 = bulletPoint4;
            return this;
        }

        public Builder setMaterial(String material) {
            this.material = material;
            return this;
        }

        public Builder setColor2(String color2) {
            this.color2 = color2;
            return this;
        }

        public Builder setWidth(String width) {
            this.width = width;
            return this;
        }

        public Builder setLength(String length) {
            this.length = length;
            return this;
        }

        public Builder setHeight(String height) {
            this.height = height;
            return this;
        }

        public Builder setCare(String care) {
            this.care = care;
            return this;
        }

        public Builder setSizeNote(String sizeNote) {
            this.sizeNote = sizeNote;
            return this;
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setWeight(String weight) {
            this.weight = weight;
            return this;
        }

        public Builder setDiscount(Integer discount) {
            this.discount = discount;
            return this;
        }

        public Builder setSizeTable(String sizeTable) {
            this.sizeTable = sizeTable;
            return this;
        }

        public Builder setShare(Share share) {
            this.share = share;
            return this;
        }

        public Builder setImages(List<Image> images) {
            this.images = images;
            return this;
        }

        public Builder setAmountRemaining(String amountRemaining) {
            this.amountRemaining = amountRemaining;
            return this;
        }

        public Builder setAmountSold(Integer amountSold) {
            this.amountSold = amountSold;
            return this;
        }

        public Builder setReviews(ReviewsAdapter reviews) {
            this.reviews = reviews;
            return this;
        }

        public Builder setShowMrsp(Integer showMrsp) {
            this.showMrsp = showMrsp;
            return this;
        }

        public Builder setShowMsrpIndex(Integer showMsrpIndex) {
            this.showMsrpIndex = showMsrpIndex;
            return this;
        }

        public Builder setHasDifferentDeliveryTimes(Integer hasDifferentDeliveryTimes) {
            this.hasDifferentDeliveryTimes = hasDifferentDeliveryTimes;
            return this;
        }

        public Builder setQty(Integer qty) {
            this.qty = qty;
            return this;
        }

        public Builder setProductWidth(String productWidth) {
            this.productWidth = productWidth;
            return this;
        }

        public Builder setProductLength(String productLength) {
            this.productLength = productLength;
            return this;
        }

        public Builder setProductHeight(String productHeight) {
            this.productHeight = productHeight;
            return this;
        }

        public Builder setProductDepth(String productDepth) {
            this.productDepth = productDepth;
            return this;
        }

        public Builder setProductDiameter(String productDiameter) {
            this.productDiameter = productDiameter;
            return this;
        }

        public Builder setProductWeight(String productWeight) {
            this.productWeight = productWeight;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMsrp(String msrp) {
            this.msrp = msrp;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * The value ends up in loadReviewPagesStatus on the built object, despite the different
         * name.
         */
        public Builder setLoadedReviewPages(int loadedReviewPages) {
            this.loadedReviewPages = loadedReviewPages;
            return this;
        }

        public Builder setDeliveryTime1(int deliveryTime1) {
            this.deliveryTime1 = deliveryTime1;
            return this;
        }

        public Builder setDeliveryTime2(int deliveryTime2) {
            this.deliveryTime2 = deliveryTime2;
            return this;
        }

        public Builder setDefaultDeliveryTime1(int defaultDeliveryTime1) {
            this.defaultDeliveryTime1 = defaultDeliveryTime1;
            return this;
        }

        public Builder setDefaultDeliveryTime2(int defaultDeliveryTime2) {
            this.defaultDeliveryTime2 = defaultDeliveryTime2;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new result, but all of them share the
         * builder's current map and lists.
         */
        public ProductDetailResult build() {
            return new ProductDetailResult(this);
        }
    }

    /**
     * 0 means the parcelled data contains no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes values in the fixed order the Parcel constructor reads them. Strings and boxed
     * Integers may be null. The list, map and serializable fields each use a write that the
     * matching read undoes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(description);
        dest.writeString(moreDetails);
        dest.writeString(bulletPoint1);
        dest.writeString(bulletPoint2);
        dest.writeString(bulletPoint3);
        dest.writeString(bulletPoint4);
        dest.writeString(material);
        dest.writeString(color2);
        dest.writeString(width);
        dest.writeString(length);
        dest.writeString(height);
        dest.writeString(care);
        dest.writeString(sizeNote);
        dest.writeString(sku);
        dest.writeString(weight);
        // writeValue rather than writeInt, so a null Integer is kept as null instead of throwing
        // on unboxing.
        dest.writeValue(discount);
        dest.writeString(sizeTable);
        dest.writeSerializable(share);
        // writeTypedList writes a length, or -1 for a null list, then each element's own
        // writeToParcel output. So Image and AttributeConfigurableDto must also keep their write
        // and read orders matched.
        dest.writeTypedList(images);
        // Writes a count followed by key and value pairs. For example, two entries write 2, then
        // key1, value1, key2, value2. Null and empty maps both write 0, so after a round trip a
        // null map becomes the empty map from the field initializer.
        if (attributes != null && !attributes.isEmpty()) {
            dest.writeInt(this.attributes.size());
            for (Map.Entry<String, Attribute> entry : this.attributes.entrySet())
            {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeTypedList(attributesConfigurable);
        dest.writeString(amountRemaining);
        dest.writeValue(amountSold);
        dest.writeSerializable(reviews);
        dest.writeValue(showMrsp);
        dest.writeValue(showMsrpIndex);
        dest.writeValue(hasDifferentDeliveryTimes);
        dest.writeValue(qty);
        dest.writeString(productDepth);
        dest.writeString(productDiameter);
        dest.writeString(productHeight);
        dest.writeString(productLength);
        dest.writeString(productWeight);
        dest.writeString(productWidth);
        dest.writeString(price);
        dest.writeString(name);
        dest.writeString(msrp);
        dest.writeString(id);
        dest.writeInt(loadReviewPagesStatus);
        dest.writeInt(deliveryTime1);
        dest.writeInt(deliveryTime2);
        dest.writeInt(defaultDeliveryTime1);
        dest.writeInt(defaultDeliveryTime2);

    }
}
