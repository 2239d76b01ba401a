/*
 * Records a tap on the bottom navigation bar as a user interaction on the "Navigation" screen,
 * with the tapped item as the object and value 1.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.support.annotation.NonNull;

import com.dranelor.app.analytics.event.NavigationBarAppEvent;

public class NavigationDataLayer extends UserInteractionDataLayer {

    private static final String SCREEN = "Navigation";

    public NavigationDataLayer(@NonNull NavigationBarAppEvent event){

        setScreen(SCREEN);
        setAction("clicked bottom navigation bar");

        switch (event.getItem()){
            case HOME:
                setObject("home");
                break;

            case CATEGORY:
                setObject("search-category");
                break;

            case CART:
                setObject("cart");
                break;

            case WISHLIST:
                setObject("wishlist");
                break;

            case ACCOUNT:
                setObject("user account");
                break;

            // Any other item leaves the object unset by this constructor, while screen, action and
            // value are still set.
            default:
                break;
        }

        setValue(1);
    }
}
