/*
 * Aggregates the home content response: navigation entries, two carousels, today's deals, trend
 * products, category linkouts and a returning-customer flag, all mapped from JSON keys. equals and
 * hashCode are written by hand so that the array and lists are compared by content and a missing
 * returning_customer counts as 0. hashCode covers the same fields in the same order, so instances
 * that compare equal also hash alike.
 */
package com.dranelor.app.model.home;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class HomeContentRequestResult implements RequestResult, Serializable {

    private static final long serialVersionUID = 2393345345345979L;

    /**
     * Boxed so that a missing key stays null; getReturningCustomer turns that null into 0.
     */
    @SerializedName("returning_customer")
    private Integer returningCustomer;

    @SerializedName("navigation")
    private Navigation[] navigation;

    @SerializedName("mood_graphic_carousel")
    private List<MoodGraphicCarousel> moodGraphicCarousel;

    @SerializedName("today_deals")
    private TodayDeals todayDeals;

    @SerializedName("trend_products")
    private TrendProducts trendProducts;

    @SerializedName("event_graphic_carousel")
    private List<EventGraphicCarousel> eventGraphicCarousel;

    @SerializedName("category_linkouts")
    private List<CategoryLinkout> categoryLinkouts;


    public Navigation[] getNavigation() {
        return navigation;
    }

    public List<MoodGraphicCarousel> getMoodGraphicCarousel() {
        return moodGraphicCarousel;
    }

    public TodayDeals getTodayDeals() {
        return todayDeals;
    }

    public TrendProducts getTrendProducts() {
        return trendProducts;
    }

    public List<EventGraphicCarousel> getEventGraphicCarousel() {
        return eventGraphicCarousel;
    }

    public List<CategoryLinkout> getCategoryLinkout() {
        return categoryLinkouts;
    }

    /**
     * Unboxes with a default: null gives 0, so a response without returning_customer reads the
     * same as one holding 0 and never throws on unboxing.
     */
    public int getReturningCustomer() {
        return returningCustomer == null ? 0 : returningCustomer;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut first; the instanceof check then also makes equals(null) false.
        if(this == obj) return true;
        if(!(obj instanceof HomeContentRequestResult)) return false;
        HomeContentRequestResult compare = (HomeContentRequestResult) obj;
        boolean result = true;

        // Each branch sets result to false at the first field that differs. Lists match if they
        // are the same reference (both null included), or if both are non-null and Arrays.equals
        // on their toArray copies finds the same elements in order, using the elements' Lombok
        // equals. Example: a null list and an empty list differ, while two separate empty lists
        // match. Returning-customer values are compared after defaulting, so null and 0 are equal.
        if(!Arrays.equals(getNavigation(), compare.getNavigation()))
            result = false;
        else if(getMoodGraphicCarousel() != compare.getMoodGraphicCarousel() && (getMoodGraphicCarousel() == null || compare.getMoodGraphicCarousel() == null || !Arrays.equals(getMoodGraphicCarousel().toArray(new MoodGraphicCarousel[]{}), compare.getMoodGraphicCarousel().toArray(new MoodGraphicCarousel[]{}))))
            result = false;
        else if(getTodayDeals() != null ? !getTodayDeals().equals(compare.getTodayDeals()) : compare.getTodayDeals() != null)
            result = false;
        else if(getTrendProducts() != null ? !getTrendProducts().equals(compare.getTrendProducts()) : compare.getTrendProducts() != null)
            result = false;
        else if(getEventGraphicCarousel() != compare.getEventGraphicCarousel() && (getEventGraphicCarousel() == null || compare.getEventGraphicCarousel() == null || !Arrays.equals(getEventGraphicCarousel().toArray(new EventGraphicCarousel[]{}), compare.getEventGraphicCarousel().toArray(new EventGraphicCarousel[]{}))))
            result = false;
        else if(getCategoryLinkout() != compare.getCategoryLinkout() && (getCategoryLinkout() == null || compare.getCategoryLinkout() == null || !Arrays.equals(getCategoryLinkout().toArray(new CategoryLinkout[]{}), compare.getCategoryLinkout().toArray(new CategoryLinkout[]{}))))
            result = false;
        else if(getReturningCustomer() != compare.getReturningCustomer())
            result = false;

        return result;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash with the multiplier 31, with null counting as 0. deepHashCode on
        // the list copies gives each element's own hash, because the elements are not arrays. A
        // null returningCustomer adds 0, the same as Integer 0, which matches equals treating null
        // as 0.
        return
            (((((
                (Arrays.hashCode(getNavigation()) * 31 +
                (getMoodGraphicCarousel() != null ? Arrays.deepHashCode(getMoodGraphicCarousel().toArray(new MoodGraphicCarousel[]{})) : 0)) * 31 +
                (getTodayDeals() != null ? getTodayDeals().hashCode() : 0)) * 31 +
                (getTrendProducts() != null ? getTrendProducts().hashCode() : 0)) * 31 +
                (getEventGraphicCarousel() != null ? Arrays.deepHashCode(getEventGraphicCarousel().toArray(new EventGraphicCarousel[]{})) : 0)) * 31 +
                (getCategoryLinkout() != null ? Arrays.deepHashCode(getCategoryLinkout().toArray(new CategoryLinkout[]{})) : 0)) * 31 +
                (returningCustomer != null ? returningCustomer.hashCode() : 0));
    }

}
