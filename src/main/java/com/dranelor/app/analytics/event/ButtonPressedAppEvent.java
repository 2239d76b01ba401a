package com.dranelor.app.analytics.event;

/**
 * An event for capturing when any button in the app has been clicked. It should be used in the case
 * when a more suitable event does not exist in the app.
 */

public class ButtonPressedAppEvent implements AppEvent {

    private final ButtonName buttonName;

    /**
     * The button name is not null-checked. NONE exists as an explicit value instead of null.
     */
    public ButtonPressedAppEvent(ButtonName buttonName) {
        this.buttonName = buttonName;
    }

    public ButtonName getButtonName() {
        return buttonName;
    }


    public enum ButtonName {
        NONE,
        TOP_BACK,
        TOP_CART,

        /*
            Cart and continue shopping related buttons
         */
        GO_TO_CART,
        CONTINUE_SHOPPING_CART_EMPTY,
        CONTINUE_SHOPPING_WISHLIST,
        CONTINUE_SHOPPING_SUCCESS,
        CONTINUE_SHOPPING_CART_ADD,
        CONTINUE_SHOPPING_ORDER,

        /*
            Checkout related buttons
         */
        CHECKOUT_REVIEW_PRODUCT_EDIT,

        /*
            Onboarding related buttons
         */
        ONBOARDING_BACK
    }
}
