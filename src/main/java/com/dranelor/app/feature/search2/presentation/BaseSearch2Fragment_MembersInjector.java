/*
 * Fills the injectable fields of a BaseSearch2Fragment from three providers. The two fields
 * inherited from the root fragment are set through RootFragment_MembersInjector's static setters,
 * and the presenter is set here. Each injectMembers call asks every provider for a value again, so
 * whether instances are shared depends on how each provider is bound.
 */
package com.dranelor.app.feature.search2.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSearch2Fragment_MembersInjector implements MembersInjector<BaseSearch2Fragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  private final Provider<Search2MainFragmentPresenter> presenterProvider;

  public BaseSearch2Fragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<Search2MainFragmentPresenter> presenterProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor, so either may be used.
   */
  public static MembersInjector<BaseSearch2Fragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<Search2MainFragmentPresenter> presenterProvider) {
    return new BaseSearch2Fragment_MembersInjector(
        appEventServiceProvider, emarsysPredictServiceProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseSearch2Fragment instance) {
    // Inherited fields are filled first, then the fragment's own presenter.
    RootFragment_MembersInjector.injectAppEventService(
        instance, appEventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(
        instance, emarsysPredictServiceProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      BaseSearch2Fragment instance, Search2MainFragmentPresenter presenter) {
    // Writes the field directly, so presenter in BaseSearch2Fragment must stay visible to this
    // package.
    instance.presenter = presenter;
  }
}
