/*
 * Fills the three dependency fields of a WishListFragment from providers given at construction.
 * injectMembers asks each provider for a value on every call and assigns it through the matching
 * static inject method, in the order event service, wishlist repository, recommendation
 * repository. The static methods can also be called alone to set a single field. The fragment
 * fields are assigned directly, so they must stay reachable from this package.
 */
package com.dranelor.app.feature.wishlist.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.feature.wishlist.domain.repository.WrappedEmarsysRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WishListFragment_MembersInjector implements MembersInjector<WishListFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  private final Provider<WrappedEmarsysRepository> emarsysRepositoryProvider;

  public WishListFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<WrappedEmarsysRepository> emarsysRepositoryProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.emarsysRepositoryProvider = emarsysRepositoryProvider;
  }

  /**
   * Same as the constructor, but returns the interface type so callers need not depend on this
   * class.
   */
  public static MembersInjector<WishListFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<WrappedEmarsysRepository> emarsysRepositoryProvider) {
    return new WishListFragment_MembersInjector(
        appEventServiceProvider, wishlistRepositoryProvider, emarsysRepositoryProvider);
  }

  @Override
  public void injectMembers(WishListFragment instance) {
    injectAppEventService(instance, appEventServiceProvider.get());
    injectWishlistRepository(instance, wishlistRepositoryProvider.get());
    injectEmarsysRepository(instance, emarsysRepositoryProvider.get());
  }

  public static void injectAppEventService(
      WishListFragment instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectWishlistRepository(
      WishListFragment instance, WishlistRepository wishlistRepository) {
    instance.wishlistRepository = wishlistRepository;
  }

  public static void injectEmarsysRepository(
      WishListFragment instance, WrappedEmarsysRepository emarsysRepository) {
    instance.emarsysRepository = emarsysRepository;
  }
}
