/*
 * Lists the string keys under which the tag-manager maps are built. These cover top-level keys
 * such as event and ecommerce, product and checkout fields nested in the ecommerce part, the
 * user-interaction and business-logic fields, and the purchase fields. Map builders and readers
 * use these constants, so changing a value changes what the tag manager receives.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

interface DataLayerKey {

    /* Any changes done on the keys will affect GTM triggers, variables, etc. Be careful! */

    String USER_ID = "userID";
    String COUNTRY_CODE = "store";
    String HARDWARE_ID = "hardwareID";
    String GA_PROPERTY_ID = "gaPropertyID";
    String CUSTOMER_TYPE = "Dranelor_customer";
    String SCREEN_NAME = "screen_name";
    String CURRENCY = "currencyCode";
    String LIST = "list";
    String PRODUCTS = "products";
    String EVENT = "event";
    String ECOMMERCE = "ecommerce";
    /**
     * Shares the text "id" with PURCHASE_ID. Likewise LIST shares "list" with PRODUCT_LIST, and
     * PRODUCT_COUPON shares "coupon" with PURCHASE_COUPON, so such keys only stay distinct when
     * they sit in different maps.
     */
    String PRODUCT_ID = "id";
    String PRODUCT_NAME = "name";
    String PRODUCT_BRAND = "brand";
    String PRODUCT_CATEGORY = "category";
    String PRODUCT_VARIANT = "variant";
    String PRODUCT_POSITION = "position";
    String PRODUCT_PRICE = "price";
    String PRODUCT_COUPON = "coupon";
    String PRODUCT_QUANTITY = "quantity";
    String PRODUCT_LIST = "list";
    String PRODUCT_IMPRESSION = "impressions";
    String PRODUCT_DETAIL = "detail";
    String PRODUCT_CLICK = "click";
    String ACTION_FIELD = "actionField";
    String OPTION = "option";
    String STEP = "step";
    String CART_ADD = "add";
    String CART_REMOVE = "remove";
    String CHECKOUT = "checkout";
    String CHECKOUT_OPTION = "checkout_option";

    /* DataLayer */
    String UI_SCREEN = "interactionScreen";
    String UI_ACTION = "interactionAction";
    String UI_OBJECT = "interactionObject";
    String UI_VALUE = "interactionValue";

    String BL_FLOW = "businessLogicFlow";
    String BL_ACTION = "businessLogicAction";
    String BL_DETAIL = "businessLogicDetail";
    String BL_VALUE = "businessLogicValue";

    String PURCHASE = "purchase";
    String PURCHASE_ID = "id";
    String PURCHASE_AFFILIATION = "affiliation";
    String PURCHASE_REVENUE = "revenue";
    String PURCHASE_SHIPPING = "shipping";
    String PURCHASE_TAX = "tax";
    String PURCHASE_COUPON = "coupon";
}
