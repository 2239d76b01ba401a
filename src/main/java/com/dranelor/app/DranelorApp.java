/*
 * Starts the app process: onCreate records the instance, sets up logging and the Facebook SDK,
 * builds and injects the Dagger AppComponent, starts each injected tracker and pushes the first
 * app events. Static getters hand out the component, the context and two lazily built Home
 * subcomponents, so they only work after onCreate has run. An inner lifecycle listener counts
 * started activities to detect a return from the background and remembers the resumed activity.
 */
package com.dranelor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dranelor.app.analytics.event.BroughtToForegroundAppEvent;
import com.dranelor.app.analytics.event.HardwareIdAppEvent;
import com.dranelor.app.analytics.event.InitializedAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.FirebaseTracking;
import com.dranelor.app.analytics.tracking.adjust.AdjustTracker;
import com.dranelor.app.analytics.tracking.backend.BackendTracker;
import com.dranelor.app.analytics.tracking.emarsys.EmarsysTracker;
import com.dranelor.app.analytics.tracking.ratemyapp.RateMyAppTracker;
import com.dranelor.app.analytics.tracking.tagmanager.TagManagerTracker;
import com.dranelor.app.di.AppComponent;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.home2.di.Home2Subcomponent;
import com.dranelor.app.feature.home3.di.Home3Subcomponent;
import com.facebook.FacebookSdk;

import javax.inject.Inject;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The application: builds the Dagger graph, starts the trackers and the SDKs, holds the Home2 and
 * Home3 subcomponents and knows the activity in front.
 */
public class DranelorApp extends Application {

    /**
     * Set first thing in onCreate; getAppContext returns null before that.
     */
    private static DranelorApp instance;
    private static AppComponent appComponent;
    /**
     * Null until first requested and again after clearHome2Subcomponent; the getter then builds a
     * new one.
     */
    private static Home2Subcomponent home2Subcomponent;
    private static Home3Subcomponent home3Subcomponent;

    @Inject
    AppEventService appEventService;
    @Inject
    TagManagerTracker gtmTracker;
    @Inject
    EmarsysTracker emarsysTracker;
    @Inject
    RateMyAppTracker rateMyAppTracker;
    @Inject
    BackendTracker backendTracker;
    @Inject
    DeviceConfigurationService deviceConfigurationService;
    @Inject
    AdjustTracker adjustTracker;

    /**
     * The resumed activity, or null between a pause and the next resume.
     */
    private Activity currentActivity;
    /** Activities started and not stopped; the app has been in the background once this fell to 0. */
    private int startedActivities;
    private boolean wasInBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before everything else so that code run during the rest of onCreate can already
        // reach getAppContext.
        instance = this;
        Timber.plant(new Timber.DebugTree());

        // The application id comes from the manifest's meta-data.
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.sdkInitialize(this);

        // Registered before any activity starts, so the counter sees every start and stop.
        registerActivityLifecycleCallbacks(new CurrentActivityCallbacks());

        appComponent = AppComponent.Initializer.init(this);
        // Fills the @Inject fields; every tracker call below reads them, so this must come before
        // them.
        appComponent.inject(this);

        gtmTracker.setupEventListeners();
        emarsysTracker.setMerchantId(Config.EMARSYS_MERCHANT_ID);
        emarsysTracker.setupEventListeners();
        rateMyAppTracker.setupEventListeners();
        backendTracker.setupEventListeners();
        adjustTracker.init(this);
        FirebaseTracking.init(this);

        // Pushed only after every listener above is set up, so each tracker can receive it.
        appEventService.push(new InitializedAppEvent());
        // The trackers key their events by the device's hardware id.
        deviceConfigurationService.getHardwareId()
                .subscribeOn(Schedulers.io())
                .subscribe(id -> appEventService.push(new HardwareIdAppEvent(id)), Timber::w);
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Home2Subcomponent getHome2Subcomponent() {
        // Built from appComponent, so calling this before onCreate has run throws
        // NullPointerException.
        if (home2Subcomponent == null) {
            home2Subcomponent = appComponent.getHome2SubcomponentBuilder().build();
        }
        return home2Subcomponent;
    }

    public static void clearHome2Subcomponent() {
        // Drops the cached subcomponent; the next getHome2Subcomponent call builds a fresh one.
        home2Subcomponent = null;
    }

    public static Home3Subcomponent getHome3Subcomponent() {
        if (home3Subcomponent == null) {
            home3Subcomponent = appComponent.getHome3SubcomponentBuilder().build();
        }
        return home3Subcomponent;
    }

    public static void clearHome3Subcomponent() {
        home3Subcomponent = null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private class CurrentActivityCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the count before this start. Example: one activity, user
            // presses Home, the stop takes the count 1 to 0 and sets wasInBackground; on return
            // the start sees 0 and true, pushes one foreground event and leaves the count at 1.
            if (startedActivities++ == 0 && wasInBackground) {
                wasInBackground = false;
                appEventService.push(BroughtToForegroundAppEvent.create());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared only if the paused activity is still the current one, so a late pause of a
            // replaced activity does not wipe the newer one.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A configuration change is excluded: on rotation the count drops 1 to 0 but the flag
            // stays false, so the recreated activity's start pushes no foreground event. The |=
            // keeps a true flag until onActivityStarted clears it.
            wasInBackground |= --startedActivities == 0 && !activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
