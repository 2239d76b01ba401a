/*
 * Dagger members injector for BaseHome2View. It holds a presenter provider, and on each
 * injectMembers call it takes one presenter from the provider and writes it straight into the
 * view's package-visible field.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseHome2View_MembersInjector implements MembersInjector<BaseHome2View> {
  private final Provider<Home2FirstPageFragmentPresenter> home2FirstPageFragmentPresenterProvider;

  public BaseHome2View_MembersInjector(
      Provider<Home2FirstPageFragmentPresenter> home2FirstPageFragmentPresenterProvider) {
    this.home2FirstPageFragmentPresenterProvider = home2FirstPageFragmentPresenterProvider;
  }

  public static MembersInjector<BaseHome2View> create(
      Provider<Home2FirstPageFragmentPresenter> home2FirstPageFragmentPresenterProvider) {
    return new BaseHome2View_MembersInjector(home2FirstPageFragmentPresenterProvider);
  }

  @Override
  public void injectMembers(BaseHome2View instance) {
    // Calls get() once per injected view, so whether views share one presenter depends on how the
    // provider is scoped.
    injectHome2FirstPageFragmentPresenter(instance, home2FirstPageFragmentPresenterProvider.get());
  }

  public static void injectHome2FirstPageFragmentPresenter(
      BaseHome2View instance,
      Home2FirstPageFragmentPresenter home2FirstPageFragmentPresenter) {
    instance.home2FirstPageFragmentPresenter = home2FirstPageFragmentPresenter;
  }
}
