package com.dranelor.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dranelor.app.R;

public class ClipboardUtils {
    /**
     * Copies data to clipboard.
     * @param context Context for getting {@link ClipboardManager}
     * @param dataToCopy data to copy
     */
    public static void copy(@NonNull final Context context, @NonNull final String dataToCopy) {
        // Without a clipboard service nothing is copied.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        // The clip label is the app name. The text replaces the current primary clip as plain
        // text.
        ClipData clipData = ClipData.newPlainText(context.getString(R.string.app_name), dataToCopy);
        clipboardManager.setPrimaryClip(clipData);
    }
}
