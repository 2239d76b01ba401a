/*
 * Watches an editable text, runs each new value through the validator and, on a non-null result,
 * replaces the text with it and reports true; a null result or a thrown exception reports false.
 * Empty text, text equal to the last value seen and text equal to the value captured before the
 * first edit are skipped. This keeps the pre-filled value from being validated and stops the
 * watcher's own replace call from validating again.
 */
package com.dranelor.app.common;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UniversalValidator extends TextWatcherAdapter {

    /**
     * Captured once, by the first beforeTextChanged call, as the text present before any edit.
     */
    private String initialValue;
    private String currentValue;

    @NonNull
    private final Function<String, String> validator;
    @NonNull
    private final Consumer<Boolean> validationResult;

    public UniversalValidator(@NonNull Function<String, String> validator,
                              @NonNull Consumer<Boolean> validationResult) {
        this.validator = validator;
        this.validationResult = validationResult;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (!TextUtils.isEmpty(editable) &&
                !TextUtils.equals(currentValue, editable) &&
                !TextUtils.equals(initialValue, editable)) {
            // Stays null when the validator throws, so a thrown exception is reported the same as
            // a rejected value.
            String result = null;

            try {
                result = validator.apply(editable.toString());
            } catch (Exception ignored) {
                // Do nothing
            }

            if (result != null) {
                if (!TextUtils.equals(initialValue, editable)) {
                    // Set before replace(), which fires afterTextChanged again; the nested call
                    // then sees the text equal to currentValue and skips validation.
                    currentValue = result;
                    editable.replace(0, editable.length(), result);
                    try {
                        validationResult.accept(true);
                    } catch (Exception ignored) {
                        // Do nothing
                    }
                }
            } else {
                try {
                    validationResult.accept(false);
                } catch (Exception ignored) {
                    // Do nothing
                }
            }
        }

        // Recorded on every call, including skipped ones, so unchanged text is not validated
        // twice.
        currentValue = editable.toString();

        super.afterTextChanged(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only the first call records a value, so later edits never move the baseline.
        if (initialValue == null) {
            initialValue = charSequence.toString();
        }
        super.beforeTextChanged(charSequence, i, i1, i2);
    }
}
