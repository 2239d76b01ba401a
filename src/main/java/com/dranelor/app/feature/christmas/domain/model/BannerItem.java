/*
 * Model of one banner tile, filled only through its Builder and without setters, that turns its
 * route and prices into the three BannerRoute targets a tile offers. The main target opens the
 * whole category. The left and right targets split the category at the threshold price: from
 * minimumPrice up to threshold, and from threshold up to maximumPrice.
 */
package com.dranelor.app.feature.christmas.domain.model;

import android.net.Uri;

import com.dranelor.app.model.internal.Gender;

public class BannerItem {

    private Uri imageUrl;
    private String title;
    private int threshold;
    private String route;
    private int maximumPrice;
    private int minimumPrice;
    private Gender gender;

    private BannerItem(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.title = builder.title;
        this.route = builder.route;
        this.threshold = builder.threshold;
        this.maximumPrice = builder.maximumPrice;
        this.minimumPrice = builder.minimumPrice;
        this.gender = builder.gender;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * Removes every "category/" occurrence from the route, so "category/123" yields "123"; a route
     * without it is returned as is.
     */
    public String getCategoryId() {
        return route.replace("category/", "");
    }

    /**
     * Uses the two-argument BannerRoute constructor, which leaves both prices at 0.
     */
    public BannerRoute getMainRoute() {
        return new BannerRoute(getCategoryId(), title);
    }

    /**
     * Example: minimumPrice 0, threshold 50 and maximumPrice 200 give a left range of 0 to 50 and
     * a right range of 50 to 200.
     */
    public BannerRoute getLeftRoute() {
        return new BannerRoute(getCategoryId(), title, minimumPrice, threshold);
    }

    public BannerRoute getRightRoute() {
        return new BannerRoute(getCategoryId(), title, threshold, maximumPrice);
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * Values never set keep the Java defaults, 0 for prices and null for objects. Each build call
     * copies the current values into a new BannerItem.
     */
    public static final class Builder {
        private Uri imageUrl;
        private String title;
        private int threshold;
        private String route;
        private int maximumPrice;
        private int minimumPrice;
        private Gender gender;

        public Builder imageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder route(String route) {
            this.route = route;
            return this;
        }

        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder maximumPrice(int maximumPrice) {
            this.maximumPrice = maximumPrice;
            return this;
        }

        public Builder minimumPrice(int minimumPrice) {
            this.minimumPrice = minimumPrice;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public BannerItem build() {
            return new BannerItem(this);
        }
    }
}
