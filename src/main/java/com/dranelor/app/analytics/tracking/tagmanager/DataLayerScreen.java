/*
 * Translates the app's Screen model into the screen-name strings sent with tracking data.
 * fromModel switches on the Screen value and, for nearly every case, returns the String field of
 * the same name. The home screen instead goes through prepareHome, which builds its name from a
 * numbered option and an A/B test flag. Screens without a case are logged as errors and yield an
 * empty string, as do NONE and CHECKOUT_SUCCESS. PDP and CHECKOUT_SUCCESS are readable outside the
 * class, so other classes in this package can use those names directly.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.model.appevent.Screen;

import timber.log.Timber;

class DataLayerScreen {

    /**
     * Screen-name strings, one per tracked screen; NONE is empty, so Screen.NONE produces an empty
     * name.
     */
    private static final String NONE                        = "";
    private static final String SPLASH                      = "screen_splash";
    /**
     * Prefix only: prepareHome appends the home option number, giving names like "home_2".
     */
    private static final String HOME                        = "home_";
    /**
     * Protected rather than private so ProductDetailsDataLayer can put this name into its own
     * push.
     */
    protected static final String PDP                       = "screen_product";
    private static final String PDP_DETAIL                  = "screen_product_details";
    private static final String PDP_REVIEW                  = "screen_product_reviews";
    private static final String PDP_SHIPPING                = "screen_product_shipping-payment";
    private static final String PDP_SIZE_LIST               = "screen_product_size_chart";
    private static final String PDP_ADD_TO_CART             = "screen_product_add_to_cart";
    private static final String CATEGORY_OVERVIEW           = "screen_category_overview";
    private static final String CATEGORY_LEVEL_1_WOMEN      = "screen_category_lvl1_women";
    private static final String CATEGORY_LEVEL_1_MEN        = "screen_category_lvl1_men";
    private static final String CATEGORY_LEVEL_1_KIDS       = "screen_category_lvl1_kids";
    private static final String CATEGORY_LEVEL_1_HOMELIFE   = "screen_category_lvl1_homelife";
    private static final String CATEGORY_LEVEL_2_WOMEN      = "screen_category_lvl2_women";
    private static final String CATEGORY_LEVEL_2_MEN        = "screen_category_lvl2_men";
    private static final String CATEGORY_LEVEL_2_KIDS       = "screen_category_lvl2_kids";
    private static final String CATEGORY_LEVEL_2_HOMELIFE   = "screen_category_lvl2_homelife";
    private static final String CART                        = "screen_cart";
    private static final String CART_EMPTY                  = "screen_cart_empty";
    private static final String CHECKOUT_LOGIN              = "screen_checkout_login";
    private static final String CHECKOUT_REGISTER           = "screen_checkout_register";
    private static final String CHECKOUT_FORGOT_PASSWORD    = "screen_checkout_forgot_password";
    private static final String CHECKOUT_ADDRESS            = "screen_checkout_address";
    private static final String CHECKOUT_PAYMENT            = "screen_checkout_payment";
    private static final String CHECKOUT_OVERVIEW           = "screen_checkout_review";
    private static final String CHECKOUT_SECURE_3D          = "screen_checkout_secure_3d";
    /**
     * Package-visible so other classes in this package can read it; fromModel does not return this
     * value.
     */
    static final  String CHECKOUT_SUCCESS           = "screen_checkout_success";
    private static final String PRODUCT_LIST_SEARCH         = "screen_productlist_search";
    private static final String PRODUCT_LIST_CATEGORY       = "screen_productlist_category";
    private static final String PRODUCT_LIST_EVENT          = "screen_productlist_event";
    private static final String SEARCH                      = "screen_search";
    private static final String SEARCH_NO_RESULT            = "screen_search_no_result";
    private static final String ONBOARDING_LANGUAGE         = "screen_login_country";
    private static final String ONBOARDING_LOGIN            = "screen_login_login";
    private static final String ONBOARDING_REGISTER         = "screen_login_register";
    private static final String ONBOARDING_PASSWORD         = "screen_login_forgot_password";
    private static final String ONBOARDING_COUNTRY_GENDER   = "screen_login_country_gender";
    private static final String ACCOUNT                     = "screen_account";
    private static final String ACCOUNT_USER_INFO           = "screen_account_update_user_info";
    private static final String ACCOUNT_ABOUT               = "screen_account_about";
    private static final String ACCOUNT_SETTINGS            = "screen_account_settings";
    private static final String ACCOUNT_ORDERS              = "screen_account_order_history";
    private static final String ACCOUNT_ORDER_DETAIL        = "screen_account_order_details";
    private static final String ACCOUNT_FAQ                 = "screen_account_FAQ";
    private static final String WISHLIST                    = "screen_wishlist";
    private static final String WISHLIST_EMPTY              = "screen_wishlist_empty";
    private static final String UPDATE_FORCE                = "notice_forced_update";
    private static final String UPDATE_SOFT                 = "notice_recommended_update";
    /**
     * Used only by prepareHome, replacing "home_1" when the discover test flag is set.
     */
    private static final String HOME_FOR_YOU                = "home_1_for_you";

    /**
     * Returns the tracking name for a screen; homeOption and discoverABTest are read only for
     * Screen.HOME. In each case label a name refers to a Screen enum constant, while in each
     * return the same name refers to this class's String field, so the two can share a name
     * without clashing. A null screen makes the switch throw NullPointerException.
     */
    static String fromModel(Screen screen, int homeOption, boolean discoverABTest) {

        switch (screen) {
            case SPLASH:                return SPLASH;

            case HOME:                  return prepareHome(homeOption, discoverABTest);

            case PDP:                   return PDP;
            case PDP_DETAIL:            return PDP_DETAIL;
            case PDP_REVIEW:            return PDP_REVIEW;
            case PDP_SHIPPING:          return PDP_SHIPPING;
            case PDP_SIZE_LIST:         return PDP_SIZE_LIST;
            case PDP_ADD_TO_CART:       return PDP_ADD_TO_CART;

            case CATEGORY_OVERVIEW:     return CATEGORY_OVERVIEW;
            case CATEGORY_LEVEL_1_WOMEN: return CATEGORY_LEVEL_1_WOMEN;
            case CATEGORY_LEVEL_1_MEN:  return CATEGORY_LEVEL_1_MEN;
            case CATEGORY_LEVEL_1_KIDS: return CATEGORY_LEVEL_1_KIDS;
            case CATEGORY_LEVEL_1_HOMELIFE: return CATEGORY_LEVEL_1_HOMELIFE;

            case CATEGORY_LEVEL_2_WOMEN: return CATEGORY_LEVEL_2_WOMEN;
            case CATEGORY_LEVEL_2_MEN:  return CATEGORY_LEVEL_2_MEN;
            case CATEGORY_LEVEL_2_KIDS: return CATEGORY_LEVEL_2_KIDS;
            case CATEGORY_LEVEL_2_HOMELIFE: return CATEGORY_LEVEL_2_HOMELIFE;

            case CART:                  return CART;
            case CART_EMPTY:            return CART_EMPTY;

            case CHECKOUT_LOGIN:        return CHECKOUT_LOGIN;
            case CHECKOUT_REGISTER:     return CHECKOUT_REGISTER;
            case CHECKOUT_FORGOT_PASSWORD: return CHECKOUT_FORGOT_PASSWORD;
            case CHECKOUT_ADDRESS:      return CHECKOUT_ADDRESS;
            case CHECKOUT_PAYMENT:      return CHECKOUT_PAYMENT;
            case CHECKOUT_OVERVIEW:     return CHECKOUT_OVERVIEW;
            case CHECKOUT_SECURE_3D:    return CHECKOUT_SECURE_3D;
            // Yields an empty name, the same as NONE.
            case CHECKOUT_SUCCESS:      return "";

            case PRODUCT_LIST_SEARCH:   return PRODUCT_LIST_SEARCH;
            case PRODUCT_LIST_EVENT:    return PRODUCT_LIST_EVENT;
            case PRODUCT_LIST_CATEGORY: return PRODUCT_LIST_CATEGORY;

            case SEARCH:                return SEARCH;
            case SEARCH_NO_RESULT:      return SEARCH_NO_RESULT;

            case ONBOARDING_LANGUAGE:   return ONBOARDING_LANGUAGE;
            case ONBOARDING_LOGIN:      return ONBOARDING_LOGIN;
            case ONBOARDING_REGISTER:   return ONBOARDING_REGISTER;
            case ONBOARDING_PASSWORD:   return ONBOARDING_PASSWORD;
            case ONBOARDING_COUNTRY_GENDER: return ONBOARDING_COUNTRY_GENDER;

            case ACCOUNT:               return ACCOUNT;
            case ACCOUNT_USER_INFO:     return ACCOUNT_USER_INFO;
            case ACCOUNT_ABOUT:         return ACCOUNT_ABOUT;
            case ACCOUNT_SETTINGS:      return ACCOUNT_SETTINGS;
            // Enum and field names differ here: ACCOUNT_ORDER_LIST maps to ACCOUNT_ORDERS, and
            // ACCOUNT_ORDER_DETAILS on the next line maps to ACCOUNT_ORDER_DETAIL.
            case ACCOUNT_ORDER_LIST:    return ACCOUNT_ORDERS;
            case ACCOUNT_ORDER_DETAILS: return ACCOUNT_ORDER_DETAIL;
            case ACCOUNT_FAQ:           return ACCOUNT_FAQ;

            case WISHLIST:              return WISHLIST;
            case WISHLIST_EMPTY:        return WISHLIST_EMPTY;

            case UPDATE_FORCE:          return UPDATE_FORCE;
            case UPDATE_SOFT:           return UPDATE_SOFT;

            case NONE:                  return NONE;
            // Reached by any Screen constant without a case above; the error log is the only
            // signal, and callers receive the same empty string as for NONE.
            default:
                Timber.e("Please check if all screens names are being handled for GA tracking");
                return "";
        }
    }

    /**
     * Builds the home name from the option number. Option 3 gives "home_3"; option 1 gives
     * "home_1", or "home_1_for_you" when discoverABTest is true. The option is not range-checked,
     * so -1 gives "home_-1".
     */
    private static String prepareHome(int homeOption, boolean discoverABTest) {

        String option = HOME + String.valueOf(homeOption);
        if (homeOption == 1 && discoverABTest == true) {
            option = HOME_FOR_YOU;
        }

        return option;
    }
}
