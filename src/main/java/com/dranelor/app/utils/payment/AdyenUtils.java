/*
 * Maps a card brand name to a drawable. The name is lowercased and stripped of all whitespace
 * before matching, so "Carta Si (Visa)" becomes "cartasi(visa)" and selects carta_si.
 */
package com.dranelor.app.utils.payment;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.dranelor.app.R;

public class AdyenUtils {
    private static final String VISA = "visa";
    private static final String MASTERCARD = "mastercard";
    private static final String AMEX = "americanexpress";
    private static final String CARTASI = "cartasi(visa)";
    private static final String POSTEPAY = "postepay(mastercard)";
    private static final String MAESTRO = "maestro";

    private AdyenUtils() {
    }

    @DrawableRes
    public static int getDrawableFromName(final String name) {
        // Null, empty, unrecognised and maestro names all keep this generic creditcard image.
        int imageResourceId = R.drawable.creditcard;
        if (!TextUtils.isEmpty(name)) {
            final String cardName = name.toLowerCase().replaceAll("\\s", "");
            switch (cardName) {
                case VISA:
                    imageResourceId = R.drawable.visa;
                    break;
                case MASTERCARD:
                    imageResourceId = R.drawable.mastercard;
                    break;
                case AMEX:
                    imageResourceId = R.drawable.american_express;
                    break;
                case CARTASI:
                    imageResourceId = R.drawable.carta_si;
                    break;
                case POSTEPAY:
                    imageResourceId = R.drawable.postepay;
                    break;
                case MAESTRO:
                    imageResourceId = R.drawable.creditcard;
                    break;
                default:
                    break;
            }
        }
        return imageResourceId;
    }
}
