package com.dranelor.app.utils;

import android.text.TextUtils;

import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.utils.localization.LocaleUtils;

/**
 * The current user and store, for screens and crash reports.
 */
public class UserUtils {
    private UserUtils() {
    }

    /**
     * A user counts as logged in while a user id is stored; logging out removes it.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(MocableSharedPreferencesManager.getInstance().getString("key_user_id"));
    }

    public static String getCurrentStoreID() {
        return LocaleUtils.getCurrentStoreId();
    }

    public static String getCurrentCountry() {
        return LocaleUtils.getCurrentCountry();
    }

    public static String getCurrentLocale() {
        return LocaleUtils.getCurrentLocale();
    }
}
