/*
 * Immutable, parcelable price range value: min and max are the whole range, and left and right are
 * the chosen bounds inside it. The RESET instance carries a flag that asks the receiver to clear
 * the range. isEmpty reports when either pair is all zero.
 */
package com.dranelor.app.feature.productlist.presentation.dialog.filter.view.price;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceFilterData implements Parcelable {

    private final double min;
    private final double max;
    private final double left;
    private final double right;
    private final boolean needReset;

    /**
     * All zeros with needReset set; isEmpty is also true for it, so a caller that must tell a
     * reset from plain missing data has to check needReset.
     */
    public static final PriceFilterData RESET = new PriceFilterData(0, 0, 0, 0, true);

    public PriceFilterData(double min, double max, double left, double right) {
        this(min, max, left, right, false);
    }

    private PriceFilterData(double min, double max, double left, double right, boolean needReset) {
        this.min = min;
        this.max = max;
        this.left = left;
        this.right = right;
        this.needReset = needReset;
    }

    public boolean needReset() {
        return needReset;
    }

    public boolean isEmpty()
    {
        final boolean minMax0 = Double.compare(min, 0) == 0 && Double.compare(max, 0) == 0;
        final boolean leftRight0 = Double.compare(left, 0) == 0 && Double.compare(right, 0) == 0;
        // Either pair being zero counts as empty. For example, min 0, max 500, left 0 and right 0
        // is empty even though a range exists.
        return minMax0 || leftRight0;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getLeft() {
        return left;
    }

    public double getRight() {
        return right;
    }

    //region Parcelable
    public static final Creator<PriceFilterData> CREATOR = new Creator<PriceFilterData>() {
        @Override
        public PriceFilterData createFromParcel(Parcel in) {
            return new PriceFilterData(in);
        }

        @Override
        public PriceFilterData[] newArray(int size) {
            return new PriceFilterData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(min);
        dest.writeDouble(max);
        dest.writeDouble(left);
        dest.writeDouble(right);
        dest.writeByte(needReset ? (byte) 1 : (byte) 0);
    }

    private PriceFilterData(Parcel in) {
        min = in.readDouble();
        max = in.readDouble();
        left = in.readDouble();
        right = in.readDouble();
        needReset = (in.readByte() == 1);
    }

    //endregion
}
