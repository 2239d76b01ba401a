package com.dranelor.app.mvvm;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.dranelor.app.utils.date.DateUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.Date;

/**
 * Binding adapters for {@link TextView} elements.
 */
public class TextBindingAdapter {

  /**
   * The view's existing text is the format string, e.g. "Size %s" with "M" gives "Size M".
   */
  @BindingAdapter("android:textValue")
  public static void setTextWithValue(TextView textView, String value) {
    // Skipped when the value or the current text is empty, so the text stays as it is.
    if (TextUtils.isEmpty(value)) {
      return;
    }

    CharSequence currentText = textView.getText();

    if (TextUtils.isEmpty(currentText)) {
      return;
    }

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
    CharSequence currentDate = textView.getText();

    String text = date;

    // With no existing text the date is shown as is; otherwise it fills the text as a format.
    if (!TextUtils.isEmpty(currentDate)) {
      text = String.format(currentDate.toString(), date);
    }

    textView.setText(text);
  }

  @BindingAdapter("android:textDate")
  public static void setTextWithDate(TextView textView, Date date) {
    CharSequence currentDate = textView.getText();

    String dateString = DateUtils.dayMonthYearFromDate(date);

    String text = dateString;

    if (!TextUtils.isEmpty(currentDate)) {
      text = String.format(currentDate.toString(), dateString);
    }

    textView.setText(text);
  }
}
