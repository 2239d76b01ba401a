/*
 * String helpers for comparing and merging collections, keeping a bounded recent-values array, and
 * formatting time-zone and masked text.
 */
package com.dranelor.app.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StringUtils {


    private StringUtils() {
    }

    public static boolean collectionEquals(Collection<String> a, Collection<String> b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }

        // Order is ignored. With equal sizes the result is true exactly when the union has as many
        // distinct strings as a has elements, so [p,q] matches [q,p] but [x,x] does not match
        // [x,x].
        HashSet<String> stringHashSet = new HashSet<>();
        stringHashSet.addAll(a);
        stringHashSet.addAll(b);
        //noinspection SimplifiableIfStatement
        if (stringHashSet.size() != a.size()) {
            return false;
        }

        return true;
    }

    public static boolean listEquals(List<String> a, List<String> b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }

        // Uses the same set-based test as collectionEquals, so list order is ignored.
        HashSet<String> stringHashSet = new HashSet<>();
        stringHashSet.addAll(a);
        stringHashSet.addAll(b);
        //noinspection SimplifiableIfStatement
        if (stringHashSet.size() != a.size()) {
            return false;
        }

        return true;
    }

    public static boolean inList(@NonNull Collection<String> list, String item) {
        for (String listItem : list) {
            // TextUtils.equals treats two nulls as equal, so a null item matches a null element.
            if (TextUtils.equals(listItem, item)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> interception(Collection<String> a, Collection<String> b) {
        List<String> interceptionListCodes = new ArrayList<>(a);
        // Keeps the order and duplicates of a, dropping elements that are not in b.
        interceptionListCodes.retainAll(b);
        return interceptionListCodes;
    }

    public static void appendInsufficient(Collection<String> source, Collection<String> target) {
        for (String listItem : target) {
            // A repeated target element is added once, because after the first add it is found in
            // source.
            if (!inList(source, listItem)) {
                source.add(listItem);
            }
        }
    }

    public static String[] pushNewToStack(String[] sourceStack, String newValue) {
        try {
            if (sourceStack == null) {
                sourceStack = new String[0];
            }
            // Access-ordered map capped at 10 entries: putting an existing value moves it to the
            // end, and the eldest is evicted past 10. Pushing a onto [a,b,c] gives [b,c,a].
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>(10, 0.75f, true) {
                protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                    return size() > 10;
                }
            };

            for (String b : sourceStack) {
                map.put(b, b);
            }

            map.put(newValue, newValue);
            sourceStack = new String[map.size()];
            int index = 0;
            for (String entry : map.values()) {
                sourceStack[index++] = entry;
            }
        } catch (Exception ignore) {
        }
        return sourceStack;
    }

    public static String getNormalizedVersionName() {
        return "1.11.1".contains("-")
                ? "1.11.1".split("-")[0] : "1.11.1";
    }

    public static String getTimeZone() {
        long ofst = Calendar.getInstance().getTimeZone().getRawOffset();
        int hours = (int) (ofst / 3600000l);
        // Uses the raw offset, ignoring daylight saving; 19,800,000 ms gives 5 hours and 30
        // minutes, so +0530. Negative offsets give negative parts, hence Math.abs.
        int minutes = (int) ((ofst - (3600l * 1000l) * (long) hours) / 60000l);
        return (ofst >= 0 ? "+" : "-") + String.format("%1$02d%2$02d", Math.abs(hours), Math.abs(minutes));
    }

    public static String maskString(String str) {
        // Replaces ASCII lowercase letters with a, uppercase letters with A and digits with 0,
        // keeping the length and every other character.
        return str.replaceAll("[a-z]", "a").replaceAll("[A-Z]", "A").replaceAll("[0-9]", "0");
    }
}
