/*
 * Dagger factory that builds a CustomViewModelFactory from a map of ViewModel classes to their
 * providers. The get method resolves the map from the injected Provider at call time and passes it
 * to the constructor, so each call yields a new factory. The static helpers build either this
 * Dagger factory or a CustomViewModelFactory directly from a ready map.
 */
package com.dranelor.app.mvvm.di;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class CustomViewModelFactory_Factory implements Factory<CustomViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public CustomViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public CustomViewModelFactory get() {
    return provideInstance(creatorsProvider);
  }

  public static CustomViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new CustomViewModelFactory(creatorsProvider.get());
  }

  public static CustomViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new CustomViewModelFactory_Factory(creatorsProvider);
  }

  public static CustomViewModelFactory newCustomViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new CustomViewModelFactory(creators);
  }
}
