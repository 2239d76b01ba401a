/*
 * Supplies an indeterminate progress dialog that shows the common progress message, built on the
 * hosting activity as its context.
 */
package com.dranelor.app.fragment.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.dranelor.app.R;

public class ProgressDialogFargment extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.cmn_progress_lb));
        dialog.setIndeterminate(true);
        dialog.show();
        return dialog;
    }

}
