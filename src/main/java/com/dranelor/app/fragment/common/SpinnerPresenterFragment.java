/*
 * Presents one BottomSheetSpinner child fragment, tagged "spinner", and writes the value chosen in
 * it into an input field. Fields are held weakly in a map keyed by view id. A Messenger wrapping a
 * main-thread Handler is placed in the spinner's arguments. After recreation, assignSpinnerDialog
 * links a new field with the same id to a spinner that is still showing. Only one spinner exists
 * at a time: if one is already shown, presentSpinnerDialog just points its id at the given field.
 */
package com.dranelor.app.fragment.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.dranelor.app.common.MessengerCompat;

import java.lang.ref.WeakReference;

/**
 * Class that provides functionality for spinners.
 * <p/>
 * Helps to handle spinner appearance even through Activity recreations e.g. on screen orientation change
 */
public abstract class SpinnerPresenterFragment extends ApiFragment {

    /**
     * Argument key holding the id of the field the spinner writes to.
     */
    private static final String KEY_FIELD_TAG = "key_field_tag";
    private static final String SPINNER_TAG = "spinner";

    /**
     * Keyed by view id, so two fields sharing an id would overwrite each other's entry.
     */
    private SparseArray<WeakReference<TextInputEditText>> spinnerListeners = new SparseArray<>();

    /**
     * Presents a new BottomSheetSpinner whose selected value is written into the given field
     *
     * @param listener - field which will receive selected value
     * @param args     - arguments for spinner itself
     */
    public void presentSpinnerDialog(@NonNull TextInputEditText listener, @NonNull Bundle args) {
        final int fieldId = listener.getId();
        final WeakReference<TextInputEditText> listenerReference = new WeakReference<>(listener);
        final FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentByTag(SPINNER_TAG) == null) {
            spinnerListeners.put(fieldId, listenerReference);
            // The Handler binds to the looper of the calling thread, so messages are handled on
            // that thread.
            final MessengerCompat messenger = new MessengerCompat(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only a message with what 0 and a String payload sets the text. The field is
                    // looked up at delivery time, so a field re-linked after recreation receives
                    // it.
                    if (msg.what == 0 && msg.obj instanceof String) {
                        final String value = (String) msg.obj;
                        final WeakReference<TextInputEditText> listenerWeak = spinnerListeners.get(fieldId);
                        if (listenerWeak != null) {
                            final TextInputEditText editText = listenerWeak.get();
                            if (editText != null) {
                                editText.setText(value);
                            }
                        }
                    }
                    // The entry is removed after any message, matching or not, so later messages
                    // for this id are dropped until the field is registered again.
                    spinnerListeners.remove(fieldId);
                }
            });
            final BottomSheetSpinner bottomSheetSpinner = new BottomSheetSpinner();
            args.putParcelable("key_messenger", messenger);
            args.putInt(KEY_FIELD_TAG, fieldId);
            bottomSheetSpinner.setArguments(args);
            final FragmentTransaction ft = fm.beginTransaction();
            ft.add(bottomSheetSpinner, SPINNER_TAG);
            // Committing despite saved state lets the spinner open late in the lifecycle, at the
            // cost of the transaction possibly being lost.
            ft.commitAllowingStateLoss();
        } else {
            // A spinner is already shown, so args is ignored and only the target field is updated.
            spinnerListeners.put(fieldId, listenerReference);
        }
    }

    public void assignSpinnerDialog(@NonNull TextInputEditText listener) {
        final FragmentManager fm = getChildFragmentManager();
        final Fragment fragment = fm.findFragmentByTag(SPINNER_TAG);
        if (fragment != null &&
                fragment.getArguments() != null &&
                fragment.getArguments().containsKey(KEY_FIELD_TAG)) {
            final int id = listener.getId();
            // The id stored in the shown spinner; only a field with that id is re-linked.
            final int fieldId = fragment.getArguments().getInt(KEY_FIELD_TAG, 0);
            if (fieldId == id) {
                final WeakReference<TextInputEditText> listenerReference = new WeakReference<>(listener);
                spinnerListeners.put(fieldId, listenerReference);
            }

        }
    }

    /**
     * True only while a child fragment with the spinner tag exists and is a BottomSheetSpinner.
     */
    public boolean isSpinnerPresenting() {
        return getChildFragmentManager().findFragmentByTag(SPINNER_TAG) instanceof BottomSheetSpinner;
    }

}
