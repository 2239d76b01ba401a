/*
 * Reformats a card number field after every edit, keeping only digits and inserting a space after
 * each group of four that is followed by another digit, so typing 41111 shows 4111 1.
 */
package com.dranelor.app.utils.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberWatcher implements TextWatcher {

    private EditText editText;
    private static final String REG_EXP_PATTERN = "(\\d{4})(?=\\d)";

    /**
     * Just to use on {@link EditText} whose content is a credit card number to
     * insert the bubbleSpaces every 4 chars
     *
     * @param editText
     */
    public CardNumberWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String source = s.toString();
        String destination = source.replaceAll("\\D", "")
                .replaceAll(REG_EXP_PATTERN, "$1 ");
        // The listener is detached while replacing so that its own edit does not re-enter
        // afterTextChanged.
        editText.removeTextChangedListener(this);
        if (!source.equals(destination)) {
            s.replace(0, source.length(), destination);
        }
        editText.addTextChangedListener(this);
    }
}
