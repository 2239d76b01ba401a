/*
 * Keeps rate-my-app counters, timestamps and the last version in SharedPreferences, each under its
 * own key, and assembles them into a RateMyAppStats on request. Each counter increment reads the
 * stored value and writes it back plus one with apply(). Timestamps that were never stored read as
 * the Long.MIN_VALUE sentinel and are left unset on the builder, and a missing version reads as
 * null.
 */
package com.dranelor.app.feature.ratemyapp.data.local;

import android.content.SharedPreferences;

import com.dranelor.app.feature.ratemyapp.domain.model.RateMyAppStats;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Implementation of {@link RateMyAppRepository} which uses
 * {@link android.content.SharedPreferences} as a data source.
 */

public class SharedPreferencesRateMyAppRepository implements RateMyAppRepository
{
    /**
     * Sentinel for "never stored". A stored timestamp equal to Long.MIN_VALUE would be read back
     * as absent.
     */
    private static final long DEFAULT_DATE = Long.MIN_VALUE;

    private static final String KEY_APP_OPEN_COUNT = "ratemyapp_app_open";
    private static final String KEY_PURCHASE_COUNT = "ratemyapp_purchase";
    private static final String KEY_PDP_VIEW_COUNT = "ratemyapp_product_view";
    private static final String KEY_LAST_PRESENT  = "ratemyapp_last_present";
    private static final String KEY_LAST_VERSION  = "ratemyapp_last_version";
    private static final String KEY_REMINDER  = "ratemyapp_reminder";
    private static final String KEY_LAST_RATED  = "ratemyapp_last_rated";

    /**
     * Application's shared preferences to use as a data source.
     */
    private final SharedPreferences sharedPreferences;

    @Inject
    public SharedPreferencesRateMyAppRepository(final SharedPreferences sharedPreferences)
    {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void incrementAppOpen()
    {
        // Read-then-write: a stored 4 becomes 5, and a missing key reads as 0 and is written as 1.
        int currentCount = getAppOpen();
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(KEY_APP_OPEN_COUNT, currentCount + 1);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following read already sees the new count.
        editor.apply();
    }

    @Override
    public void incrementPurchase()
    {
        int currentCount = getPurchases();
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(KEY_PURCHASE_COUNT, currentCount + 1);
        editor.apply();
    }

    @Override
    public void incrementProductView()
    {
        int currentCount = getProductViews();
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(KEY_PDP_VIEW_COUNT, currentCount + 1);
        editor.apply();
    }

    @Override
    public void setLastPresented(final long timestamp)
    {
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(KEY_LAST_PRESENT, timestamp);
        editor.apply();
    }

    @Override
    public void setLastVersion(final String version)
    {
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(KEY_LAST_VERSION, version);
        editor.apply();
    }

    @Override
    public void setReminder(final long timestamp)
    {
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(KEY_REMINDER, timestamp);
        editor.apply();
    }

    @Override
    public void setRated(final long timestamp)
    {
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(KEY_LAST_RATED, timestamp);
        editor.apply();
    }

    @Override
    public String getUserEmail()
    {
        // Reads "key_email", which is not one of this class's keys, from the same preferences;
        // returns null when it is absent.
        return sharedPreferences.getString("key_email", null);
    }

    @Override
    public RateMyAppStats fetchStats(@Nonnull final String currentVersion)
    {
        // The counters default to 0 when never incremented, so a fresh install yields all-zero
        // counts.
        RateMyAppStats.Builder builder = new RateMyAppStats.Builder()
                .currentVersion(currentVersion)
                .appOpenCount(getAppOpen())
                .purchaseCount(getPurchases())
                .productViewCount(getProductViews())
                .lastVersion(getLastVersion());


        final String lastVersion = getLastVersion();

        if (null != lastVersion)
        {
            builder.lastVersion(lastVersion);
        }

        final long lastPresented = getLastPresented();
        // If setLastPresented was never called, the read returns DEFAULT_DATE and the builder
        // keeps whatever default it has; the same applies to reminder and lastRated below.
        if (lastPresented != DEFAULT_DATE)
        {
            builder.lastPresented(lastPresented);
        }

        final long reminder = getReminder();
        if (reminder != DEFAULT_DATE)
        {
            builder.reminder(reminder);
        }

        final long lastRated = getLastRated();

        if (lastRated != DEFAULT_DATE)
        {
            builder.lastRated(lastRated);
        }

        return builder.build();
    }

    private int getAppOpen()
    {
        return sharedPreferences.getInt(KEY_APP_OPEN_COUNT, 0);
    }

    private int getPurchases()
    {
        return sharedPreferences.getInt(KEY_PURCHASE_COUNT, 0);
    }

    private int getProductViews()
    {
        return sharedPreferences.getInt(KEY_PDP_VIEW_COUNT, 0);
    }

    private long getLastPresented()
    {
        return sharedPreferences.getLong(KEY_LAST_PRESENT, DEFAULT_DATE);
    }

    private String getLastVersion()
    {
        return sharedPreferences.getString(KEY_LAST_VERSION, null);
    }

    private long getReminder()
    {
        return sharedPreferences.getLong(KEY_REMINDER, DEFAULT_DATE);
    }

    private long getLastRated()
    {
        return sharedPreferences.getLong(KEY_LAST_RATED, DEFAULT_DATE);
    }
}
