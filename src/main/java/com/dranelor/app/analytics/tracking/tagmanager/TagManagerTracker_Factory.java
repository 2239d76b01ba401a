/*
 * Builds TagManagerTracker instances for dependency injection from three providers, one for each
 * constructor argument.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.dranelor.app.analytics.event.service.AppEventService;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TagManagerTracker_Factory implements Factory<TagManagerTracker> {
    /**
     * The providers themselves are stored, not their values, so each get asks them again.
     */
    private final Provider<AppEventService> appEventServiceProvider;
    private final Provider<TagManagerService> tagManagerServiceProvider;
    private final Provider<CompositeDisposable> disposablePoolProvider;

    public TagManagerTracker_Factory(Provider<AppEventService> appEventServiceProvider,
            Provider<TagManagerService> tagManagerServiceProvider,
            Provider<CompositeDisposable> disposablePoolProvider) {

        this.appEventServiceProvider = appEventServiceProvider;
        this.tagManagerServiceProvider = tagManagerServiceProvider;
        this.disposablePoolProvider = disposablePoolProvider;
    }

    /**
     * Creates a new tracker on every call from the current value of each provider; this method
     * caches nothing.
     */
    @Override
    public TagManagerTracker get() {
        return provideInstance(appEventServiceProvider, tagManagerServiceProvider, disposablePoolProvider);
    }

    /**
     * The shared construction path. The pool value may be null or disposed, and in that case the
     * tracker constructor makes its own.
     */
    public static TagManagerTracker provideInstance(Provider<AppEventService> appEventServiceProvider, Provider<TagManagerService> tagManagerServiceProvider, Provider<CompositeDisposable> disposablePoolProvider) {
        return new TagManagerTracker(appEventServiceProvider.get(), tagManagerServiceProvider.get(), disposablePoolProvider.get());
    }

    /**
     * Wraps the providers without calling them, so no tracker is built until get runs.
     */
    public static TagManagerTracker_Factory create(Provider<AppEventService> appEventServiceProvider, Provider<TagManagerService> tagManagerServiceProvider, Provider<CompositeDisposable> disposablePoolProvider) {
        return new TagManagerTracker_Factory(appEventServiceProvider, tagManagerServiceProvider, disposablePoolProvider);
    }

    /**
     * Builds a tracker from ready values, without going through the providers.
     */
    public static TagManagerTracker newTagManagerTracker(AppEventService appEventService, TagManagerService tagManagerService, CompositeDisposable disposable) {
        return new TagManagerTracker(appEventService, tagManagerService, disposable);
    }
}
