/*
 * Converts possibly missing numbers to plain ints without throwing, falling back to a default.
 */
package com.dranelor.app.feature.common.utils;

public final class NumberUtils {

    public static int toInt(final String aNumber, final int aDefaultValue) {
        if (aNumber == null) {
            return aDefaultValue;
        }

        try {
            // Accepts an optional sign but no spaces or decimals, so "7.5" or " 7" returns the
            // default.
            return Integer.parseInt(aNumber);
        } catch (NumberFormatException exception) {
            return aDefaultValue;
        }
    }

    public static int asZeroIfNull(final Integer aNumber) {
        if (aNumber == null) {
            return 0;
        }
        return aNumber;
    }
}
