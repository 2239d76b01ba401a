/*
 * Resolves the app's active locale from the current store, or from saved preferences when no store
 * is loaded, and derives from it currency symbols and codes, price and measurement formatting,
 * carrier logos and locale-applied contexts. getDefaultLocale is the hub that many of the other
 * methods call. Price formatting runs through a cached format, then wrapContext, then a pattern
 * string resource, then store-specific symbol corrections. Two static format caches are shared
 * between formatting calls and are emptied by ensureLocale, so formats built for an earlier locale
 * are rebuilt on next use.
 */
package com.dranelor.app.utils.localization;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.configuration.domain.model.Store;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

import timber.log.Timber;

public class LocaleUtils {

    /**
     * Lazily built, locale-dependent formats; null means not yet built or cleared by ensureLocale,
     * and each is rebuilt from the current locale and store on next use.
     */
    private static DecimalFormat decimalFormatSigned;
    private static DecimalFormat decimalFormat;
    /**
     * Fallbacks used when building the locale formats throws or yields null; they use the JVM
     * default locale's symbols and always show two decimals, e.g. 5 formats as 5.00, or +5.00
     * signed, under an English default.
     */
    private static final DecimalFormat DEFAULT_DECIMAL_FORMAT_SIGNED = new DecimalFormat("+#.00");
    private static final DecimalFormat DEFAULT_DECIMAL_FORMAT = new DecimalFormat("#.00");

    private LocaleUtils() {
    }

    /**
     * Drops both cached formats so the next formatting call rebuilds them against the current
     * locale and store.
     */
    private static void clear() {
        decimalFormatSigned = null;
        decimalFormat = null;
    }

    @NonNull
    public static Locale getDefaultLocale() {
        // The chain is null-checked step by step so a missing component or service falls through
        // to the preference branch instead of throwing.
        Store currentStore = DranelorApp.getAppComponent() != null && DranelorApp.getAppComponent().getAppConfigurationService() != null
                ? DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore() : null;
        String country = null;
        String language = null;
        String locale = null;

        if (currentStore == null) {
            PreferencesProvider preferences = MocableSharedPreferencesManager.getInstance();

            // Country and language saved in preferences take priority; the combined locale string
            // is read only when either one is missing.
            country = preferences.getString("key_config_country");
            language = preferences.getString("key_config_language");

            // Fall back to the stored locale string when country or language is missing
            if (country == null || language == null) {
                locale = preferences.getString("CURRENT_STORE_LOCALE_KEY");
            }
        } else {
            locale = currentStore.getLocale();
        }

        // A combined value such as "de_CH" overrides separate values, giving language "de" and
        // country "CH". A value without an underscore is ignored, and a value such as "de_", which
        // splits into one part, throws here and is swallowed so the earlier values stand.
        try {
            if (!TextUtils.isEmpty(locale) && locale.contains("_")) {
                String[] parts = locale.split("_");
                language = parts[0];
                country = parts[1];
            }
        } catch (Exception ignore) {
        }

        Locale contextLocale = null;
        // Both parts must be non-empty; otherwise the JVM default locale is returned, so the
        // result is never null.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            contextLocale = new Locale(language, country);
        }

        if (contextLocale == null) {
            contextLocale = Locale.getDefault();
        }

        return contextLocale;
    }

    /**
     * Application context re-wrapped with the resolved locale, so resources read from it follow
     * the store's language rather than the device's.
     */
    public static Context getWrappedAppContext() {
        Locale defaultLocale = getDefaultLocale();
        return wrapContext(DranelorApp.getAppContext(), defaultLocale);
    }

    public static String getCurrencySymbol() {
        // Unlike getCurrentStoreId, this chain is not null-checked, so it requires the app
        // component and configuration service to exist.
        Store currentStore = DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore();
        if (currentStore == null) {
            return "€";
        }
        String currentStoreId = String.valueOf(currentStore.getId());

        Locale locale = getDefaultLocale();
        Currency currency = Currency.getInstance(locale);
        String symbol = currency.getSymbol(locale);

        // Store id "10" or an empty symbol forces the euro sign regardless of the locale's
        // currency.
        return TextUtils.equals(currentStoreId, "10") || TextUtils.isEmpty(symbol) ? "€" : symbol;
    }

    /**
     * With no store available this reports id "10", the same id that other methods treat as
     * forcing euro and custom separators.
     */
    public static String getCurrentStoreId() {
        Store currentStore = DranelorApp.getAppComponent() != null
                && DranelorApp.getAppComponent().getAppConfigurationService() != null
                && DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore() != null
                ? DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore() : null;
        if (currentStore == null) {
            return "10";
        }
        return String.valueOf(currentStore.getId());
    }

    /**
     * Falls back to "DE" when no store is loaded; otherwise returns the store's own country code.
     */
    public static String getCurrentCountry() {
        Store currentStore = DranelorApp.getAppComponent() != null
                && DranelorApp.getAppComponent().getAppConfigurationService() != null
                && DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore() != null
                ? DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore() : null;
        if (currentStore == null) {
            return "DE";
        }
        return currentStore.getCountryCode();
    }

    /**
     * Returns the raw store locale string, the form getDefaultLocale splits on an underscore, or
     * the JVM default locale's string form when there is no store.
     */
    public static String getCurrentLocale() {
        Store currentStore = DranelorApp.getAppComponent() != null
                && DranelorApp.getAppComponent().getAppConfigurationService() != null
                && DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore() != null
                ? DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore() : null;
        if (currentStore == null) {
            return Locale.getDefault().toString();
        }
        return currentStore.getLocale();
    }

    public static String getCurrencyCode() {
        Store currentStore = DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore();
        if (currentStore == null) {
            return "EUR";
        }

        String currentStoreId = String.valueOf(currentStore.getId());
        // The code comes from the resolved locale's country, e.g. an Italian locale gives "EUR".
        String currencyCode = Currency.getInstance(getDefaultLocale()).getCurrencyCode();

        // A USD result is logged to Crashlytics as a non-fatal, and then "EUR" is returned, since
        // the code in this branch is "USD" and that meets the ternary's last test.
        if ("USD".equals(currencyCode)) {
            Crashlytics.logException(new IllegalArgumentException("Currency is USD"));

            return TextUtils.equals(currentStoreId, "10") || TextUtils.isEmpty(currencyCode) || "USD".equals(currencyCode)
                    ? "EUR" : currencyCode;
        }

        return currencyCode;
    }

    /**
     * Picks a carrier logo drawable by country code, with one default drawable for any unlisted
     * code; an empty argument is first replaced by the resolved locale's country.
     */
    public static Drawable getSafeShippingWithDrawable(Context context, String countryCode) {
        @DrawableRes int res = R.drawable.dhl;

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getDefaultLocale().getCountry();
        }

        if (!TextUtils.isEmpty(countryCode)) {
            switch (countryCode) {
                case "AT":
                case "FR":
                    res = R.drawable.dpd;
                    break;
                case "CH":
                    res = R.drawable.die_post;
                    break;
                case "IT":
                    res = R.drawable.bartolini;
                    break;
                case "DK":
                    res = R.drawable.postnord_danmark;
                    break;
                case "SE":
                    res = R.drawable.postnord_sweden;
                    break;
                case "GB":
                    res = R.drawable.hermes;
                    break;
                case "BE":
                    res = R.drawable.bpost;
                    break;
                case "DE":
                case "NL":
                default:
                    /*
                    Just DHL.
                     */
                    break;
            }
        } else {
            // Reached when the resolved locale has no country either; the default logo is still
            // returned.
            Timber.d("Country not ready");
        }

        return ContextCompat.getDrawable(context, res);
    }

    /**
     * Builds and caches the unsigned format on first use. If building throws, the default format
     * is returned but not cached, so the next call retries.
     */
    private static DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            try {
                Locale defaultLocale = getDefaultLocale();
                // The wrapped context makes the pattern string resource resolve for the store's
                // locale rather than the device's.
                decimalFormat = getDecimalFormat(wrapContext(DranelorApp.getAppContext(), defaultLocale));
            } catch (Exception ignore) {
            }

            if (decimalFormat == null) {
                return DEFAULT_DECIMAL_FORMAT;
            }
        }

        return decimalFormat;
    }

    /**
     * Same lazy build-and-retry as the unsigned getter, using the signed pattern resource and
     * signed default.
     */
    private static DecimalFormat getDecimalFormatSigned() {
        if (decimalFormatSigned == null) {
            try {
                Locale defaultLocale = getDefaultLocale();
                decimalFormatSigned = getDecimalFormatSigned(wrapContext(DranelorApp.getAppContext(), defaultLocale));
            } catch (Exception ignore) {
            }

            if (decimalFormatSigned == null) {
                return DEFAULT_DECIMAL_FORMAT_SIGNED;
            }
        }

        return decimalFormatSigned;
    }

    /**
     * Unparseable or null input counts as 0. The result is empty whenever the value truncates to
     * zero, so anything strictly between -1 and 1 is hidden: "0.99" gives "", while "2.5" is
     * formatted with the signed pattern.
     */
    public static String formatDeltaPrice(String cost) {
        double p = 0d;
        try {
            p = Double.valueOf(cost);
        } catch (Exception ignore) {
        }

        return ((int) p) == 0 ? "" : getDecimalFormatSigned().format(p);
    }

    public static String formatPrice(double cost) {
        return getDecimalFormat().format(cost);
    }

    /**
     * Unparseable or null input formats as 0 instead of failing.
     */
    public static String formatPrice(String cost) {
        double p = 0d;
        try {
            p = Double.parseDouble(cost);
        } catch (Exception ignore) {
        }

        return formatPrice(p);
    }

    private static DecimalFormat getDecimalFormatSigned(Context context) {
        return getDecimalFormat(context.getString(R.string.cmn_currency_signed_pattern));
    }

    private static DecimalFormat getDecimalFormat(Context context) {
        return getDecimalFormat(context.getString(R.string.cmn_currency_pattern));
    }

    /**
     * Uses the resolved locale's symbols after store corrections, then applies needSeparator: when
     * it is false the decimal separator is hidden and fraction digits are capped at 0, so 12.6 is
     * rounded to a whole number.
     */
    private static DecimalFormat getDecimalFormat(String pattern) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(getDefaultLocale());

        localeCorrections(symbols);

        DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
        boolean needSeparator = needSeparator();

        decimalFormat.setDecimalSeparatorAlwaysShown(needSeparator);

        if (!needSeparator) {
            decimalFormat.setMaximumFractionDigits(0);
        }

        return decimalFormat;
    }

    /**
     * False with no store and for stores with country code "SE" or "DK", so those prices show
     * whole units only; true for every other store.
     */
    private static boolean needSeparator() {
        Store currentStore = DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore();
        if (currentStore == null) {
            return false;
        }
        String country = currentStore.getCountryCode();
        return !"SE".equals(country) && !"DK".equals(country);
    }

    /**
     * Only store id "10" is altered: euro currency from the German locale, '.' as both decimal
     * separators and an apostrophe for grouping, so 1234.5 can render as 1'234.50 depending on the
     * pattern.
     */
    private static void localeCorrections(DecimalFormatSymbols symbols) {
        Store currentStore = DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore();
        if (currentStore == null) {
            return;
        }
        if (TextUtils.equals(String.valueOf(currentStore.getId()), "10")) {
            symbols.setCurrency(Currency.getInstance(Locale.GERMANY));
            symbols.setDecimalSeparator('.');
            symbols.setMonetaryDecimalSeparator('.');
            symbols.setGroupingSeparator('\'');
        }
    }

    /**
     * Returns the second underscore-separated part, e.g. "fr_BE" gives "BE"; null for null input
     * or a string without an underscore. Any further parts, such as a variant, are ignored.
     */
    public static String getCountryFromLocale(String locale) {
        if (locale != null) {
            String[] parts = locale.split("_");
            if (parts.length > 1) {
                return parts[1];
            }
        }

        return null;
    }

    /**
     * Applies the locale to the context's resources in place via updateConfiguration, so later
     * lookups on that context follow it; on API 24 and up it also sets the process-wide default
     * locale list.
     */
    public static void resetLocale(@NonNull Context context, @NonNull Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }
        configuration.setLayoutDirection(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Unlike resetLocale this does not call updateConfiguration; it returns a wrapper around a
     * context created from the edited configuration, though on API 24 and up the default locale
     * list is still changed process-wide.
     */
    public static ContextWrapper wrapContext(@NonNull Context context, @NonNull Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }
        configuration.setLayoutDirection(locale);
        Context updated = context.createConfigurationContext(configuration);
        return new ContextWrapper(updated);
    }

    @NonNull
    public static Locale getContextLocale(@NonNull Context context) {
        Locale locale;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
        } catch (Exception e) {
            locale = Locale.getDefault();
        }

        return locale;
    }

    /**
     * Once the activity's locale has been read, the cached price formats are always cleared; the
     * activity's and the application context's resources are reset only when that locale differs
     * from the requested one. Any exception is swallowed.
     */
    public static void ensureLocale(@NonNull Activity activity, @NonNull Locale locale) {
        Locale contextLocale;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contextLocale = activity.getResources().getConfiguration().getLocales().get(0);
            } else {
                contextLocale = activity.getResources().getConfiguration().locale;
            }

            clear();

            if (!locale.equals(contextLocale)) {
                Timber.d("Locale reset");
                resetLocale(activity, locale);
                resetLocale(DranelorApp.getAppContext(), locale);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Only the country "GB" switches measurements to inches.
     */
    private static boolean isImperial() {
        Locale defaultLocale = getDefaultLocale();

        return defaultLocale.getCountry().equals("GB");
    }

    public static String formatMeasureByLocale(double cmValue) {
        if (isImperial()) {
            // Converts at 0.393701 inches per centimetre with two decimals, e.g. 10 cm becomes
            // 3.94 followed by a space and a double quote.
            return String.format(getDefaultLocale(), "%.2f \"", cmValue * 0.393701);
        } else {
            // Metric output is rounded to whole centimetres, e.g. 12.6 gives "13 cm".
            return String.format(getDefaultLocale(), "%.0f cm", cmValue);
        }
    }

    public static boolean isLanguageGerman() {
        Locale locale = getDefaultLocale();
        // Both ISO 639-2 three-letter codes for German are accepted.
        String language = locale.getISO3Language().toUpperCase();
        return language.equals("DEU") || language.equals("GER");
    }

    @Deprecated
    public static String getOldStoreId() {
        try {
            return "" + DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore().getId();
        } catch (Exception ignore) {
            return "1";
        }
    }
}
