/*
 * Maps product option ids to an icon resource and a label resource, and supplies a fixed ordering
 * of option ids. Known ids are matched exactly. Any other id starting with size_ falls back to the
 * size icon and label through SIZE_PATTERN; every other id gets the generic option icon and the
 * default label.
 */
package com.dranelor.app.feature.pdp2.presentation.utils;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.dranelor.app.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class OptionUtils {
  public static final String OPTION_SIZE = "size";
  /**
   * Matches any id starting with size_, such as size_men_shoes, including ids not listed as
   * constants here.
   */
  public static final Pattern SIZE_PATTERN = Pattern.compile("^size_(.*)$");
  private static final String OPTION_VARIANT = "variant";
  private static final String OPTION_MUSTER = "muster";
  private static final String OPTION_COLOR = "color";
  private static final String OPTION_GENDER = "gender";
  private static final String SIZE_WOMEN_PANTS = OPTION_SIZE + "_women_pants";
  private static final String SIZE_WOMEN_SHOES = OPTION_SIZE + "_women_shoes";

  private OptionUtils() {
  }

  @DrawableRes
  public static int getDrawableByOption(@NonNull String optionId) {
    // Switching on a null String throws NullPointerException.
    switch (optionId) {
      case OPTION_COLOR:
        return R.drawable.shape;
      case OPTION_GENDER:
      case OPTION_MUSTER:
      case OPTION_VARIANT:
        return R.drawable.option;
      case OPTION_SIZE:
      case SIZE_WOMEN_PANTS:
      case SIZE_WOMEN_SHOES:
        return R.drawable.size;
      default:
        return SIZE_PATTERN.matcher(optionId).matches() ?  R.drawable.size : R.drawable.option;
    }
  }

  /**
   * Size ids come first, then color and variant; gender and muster are absent. Arrays.asList gives
   * a fixed-size list, so add or remove throws UnsupportedOperationException.
   */
  public static List<String> getMasterOrder() {
    return Arrays.asList(OPTION_SIZE, SIZE_WOMEN_PANTS, SIZE_WOMEN_SHOES, OPTION_COLOR, OPTION_VARIANT);
  }

  @StringRes
  public static int getLabByOption(@NonNull String optionId) {
    // Unlike the icon mapping, gender, muster and variant each get their own label.
    switch (optionId) {
      case OPTION_COLOR:
        return R.string.pdp_color_lab;
      case OPTION_GENDER:
        return R.string.pdp_gender_lab;
      case OPTION_MUSTER:
        return R.string.pdp_muster_lab;
      case OPTION_VARIANT:
        return R.string.pdp_variant_lab;
      case OPTION_SIZE:
      case SIZE_WOMEN_PANTS:
      case SIZE_WOMEN_SHOES:
        return R.string.pdp_size_lab;
      default:
        return SIZE_PATTERN.matcher(optionId).matches() ?  R.string.pdp_size_lab : R.string.pdp_default_lab;
    }
  }
}
