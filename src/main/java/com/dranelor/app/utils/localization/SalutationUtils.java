/*
 * Compares and builds lists of salutation entries, each pairing a salutation key with display
 * text. getPrefixes() builds the list from the configuration service's customer prefix options,
 * and getFirstSuitableSalutationForGender scans that list for text that matches a gender. Two
 * entry lists are compared key by key after their texts are grouped per key, so entries for
 * different keys may appear in any order.
 */
package com.dranelor.app.utils.localization;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.provisioning.Salutation;
import com.dranelor.app.model.provisioning.SalutationEntry;
import com.dranelor.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SalutationUtils {

    /**
     * Two nulls or two empty lists are equal, and a null never equals a non-null list. Lists of
     * different sizes are unequal; for lists of the same size, every key of the first must exist
     * in the second with texts that StringUtils.listEquals accepts.
     */
    public static boolean salutationSetsEqual(List<SalutationEntry> one, List<SalutationEntry> two) {
        if (one == null && two == null) {
            return true;
        }

        if ((one == null && two != null) || (one != null && two == null)) {
            return false;
        }

        try {
            if (one.isEmpty() && two.isEmpty()) {
                return true;
            }

            if (one.size() == two.size()) {
                HashMap<Salutation, List<String>> mapOne = toHashMap(one);
                HashMap<Salutation, List<String>> mapTwo = toHashMap(two);

                Set<Salutation> keySet = mapOne.keySet();

                for (Salutation entry : keySet) {
                    if (mapTwo.containsKey(entry)) {
                        boolean equals = StringUtils.listEquals(mapOne.get(entry), mapTwo.get(entry));

                        if (!equals) {
                            return equals;
                        }
                    } else {
                        return false;
                    }
                }

                return true;
            }

            return false;
        } catch (Exception ignore) {
            return true;
        }
    }

    /**
     * Groups entry texts by key in list order, so repeated keys accumulate, e.g. MR with "a" then
     * MR with "b" gives MR mapped to [a, b]. Each step copies the existing texts into a new list
     * before adding.
     */
    private static HashMap<Salutation, List<String>> toHashMap(List<SalutationEntry> options) {
        HashMap<Salutation, List<String>> map = new HashMap<>();

        for (SalutationEntry option : options) {
            List<String> values = new ArrayList<>();
            List<String> existentValues = map.get(option.key);

            if (existentValues != null) {
                values.addAll(existentValues);
            }

            values.add(option.value);
            map.put(option.key, values);
        }

        return map;
    }


    /**
     * Extracts display texts in order and skips null entries, while null texts of non-null entries
     * are kept. Null or empty input gives an empty list, never null.
     */
    public static ArrayList<String> getPrefixes(List<SalutationEntry> prefixes) {
        ArrayList<String> result = new ArrayList<>();

        if (prefixes != null && !prefixes.isEmpty()) {
            for (SalutationEntry prefix : prefixes) {
                if (prefix != null) {
                    result.add(prefix.value);
                }
            }
        }

        return result;
    }

    /**
     * Returns the text of the first entry whose key fits the gender and whose text is non-empty:
     * MR counts as male, and MS and MRS count as female. Any other gender, or no match, yields
     * null.
     */
    public static String getFirstSuitableSalutationForGender(@NonNull Gender gender) {
        List<SalutationEntry> prefixes = SalutationUtils.getPrefixes();

        if (prefixes != null && !prefixes.isEmpty()) {
            for (SalutationEntry prefix : prefixes) {
                if (prefix != null && prefix.key != null && !TextUtils.isEmpty(prefix.value)) {
                    if (gender == Gender.MALE && isMaleSalutation(prefix.key)) {
                        return prefix.value;
                    }

                    if (gender == Gender.FEMALE && isFemaleSalutation(prefix.key)) {
                        return prefix.value;
                    }
                }
            }
        }

        return null;
    }

    private static boolean isMaleSalutation(Salutation key) {
        return key == Salutation.MR;
    }

    private static boolean isFemaleSalutation(Salutation key) {
        return key == Salutation.MS || key == Salutation.MRS;
    }

    /**
     * Needs at least two configured options: the first becomes the MR text and the second the MS
     * text, and any further options are ignored.
     */
    public static List<SalutationEntry> getPrefixes() {
        List<String> options = DranelorApp.getAppComponent().getAppConfigurationService().getCustomerPrefixOptions();
        List<SalutationEntry> prefixes = new ArrayList<>();

        prefixes.add(new SalutationEntry(Salutation.MR, options.get(0)));
        prefixes.add(new SalutationEntry(Salutation.MS, options.get(1)));

        return prefixes;
    }

    /**
     * True for null or empty input; false, with a debug log, as soon as an entry, its key or its
     * value is null.
     */
    private static boolean isValid(List<SalutationEntry> options) {
        if (options != null && !options.isEmpty()) {
            for (SalutationEntry prefix : options) {
                if (prefix == null || prefix.key == null || prefix.value == null) {
                    Log.d("SALUTATION","WRONG DATA!!!");
                    return false;
                }
            }
        }

        return true;
    }
}
