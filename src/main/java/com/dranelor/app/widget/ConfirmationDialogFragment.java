/*
 * Shows a single-choice list in a dialog with a custom title view and, when OK is pressed, reports
 * the chosen option to a ConfirmationConsumer. newInstance packs the initially checked index, the
 * options and the title into the fragment arguments. onCreate reads the checked index from those
 * arguments and then lets saved state override it, and onSaveInstanceState writes it back so the
 * choice survives re-creation. Tapping a row only updates checkedItem; the positive button passes
 * the matching option and the static dialogTag to the parent fragment if it implements the
 * interface, otherwise to the host.
 */
package com.dranelor.app.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;

public class ConfirmationDialogFragment extends AppCompatDialogFragment {
    /**
     * KEY_CHEKED is used both in the arguments and in the saved instance state, so both sources
     * share one key.
     */
    private static final String KEY_CHEKED = "key_checked";
    private static final String KEY_OPTIONS = "key_options";
    private static final String KEY_TITLE = "key_title";
    /**
     * Index of the selected row; stays 0 if neither the arguments nor the saved state carry a
     * value.
     */
    private int checkedItem;

    public interface ConfirmationConsumer {
        void onResult(CharSequence option, String tag);
    }

    /**
     * Static, so every instance shares it: onResult receives whichever non-null tag was passed
     * most recently to newInstance, and it is not kept in the arguments.
     */
    private static String dialogTag = "default";


    public static ConfirmationDialogFragment newInstance(int checked, CharSequence[] options, String title, String _dialogTag) {
        // A null tag keeps the previous value, or "default" if none was ever set.
        if (_dialogTag != null) {
            dialogTag = _dialogTag;
        }
        Bundle args = new Bundle();
        args.putInt(KEY_CHEKED, checked);
        args.putCharSequenceArray(KEY_OPTIONS, options);
        args.putString(KEY_TITLE, title);
        ConfirmationDialogFragment f = new ConfirmationDialogFragment();
        f.setArguments(args);
        return f;

    }

    private CharSequence[] getOptions() {
        CharSequence[] options = new CharSequence[]{};
        // Falls back to an empty array when there are no arguments or no options key.
        return getArguments() != null && getArguments().containsKey(KEY_OPTIONS)
                ? getArguments().getCharSequenceArray(KEY_OPTIONS) : options;

    }

    private String getTitle() {
        String title = getArguments() != null ? getArguments().getString(KEY_TITLE) : null;
        if (TextUtils.isEmpty(title)) {
            // The format resource is filled with an empty argument and trimmed, so no stray
            // whitespace is left where the argument would have been.
            title = String.format(getString(R.string.pdp_select_option_ttl_frm), "").trim();
        }
        return title;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first and saved state second, so a restored choice wins; e.g.
        // arguments give 2, the user picked 4 before rotation, and the result is 4.
        checkedItem = getArguments() != null ? getArguments().getInt(KEY_CHEKED, checkedItem) : checkedItem;
        checkedItem = savedInstanceState != null ? savedInstanceState.getInt(KEY_CHEKED, checkedItem) : checkedItem;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CHEKED, checkedItem);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View customTitleView = LayoutInflater.from(getContext()).inflate(
                R.layout.confirmation_dialog_title_layout, null, false);
        TextView title = (TextView) customTitleView.findViewById(R.id.dialog_title);
        title.setText(getTitle());

        return new AlertDialog.Builder(getContext())
                .setCustomTitle(customTitleView)
                .setSingleChoiceItems(getOptions(), checkedItem, (dialog1, index) -> {
                    // Only records the row; nothing is delivered until OK is pressed.
                    ConfirmationDialogFragment.this.checkedItem = index;
                })
                .setPositiveButton(R.string.cmn_ok_btn, (dialog, which) -> {
                    finalizeSelection();
                })
                .setNegativeButton(R.string.cmn_cancel_btn, (dialog, which) -> {

                })
                .create();
    }

    private int getCheckedItem() {
        return checkedItem;
    }

    private void finalizeSelection() {
        int selected = getCheckedItem();
        CharSequence[] options = getOptions();
        // Nothing is delivered for a negative index or one past the end; e.g. with 3 options,
        // index 3 returns here.
        if (selected < 0 || options == null || options.length <= selected) {
            return;
        }
        ConfirmationConsumer consumer = null;
        // The parent fragment takes priority over the host, and each is used only if
        // AlivenessUtils.isAlive accepts the fragment checked on that branch.
        if (getParentFragment() instanceof ConfirmationConsumer && AlivenessUtils.isAlive(getParentFragment())) {
            consumer = (ConfirmationConsumer) getParentFragment();
        } else if (getHost() instanceof ConfirmationConsumer && AlivenessUtils.isAlive(ConfirmationDialogFragment.this)) {
            consumer = (ConfirmationConsumer) getHost();
        }
        if (consumer != null) {
            consumer.onResult(options[selected], dialogTag);
        }
    }
}
