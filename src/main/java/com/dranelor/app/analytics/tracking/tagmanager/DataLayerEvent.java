package com.dranelor.app.analytics.tracking.tagmanager;

public interface DataLayerEvent {

    /* Any changes done on the keys will affect GTM triggers, variables, etc. Be careful! */
    /* Events */
    String SCREEN = "screenName";
    String PRODUCT_IMPRESSION = "productImpression";
    String PRODUCT_CLICK = "productClick";
    String CHECKOUT = "checkout";
    String CHECKOUT_OPTION = "checkoutOption";
    String CART_ADD = "addToCart";
    String CART_REMOVE = "removeFromCart";
    /**
     * These two generic events use snake_case, unlike the camelCase ecommerce events. Each
     * spelling has to match exactly.
     */
    String USER_INTERACTION = "user_interaction";
    String BUSINESS_LOGIC = "business_logic";

}
