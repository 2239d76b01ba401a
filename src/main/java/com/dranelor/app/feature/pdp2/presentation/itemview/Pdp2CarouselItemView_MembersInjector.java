/*
 * Fills the two injected fields of Pdp2CarouselItemView: the Pdp2Service through the base class's
 * injector and the WishlistRepository directly. create wraps the two providers, and each
 * injectMembers call takes one instance from each provider, base-class field first.
 */
package com.dranelor.app.feature.pdp2.presentation.itemview;

import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Pdp2CarouselItemView_MembersInjector implements MembersInjector<Pdp2CarouselItemView> {
  private final Provider<Pdp2Service> pdp2ServiceProvider;

  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  public Pdp2CarouselItemView_MembersInjector(Provider<Pdp2Service> pdp2ServiceProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider) {
    this.pdp2ServiceProvider = pdp2ServiceProvider;
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
  }

  public static MembersInjector<Pdp2CarouselItemView> create(
      Provider<Pdp2Service> pdp2ServiceProvider,
      Provider<WishlistRepository> wishlistRepositoryProvider) {
    return new Pdp2CarouselItemView_MembersInjector(pdp2ServiceProvider, wishlistRepositoryProvider);
  }

  @Override
  public void injectMembers(Pdp2CarouselItemView instance) {
    BasePdp2ItemView_MembersInjector.injectPdp2Service(instance, pdp2ServiceProvider.get());
    injectWishlistRepository(instance, wishlistRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, which needs it to be non-private in the view.
   */
  public static void injectWishlistRepository(Pdp2CarouselItemView instance,
      WishlistRepository wishlistRepository) {
    instance.wishlistRepository = wishlistRepository;
  }
}
