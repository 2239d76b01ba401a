/*
 * Works out the user's gender from two stored preference strings: a JSON customer record under
 * "key_customer_data" and a chosen value under "key_gender". From that gender it picks the home
 * content request and decides whether to ask the user to choose a gender. When both are read,
 * customer data wins over the chosen value. A skip counter under "key_number_of_skips" is shared
 * by needGenderChoice, storeChoice and clearNeedGenderChoice, and haveRecommendedPage combines the
 * gender with a home-visited flag. All of this state lives in the MocableSharedPreferencesManager
 * singleton.
 */
package com.dranelor.app.utils.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dranelor.app.common.Constants;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.model.common.CustomerData;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.service.CallType;

public class GenderUtils {
    private GenderUtils() {
    }

    public static int genderToCode(final Gender gender) {
        int result = 0;
        try {
            SerializedName serializedName = Gender.class
                    .getField(gender.name()).getAnnotation(SerializedName.class);
            if (serializedName != null) {
                result = Integer.parseInt(serializedName.value());
            }
        } catch (final Exception e) {
            /* nothing */
        }
        return result;
    }

    @NonNull
    public static Gender getDefaultGender() {
        Gender result;
        PreferencesProvider pp = MocableSharedPreferencesManager
                .getInstance();
        // Any stored customer JSON, even an empty string, takes this branch with FEMALE as the
        // fallback, so in that case the chosen preference is not read.
        if (pp.getString("key_customer_data") != null) {
            result = GenderUtils.getGenderFromCustomerData(Gender.FEMALE);
        } else {
            result = GenderUtils.getGenderPreference();
        }
        return result;
    }

    @NonNull
    public static Gender getGenderPreference() {
        PreferencesProvider pp = MocableSharedPreferencesManager
                .getInstance();
        String valueFromPreferences = pp.getString(
                "key_gender", Constants.DEFAULT_GENDER.getValue());
        return Gender.fromValue(valueFromPreferences);
    }

    @NonNull
    public static Gender getGenderFromCustomerData() {
        return GenderUtils.getGenderFromCustomerData(Constants.DEFAULT_GENDER);
    }

    @NonNull
    public static Gender getGenderFromCustomerData(@NonNull final Gender defaultGender) {
        Gender gender = null;
        Gson gson = GsonInitializer.getInstance();
        PreferencesProvider pp = MocableSharedPreferencesManager
                .getInstance();
        try {
            String jsonCustomerData = pp.getString("key_customer_data");
            // A missing or empty JSON string, a parse failure or a record without a gender all
            // leave gender null, so the caller's default is returned.
            if (!TextUtils.isEmpty(jsonCustomerData)) {
                CustomerData customerData = gson.fromJson(jsonCustomerData,
                        CustomerData.class);
                gender = customerData.getGender();
            }
        } catch (final Exception e) {
            // Purposely ignored!
        }
        return (gender != null) ? gender : defaultGender;
    }

    @NonNull
    public static CallType getHome2RequestType() {
        CallType callType;
        Gender currentCustomerGender = getGenderFromCustomerData();
        switch (currentCustomerGender) {
            case MALE:
                // Returning male
                callType = CallType.GET_HOME_2_RETURNINGMALE_CONTENT_REQUEST;
                break;
            case FEMALE:
                // Returning female
                callType = CallType.GET_HOME_2_RETURNINGFEMALE_CONTENT_REQUEST;
                break;
            case NETURAL:
            default:
                // Customer data gave neither MALE nor FEMALE, so the user is treated as new and
                // the stored choice picks the variant.
                final Gender preferredGender = getGenderPreference();
                switch (preferredGender) {
                    case MALE:
                        // new user male
                        callType = CallType.GET_HOME_2_NEWMALE_CONTENT_REQUEST;
                        break;
                    case FEMALE:
                        // new user female
                        callType = CallType.GET_HOME_2_NEWFEMALE_CONTENT_REQUEST;
                        break;
                    case NETURAL:
                    default:
                        // new user neutral
                        callType = CallType.GET_HOME_2_CONTENT_REQUEST;
                        break;
                }
                break;
        }
        return callType;
    }

    public static boolean needGenderChoice() {
        boolean result = false;
        final PreferencesProvider pp = MocableSharedPreferencesManager
                .getInstance();
        int skips;
        // The prompt is counted only while neither a chosen gender nor customer data exists.
        if (TextUtils.isEmpty(pp
                .getString("key_gender"))
                && TextUtils.isEmpty(pp
                .getString("key_customer_data"))) {

            String nOfSkipsStr = pp.getString(
                    "key_number_of_skips", "0");
            // Counts calls starting from "0": the first call stores 1, the second stores 2, and
            // the third reaches 3, returns true once and clears the counter. After clearing, the
            // stored Integer.MIN_VALUE increments to a negative number that is neither >= 3 nor >
            // 0, so nothing is written and false is returned from then on. A non-numeric stored
            // value is swallowed and also gives false.
            try {
                skips = Integer.parseInt(nOfSkipsStr);
                skips++;
                if (skips >= 3) {
                    result = true;
                    clearNeedGenderChoice();
                } else if (skips > 0) {
                    pp.putString("key_number_of_skips",
                            Integer.toString(skips));
                }
            } catch (final Exception e) {
				/* nothing to do */
            }
        } else if (TextUtils.isEmpty(pp.getString(
                "key_number_of_skips"))) {
            clearNeedGenderChoice();
        }
        return result;
    }

    /**
     * reset the need for gender choice forever:<br/>
     * - when storing a new choice by calling {@link #storeChoice(Gender)}
     */
    private static void clearNeedGenderChoice() {
        PreferencesProvider pp = MocableSharedPreferencesManager
                .getInstance();
        // Integer.MIN_VALUE is the sentinel that needGenderChoice can never increment back up to a
        // positive count.
        pp.putString("key_number_of_skips",
                Integer.toString(Integer.MIN_VALUE));
    }

    public static void storeChoice(@NonNull final Gender gender) {
        PreferencesProvider pp = MocableSharedPreferencesManager
                .getInstance();
        pp.putString("key_gender",
                gender.getValue());
        GenderUtils.clearNeedGenderChoice();
    }

    /**
     * True when the default gender is anything other than NETURAL, or once storeWasHomeVisited has
     * written "1".
     */
    public static boolean haveRecommendedPage() {
        return GenderUtils.getDefaultGender() != Gender.NETURAL
                || wasHomeVisited();
    }

    private static boolean wasHomeVisited() {
        PreferencesProvider pp = MocableSharedPreferencesManager
                .getInstance();
        return "1".equals(pp.getString("home_previously_visited_by_user"));
    }

    public static void storeWasHomeVisited() {
        PreferencesProvider pp = MocableSharedPreferencesManager
                .getInstance();
        pp.putString("home_previously_visited_by_user", "1");
    }
}
