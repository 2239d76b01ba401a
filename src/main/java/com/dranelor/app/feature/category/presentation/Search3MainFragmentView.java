/*
 * Contract the presenter relies on: a container that owns its subscriptions, a liveness check, and
 * a method that takes a state to refresh from.
 */
package com.dranelor.app.feature.category.presentation;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.category.presentation.model.Search3State;

import io.reactivex.disposables.CompositeDisposable;

public interface Search3MainFragmentView {

  @NonNull
  CompositeDisposable getCompositeDisposable();

  boolean isAlive();

  void refreshData(@NonNull Search3State state);
  
}
