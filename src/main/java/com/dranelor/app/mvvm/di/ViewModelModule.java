/*
 * Dagger module that binds CustomViewModelFactory as the ViewModelProvider.Factory, so injecting
 * that interface supplies it.
 */
package com.dranelor.app.mvvm.di;

import android.arch.lifecycle.ViewModelProvider;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ViewModelModule {

  @Binds
  abstract ViewModelProvider.Factory bindViewModelFactory(CustomViewModelFactory factory);
}
