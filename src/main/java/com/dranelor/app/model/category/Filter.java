/*
 * Holds the filter options a category listing offers, read from JSON by Gson: the available
 * categories, the available colors and a price range. Category and Color are nested value classes
 * that Filter keeps as arrays. Lombok generates equals and hashCode from the non-static fields of
 * each class, so two filters read from identical JSON compare equal. All three classes are
 * Serializable, so they can be passed through Java serialization.
 */
package com.dranelor.app.model.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class Filter implements Serializable {

    private static final long serialVersionUID = 38475634568734L;

    @SerializedName("categories")
    private Category[] categories;
    @SerializedName("colors")
    private Color[] colors;
    /**
     * Both price bounds are primitives, so if a key is missing from the JSON the field keeps its
     * default of 0.0.
     */
    @SerializedName("maxPrice")
    private double maxPrice;
    @SerializedName("minPrice")
    private double minPrice;

    public Category[] getCategories() {
        return categories;
    }

    public Color[] getColors() {
        return colors;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    @EqualsAndHashCode
    public static class Category implements Serializable {
        private static final long serialVersionUID = 92834276784757L;

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("count")
        private int count;
        @SerializedName("level")
        private int level;

        public int getCount() {
            return count;
        }
        public int getLevel() {
            return level;
        }
        public String getId() {
            return id;
        }
        public String getName() {
            return name;
        }
    }

    @EqualsAndHashCode
    public static class Color implements Serializable {
        private static final long serialVersionUID = 8345984735409L;

        @SerializedName("key")
        private String key;
        /**
         * The document count is kept as the text the JSON carries, not as a number.
         */
        @SerializedName("doc_count")
        private String docCount;
        @SerializedName("localized_key")
        private String localizedKey;

        public String getDocCount() {
            return docCount;
        }

        public String getKey() {
            return key;
        }

        public String getLocalizedKey() {
            return localizedKey;
        }
    }
}
