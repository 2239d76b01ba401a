/*
 * Shows a message dialog built from string resource ids kept in the fragment's arguments, so the
 * framework can rebuild the same dialog from that Bundle when it recreates the fragment. The
 * factory methods fill the Bundle. onCreateDialog reads it back and adds only the buttons and
 * title whose ids are above zero. Button clicks go through goPositive or goNegative to a weakly
 * held listener, and the dialog is then dismissed. isShownSoRefreshListenerRef lets a caller reuse
 * an instance already added under a tag, attaching a new listener instead of adding a second
 * dialog.
 */
package com.dranelor.app.fragment.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.dranelor.app.R;

import java.lang.ref.WeakReference;

public class AlertDialogFragment extends DialogFragment {

    private static final String KEY_TITLE_RES = "key_title_res";
    private static final String KEY_MESSAGE_RES = "key_message_res";
    private static final String KEY_POSITIVE_RES = "key_positive_res";
    private static final String KEY_NEGATIVE_RES = "key_negative_res";

    /**
     * Dialog without a title; passing 0 for a button id leaves that button out, because
     * onCreateDialog adds a button only for ids above zero.
     */
    public static AlertDialogFragment newInstance(@StringRes int messageRes,
                                                  @StringRes int positiveRes,
                                                  @StringRes int negativeRes) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(getBundle(messageRes, positiveRes, negativeRes));
        return fragment;
    }

    /**
     * Protected so subclasses can build the same argument layout; the title key is absent here,
     * and onCreateDialog checks for it with containsKey.
     */
    protected static Bundle getBundle(@StringRes int messageRes,
                                      @StringRes int positiveRes,
                                      @StringRes int negativeRes) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MESSAGE_RES, messageRes);
        bundle.putInt(KEY_POSITIVE_RES, positiveRes);
        bundle.putInt(KEY_NEGATIVE_RES, negativeRes);
        return bundle;
    }

    /**
     * Adds a title to the same layout; for example, titleRes 0 stores the key, but onCreateDialog
     * still shows no title because it needs a value above zero.
     */
    public static AlertDialogFragment newInstance(@StringRes int titleRes,
                                                  @StringRes int messageRes,
                                                  @StringRes int positiveRes,
                                                  @StringRes int negativeRes) {
        Bundle bundle = getBundle(titleRes, messageRes, positiveRes, negativeRes);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private static Bundle getBundle(@StringRes int titleRes,
                                    @StringRes int messageRes,
                                    @StringRes int positiveRes,
                                    @StringRes int negativeRes) {
        Bundle bundle = getBundle(messageRes, positiveRes, negativeRes);
        bundle.putInt(KEY_TITLE_RES, titleRes);
        return bundle;
    }


    /**
     * Returns true when the tag finds an AlertDialogFragment that is added; its dialog is then
     * shown again if hidden and its listener replaced, for example by a recreated caller whose old
     * listener is gone. Returns false for a missing tag, another fragment type or one not yet
     * added, and the caller then creates and shows a new instance.
     */
    public static boolean isShownSoRefreshListenerRef(@NonNull FragmentManager fragmentManager, @NonNull String tag, AlertDialogListener listener) {
        Fragment alertDialogFragment = fragmentManager.findFragmentByTag(tag);
        boolean result;

        if (alertDialogFragment instanceof AlertDialogFragment && alertDialogFragment.isAdded()) {
            AlertDialogFragment alertDialog = (AlertDialogFragment) alertDialogFragment;
            android.app.Dialog dialog = alertDialog.getDialog();
            if (!dialog.isShowing()) {
                dialog.show();
            }
            alertDialog.setListenerWeak(listener);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public void setListenerWeak(AlertDialogListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Held weakly so a dialog that outlives its caller does not keep the caller in memory; once
     * the listener is collected, a click only dismisses.
     */
    private WeakReference<AlertDialogListener> listenerRef;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // getInt yields 0 for a missing key, so an absent message or button id follows the same
        // path as 0.
        int messageRes = arguments.getInt(KEY_MESSAGE_RES);
        final int positiveRes = arguments.getInt(KEY_POSITIVE_RES);
        final int negativeRes = arguments.getInt(KEY_NEGATIVE_RES);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(messageRes);

        if (positiveRes > 0) {
            builder.setPositiveButton(positiveRes, (dialog, which) -> goPositive());
        }
        if (negativeRes > 0) {
            builder.setNegativeButton(negativeRes, (dialog, which) -> goNegative());
        }

        if (arguments.containsKey(KEY_TITLE_RES)) {
            // The -1 default never passes the check below, so a key without a usable value also
            // shows no title.
            int titleRes = arguments.getInt(KEY_TITLE_RES, -1);
            if (titleRes > 0) {
                builder.setTitle(titleRes);
            }
        }

        AlertDialog alertDialog = builder.create();
        // The dialog is shown before it is returned so that its negative button can be recoloured
        // with darkGray on the next line.
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.darkGray));
        return alertDialog;
    }

    private void goPositive() {
        // Both checks are needed: setListenerWeak may never have been called, and the listener may
        // have been collected. The listener runs before dismiss, while the fragment is still
        // added.
        if ((listenerRef != null) && (listenerRef.get() != null)) {
            listenerRef.get()
                    .onPositive();
        }
        dismiss();
    }

    private void goNegative() {
        if ((listenerRef != null) && (listenerRef.get() != null)) {
            listenerRef.get()
                    .onNegative();
        }
        dismiss();
    }

    public interface AlertDialogListener {

        void onPositive();

        void onNegative();

    }

    /**
     * Empty callbacks, so a caller overrides only the one it needs.
     */
    public static class AlertDialogListenerAdapter implements AlertDialogListener {

        @Override
        public void onPositive() {
            // implementation can be omitted
        }

        @Override
        public void onNegative() {
            // implementation can be omitted
        }
    }

}
