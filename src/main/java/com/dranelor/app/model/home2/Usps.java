package com.dranelor.app.model.home2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One unique selling point line of the home content. Home2ContentRequestResult compares these with
 * equals, so two USPs with the same title are equal.
 */
public class Usps implements Serializable {

    private static final long serialVersionUID = -2405437702384612290L;

    @SerializedName("frontend_title")
    private String frontendTitle;

    public String getFrontendTitle() {
        return frontendTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Usps)) return false;
        Usps other = (Usps) o;
        return frontendTitle != null ? frontendTitle.equals(other.frontendTitle) : other.frontendTitle == null;
    }

    @Override
    public int hashCode() {
        return frontendTitle != null ? frontendTitle.hashCode() : 0;
    }
}
