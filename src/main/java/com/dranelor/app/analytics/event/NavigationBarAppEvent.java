package com.dranelor.app.analytics.event;

import android.support.annotation.NonNull;

/**
 * Each main tab in the app is presented in a dark bar
 * located at the bottom of the screen.
 */

public class NavigationBarAppEvent implements AppEvent {

    private Item item;

    public NavigationBarAppEvent(@NonNull Item item) {
        this.item = item;
    }

    @NonNull
    public Item getItem() {
        return item;
    }

    public enum Item {
        HOME, CATEGORY, CART, WISHLIST, ACCOUNT, NONE
    }
}
