/*
 * Represents one node of the category tree. Gson fills it from JSON, with its children nested as
 * more nodes, and Android passes it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, since a Parcel is read back by
 * position. CREATOR rebuilds a node, recursing through the children list. The public no-argument
 * constructor leaves every field null.
 */
package com.dranelor.app.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Category tree node from the API.
 */
public class CategoryNavigable implements RequestResult, Parcelable {
    @SerializedName("element_id")
    private Integer elementId;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("children")
    private List<CategoryNavigable> children;
    /**
     * Boxed Booleans, so an absent key reads as null and the is-getters can return null.
     */
    @SerializedName("leaf")
    private Boolean leaf;
    @SerializedName("is_italic")
    private Boolean isItalic;
    @SerializedName("sort")
    private String sort;
    @SerializedName("css_class")
    private String cssClass;
    @SerializedName("element_type")
    private ElementType elementType;

    public Integer getElementId() {
        return elementId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public List<CategoryNavigable> getChildren() {
        return children;
    }

    public Boolean isLeaf() {
        return leaf;
    }

    public Boolean isIsItalic() {
        return isItalic;
    }

    public String getSort() {
        return sort;
    }

    public String getCssClass() {
        return cssClass;
    }

    public ElementType getElementType() {
        return elementType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable boxed values go through writeValue, which records their type so that null
        // survives the round trip.
        dest.writeValue(this.elementId);
        dest.writeString(this.categoryId);
        dest.writeString(this.name);
        // Each child is written through its own writeToParcel, so the whole subtree goes into the
        // Parcel.
        dest.writeList(this.children);
        dest.writeValue(this.leaf);
        dest.writeValue(this.isItalic);
        dest.writeString(this.sort);
        dest.writeString(this.cssClass);
        // The enum is written as its ordinal, with -1 for null; SALE, for example, writes 2.
        // Reordering the ElementType constants changes what existing parcels decode to.
        dest.writeInt(this.elementType == null ? -1 : this.elementType.ordinal());
    }

    public CategoryNavigable() {
    }

    protected CategoryNavigable(Parcel in) {
        this.elementId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categoryId = in.readString();
        this.name = in.readString();
        // readList only appends, so the target list must exist first.
        this.children = new ArrayList<CategoryNavigable>();
        in.readList(this.children, CategoryNavigable.class.getClassLoader());
        this.leaf = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isItalic = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sort = in.readString();
        this.cssClass = in.readString();
        int tmpElementType = in.readInt();
        // -1 maps back to null; any other value indexes values(), so 3 gives ALL_FROM.
        this.elementType = tmpElementType == -1 ? null : ElementType.values()[tmpElementType];
    }

    public static final Parcelable.Creator<CategoryNavigable> CREATOR = new Parcelable.Creator<CategoryNavigable>() {
        @Override
        public CategoryNavigable createFromParcel(Parcel source) {
            return new CategoryNavigable(source);
        }

        @Override
        public CategoryNavigable[] newArray(int size) {
            return new CategoryNavigable[size];
        }
    };
}
