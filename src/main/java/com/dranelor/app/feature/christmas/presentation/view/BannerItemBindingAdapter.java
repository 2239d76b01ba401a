package com.dranelor.app.feature.christmas.presentation.view;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.Map;
import java.util.WeakHashMap;

public class BannerItemBindingAdapter {

    private static final Map<TextView, String> FORMATS = new WeakHashMap<>();

    /**
     * Replaces a "%s" placeholder in the view's text with the formatted threshold price.
     */
    @BindingAdapter({"android:threshold"})
    public static void setFormattedText(TextView button, int threshold) {
        // Works on the view's first text, kept per view so a rebound view is formatted again. If
        // that text has no "%s", it is set back unchanged.
        String text = FORMATS.get(button);
        if (text == null) {
            text = button.getText().toString();
            FORMATS.put(button, text);
        }
        if (text.contains("%s"))
            text = String.format(text, LocaleUtils.formatPrice(threshold));
        button.setText(text);
    }
}
