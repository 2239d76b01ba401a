package com.dranelor.app.feature.christmas.presentation.view;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.dranelor.app.utils.localization.LocaleUtils;

public class BannerItemBindingAdapter {

    /**
     * Replaces a "%s" placeholder in the view's text with the formatted threshold price.
     */
    @BindingAdapter({"android:threshold"})
    public static void setFormattedText(TextView button, int threshold) {
        // Works on the text already in the view. If that text has no "%s", it is set back
        // unchanged.
        String text = button.getText().toString();
        if (text.contains("%s"))
            text = String.format(text, LocaleUtils.formatPrice(threshold));
        button.setText(text);
    }
}
