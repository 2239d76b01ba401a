/*
 * A singleton PreferencesProvider over a private SharedPreferences file, with a ConcurrentHashMap
 * string cache in front of it. Writes update the cache and queue the disk write with apply. Reads
 * check the cache first and fill it from disk. Ints are cached as decimal strings, and getObject
 * parses cached JSON with the shared Gson. The static sharedPreferences and gson fields are
 * assigned only on getInstance's creation path, so the other members rely on getInstance having
 * run first.
 */
package com.dranelor.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.fragment.common.ApiFragment;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.Misc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MocableSharedPreferencesManager implements PreferencesProvider {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PreferencesProvider instance;
    private static SharedPreferences sharedPreferences;
    private static Gson gson;
    /**
     * Every value is held here as a string. A missing key means the value is unread or absent,
     * because ConcurrentHashMap cannot hold null.
     */
    private Map<String, String> inMemoryCache = new ConcurrentHashMap<>();

    private MocableSharedPreferencesManager(@NonNull Context context) {
        sharedPreferences = context.getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE);
    }

    @NonNull
    public static PreferencesProvider getInstance() {
        // The local copy reads the volatile field only once on the fast path.
        PreferencesProvider localInstance = instance;
        if (localInstance == null) {
            synchronized (MocableSharedPreferencesManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    gson = GsonInitializer.getInstance();
                    instance = localInstance = new MocableSharedPreferencesManager(DranelorApp.getAppContext());
                }
            }
        }

        Misc.checkNotNull(localInstance);

        return localInstance;
    }

    @Override
    public void putString(@NonNull String key, String value) {
        if (value != null) {
            inMemoryCache.put(key, value);
            sharedPreferences.edit().putString(key, value).apply();
        } else {
            inMemoryCache.remove(key);
            sharedPreferences.edit().remove(key).apply();
        }
    }

    @Override
    public void putInt(@NonNull String key, Integer value) {
        if (value != null) {
            // The value is cached as its decimal string, for example 42 becomes "42", which getInt
            // parses back.
            inMemoryCache.put(key, value + "");
            sharedPreferences.edit().putInt(key, value).apply();
        } else {
            inMemoryCache.remove(key);
            sharedPreferences.edit().remove(key).apply();
        }
    }

    /**
     * On a cache miss it reads an int from disk without caching it. If the stored value is a
     * string, getInt throws ClassCastException and the string is read and parsed instead, so "7"
     * gives 7 while "abc" leaves defValue.
     */
    @Override
    public int getInt(@NonNull String key, int defValue) {
        String cachedValue = inMemoryCache.get(key);
        int output = defValue;
        if (cachedValue == null) {
            try {
                output = sharedPreferences.getInt(key, defValue);
            } catch (Exception e) {
                // we got ClassCastException and it's not possible to get value in generic way
                // however, it's edge case and shouldn't affect performance so much
                cachedValue = sharedPreferences.getString(key, null);
            }
        }

        if (cachedValue != null) {
            try {
                output = Integer.parseInt(cachedValue);
            } catch (Exception e) {
                // ignore exception, so we will return default value in case of error
            }
        }

        return output;
    }

    @Override
    @Nullable
    public String getString(@NonNull String key) {
        return getAndCacheValue(key, null);
    }

    @Override
    @NonNull
    public String getString(@NonNull String key, @NonNull String defValue) {
        // getAndCacheValue ignores its default, so the fallback for an absent key is applied here.
        String value = getAndCacheValue(key, defValue);
        if (value == null)
            value = defValue;

        return value;
    }

    @Nullable
    @Override
    public <T> T getObject(@NonNull String key, Class<T> classOfT) {
        String objString = getAndCacheValue(key, null);
        T result = null;
        if (objString != null) {
            try {
                result = gson.fromJson(objString, classOfT);
            } catch (Exception e) {
                // Only exceptions that ApiFragment.isFatal accepts remove the stored value. For
                // any other exception the method returns null and leaves the value in place.
                if (ApiFragment.isFatal(e)) {
                    remove(key);//possible that format changed. Prevent for crashing on each launch
                    Assert._assert("Got migration format exception" + e.toString());
                    Crashlytics.logException(e);
                }
            }
        }
        return result;
    }

    @Override
    public void remove(@NonNull String key) {
        // Removing from both disk and cache prevents a stale cached value from hiding the removal.
        sharedPreferences.edit().remove(key).apply();
        inMemoryCache.remove(key);
    }

    @Override
    public void clear() {
        sharedPreferences.edit()
                .clear().apply();
        inMemoryCache.clear();
    }

    @Override
    public void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold a strong
        // reference. Events reflect disk writes, not the cache.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Nullable
    private String getAndCacheValue(@Nullable final String key, @Nullable final String defValue) {
        // Absent disk values are not cached, so every read of a missing key goes back to
        // SharedPreferences.
        if (!inMemoryCache.containsKey(key)) {
            String value = sharedPreferences.getString(key, null);

            if (key != null && value != null) {
                inMemoryCache.put(key, value);
            }
        }

        return inMemoryCache.get(key);
    }
}
