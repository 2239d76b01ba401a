/*
 * Binds an error message to a TextInputLayout: a null or empty message clears the error, and any
 * other text is shown as the error.
 */
package com.dranelor.app.mvvm;

import android.databinding.BindingAdapter;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;

public class ValidationBindingAdapter {

  @BindingAdapter("android:errorMessage")
  public static void setErrorMessage(TextInputLayout view, String message) {
    if (message != null && !TextUtils.isEmpty(message)) {
      view.setError(message);
    } else {
      view.setError(null);
    }
  }
}
