/*
 * Shows a bottom sheet that lists apps able to receive a plain-text share of a product and starts
 * the one the user picks. The Share data arrives as JSON under KEY_PRODUCT in the arguments and is
 * parsed as soon as the arguments are set. It is saved as a Serializable on recreation and
 * restored in onCreate. setupDialog builds the sheet from that object, so share must be set before
 * the dialog is set up.
 */
package com.dranelor.app.feature.pdp2.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import com.flipboard.bottomsheet.commons.IntentPickerSheetView;
import com.dranelor.app.R;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.model.order.Share;
import com.dranelor.app.utils.DialogUtils;

public class ShareProductFragment extends BottomSheetDialogFragment {

    /**
     * The bundle value under this key must be the JSON form of a Share, because setArguments
     * parses it immediately.
     */
    public static final String KEY_PRODUCT = "key_product";

    private static final String SHARE_KEY = "share_key";

    private Share share;

    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        DialogUtils.themizationCompat(dialog, style);
        dialog.setContentView(prepareShareProductSheet());
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Parsed eagerly, so the bundle passed in must contain the JSON; the resulting object is
        // what getShareIntent reads later.
        share = GsonInitializer.getInstance().fromJson(args.getString(KEY_PRODUCT), Share.class);
    }

    private Intent getShareIntent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, share.getTitle());
        // The body is the share text followed by the URL on its own line, so a receiving app shows
        // the link separately beneath the text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, share.getText() + "\n" + share.getUrl());
        sendIntent.putExtra(Intent.EXTRA_TITLE, share.getTitle());
        return sendIntent;
    }

    private View prepareShareProductSheet() {
        Intent sendIntent = getShareIntent();
        final ShareProductFragment fragment = this;
        IntentPickerSheetView intentPickerSheet = new IntentPickerSheetView(getContext(), sendIntent, getString(R.string.pdp_share_ttl),
            item -> {
                fragment.dismiss();
                startActivity(item.getConcreteIntent(sendIntent));
            });
        // Leaves out every target whose package name begins with "com.android".
        intentPickerSheet.setFilter(info -> !info.componentName.getPackageName().startsWith("com.android"));
        // Comparing rhs to lhs reverses the natural string order, so the labels are sorted Z to A:
        // "Zebra" is listed before "Apple".
        intentPickerSheet.setSortMethod((lhs, rhs) -> rhs.label.compareTo(lhs.label));
        return intentPickerSheet;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Share has to be Serializable for this to work, and onCreate casts the saved value back
        // to Share.
        outState.putSerializable(SHARE_KEY, share);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is null on first creation, and share then keeps the value parsed in
        // setArguments. When a state was saved, the stored copy replaces it.
        if (savedInstanceState != null) {
            share = (Share) savedInstanceState.getSerializable(SHARE_KEY);
        }
    }
}
