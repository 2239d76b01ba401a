/*
 * Binding adapters that map a Boolean to visibility. True shows the view, false makes it GONE so
 * it takes no layout space, and null leaves the current visibility unchanged.
 */
package com.dranelor.app.mvvm;

import android.databinding.BindingAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding adapters for {@link View} visibility.
 */
public class VisibilityBindingAdapter {

  @BindingAdapter("android:isVisible")
  public static void setVisibility(View view, Boolean visible) {
    if (visible == null) {
      return;
    }

    int viewVisibility = visible ? View.VISIBLE : View.GONE;

    view.setVisibility(viewVisibility);
  }

  @BindingAdapter("android:isVisible")
  public static void setVisibility(ViewGroup view, Boolean visible) {
    if (visible == null) {
      return;
    }

    int viewVisibility = visible ? View.VISIBLE : View.GONE;

    view.setVisibility(viewVisibility);
  }
}
