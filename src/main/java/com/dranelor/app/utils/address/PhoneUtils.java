package com.dranelor.app.utils.address;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dranelor.app.common.TextWatcherAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks telephone numbers against the rules of the address country and writes them in
 * international form, e.g. "0176 123 456 78" in DE gives "+4917612345678".
 */
public class PhoneUtils {

    public interface OnPhoneValidationListener {
        void onPhoneValidation(boolean isValid);
    }

    private static final Pattern SEPARATORS = Pattern.compile("[\\s\\-()./]");
    private static final Pattern DIGITS = Pattern.compile("\\+?\\d+");

    private static final class Rule {
        final String dialCode;
        final boolean trunkZero;
        final int minLength;
        final int maxLength;
        /** National number starts a mobile number must have, or null when any number is fine. */
        final String[] mobileStarts;

        Rule(String dialCode, boolean trunkZero, int minLength, int maxLength, String... mobileStarts) {
            this.dialCode = dialCode;
            this.trunkZero = trunkZero;
            this.minLength = minLength;
            this.maxLength = maxLength;
            this.mobileStarts = mobileStarts.length == 0 ? null : mobileStarts;
        }
    }

    private static final Map<String, Rule> RULES = new HashMap<>();

    static {
        RULES.put("DE", new Rule("49", true, 6, 11));
        RULES.put("AT", new Rule("43", true, 4, 12));
        RULES.put("CH", new Rule("41", true, 9, 9));
        RULES.put("NL", new Rule("31", true, 9, 9));
        RULES.put("BE", new Rule("32", true, 8, 9));
        RULES.put("FR", new Rule("33", true, 9, 9));
        RULES.put("GB", new Rule("44", true, 9, 10));
        RULES.put("IT", new Rule("39", false, 6, 11));
        RULES.put("DK", new Rule("45", false, 8, 8));
        RULES.put("LU", new Rule("352", false, 4, 11));
        // Orders to these countries need a mobile number for the delivery notice.
        RULES.put("SE", new Rule("46", true, 9, 9, "7"));
        RULES.put("ES", new Rule("34", false, 9, 9, "6", "7"));
    }

    private PhoneUtils() {
    }

    /**
     * Returns the number in international form, or "" when it does not fit countryCode's rules.
     * A number already given with another country's code is kept when it has 8 to 15 digits; for
     * a country without rules any number of 6 to 15 digits is kept as typed (less separators).
     */
    @NonNull
    public static String normalizePhone(String countryCode, String rawPhone) {
        if (rawPhone == null) {
            return "";
        }
        String phone = SEPARATORS.matcher(rawPhone).replaceAll("");
        if (phone.startsWith("00")) {
            phone = "+" + phone.substring(2);
        }
        if (!DIGITS.matcher(phone).matches()) {
            return "";
        }
        boolean international = phone.startsWith("+");
        String digits = international ? phone.substring(1) : phone;
        Rule rule = RULES.get(countryCode);
        if (rule == null) {
            return digits.length() >= 6 && digits.length() <= 15 ? phone : "";
        }
        String national;
        if (international) {
            if (!digits.startsWith(rule.dialCode)) {
                return digits.length() >= 8 && digits.length() <= 15 ? phone : "";
            }
            national = digits.substring(rule.dialCode.length());
        } else {
            national = digits;
        }
        // "+49 (0)176..." and "0176..." both lose the trunk zero.
        if (rule.trunkZero && national.startsWith("0")) {
            national = national.substring(1);
        }
        if (national.length() < rule.minLength || national.length() > rule.maxLength) {
            return "";
        }
        if (rule.mobileStarts != null) {
            boolean mobile = false;
            for (String start : rule.mobileStarts) {
                mobile |= national.startsWith(start);
            }
            if (!mobile) {
                return "";
            }
        }
        return "+" + rule.dialCode + national;
    }

    /**
     * A watcher that tells listener after each change whether the field holds a number valid for
     * countryCode. An empty field counts as valid here; the empty check reports it.
     */
    public static TextWatcher getPhoneWatcher(final String countryCode, @NonNull final OnPhoneValidationListener listener) {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String value = s == null ? "" : s.toString().trim();
                listener.onPhoneValidation(TextUtils.isEmpty(value) || !TextUtils.isEmpty(normalizePhone(countryCode, value)));
            }
        };
    }
}
