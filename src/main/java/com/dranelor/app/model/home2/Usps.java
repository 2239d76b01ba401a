package com.dranelor.app.model.home2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One unique selling point line of the home content. Home2ContentRequestResult compares these with
 * equals, so two USPs with the same title are equal.
 */
public class Usps implements Serializable {

    private static final long serialVersionUID = -2405437702384612290L;

    @SerializedName("title")
    private String title;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Usps)) return false;
        Usps other = (Usps) o;
        return title != null ? title.equals(other.title) : other.title == null;
    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }
}
