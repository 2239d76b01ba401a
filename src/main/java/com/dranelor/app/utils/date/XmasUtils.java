/*
 * Offers two delivery helpers: one reads the upper day count from a range string, and the other
 * compares a fixed cut-off against the current moment.
 */
package com.dranelor.app.utils.date;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmasUtils {

    private static final String ISO_PATTERN = "yyyy-MM-dd";
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat ISO_DATE = new SimpleDateFormat(ISO_PATTERN);

    /**
     * Strips all whitespace, then takes the number after the first dash: "3 - 5 days" becomes
     * 3-5days and gives 5. Null, empty or non-matching text gives -1, and so does an empty second
     * number, where parseInt throws.
     */
    public static int getDaysFromDeliveryString(@Nullable String deliveryString) {
        int days = -1;
        if (!TextUtils.isEmpty(deliveryString)) {
            try {
                String number = "^(\\d*)-(\\d*).*$";
                Pattern pattern = Pattern.compile(number);
                String noSpaces = deliveryString.replaceAll("\\s*", ""); // get rid of spaces
                Matcher matcher = pattern.matcher(noSpaces);
                if (matcher.matches()) {
                    days = Integer.parseInt(matcher.toMatchResult().group(2));
                }
            } catch (Exception ex) { //NOPMD
                // will return -1
            }
        }
        return days;
    }

    /**
     * @return true once 31 December 2017 is no longer in the future
     */
    public static boolean isDateToReturnProductExpired() {
        // The calendar keeps the current time of day, so on the cut-off day itself the result is
        // already true.
        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.YEAR, 2017);
        cal2.set(Calendar.MONTH, 11);
        cal2.set(Calendar.DAY_OF_MONTH, 31);

        Date expiryDate = cal2.getTime();
        Date todaysDate = new Date();
        return !expiryDate.after(todaysDate);

    }
}
