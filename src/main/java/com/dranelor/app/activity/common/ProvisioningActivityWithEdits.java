/*
 * Base for form screens. Subclasses register each input by enum key with add, check it with
 * haveValidValues, then read text with getValue. All three go through the single EditsHolder owned
 * by the activity.
 */
package com.dranelor.app.activity.common;

import com.dranelor.app.material.EditsHolder;
import com.dranelor.app.utils.ui.InputUtils;

public abstract class ProvisioningActivityWithEdits extends RootActivity {
    private EditsHolder edits = new EditsHolder();

    protected void add(Enum edit, int inputType, int validationType) {
        edits.add(this, edit, inputType, validationType);
    }

    protected boolean haveValidValues() {
        edits.resetAll();
        // resetAll runs first on every call, and the form counts as valid only when
        // checkAllNonEmpty returns an empty collection.
        return edits.checkAllNonEmpty().isEmpty();
    }

    protected String getValue(Enum edit) {
        return edits.getValue(edit);
    }

    protected void hideKeyboard() {
        InputUtils.hideKeyboard(this);

    }
}
