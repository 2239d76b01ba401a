/*
 * Turns the tag manager tracker binding into a Factory: the constructor keeps the module and three
 * providers, get() resolves the tag manager service, the event service and the disposable pool in
 * that order, and the module method assembles the tracker from them. The get, provideInstance,
 * proxy chain lets the component use either the instance path or the static helpers with
 * already-resolved arguments.
 */
package com.dranelor.app.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.tagmanager.TagManagerService;
import com.dranelor.app.analytics.tracking.tagmanager.TagManagerTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AnalyticsModule_GetTagManagerTrackerFactory implements Factory<TagManagerTracker> {
  private final AnalyticsModule module;

  /**
   * Its values come from the tag manager service binding in AnalyticsModule, which builds each
   * service from the application Context.
   */
  private final Provider<TagManagerService> tagManagerServiceProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<CompositeDisposable> disposablePoolProvider;

  public AnalyticsModule_GetTagManagerTrackerFactory(AnalyticsModule module,
      Provider<TagManagerService> tagManagerServiceProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    this.module = module;
    this.tagManagerServiceProvider = tagManagerServiceProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.disposablePoolProvider = disposablePoolProvider;
  }

  @Override
  public TagManagerTracker get() {
    return provideInstance(module, tagManagerServiceProvider, appEventServiceProvider, disposablePoolProvider);
  }

  public static TagManagerTracker provideInstance(AnalyticsModule module,
      Provider<TagManagerService> tagManagerServiceProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    // Resolving the tag manager service first means a failure while building it, such as a null
    // from its own module method, surfaces before the event service or the pool is touched.
    return proxyGetTagManagerTracker(module, tagManagerServiceProvider.get(), appEventServiceProvider.get(), disposablePoolProvider.get());
  }

  public static AnalyticsModule_GetTagManagerTrackerFactory create(AnalyticsModule module,
      Provider<TagManagerService> tagManagerServiceProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<CompositeDisposable> disposablePoolProvider) {
    return new AnalyticsModule_GetTagManagerTrackerFactory(module, tagManagerServiceProvider, appEventServiceProvider, disposablePoolProvider);
  }

  public static TagManagerTracker proxyGetTagManagerTracker(AnalyticsModule instance,
      TagManagerService tagManagerService, AppEventService appEventService,
      CompositeDisposable disposablePool) {
    // The module reorders these arguments when it calls the tracker constructor, which expects the
    // event service first.
    return Preconditions.checkNotNull(instance.getTagManagerTracker(tagManagerService, appEventService, disposablePool), "Cannot return null from a non-@Nullable @Provides method");
  }
}
