/*
 * Supplies the device's advertising id as the hardware id. The id is cached in preferences along
 * with the time it was stored, and fetched again from Google Play services when the cached value
 * is empty or the cache is no longer valid. The country comes from the first locale of the system
 * configuration. getHardwareId does its work only on subscription, and the advertising id call
 * blocks, so callers choose the scheduler.
 */
package com.dranelor.app.feature.configuration;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.os.ConfigurationCompat;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.date.DateUtils;

import io.reactivex.Single;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class DeviceConfigurationServiceImpl implements DeviceConfigurationService {
    private static final String ID_KEY = "device_hardware_id";
    private static final String TIMESTAMP_KEY = "device_hardware_id_timestamp";

    private final Context applicationContext;
    private final PreferencesProvider preferencesProvider;

    public DeviceConfigurationServiceImpl(final Context context, PreferencesProvider preferencesProvider) {
        this.applicationContext = context;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Single<String> getHardwareId() {
        Single<String> adidSingle = Single.create(e -> {
            String adid = getStoredHardwareId();
            // Refetches when nothing is stored or the timestamp check fails; for example, if
            // DateUtils reports 8 elapsed days, 8 < 7 is false and a new id is requested.
            if (TextUtils.isEmpty(adid) || !isCacheValid()) {
                Timber.d("Getting hardwareId from Google");
                try {
                    adid = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).getId();
                    storeHardwareId(adid);
                    Timber.d("Stored hardwareId from Google");
                } catch (Exception ex) {
                    // Execution continues after this error, and the isDisposed checks below keep a
                    // second terminal signal from being sent.
                    if (!e.isDisposed()) {
                        e.onError(ex);
                    }
                    Timber.e(ex);
                }
            } else {
                Timber.d("HardwareId obtained from cache");
            }

            if (TextUtils.isEmpty(adid)) {
                if (!e.isDisposed()) {
                    e.onError(new Exception("ADID is null or empty"));
                }
            } else {
                if (!e.isDisposed()) {
                    e.onSuccess(adid);
                }
            }
        });

        // Each subscription runs the lookup anew, reading preferences and possibly querying Google
        // Play services.
        return Single.defer(() -> adidSingle);
    }

    @Override
    public String getDeviceCountry() {
        // Reads the system-wide configuration rather than the app's, so an in-app locale override
        // does not change the result; the country is an empty string if the locale has none.
        final Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        return locale.getCountry();
    }

    private void storeHardwareId(@NotNull final String hardwareId) {
        preferencesProvider.putString(ID_KEY, hardwareId);

        final long timestamp = System.currentTimeMillis();
        // Stored as a string of epoch milliseconds, which isCacheValid parses back with
        // Long.parseLong.
        preferencesProvider.putString(TIMESTAMP_KEY, String.valueOf(timestamp));
    }

    private String getStoredHardwareId() {
        return preferencesProvider.getString(ID_KEY);
    }

    private boolean isCacheValid() {
        final String timestamp = preferencesProvider.getString(TIMESTAMP_KEY);
        try {
            final long retrieved = Long.parseLong(timestamp);
            final long daysPassed = DateUtils.elapsedDaysFromNow(retrieved);
            return daysPassed < 7;
        } catch (Exception e) {
            Timber.e(e);
            // A timestamp that fails to parse marks the cache invalid, so a fresh id is fetched.
            return false;
        }
    }
}
