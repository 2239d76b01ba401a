/*
 * Maps a pressed button to a navigation user interaction. The screen is set to Navigation first. A
 * switch on the button name then picks an action label and, for the continue-shopping buttons, an
 * object saying where the button sat. The action and object are applied after the switch, and the
 * value is always 1.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.ButtonPressedAppEvent;

public class ButtonPressedDataLayer extends UserInteractionDataLayer {

    private static final String CATEGORY = "Navigation";
    private static final String CHECKOUT_REVIEW = "Checkout-review";

    private static final String TOP_BACK_ACTION = "clicked back button";
    private static final String TOP_CART_ACTION = "clicked cart top icon";
    private static final String CART_ACTION = "clicked go to cart in add to cart";
    private static final String CHECKOUT_REVIEW_PRODUCT_EDIT = "clicked pencil to change cart content";

    private static final String CONTINUE_ACTION = "clicked continue shopping";
    private static final String CONTINUE_SUCCESS = "checkout success";
    private static final String CONTINUE_CART = "empty cart";
    private static final String CONTINUE_ADD_TO_CART = "add to cart popup";
    private static final String CONTINUE_WISHLIST = "empty wishlist";
    private static final String CONTINUE_ORDER = "order history";

    public ButtonPressedDataLayer(ButtonPressedAppEvent event) {
        setScreen(CATEGORY);

        // Both stay null unless a case sets them, so an unlisted button is sent with a null action
        // and object but still with value 1.
        String action = null;
        String object = null;

        switch (event.getButtonName()) {
            case TOP_BACK:
                action = TOP_BACK_ACTION;
                break;
            case TOP_CART:
                action = TOP_CART_ACTION;
                break;

            case GO_TO_CART:
                action = CART_ACTION;
                break;

            // Shares the top back label, so onboarding and toolbar back presses cannot be told
            // apart by action.
            case ONBOARDING_BACK:
                action = TOP_BACK_ACTION;
                break;

            // All continue-shopping cases share one action and differ only in the object, e.g. the
            // empty-wishlist button yields action "clicked continue shopping" with object "empty
            // wishlist".
            case CONTINUE_SHOPPING_CART_EMPTY:
                action = CONTINUE_ACTION;
                object = CONTINUE_CART;
                break;

            case CONTINUE_SHOPPING_SUCCESS:
                action = CONTINUE_ACTION;
                object = CONTINUE_SUCCESS;
                break;

            case CONTINUE_SHOPPING_CART_ADD:
                action = CONTINUE_ACTION;
                object = CONTINUE_ADD_TO_CART;
                break;

            case CONTINUE_SHOPPING_WISHLIST:
                action = CONTINUE_ACTION;
                object = CONTINUE_WISHLIST;
                break;

            case CONTINUE_SHOPPING_ORDER:
                action = CONTINUE_ACTION;
                object = CONTINUE_ORDER;
                break;

            // This runs after the Navigation screen was set, so this button is reported under the
            // checkout-review screen instead.
            case CHECKOUT_REVIEW_PRODUCT_EDIT:
                action = CHECKOUT_REVIEW_PRODUCT_EDIT;
                setScreen(CHECKOUT_REVIEW);
                break;

            default:
                break;
        }

        setAction(action);
        setObject(object);
        setValue(1);
    }
}
