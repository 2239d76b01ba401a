/*
 * Base fragment for forms whose input views are registered under enum keys in one EditsHolder.
 * Subclasses add views, validate them with haveValidValues and checkPattern, read or fill values
 * by key, and can scroll to the first error once setScrollView has supplied a container. Each
 * failed check is reported through appEventService as a ValidationErrorAppEvent carrying
 * getForm(), the field's enum name, the message and the field's current value.
 */
package com.dranelor.app.fragment.common;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ValidationErrorAppEvent;
import com.dranelor.app.analytics.model.Form;
import com.dranelor.app.material.EditsHolder;
import com.dranelor.app.utils.Assert;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import timber.log.Timber;

@SuppressWarnings("unchecked")
public abstract class FragmentWithEdits extends RootFragment {

    // never matches anything
    protected static final Pattern ALWAYS_WRONG = Pattern.compile("(?=a)b");

    private FrameLayout scrollView;

    private final EditsHolder edits = new EditsHolder();

    /**
     * Subclasses override this to tag their validation events; the default is Form.NONE.
     */
    public Form getForm() {
        return Form.NONE;
    }

    protected void add(@NonNull View view, Enum key, int minLength, int lengthLimit) {
        Assert._assertNull(view, "Wrong view");
        edits.add(view, key, minLength, lengthLimit);
    }

    /**
     * resetAll runs first. checkAllNonEmpty is then called twice: once to push one empty-field
     * event per returned key, and once more for the result, which is true only when it returns an
     * empty collection.
     */
    protected boolean haveValidValues() {
        edits.resetAll();

        for (Enum val : edits.checkAllNonEmpty()) {
            pushValidationErrorEvent(val, getString(R.string.cmn_empty_field_err));
        }
        return edits.checkAllNonEmpty().isEmpty();
    }

    /**
     * An event is pushed only when checkNonEmpty(key) is true and the regex check failed; this
     * overload reports an empty message.
     */
    protected boolean checkPattern(@NonNull Enum key, @NonNull Pattern pattern) {
        boolean ret = edits.checkNonEmptyRegex(key, pattern);
        if (edits.checkNonEmpty(key) && !ret) {
            pushValidationErrorEvent(key, "");
        }
        return ret;
    }

    protected boolean checkPattern(@NonNull Enum key, @NonNull Pattern pattern, String errMsg) {
        boolean ret = edits.checkNonEmptyRegex(key, pattern, errMsg);
        if (edits.checkNonEmpty(key) && !ret) {
            pushValidationErrorEvent(key, errMsg);
        }
        return ret;
    }

    /**
     * The resource string is resolved once for the event and again for the holder, both from the
     * same id.
     */
    protected boolean checkPattern(@NonNull Enum key, @NonNull Pattern pattern, int errMsgResId) {
        String errMsg = getString(errMsgResId);
        boolean ret = edits.checkNonEmptyRegex(key, pattern, getString(errMsgResId));
        if (edits.checkNonEmpty(key) && !ret) {
            pushValidationErrorEvent(key, errMsg);
        }
        return ret;
    }

    protected String getValue(@NonNull Enum key) {
        return edits.getValue(key);
    }

    protected void setValue(@NonNull Enum key, String value) {
        edits.setValue(key, value);
    }

    protected void setWatcher(@NonNull Enum key, @Nullable TextWatcher watcher) {
        edits.setWatcher(key, watcher);
    }

    public void setScrollView(FrameLayout scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Needs setScrollView first; without it only a debug log is written.
     */
    protected void ensureFirstErrorVisible() {
        if (scrollView != null) {
            edits.ensureFirstErrorVisible(scrollView);
        } else {
            Timber.d("Scroll view is not initialized");
        }
    }

    /**
     * API 21 and lower use the single-argument call; later versions pass a null theme to the
     * two-argument form.
     */
    protected Drawable getDrawable(int id) {
        if (Build.VERSION.SDK_INT <= 21) {
            return getResources().getDrawable(id);
        }
        return getResources().getDrawable(id, null);
    }

    /**
     * A snapshot of the listed fields' values by key, which mapToEdits can write back.
     */
    protected Map<Enum, String> editsToMap(Enum[] arr) {
        Map<Enum, String> ret = new HashMap<>();
        for (Enum a : arr) {
            ret.put(a, getValue(a));
        }
        return ret;
    }

    /**
     * Keys absent from the map are set to null, since HashMap.get returns null for them.
     */
    protected void mapToEdits(Enum[] arr, Map<Enum, String> map) {
        for (Enum a : arr) {
            setValue(a, map.get(a));
        }
    }

    /**
     * The event records the field's value as it stands when the check fails.
     */
    protected void pushValidationErrorEvent(Enum field, String errorMessage) {

        ValidationErrorAppEvent event = new ValidationErrorAppEvent.Builder()
                .form(getForm())
                .field(field.name())
                .error(errorMessage)
                .value(getValue(field))
                .build();

        appEventService.push(event);
    }
}
