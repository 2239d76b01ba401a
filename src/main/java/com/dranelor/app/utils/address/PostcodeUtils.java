/*
 * Looks up a postcode regex by upper-cased country code, falling back to ANY, which accepts any
 * text of at least one character, for null or unlisted codes. None of the patterns is anchored, so
 * callers need Matcher.matches for a whole-field check; find would accept "123456" in DE.
 */
package com.dranelor.app.utils.address;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Postcode formats of the shop countries, e.g. five digits in DE, "1234 AB" in NL.
 */
public class PostcodeUtils {

    private static final Pattern ANY = Pattern.compile(".+");
    private static final Map<String, Pattern> PATTERNS = new HashMap<>();

    static {
        // One compiled Pattern instance is shared by every country with the same format.
        Pattern fourDigits = Pattern.compile("\\d{4}");
        Pattern fiveDigits = Pattern.compile("\\d{5}");
        PATTERNS.put("DE", fiveDigits);
        PATTERNS.put("FR", fiveDigits);
        PATTERNS.put("IT", fiveDigits);
        PATTERNS.put("ES", fiveDigits);
        PATTERNS.put("FI", fiveDigits);
        PATTERNS.put("AT", fourDigits);
        PATTERNS.put("CH", fourDigits);
        PATTERNS.put("BE", fourDigits);
        PATTERNS.put("DK", fourDigits);
        PATTERNS.put("LU", Pattern.compile("(L-?)?\\d{4}", Pattern.CASE_INSENSITIVE));
        // First digit 1 to 9, optional space, two letters in either case, e.g. "1234 ab"; "0123
        // AB" fails.
        PATTERNS.put("NL", Pattern.compile("[1-9]\\d{3} ?[A-Z]{2}", Pattern.CASE_INSENSITIVE));
        PATTERNS.put("SE", Pattern.compile("\\d{3} ?\\d{2}"));
        PATTERNS.put("PL", Pattern.compile("\\d{2}-\\d{3}"));
        PATTERNS.put("GB", Pattern.compile("[A-Z]{1,2}\\d[A-Z\\d]? ?\\d[A-Z]{2}", Pattern.CASE_INSENSITIVE));
    }

    private PostcodeUtils() {
    }

    /**
     * The postcode pattern of countryCode (ISO 3166 alpha-2); any non-empty text for other
     * countries.
     */
    @NonNull
    public static Pattern getPatternForLocale(String countryCode) {
        Pattern pattern = countryCode == null ? null : PATTERNS.get(countryCode.toUpperCase());
        return pattern != null ? pattern : ANY;
    }
}
