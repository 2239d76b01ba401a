/*
 * Product image record holding a path and an option text. Gson fills it from "image_path" and
 * "option_text", and it moves between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the two strings in the same order, path then text, or the
 * values come back swapped.
 */
package com.dranelor.app.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Product image container.
 */
public class Image implements Serializable, Parcelable
{
    private static final long serialVersionUID = 982683429079582346L;

    @SerializedName("image_path")
    private String imagePath;
    @SerializedName("option_text")
    private String optionText;

    public Image(String imagePath, String optionText) {
        this.imagePath = imagePath;
        this.optionText = optionText;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public String getOptionText()
    {
        return optionText;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(imagePath);
        parcel.writeString(optionText);
    }

    /**
     * Leaves both fields null, so both getters return null until the fields are filled.
     */
    public Image()
    {
    }

    private Image(Parcel in )
    {
        imagePath = in.readString();
        optionText = in.readString();
    }

    /**
     * Rebuilds images through the private Parcel constructor; newArray only makes an array of
     * nulls.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>()
    {
        @Override
        public Image createFromParcel(Parcel source )
        {
            return new Image(source );
        }

        @Override
        public Image[] newArray(int size )
        {
            return new Image[size];
        }
    };
}
