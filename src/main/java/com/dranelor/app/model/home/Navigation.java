/*
 * Describes one navigation entry from JSON: title, source URL, route, rank and a special flag. It
 * also carries a parsed type and parsed id that callers fill through setters after
 * deserialization. Lombok's equals/hashCode include those parsed fields, so two entries with the
 * same JSON but different parsed state are not equal.
 */
package com.dranelor.app.model.home;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class Navigation implements RequestResult, Serializable {
    private static final long serialVersionUID = 1384573984566L;

    private Type parsedType;

    /**
     * The id is kept either as a String or as an Integer; the overloaded setParsedId picks the
     * field by the argument's static type and leaves the other field unchanged.
     */
    private String parsedIdStr;

    private Integer parsedIdInt;

    @Getter
    @SerializedName("title")
    private String title;

    @Getter
    @SerializedName("source_url")
    private String sourceUrl;

    @Getter
    @SerializedName("route")
    private String route;

    @Getter
    @SerializedName("rank")
    private String rank;

    @SerializedName("special")
    private String special;


    public void setParsedId(String id) {
        this.parsedIdStr = id;
    }

    public void setParsedId(Integer id) {
        this.parsedIdInt = id;
    }

    public String getParsedIdStr() {
        return parsedIdStr;
    }

    public Integer getParsedIdInt() {
        return parsedIdInt;
    }

    public Type getParsedType() {
        return parsedType;
    }

    public void setParsedType(Type parsedType) {
        this.parsedType = parsedType;
    }


    public enum Type {
        CATEGORY,
        EVENT,
        TOP_DEALS,
        TREND_PRODUCTS,
        PRODUCT,
    }


    /**
     * Only the exact string "1" counts as special; null, "0" or "true" all give false.
     */
    public boolean isSpecial() {
        return special != null && special.equals("1");
    }

}
