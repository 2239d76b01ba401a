/*
 * Base activity for the app's screens. It injects AppEventService, wraps the base context in the
 * default locale and resets resources when the configured locale differs, and keeps a stopped flag
 * through the lifecycle. It implements EspressoIdleness with a lazily created
 * IdlingResourceAdapter: onRestart marks it busy, and onResume posts checkIdleness, which either
 * defers to a presenter or marks the activity idle. Subclasses get network callbacks by overriding
 * onNetworkError and onRequestComplete, which are reached through lazily cached listeners.
 */
package com.dranelor.app.activity.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.fragment.common.ApiFragment;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.service.CallType;
import com.dranelor.app.service.Freezable;
import com.dranelor.app.service.FreezableAdapter;
import com.dranelor.app.utils.idleness.IdlingResourceAdapter;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class RootActivity extends AppCompatActivity implements EspressoIdleness {
    @Inject
    protected AppEventService appEventService;
    /**
     * True from onStop until the next onCreate, onStart or onRestart. isStopped() also reports
     * true while the activity is finishing.
     */
    private boolean isStopped;
    private IdlingResourceAdapter idlingResource;
    private Gson gson;
    private PresenterFragment.Listener networkListener;
    private ApiFragment.NetworkErrorListener networkErrorListener;

    private final FreezableAdapter silent = new FreezableAdapter();

    //region GETTERS
    public AppEventService getAppEventService() {
        return appEventService;
    }
    //endregion

    public static boolean isActivityActive(Activity activity) {
        return AlivenessUtils.isAlive(activity);
    }

    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so appEventService is already set while super
        // restores any fragments.
        DranelorApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        isStopped = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isStopped = false;
        //noinspection ConstantConditions Visibility
        becomeBusy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A zero delay still queues checkIdleness on the main looper, so it runs after onResume
        // returns rather than inside it.
        getWindow().getDecorView().postDelayed(this::checkIdleness, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    public boolean isStopped() {
        return isStopped || isFinishing();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context is wrapped before super.attachBaseContext so resources resolve in the
        // default locale. ensureLocale then corrects any remaining mismatch.
        Locale locale = LocaleUtils.getDefaultLocale();
        super.attachBaseContext(LocaleUtils.wrapContext(base, locale));
        ensureLocale(locale);
    }

    private void ensureLocale(@NonNull Locale targetLocale) {
        // Reads the first configured locale on API 24+ and the older locale field below that. On a
        // mismatch it resets both this activity and the application context. Any exception is
        // caught, so attachBaseContext always completes.
        try {
            Locale currentLocale = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLocale = getResources().getConfiguration().getLocales().get(0);
            } else {
                currentLocale = getResources().getConfiguration().locale;
            }
            if (!targetLocale.equals(currentLocale)) {
                Timber.d("Locale reset");
                LocaleUtils.resetLocale(this, targetLocale);
                LocaleUtils.resetLocale(DranelorApp.getAppContext(), targetLocale);
            }
        } catch (Exception e) {
        }
    }

    protected Gson getGson() {
        // Fetched from GsonInitializer on first use and cached in the field afterwards.
        if (gson == null) {
            gson = GsonInitializer.getInstance();
        }

        return gson;
    }

    protected PreferencesProvider getSh() {
        // Not cached: each call goes to MocableSharedPreferencesManager.getInstance().
        return MocableSharedPreferencesManager.getInstance();
    }

    //region IDLENESS
    private void checkIdleness() {
        // Activities that supply a presenter leave idleness to the presenter's tryBecomeIdle, and
        // nothing happens if the presenter is null. Other activities become idle at once.
        if (this instanceof FragmentWithPresenter.PresenterSupplier) {
            //noinspection ConstantConditions Visibility
            PresenterFragment presenter = ((FragmentWithPresenter.PresenterSupplier) this).getPresenter();
            if (presenter != null) {
                presenter.tryBecomeIdle();
            }
        } else {
            //noinspection ConstantConditions Visibility
            getIdlingResource();
            becomeIdle();
        }

    }

    //endregion IDLENESS


    //region IDLING RESOURCE
    public void becomeBusy() {
        // Unlike becomeIdle, this creates the adapter on demand, so a busy mark always reaches a
        // resource.
        getIdlingResource().becomeBusy();
    }

    public void becomeIdle() {
        // With no adapter there is nothing to release, so the call does nothing.
        if (idlingResource != null) {
            getIdlingResource().becomeIdle();
        }
    }

    protected boolean hasIdlingResource() {
        return idlingResource != null;
    }

    @Override
    public IdlingResourceAdapter getIdlingResource() {
        if (!hasIdlingResource()) {
            idlingResource = new IdlingResourceAdapter();
        }

        return idlingResource;
    }

    @Override
    public void setIdlingResource(IdlingResourceAdapter resource) {
        // Lets tests supply their own adapter. Passing null makes the next getIdlingResource
        // create a fresh one.
        this.idlingResource = resource;
    }
    //endregion IDLING RESOURCE

    public void showMessage(int messageRes) {
        showMessage(getString(messageRes));
    }

    protected void showMessage(String message) {
        View contentView = getWindow().getDecorView()
                .findViewById(android.R.id.content);

        // A Snackbar needs the content view. When it can't be found, a Toast on the locale-wrapped
        // app context is used instead.
        if (contentView != null) {
            Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(LocaleUtils.getWrappedAppContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected ApiFragment.NetworkErrorListener getNetworkErrorListener() {
        if (networkErrorListener == null) {
            final RootActivity activity = this;
            // Created once and cached. An error reaches onNetworkError only while AlivenessUtils
            // reports the activity alive, so a late failure for a destroyed screen is dropped.
            networkErrorListener = error -> {
                if (isActivityActive(activity)) {
                    activity.onNetworkError(error);
                }
            };
        }
        return networkErrorListener;
    }

    protected PresenterFragment.Listener getNetworkListener() {
        if (networkListener == null) {
            // Cached so the same listener instance is returned on every call.
            networkListener = this::onRequestComplete;
        }
        return networkListener;
    }

    /**
     * Empty hooks that subclasses override to react to network errors and completed calls.
     */
    protected void onNetworkError(Exception error) {
    }

    protected void onRequestComplete(CallType callType) {
    }

    protected Freezable getCustomFreezableStrong() {
        // Returns the same final FreezableAdapter instance on every call.
        return silent;
    }
}
