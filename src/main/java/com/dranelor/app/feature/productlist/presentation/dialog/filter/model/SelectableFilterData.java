/*
 * Holds one parcelable filter choice. It is built through Builder or read back from a Parcel, and
 * the selection flag is its only mutable state. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: id, name, selected.
 */
package com.dranelor.app.feature.productlist.presentation.dialog.filter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a filter list (a category or a colour): its id, shown name and whether it is
 * selected. Only the selection changes after build.
 */
public class SelectableFilterData implements Parcelable {

    private final String id;
    private final String name;
    /**
     * This is the only mutable field, and setSelected changes it in place on the shared instance.
     */
    private boolean selected;

    private SelectableFilterData(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.selected = builder.selected;
    }

    /**
     * The fields are read in the exact order that writeToParcel writes them. Reordering either
     * side would shift the values between fields.
     */
    protected SelectableFilterData(Parcel in) {
        id = in.readString();
        name = in.readString();
        // A non-zero byte means selected, which matches the 1 or 0 written in writeToParcel.
        selected = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    //region Parcelable
    public static final Creator<SelectableFilterData> CREATOR = new Creator<SelectableFilterData>() {
        @Override
        public SelectableFilterData createFromParcel(Parcel in) {
            return new SelectableFilterData(in);
        }

        @Override
        public SelectableFilterData[] newArray(int size) {
            return new SelectableFilterData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // A boolean is stored as one byte, 1 for selected and 0 for not.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
    //endregion

    public static final class Builder {
        private String id;
        private String name;
        /**
         * The selection defaults to false, so a choice built without setSelected starts
         * unselected.
         */
        private boolean selected;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        /**
         * The id and name are not checked and may be null. Parcel strings can round-trip null.
         */
        public SelectableFilterData build() {
            return new SelectableFilterData(this);
        }
    }
}
