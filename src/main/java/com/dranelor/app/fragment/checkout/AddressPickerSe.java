/*
 * Shows a single-choice dialog of address strings taken from the fragment arguments, or a message
 * dialog with one OK button when that list is missing or empty. When the user picks a row, the
 * index goes to the presenter of the hosting CheckoutActivity, and the address it returns is
 * handed to a listener held by weak reference. The listener's onDismiss runs whenever the fragment
 * is destroyed. The listener is not kept in the arguments, so it is set only through newInstance
 * or setAddressPickerListener and is null after the fragment is recreated.
 */
package com.dranelor.app.fragment.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.model.checkout.Addresse;

import java.lang.ref.WeakReference;

public class AddressPickerSe extends DialogFragment {
    private static final String KEY_OPTIONS = "key_options";
    private static final String KEY_SELECTED_OPTION = "key_selected_option";
    /**
     * Held weakly, so this fragment does not keep the listener alive; once the listener is
     * collected, picks and dismissals are dropped without notice.
     */
    private WeakReference<AddressPickerListener> choiseListenerRef;

    interface AddressPickerListener {
        void onPickAddress(Addresse chosenAddresse);

        void onDismiss();
    }

    public static AddressPickerSe newInstance(String[] options, AddressPickerListener onUserPickListener) {
        // Passes -1, which the single-choice list takes to mean that no row starts checked.
        return newInstance(options, onUserPickListener, -1);
    }

    public static AddressPickerSe newInstance(String[] options, AddressPickerListener onUserPickListener, int selectedOption) {
        Bundle args = new Bundle();
        args.putStringArray(KEY_OPTIONS, options);
        args.putInt(KEY_SELECTED_OPTION, selectedOption);
        AddressPickerSe fragment = new AddressPickerSe();
        fragment.setArguments(args);
        fragment.setAddressPickerListener(onUserPickListener);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog;
        String[] o = null;
        // Stays -1, so no row is checked, when the arguments hold no options key.
        int opt = -1;
        if (getArguments() != null && getArguments().containsKey(KEY_OPTIONS)) {
            o = getArguments().getStringArray(KEY_OPTIONS);
            opt = getArguments().getInt(KEY_SELECTED_OPTION, -1);
        }
        // A null or zero-length array falls through to the error dialog, so the single-choice list
        // is never built empty.
        if (o != null && o.length > 0) {
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AddressPickerDialogTheme))
                    .setTitle(R.string.sub_address_registered_address_ttl)
                    .setSingleChoiceItems(o, opt, (dialog1, which) -> {
                        // The row index is passed to the presenter unchanged, so the option
                        // strings must be in the same order as the presenter's addresses.
                        marshallChoise(which);
                        dialog1.dismiss();
                    })
                    .create();
        } else {
            dialog = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.sub_address_address_search_error_msg)
                    .setPositiveButton(R.string.cmn_ok_btn, (dialog1, which) -> dialog1.dismiss())
                    .create();
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Runs on every teardown, so onDismiss also follows a successful onPickAddress, not only a
        // cancel or the error dialog's OK.
        if (choiseListenerRef != null && choiseListenerRef.get() != null) {
            choiseListenerRef.get().onDismiss();
        }
        super.onDestroy();
    }

    private void marshallChoise(int opt) {
        FragmentActivity act = getActivity();
        // If the host is not a CheckoutActivity, the pick is ignored and the listener hears only
        // onDismiss.
        if (act instanceof CheckoutActivity) {
            Addresse addresse = ((CheckoutActivity) act).getPresenter().getChosenAddress(opt);
            if (choiseListenerRef != null && choiseListenerRef.get() != null) {
                choiseListenerRef.get().onPickAddress(addresse);
            }
        }
    }

    public void setAddressPickerListener(AddressPickerListener choiseListener) {
        this.choiseListenerRef = new WeakReference<>(choiseListener);
    }
}
