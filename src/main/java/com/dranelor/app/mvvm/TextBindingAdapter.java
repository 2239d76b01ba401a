/*
 * Data binding adapters that fill TextViews by treating the view's layout text as a String.format
 * pattern and substituting a bound value, or by formatting a price through LocaleUtils. The first
 * pattern seen for a view is cached in FORMATS, so later bindings reuse it instead of formatting
 * text that already had a value substituted.
 */
package com.dranelor.app.mvvm;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.dranelor.app.utils.date.DateUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binding adapters for {@link TextView} elements.
 */
public class TextBindingAdapter {

  /**
   * Weak keys mean a cached pattern does not keep its TextView alive.
   */
  private static final Map<TextView, String> FORMATS = new WeakHashMap<>();

  @BindingAdapter("android:textValue")
  public static void setTextWithValue(TextView textView, String value) {
    if (TextUtils.isEmpty(value)) {
      return;
    }

    String format = FORMATS.get(textView);
    CharSequence currentText = format != null ? format : textView.getText();

    if (TextUtils.isEmpty(currentText)) {
      return;
    }

    if (format == null) {
      FORMATS.put(textView, currentText.toString());
    }

    // For example, layout text "Items: %s" with value "3" shows "Items: 3"; a later binding with
    // "5" reuses the cached "Items: %s" and shows "Items: 5".
    String text = String.format(currentText.toString(), value);

    textView.setText(text);
  }

  @BindingAdapter("android:textPrice")
  public static void setTextWithPrice(TextView textView, String price) {
    String priceText = LocaleUtils.formatPrice(price);

    textView.setText(priceText);
  }

  @BindingAdapter("android:textDate")
  public static void setTextWithDate(TextView textView, String date) {
    String format = FORMATS.get(textView);
    CharSequence currentDate = format != null ? format : textView.getText();
    if (format == null) {
      FORMATS.put(textView, currentDate.toString());
    }

    String text = date;

    // With no pattern, the date string is shown unchanged.
    if (!TextUtils.isEmpty(currentDate)) {
      text = String.format(currentDate.toString(), date);
    }

    textView.setText(text);
  }

  @BindingAdapter("android:textDate")
  public static void setTextWithDate(TextView textView, Date date) {
    String format = FORMATS.get(textView);
    CharSequence currentDate = format != null ? format : textView.getText();
    if (format == null) {
      FORMATS.put(textView, currentDate.toString());
    }

    // The Date is turned into day-month-year text before it is substituted into the pattern.
    String dateString = DateUtils.dayMonthYearFromDate(date);

    String text = dateString;

    if (!TextUtils.isEmpty(currentDate)) {
      text = String.format(currentDate.toString(), dateString);
    }

    textView.setText(text);
  }
}
