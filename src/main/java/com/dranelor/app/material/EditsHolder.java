package com.dranelor.app.material;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dranelor.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The fields of a form, each an EditText inside a TextInputLayout, kept under enum keys in the
 * order they were added. Checks show their error on the field's layout and return whether the
 * field passed.
 */
public class EditsHolder {

    private static final class Field {
        final TextInputLayout layout;
        final EditText edit;
        /** The form's view the field was registered under; for an activity's, its content layout. */
        final View root;
        TextWatcher watcher;

        Field(TextInputLayout layout, EditText edit, View root) {
            this.layout = layout;
            this.edit = edit;
            this.root = root;
        }
    }

    private final Map<Enum, Field> fields = new LinkedHashMap<>();

    /**
     * Registers the field whose layout and text views have the given ids under root. A field
     * without its text view is not registered.
     */
    public void add(@NonNull View root, Enum key, int layoutId, int editId) {
        put(key, root.findViewById(layoutId), root.findViewById(editId), root);
    }

    public void add(@NonNull Activity activity, Enum key, int layoutId, int editId) {
        put(key, activity.findViewById(layoutId), activity.findViewById(editId),
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private void put(Enum key, View layout, View edit, View root) {
        if (edit instanceof EditText) {
            fields.put(key, new Field(layout instanceof TextInputLayout ? (TextInputLayout) layout : null, (EditText) edit, root));
        }
    }

    /**
     * The field's text without surrounding blanks; "" for a field that is not registered.
     */
    @NonNull
    public String getValue(Enum key) {
        Field field = fields.get(key);
        if (field == null || field.edit.getText() == null) {
            return "";
        }
        return field.edit.getText().toString().trim();
    }

    public void setValue(Enum key, String value) {
        Field field = fields.get(key);
        if (field != null) {
            field.edit.setText(value);
        }
    }

    /**
     * Puts watcher on the field in place of the one set before; null only removes it.
     */
    public void setWatcher(Enum key, @Nullable TextWatcher watcher) {
        Field field = fields.get(key);
        if (field == null) {
            return;
        }
        if (field.watcher != null) {
            field.edit.removeTextChangedListener(field.watcher);
        }
        field.watcher = watcher;
        if (watcher != null) {
            field.edit.addTextChangedListener(watcher);
        }
    }

    /**
     * False, with the empty-field error shown, when the field is empty. A filled field keeps any
     * error it shows.
     */
    public boolean checkNonEmpty(Enum key) {
        Field field = fields.get(key);
        if (field == null) {
            return false;
        }
        if (TextUtils.isEmpty(getValue(key))) {
            setError(field, field.edit.getContext().getString(R.string.cmn_empty_field_err));
            return false;
        }
        return true;
    }

    /**
     * As checkNonEmptyRegex(key, pattern, message) with the generic invalid-value message.
     */
    public boolean checkNonEmptyRegex(Enum key, Pattern pattern) {
        Field field = fields.get(key);
        String message = field == null ? null : field.edit.getContext().getString(R.string.cmn_invalid_value_err);
        return checkNonEmptyRegex(key, pattern, message);
    }

    /**
     * True when the field is filled and its whole value matches pattern; the field's error is then
     * cleared. Otherwise the empty-field error or errorMessage is shown (a blank message clears
     * the error, though the check still fails).
     */
    public boolean checkNonEmptyRegex(Enum key, Pattern pattern, String errorMessage) {
        if (!checkNonEmpty(key)) {
            return false;
        }
        Field field = fields.get(key);
        if (pattern.matcher(getValue(key)).matches()) {
            setError(field, null);
            return true;
        }
        setError(field, errorMessage);
        return false;
    }

    /**
     * Checks every shown field with checkNonEmpty and returns the keys of the empty ones, in the
     * order they were added. A field is not shown when the part of the form holding it (the
     * registering view's child) is hidden, as a form hides what does not apply to the country; a
     * part that folds its edits away inside it, behind a summary, still requires them.
     */
    @NonNull
    public List<Enum> checkAllNonEmpty() {
        List<Enum> empty = new ArrayList<>();
        for (Map.Entry<Enum, Field> entry : fields.entrySet()) {
            View part = entry.getValue().edit;
            while (part.getParent() instanceof View && part.getParent() != entry.getValue().root) {
                part = (View) part.getParent();
            }
            if (part.getVisibility() == View.VISIBLE && !checkNonEmpty(entry.getKey())) {
                empty.add(entry.getKey());
            }
        }
        return empty;
    }

    /**
     * Clears the errors of all fields.
     */
    public void resetAll() {
        for (Field field : fields.values()) {
            setError(field, null);
        }
    }

    /**
     * Scrolls scrollView so that the first field showing an error is at its top, and focuses it.
     */
    public void ensureFirstErrorVisible(@NonNull FrameLayout scrollView) {
        for (Field field : fields.values()) {
            View errorView = field.layout != null ? field.layout : field.edit;
            CharSequence error = field.layout != null ? field.layout.getError() : field.edit.getError();
            if (!TextUtils.isEmpty(error)) {
                int top = 0;
                View view = errorView;
                while (view != null && view != scrollView) {
                    top += view.getTop();
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
                scrollView.scrollTo(0, top);
                field.edit.requestFocus();
                return;
            }
        }
    }

    private static void setError(Field field, @Nullable String message) {
        String error = message == null || message.trim().isEmpty() ? null : message;
        if (field.layout != null) {
            field.layout.setError(error);
        } else {
            field.edit.setError(error);
        }
    }
}
