/*
 * Reads feature switches from Firebase Remote Config. Each static method looks up one fixed
 * parameter key on the shared FirebaseRemoteConfig instance and returns its boolean value, so
 * callers get whatever values that instance currently holds as active. The class holds no state of
 * its own and needs no call order.
 */
package com.dranelor.app.feature.app.common;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FirebaseConfig {

    /**
     * These strings are the remote parameter names, so changing one makes its method read a
     * different flag.
     */
    private static final String FIREBASE_SHOW_SALUTATION = "android_show_salutation";
    private static final String FIREBASE_EMPTY_SEARCH = "with_empty_search_recommendations";
    private static final String FIREBASE_NEW_LABEL = "product_list_with_new_label";
    private static final String FIREBASE_NEW_HOME = "new_home";
    private static final String FIREBASE_DISCOVER_TAB = "discover_tab";
    private static final String FIREBASE_NEW_PRODUCT_LIST = "new_product_list";

    public static boolean needShowSalutation() {
        return FirebaseRemoteConfig.getInstance().getBoolean(FIREBASE_SHOW_SALUTATION);
    }

    public static boolean searchResultWithRecommendation() {
        return FirebaseRemoteConfig.getInstance().getBoolean(FIREBASE_EMPTY_SEARCH);
    }

    public static boolean showNewLabel() {
        return FirebaseRemoteConfig.getInstance().getBoolean(FIREBASE_NEW_LABEL);
    }

    public static boolean isNewHomeEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean(FIREBASE_NEW_HOME);
    }

    public static boolean isDiscoverTabEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean(FIREBASE_DISCOVER_TAB);
    }

    public static boolean isNewProductListEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean(FIREBASE_NEW_PRODUCT_LIST);
    }
}
