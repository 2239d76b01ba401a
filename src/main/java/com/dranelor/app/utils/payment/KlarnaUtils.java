/*
 * Static helpers that split a street address into street and house number, strip separators from
 * an ID, turn the digits of a personal number into a dd.MM.yyyy birth date, and map a few integer
 * codes to two-letter country codes. Every helper catches its own exceptions and returns null, or
 * the caller's default, instead of throwing. getStreetFromAddress relies on getHouseFromAddress to
 * find the trailing token it removes.
 */
package com.dranelor.app.utils.payment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.Format;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KlarnaUtils {

    private KlarnaUtils() {
    }

    /**
     * Splits on single whitespace characters and keeps the last token only if it starts with a
     * digit, so "Main Street 12a" gives "12a" while "Main Street" gives null. Empty or null input
     * also gives null.
     */
    public static String getHouseFromAddress(String address) {
        String house = null;
        try {
            if (!TextUtils.isEmpty(address)) {
                String[] strings = address.split("\\s");
                String last = strings[strings.length-1];
                Pattern pattern = Pattern.compile("^\\d.*");
                Matcher matcher = pattern.matcher(last);
                if (matcher.matches()) {
                    house = last;
                }
            }
        } catch (Exception e) {}
        return house;
    }

    public static String getStreetFromAddress(String address) {
        String house = null;
        try {
            String hn = getHouseFromAddress(address);
            if (!TextUtils.isEmpty(hn)) {
                // The house token is removed only where it ends the string, then trim drops the
                // space before it, so "Main Street 12a" becomes "Main Street". If no house number
                // is found, the result stays null rather than the full address.
                house = address.replaceAll(hn + "$","").trim();
            }
        } catch (Exception e) {}
        return house;
    }

    public static String normalizeId(@NonNull String id) {
        // Removes every hyphen, whitespace character and plus sign, so "12-34 56" becomes
        // "123456".
        return id.replaceAll("[-\\s+]*","");
    }

    /**
     * The first two normalized digits are the day and the next two the month. For example,
     * "010285-1234" normalizes to ten characters, giving year "85" and the result "01.02.1985".
     * Any input too short for the substrings, or one that does not parse, ends in the catch and
     * returns null.
     */
    public static String personNumberToDob(@NonNull String personNumber) {
        String dob = null;
        try {
            personNumber = normalizeId(personNumber);
            StringBuilder builder = new StringBuilder(personNumber.substring(0, 2));
            builder.append(".");
            builder.append(personNumber.substring(2, 4));
            builder.append(".");

            String year;
            // More than eleven characters means a four-digit year at positions 4-7. Otherwise the
            // year has two digits, at positions 4-5.
            if (personNumber.length() > 11) {
                year = personNumber.substring(4, 8);
            } else {
                year = personNumber.substring(4, 6);
            }

            long numYear = Format.normalizeLong(year);
            // A year after the current calendar year is rejected with an assertion and null; only
            // four-digit years can reach this branch.
            if (numYear > GregorianCalendar.getInstance().get(Calendar.YEAR)) {
                Assert._assert("Incorrect year of DOB");
                return null;
            } else if (numYear < GregorianCalendar.getInstance().get(Calendar.YEAR) % 100) {
                builder.append("20");
            } else if (numYear < 100) {
                builder.append("19");
            }
            builder.append(year);

            // Parsing and then formatting again returns the date in the same dd.MM.yyyy layout.
            // The default lenient parser rolls out-of-range values over, for example day 32 into
            // the next month, instead of rejecting them.
            DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            Date date = format.parse(builder.toString());

            if (date != null) {
                dob = format.format(date);
            }
        } catch (Exception e) {}
        return dob;
    }

    /**
     * Unlisted integers, non-numeric text and null all leave defValue unchanged; parseInt's
     * NumberFormatException is swallowed by the catch.
     */
    public static String numericCodeToAlpha2Code(String code, String defValue) {
        try {
            switch (Integer.parseInt(code)) {
                case 15:
                    defValue = "AT";
                    break;
                case 59:
                    defValue = "DK";
                    break;
                case 73:
                    defValue = "FI";
                    break;
                case 81:
                    defValue = "DE";
                    break;
                case 154:
                    defValue = "NL";
                    break;
                case 164:
                    defValue = "NO";
                    break;
                case 209:
                    defValue = "SE";
                    break;
            }
        } catch (Exception e) {}
        return defValue;
    }

}
