/*
 * Applies window settings to a dialog, chosen by an integer type. Types 1 and 2 only drop the
 * title, and type 3 also makes the window non-focusable and non-touchable. A null dialog or any
 * other type leaves the dialog unchanged.
 */
package com.dranelor.app.utils;

import android.app.Dialog;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {
    private DialogUtils() {
    }

    public static void themizationCompat(Dialog dialog, int type) {
        if (dialog == null) {
            return;
        }

        switch (type) {
            case 1:
            case 2:
                break;
            case 3:
                if (dialog.getWindow() != null) {
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                break;
            default:
                return;
        }

        // AppCompatDialog takes the title feature through its support call. Either request has to
        // happen before the dialog's content is set.
        if (dialog instanceof AppCompatDialog) {
            ((AppCompatDialog) dialog).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }
}
