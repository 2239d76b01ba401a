/*
 * Sets ChristmasShopFragment's viewModel field from a Provider. The create method builds the
 * injector, and injectMembers asks the provider for a value on each call and assigns it through
 * injectViewModel.
 */
package com.dranelor.app.feature.christmas.presentation.view;

import com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChristmasShopFragment_MembersInjector implements MembersInjector<ChristmasShopFragment> {
  private final Provider<ChristmasShopViewModel> viewModelProvider;

  public ChristmasShopFragment_MembersInjector(Provider<ChristmasShopViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChristmasShopFragment> create(
      Provider<ChristmasShopViewModel> viewModelProvider) {
    return new ChristmasShopFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ChristmasShopFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class is in the fragment's
   * package.
   */
  public static void injectViewModel(
      ChristmasShopFragment instance, ChristmasShopViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
