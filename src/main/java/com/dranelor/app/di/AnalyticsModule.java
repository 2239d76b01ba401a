/*
 * Registers the analytics objects in the Dagger graph: one AppEventService that the tag manager,
 * Emarsys, rate-my-app and Adjust trackers all take, a tag manager service built on the Android
 * Context, and a tracking service layered over a Retrofit-created backend. Each method carries
 * @ApplicationScope, the same annotation AppComponent carries, so the component builds each object
 * once and gives every user the same instance.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.event.service.RxAppEventService;
import com.dranelor.app.analytics.tracking.adjust.AdjustTracker;
import com.dranelor.app.analytics.tracking.emarsys.EmarsysTracker;
import com.dranelor.app.analytics.tracking.ratemyapp.RateMyAppTracker;
import com.dranelor.app.analytics.tracking.tagmanager.DranelorTagManagerService;
import com.dranelor.app.analytics.tracking.tagmanager.TagManagerService;
import com.dranelor.app.analytics.tracking.tagmanager.TagManagerTracker;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;
import com.dranelor.app.feature.tracking.domain.service.TrackingService;
import com.dranelor.app.feature.tracking.domain.service.TrackingServiceImpl;
import com.dranelor.app.feature.tracking.network.TrackingBackendService;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Named;

import retrofit2.Retrofit;

@dagger.Module
public class AnalyticsModule {

    @Provides
    @ApplicationScope
    public AppEventService getAppEventService() {
        // The four trackers below all request AppEventService, so under the scope this one
        // RxAppEventService is the instance each of them is handed.
        return new RxAppEventService();
    }

    @Provides
    @ApplicationScope
    public TagManagerService getTagManagerService(Context context) {
        return new DranelorTagManagerService(context);
    }

    @Provides
    @ApplicationScope
    public TagManagerTracker getTagManagerTracker(TagManagerService tagManagerService, AppEventService appEventService, CompositeDisposable disposablePool) {
        // The tracker constructor takes the event service before the tag manager service, the
        // reverse of this method's parameters, so keep that order when editing either side.
        return new TagManagerTracker(appEventService, tagManagerService, disposablePool);
    }

    @Provides
    @ApplicationScope
    public EmarsysTracker getEmarsysTracker(AppEventService appEventService, EmarsysPredictService emarsysPredictService, DeviceConfigurationService deviceConfigurationService) {
        return new EmarsysTracker(appEventService, emarsysPredictService, deviceConfigurationService);
    }

    @Provides
    @ApplicationScope
    public RateMyAppTracker getRateMyAppTracker(RateMyAppRepository rateMyAppRepository, AppEventService appEventService, CompositeDisposable disposablePool) {
        // Here too the constructor order differs from the parameter order: event service first,
        // then the repository, then the pool.
        return new RateMyAppTracker(appEventService, rateMyAppRepository, disposablePool);
    }

    @Provides
    @ApplicationScope
    public TrackingBackendService getTrackingBackendService(@Named("current") Retrofit retrofit) {
        // Retrofit builds an implementation of the TrackingBackendService interface at runtime,
        // using the Retrofit instance bound under the name "current".
        return retrofit.create(TrackingBackendService.class);
    }

    @Provides
    @ApplicationScope
    public TrackingService getTrackingService(TrackingBackendService trackingBackendService, PreferencesProvider preferencesProvider) {
        // Takes the backend service from the method above, so asking for TrackingService first
        // forces the Retrofit service to be created.
        return new TrackingServiceImpl(trackingBackendService, preferencesProvider);
    }

    @ApplicationScope
    @Provides
    public AdjustTracker getAdjustTracker(AppEventService appEventService) {
        return new AdjustTracker(appEventService);
    }
}
