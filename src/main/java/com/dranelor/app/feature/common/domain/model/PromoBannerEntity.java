/*
 * Holds one promo banner's route, optional title, voucher code and terms, and its PromoBannerType.
 * Lombok supplies getters, equals, hashCode and toString. Instances travel between Android
 * components as a Parcelable that writes and reads the fields in one fixed order.
 */
package com.dranelor.app.feature.common.domain.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class PromoBannerEntity implements Parcelable {

    @NonNull
    private String route;
    @Nullable
    private String title;
    @Nullable
    private String voucherCode;
    @Nullable
    private String termsAndConditions;
    @NonNull
    private PromoBannerType type;

    public PromoBannerEntity(@NonNull String route,
                             @Nullable String title,
                             @Nullable String voucherCode,
                             @Nullable String termsAndConditions,
                             @NonNull PromoBannerType type) {
        this.route = route;
        this.title = title;
        this.voucherCode = voucherCode;
        this.termsAndConditions = termsAndConditions;
        this.type = type;
    }

    /**
     * Returns true only when both voucher code and terms are non-empty; null and "" count as empty
     * for TextUtils.isEmpty.
     */
    public boolean hasValidDataForDialog() {
        return !TextUtils.isEmpty(getVoucherCode()) && !TextUtils.isEmpty(getTermsAndConditions());
    }

    /**
     * The read order must match writeToParcel exactly: route, title, voucher code, terms, then
     * type name.
     */
    protected PromoBannerEntity(Parcel in) {
        route = in.readString();
        title = in.readString();
        voucherCode = in.readString();
        termsAndConditions = in.readString();
        // The type travels as its constant name; Enum.valueOf throws if the name matches no
        // PromoBannerType constant.
        type = PromoBannerType.valueOf(in.readString());
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(route);
        dest.writeString(title);
        dest.writeString(voucherCode);
        dest.writeString(termsAndConditions);
        dest.writeString(type.name());
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR for Android to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PromoBannerEntity> CREATOR = new Parcelable.Creator<PromoBannerEntity>() {
        @Override public PromoBannerEntity createFromParcel(Parcel in) {
            return new PromoBannerEntity(in);
        }

        @Override public PromoBannerEntity[] newArray(int size) {
            return new PromoBannerEntity[size];
        }
    };
}
