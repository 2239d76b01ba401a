/*
 * Add-to-cart strip with a scarcity message above the button. Both stay invisible after inflation
 * until setProductDetailsResult picks one of three messages from the stock and sales counts. That
 * call also enables the button only when the details are available. Clicks reach the host through
 * two callbacks that default to no-ops, so a click before any callback is set does nothing.
 */
package com.dranelor.app.feature.pdp2.presentation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.common.utils.NumberUtils;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Assert;

public class AddToCartBlockView extends LinearLayout {

  @NonNull
  private ScrollToRelatedCallback scrollToRelatedCallback = () -> { };
  @NonNull
  private AddToCartCallback addToCartCallback = () -> { };
  private View addToCartButton;

  private TextView scarcityLabel;

  public AddToCartBlockView(Context context) {
    super(context);
    init();
  }

  public AddToCartBlockView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {

    View view = inflate(getContext(), R.layout.pdp_add_to_cart_block, this);
    scarcityLabel = view.findViewById(R.id.scarcity_label);
    addToCartButton = view.findViewById(R.id.add_to_cart_btn);
    // Invisible rather than gone, so the block keeps its layout space before details arrive.
    scarcityLabel.setVisibility(INVISIBLE);
    addToCartButton.setVisibility(INVISIBLE);
    // The button is disabled before the callback runs, so a second tap within 500 ms is ignored.
    addToCartButton.setOnClickListener(v -> {
      disableAddToCartAndEnable();
      addToCartCallback.onClicked();
    });
    ViewCompat.setElevation(view, view.getContext().getResources().getDimension(R.dimen.cardview_default_elevation));
  }

  /**
   * Disables the button and posts a re-enable to the button's own queue 500 ms later.
   */
  private void disableAddToCartAndEnable() {
    addToCartButton.setEnabled(false);
    addToCartButton.postDelayed(() -> addToCartButton.setEnabled(true), 500);
  }

  public void disableButtons() {
    addToCartButton.setEnabled(false);
  }

  public void enableButtons() {
    addToCartButton.setEnabled(true);
  }

  public void setScrollToRelatedCallback(
      @NonNull ScrollToRelatedCallback scrollToRelatedCallback) {
    this.scrollToRelatedCallback = scrollToRelatedCallback;
  }

  public void setAddToCartCallback(
      @NonNull AddToCartCallback addToCartCallback) {
    this.addToCartCallback = addToCartCallback;
  }

  public void setProductDetailsResult(@NonNull ProductDetailResult details) {

    Context context = getContext();
    if (context != null) {
      // The remaining count comes from NumberUtils.toInt with 0 as the default, and the sold count
      // from asZeroIfNull. Remaining wins: remaining 3 with sold 10 shows "3 left", remaining 0
      // with sold 4 shows the sold-in-last-day text, and both zero shows the turquoise fallback.
      int amountRemaining = NumberUtils.toInt(details.getAmountRemaining(), 0);
      int amountSold = NumberUtils.asZeroIfNull(details.getAmountSold());
      if (amountRemaining > 0) {
        // Remaining is passed to the format string as text, while the sold branch passes an int.
        String scarcityLab = context.getString(R.string.pdp_scarcity_only_num_left_label, String.valueOf(amountRemaining));
        scarcityLabel.setText(scarcityLab);
        scarcityLabel.setLines(1);
        int color = ContextCompat.getColor(context, R.color.red);
        scarcityLabel.setTextColor(color);
        scarcityLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hourglass, 0, 0, 0);
        scarcityLabel.setCompoundDrawablePadding(8);
        // Each branch resets text, line count, color, icon and click listener, because the same
        // view may later get other details and must not keep the previous branch's state.
        scarcityLabel.setOnClickListener(null);
      } else if (amountSold > 0) {
        String scarcityLab = context.getString(R.string.pdp_scarcity_items_sold_last_day_label, amountSold);
        scarcityLabel.setText(scarcityLab);
        scarcityLabel.setLines(1);
        int color = ContextCompat.getColor(context, R.color.red);
        scarcityLabel.setTextColor(color);
        scarcityLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.timer, 0, 0, 0);
        scarcityLabel.setCompoundDrawablePadding(8);
        scarcityLabel.setOnClickListener(null);
      } else {
        String scarcityLab = context.getString(R.string.pdp_no_scarcity_label_html_formatted);
        scarcityLabel.setText(scarcityLab);
        scarcityLabel.setLines(2);
        scarcityLabel.setTextColor(ContextCompat.getColor(context, R.color.turquoise));
        scarcityLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Only the fallback message is clickable; tapping it asks the host to scroll to related
        // content.
        scarcityLabel.setOnClickListener(v -> scrollToRelatedCallback.onClicked());
      }

      scarcityLabel.setVisibility(VISIBLE);
      addToCartButton.setVisibility(VISIBLE);

      // The button becomes visible even for unavailable details, just disabled.
      if (Pdp2ViewModelUtilsKt.isAvailable(details)) {
        addToCartButton.setEnabled(true);
      } else {
        addToCartButton.setEnabled(false);
      }
    } else {
      // Without a context nothing is shown or changed, and Assert._assert is called instead.
      Assert._assert("Logic error");
    }
  }

  /**
   * Fired when the fallback scarcity message is tapped.
   */
  public interface ScrollToRelatedCallback {
    void onClicked();
  }


  /**
   * Fired after each accepted tap on the add-to-cart button.
   */
  public interface AddToCartCallback {
    void onClicked();
  }
}
