/*
 * Static helpers that show or hide the soft keyboard for whichever view currently has focus in an
 * activity. Each path gets the input method service from the activity. Each path does nothing when
 * the activity, its focused view or the service is null. The Context overload walks a chain of
 * context wrappers down to an underlying activity and then hands off to the Activity overload, so
 * hiding also works from a wrapped context.
 */
package com.dranelor.app.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {

    private InputUtils() {
    }

    /**
     * Needs a focused view, because the input method is asked to show input for that view; with
     * nothing focused the call does nothing. Flags 0 request a plain show.
     */
    public static void showKeyboard(Activity activity) {
        if (activity != null) {
            final View view = activity.getCurrentFocus();

            if (view != null) {
                final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(view, 0);
                }
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            final View view = activity.getCurrentFocus();

            if (view != null) {
                final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    // Hides only when the input method reports that it is accepting text, so the
                    // request is skipped when no text input is active. The focused view's window
                    // token tells the service which window to hide from.
                    if (inputMethodManager.isAcceptingText()) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;

            // Each pass moves one wrapper deeper through getBaseContext. The loop stops at the
            // first activity it finds, or when a base is neither an activity nor a wrapper, in
            // which case nothing is hidden.
            while (contextWrapper != null) {
                final Context baseContext = contextWrapper.getBaseContext();
                if (baseContext instanceof Activity) {
                    final Activity activity = (Activity) baseContext;
                    hideKeyboard(activity);
                    break;
                } else if (baseContext instanceof ContextWrapper) {
                    contextWrapper = (ContextWrapper) baseContext;
                } else {
                    contextWrapper = null;
                }
            }
        }
    }
}
