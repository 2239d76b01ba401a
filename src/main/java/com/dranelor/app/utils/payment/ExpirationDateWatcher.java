/*
 * Keeps an expiry field in MM/YY form as the user types. It completes the month, inserts or
 * removes the slash, and rejects digits that cannot start a valid date. afterTextChanged compares
 * the new text with lastValue, the text it last left in the field, to tell typing from deleting.
 * It then picks one rewrite from an ordered chain of patterns and writes it back with the listener
 * detached. EXPIRATION_DATE_PATTERN exposes the complete-date pattern for validation.
 */
package com.dranelor.app.utils.payment;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class ExpirationDateWatcher implements TextWatcher {

    private @NonNull
    EditText editText;

    public static final String SEPARATOR = "/";
    private static final String REG_EXP_PATTERN_D0_OK = "^$"; // empty string
    private static final String REG_EXP_PATTERN_D1 = "^[2-9]$";
    private static final String REG_EXP_PATTERN_D1_OK = "^[0-1]$";
    private static final String REG_EXP_PATTERN_D2_OK = "^(([0][1-9])|([1][0-2]))/$";
    private static final String REG_EXP_PATTERN_D2 = "^(([0][1-9])|([1][0-2]))$";
    private static final String REG_EXP_PATTERN_D2_WRONG = "^[1][3-9]$";
    private static final String REG_EXP_PATTERN_D3_NOSEP = "^(([0][1-9])|([1][0-2]))[1-9]$";
    private static final String REG_EXP_PATTERN_D3_OK = "^(([0][1-9])|([1][0-2]))/[1-9]$";
    private static final String REG_EXP_PATTERN_D3_WRONG = "^(([0][1-9])|([1][0-2]))/[0]$";
    /**
     * Accepts months 01 to 12 and years 18, 19 or 20 to 99; years 10 to 17 are rejected while
     * typing by D4_WRONG.
     */
    private static final String REG_EXP_PATTERN_D4_OK = "^(([0][1-9])|([1][0-2]))/(([2-9]\\d)|([1][8-9]))$";
    private static final String REG_EXP_PATTERN_D4_WRONG = "^(([0][1-9])|([1][0-2]))/[1][0-7]$";

    public static final Pattern EXPIRATION_DATE_PATTERN = Pattern
            .compile(REG_EXP_PATTERN_D4_OK);

    /**
     * Starts empty so that the first keystroke counts as growth; afterwards it holds the text this
     * watcher last produced.
     */
    private @NonNull
    String lastValue = "";

    public ExpirationDateWatcher(@NonNull EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do
    }

    @Override
    public void afterTextChanged(Editable s) {
        String source = s.toString();
        String destination;

        // Order matters, because a growing two-digit month must get its slash before the deletion
        // case for the same pattern is tried. Examples: typing 5 gives 05/, and 12 gives 12/.
        // Deleting the slash from 12/ leaves 12, which is trimmed to 1. Shrinking 12/3 to 12/
        // drops the slash. Typing 13 gives 1, 12/0 gives 12/, 12/15 gives 12/1, and 123 gives
        // 12/3. Any other text, including pasted input, is left as it is.
        if (source.matches(REG_EXP_PATTERN_D1) // "^[2-9]$"
                && source.length() > lastValue.length()) {
            // add a 0 as first character and a / (case 2)
            destination = "0" + source + SEPARATOR;
        } else if (source.matches(REG_EXP_PATTERN_D2) // "^(([0][1-9])|([1][0-2]))$"
                && source.length() > lastValue.length()) {
            // add a / (case 2a)
            destination = source + SEPARATOR;
        } else if (source.matches(REG_EXP_PATTERN_D2) // "^(([0][1-9])|([1][0-2]))$"
                && lastValue.matches(REG_EXP_PATTERN_D2_OK) // "^(([0][1-9])|([1][0-2]))/$"
        ) {
            // remove last character chr02 (case 2b)
            destination = source.replaceAll("\\d$", "");
        } else if (source.matches(REG_EXP_PATTERN_D2_WRONG) // "^[1][3-9]$"
                && source.length() > lastValue.length()) {
            // remove last character (case 3)
            destination = source.replaceAll("\\d$", "");
        } else if (source.matches(REG_EXP_PATTERN_D2_OK) // "^(([0][1-9])|([1][0-2]))/$"
                && source.length() < lastValue.length()) {
            // remove / (case 4)
            destination = source.replaceAll("/$", "");
        } else if (source.matches(REG_EXP_PATTERN_D3_WRONG) // "^(([0][1-9])|([1][0-2]))/[0]$"
                && source.length() > lastValue.length()) {
            // remove last character (case 5)
            destination = source.replaceAll("\\d$", "");
        } else if (source.matches(REG_EXP_PATTERN_D3_NOSEP) // "^(([0][1-9])|([1][0-2]))[1-9]$"
                && source.length() > lastValue.length()
                && source.length() == 3) {
            // insert / (case 6)
            destination = source.substring(0, 2) + SEPARATOR
                    + source.substring(2);
        } else if (source.matches(REG_EXP_PATTERN_D4_WRONG) // "^(([0][1-9])|([1][0-2]))/[1][0-7]$"
                && source.length() > lastValue.length()) {
            // remove last character (case 7)
            destination = source.replaceAll("\\d$", "");
        } else if (source.matches(REG_EXP_PATTERN_D0_OK) // "^$"
                || source.matches(REG_EXP_PATTERN_D1_OK) // "^[0-1]$"
                || source.matches(REG_EXP_PATTERN_D2_OK) // "^(([0][1-9])|([1][0-2]))/$"
                || source.matches(REG_EXP_PATTERN_D3_OK) // "^(([0][1-9])|([1][0-2]))/[1-9]$"
                || source.matches(REG_EXP_PATTERN_D4_OK) // "^(([0][1-9])|([1][0-2]))/(([2-9]\\d)|([1][8-9]))$"
        ) {
            // do nothing
            destination = source;
        } else {
            // do nothing
            destination = source;
        }

        // The listener is detached while replacing so that the rewrite does not re-enter this
        // method.
        if (!source.equals(destination)) {
            editText.removeTextChangedListener(this);
            s.replace(0, source.length(), destination);
            editText.addTextChangedListener(this);
        }
        // Recorded after any rewrite so the next call compares against what the field now holds.
        lastValue = destination;
    }
}
