package com.dranelor.app.prefs;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This class acts as proxy for {@link SharedPreferences}. It allows to add additional hooks between
 * application and SharedPreferences class. Basically SharedPreferences class uses disk IO which
 * is time-killer. Also it doesn't allow to store and retrieve objects (like POJOs).
 */
public interface PreferencesProvider {
    /**
     * Put string value to Preferences manager. It's cached in memory in addition to being
     * stored in {@link SharedPreferences} in background, keeping both consistent.
     *
     * @param key   key under object is associated.
     * @param value String to be stored.
     */
    void putString(@NonNull String key, String value);

    /**
     * Put Integer value to Preferences manager. It's cached in memory in addition to being
     * stored in {@link SharedPreferences} in background, keeping both consistent.
     *
     * @param key   key under object is associated.
     * @param value Integer to be stored.
     */
    void putInt(@NonNull String key, @Nullable Integer value);

    /**
     * Restore string value by its key.
     *
     * @param key key under object is associated.
     * @return String if it's available, null otherwise.
     */
    String getString(@NonNull String key);

    /**
     * @param key      key under object is associated.
     * @param defValue default value which will be returned in case when value is not existing.
     * @return String if it's available, default value otherwise.
     */
    String getString(@NonNull String key, @NonNull String defValue);

    /**
     * Restore int value by its key.
     *
     * @param key      key under object is associated.
     * @param defValue default value which will be returned in case when value is not existing.
     * @return int if it's available, default value otherwise.
     */
    int getInt(@NonNull String key, int defValue);

    /**
     * Object stored as Gson JSON can be restored via this method.
     *
     * @param key   key under object is associated.
     * @param clazz Class for type of stored object.
     * @return Object stored in preferences under given key.
     */
    <T> T getObject(@NonNull String key, Class<T> clazz);

    /**
     * Remove object from preferences by its key.
     *
     * @param key key under object is associated.
     */
    void remove(@NonNull String key);

    /**
     * Remove all values which are stored in preferences.
     */
    void clear();

    /**
     * Register change listener for preferences.
     *
     * @param listener which will be notified when preference was changed.
     */
    void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    /**
     * Remove change listener for preferences.
     *
     * @param listener which was registered before {@link #registerPreferenceChangeListener}
     */
    void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
}
