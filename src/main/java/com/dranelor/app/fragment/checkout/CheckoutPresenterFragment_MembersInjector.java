/*
 * Fills the injected fields of a CheckoutPresenterFragment from four javax.inject providers for
 * use with Dagger. injectMembers first sets the fields that superclasses declare, through their
 * own injectors, and then sets this class's cartRepository and sharedPreferences fields directly.
 * Those two fields must therefore be visible to this class's package. Each provider is read at
 * injection time, so whether fragments share instances depends on how each binding is scoped.
 */
package com.dranelor.app.fragment.checkout;

import android.content.SharedPreferences;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.fragment.common.PresenterFragment_MembersInjector;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutPresenterFragment_MembersInjector implements MembersInjector<CheckoutPresenterFragment> {
  /**
   * Read twice in each injection, once for the RootFragment field and once for the
   * PresenterFragment field; an unscoped binding may supply two different instances.
   */
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CheckoutPresenterFragment_MembersInjector(Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory matching the constructor, so callers can build the injector without naming its
   * class.
   */
  public static MembersInjector<CheckoutPresenterFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CheckoutPresenterFragment_MembersInjector(appEventServiceProvider, emarsysPredictServiceProvider, cartRepositoryProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CheckoutPresenterFragment instance) {
    // Fields are set from the topmost superclass down: RootFragment first, then PresenterFragment,
    // then this class's own fields.
    RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(instance, emarsysPredictServiceProvider.get());
    PresenterFragment_MembersInjector.injectEventService(instance, appEventServiceProvider.get());
    injectCartRepository(instance, cartRepositoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Public and static, so an injector for a subclass can set this field without an instance of
   * this injector.
   */
  public static void injectCartRepository(CheckoutPresenterFragment instance,
      CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectSharedPreferences(CheckoutPresenterFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
