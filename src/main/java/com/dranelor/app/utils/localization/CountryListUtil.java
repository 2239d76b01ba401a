package com.dranelor.app.utils.localization;

import android.support.annotation.NonNull;

import com.dranelor.app.model.provisioning.Country;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Utility class to manage Collections of {@link Country}s
 */
public class CountryListUtil {

    /**
     * @param countries collection
     * @return country labels as a list
     */
    @NonNull
    public static ArrayList<String> asLabels(@NonNull final Collection<Country> countries) {
        // Keeps the collection's iteration order and duplicates. An empty collection gives an
        // empty list.
        final ArrayList<String> result = new ArrayList<>();
        for (Country country : countries) {
            result.add(country.getLabel());
        }
        return result;
    }
}
