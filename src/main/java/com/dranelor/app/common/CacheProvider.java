/*
 * Exposes one private SharedPreferences file, named by Constants.CACHE_PREFERENCES_FILE, as an
 * injectable SharedPreferences. Every interface method forwards its arguments unchanged to that
 * single underlying instance, so reads, edits and listener registrations all act on the same file
 * and the same object.
 */
package com.dranelor.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranelor.app.di.qualifiers.ApplicationScope;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@ApplicationScope
public class CacheProvider implements SharedPreferences {

    /**
     * Opened once in the constructor and never replaced, so every call on this object reaches the
     * same preferences file.
     */
    private final SharedPreferences cacheSharedPreferences;

    @Inject
    public CacheProvider(@NonNull Context applicationContext) {
        // getApplicationContext() is called on the injected context, so the file is opened through
        // the application context even when an activity context is passed in.
        cacheSharedPreferences = applicationContext.getApplicationContext()
                .getSharedPreferences(Constants.CACHE_PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, ?> getAll() {
        return cacheSharedPreferences.getAll();
    }

    /**
     * Returns the supplied default when the key is absent.
     */
    @Nullable
    @Override
    public String getString(String s, @Nullable String s1) {
        return cacheSharedPreferences.getString(s, s1);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String s, @Nullable Set<String> set) {
        return cacheSharedPreferences.getStringSet(s, set);
    }

    @Override
    public int getInt(String s, int i) {
        return cacheSharedPreferences.getInt(s, i);
    }

    @Override
    public long getLong(String s, long l) {
        return cacheSharedPreferences.getLong(s, l);
    }

    @Override
    public float getFloat(String s, float v) {
        return cacheSharedPreferences.getFloat(s, v);
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        return cacheSharedPreferences.getBoolean(s, b);
    }

    @Override
    public boolean contains(String s) {
        return cacheSharedPreferences.contains(s);
    }

    /**
     * Changes made through the returned editor take effect only after its apply() or commit(), and
     * they land in the same cache file the getters read.
     */
    @Override
    public Editor edit() {
        return cacheSharedPreferences.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        cacheSharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        cacheSharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
