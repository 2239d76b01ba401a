/*
 * Opens external pages: the app's own store listing and country-specific trust or rating pages
 * chosen from the locale that LocaleUtils resolves. Each method builds a view intent and starts it
 * on the given context. The page methods do nothing when no page matches, and they swallow
 * failures to start the activity.
 */
package com.dranelor.app.utils.localization;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

public class StoreUtils {

    /**
     * Trust-seal pages per country, used by goToTrustPage.
     */
    private static final Uri TRUST_SE = Uri.parse("https://www.tryggehandel.se/butik/?id=1663");
    private static final Uri TRUST_IT = Uri.parse("http://www.consorzionetcomm.it/spazio_consumatori/sigillo-netcomm/siti_autorizzati/elenco-siti-autorizzati/dranelor.kl");

    /**
     * Rating-profile pages per country used by goToTrustShops; the last one serves store id "10".
     */
    private static final Uri TRUSTED_SHOPS_DE = Uri.parse("https://www.trustedshops.de/bewertung/info_XDB1E917E91834F9B1C6AC0F9A1FB004B.html");
    private static final Uri TRUSTED_SHOPS_CH = Uri.parse("https://www.trustedshops.ch/bewertung/info_X5D89651DEE8BA8D50D471911252F7D6D.html");
    private static final Uri TRUSTED_SHOPS_AT = Uri.parse("https://www.trustedshops.at/bewertung/info_X0B2022AB37BCDB3E327E96732A4A6C1B.html");
    private static final Uri TRUSTED_SHOPS_NL = Uri.parse("https://www.trustedshops.nl/verkopersbeoordeling/info_X6D064042F1F4CB94264AE737C5B9D917.html");
    private static final Uri TRUSTED_SHOPS_IT = Uri.parse("https://www.trustedshops.it/valutazione-del-negozio/info_X07CA61D5DD22B2C46D00B1CBCF549237.html");
    private static final Uri TRUSTED_SHOPS_BE = Uri.parse("https://www.trustedshops.be/nl/verkopersbeoordeling/info_X848C3B78B425A35BEAAC8436FDC49DFF.html");
    private static final Uri TRUSTED_SHOPS_FR = Uri.parse("https://www.trustedshops.fr/evaluation/info_X20068A7987000637474306D0ACFE43DD.html");
    private static final Uri TRUSTED_SHOPS_COM = Uri.parse("https://www.trustedshops.eu/buyerrating/info_X804DB98ADE942D73A9782C62741884AD.html");

    /**
     * Tries the market scheme first and, if no activity handles it, falls back to the web listing
     * for the same package; an ActivityNotFoundException from the fallback is not caught.
     */
    public static void goToAppStorePage(@NonNull Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void goToTrustPage(@NonNull Context context) {
        // The country comes from the string form of the resolved locale, e.g. "sv_SE" gives "SE";
        // only "SE" and "IT" have a page.
        String country = LocaleUtils.getCountryFromLocale(LocaleUtils.getDefaultLocale().toString());
        Uri uri = null;

        switch (country) {
            case "SE":
                uri = TRUST_SE;
                break;
            case "IT":
                uri = TRUST_IT;
                break;
            default:
                break;
        }

        if (uri != null) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ignore) {
            }
        }
    }

    public static void goToTrustShops(@NonNull Context context) {
        String country;
        Uri uri = null;

        // Store id "10" opens the general page without looking at the locale; other stores choose
        // from seven country codes, and an unlisted country opens nothing.
        if (!"10".equals(LocaleUtils.getCurrentStoreId())) {
            country = LocaleUtils.getCountryFromLocale(LocaleUtils.getDefaultLocale().toString());

            switch (country) {
                case "DE":
                    uri = TRUSTED_SHOPS_DE;
                    break;
                case "FR":
                    uri = TRUSTED_SHOPS_FR;
                    break;
                case "CH":
                    uri = TRUSTED_SHOPS_CH;
                    break;
                case "AT":
                    uri = TRUSTED_SHOPS_AT;
                    break;
                case "NL":
                    uri = TRUSTED_SHOPS_NL;
                    break;
                case "IT":
                    uri = TRUSTED_SHOPS_IT;
                    break;
                case "BE":
                    uri = TRUSTED_SHOPS_BE;
                    break;
                default:
                    break;
            }
        } else {
            uri = TRUSTED_SHOPS_COM;
        }

        // Any failure to start the page, including no activity to handle it, is ignored.
        if (uri != null) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ignore) {
            }
        }
    }
}
