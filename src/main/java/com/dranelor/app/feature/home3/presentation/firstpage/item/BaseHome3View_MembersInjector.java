/*
 * Sets the presenter field of a BaseHome3View: injectMembers takes a presenter from the provider
 * on each call, and the static method writes the package-private field directly.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseHome3View_MembersInjector implements MembersInjector<BaseHome3View> {
  /**
   * Asked once per injected view; whether every view gets the same presenter depends on the
   * provider.
   */
  private final Provider<Home3FirstPageFragmentPresenter>
      home3FirstPageFragmentPresenterProvider;

  public BaseHome3View_MembersInjector(
      Provider<Home3FirstPageFragmentPresenter> home3FirstPageFragmentPresenterProvider) {
    this.home3FirstPageFragmentPresenterProvider = home3FirstPageFragmentPresenterProvider;
  }

  public static MembersInjector<BaseHome3View> create(
      Provider<Home3FirstPageFragmentPresenter> home3FirstPageFragmentPresenterProvider) {
    return new BaseHome3View_MembersInjector(home3FirstPageFragmentPresenterProvider);
  }

  @Override
  public void injectMembers(BaseHome3View instance) {
    injectHome3FirstPageFragmentPresenter(
        instance, home3FirstPageFragmentPresenterProvider.get());
  }

  public static void injectHome3FirstPageFragmentPresenter(
      BaseHome3View instance, Home3FirstPageFragmentPresenter home3FirstPageFragmentPresenter) {
    instance.home3FirstPageFragmentPresenter = home3FirstPageFragmentPresenter;
  }
}
