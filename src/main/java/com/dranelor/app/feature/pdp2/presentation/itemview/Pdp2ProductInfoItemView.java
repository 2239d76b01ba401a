/*
 * Renders the product's title, prices, discount, review stars, size note and delivery time, and
 * recomputes prices and delivery time whenever the host's view model reports an option change.
 * accept stores each new result and fills every section from it, while the option stream
 * subscribed from inflateView triggers only the price and delivery refresh. Prices combine the
 * parsed msrp and price strings of the stored result with the price increases of the options
 * chosen in the view model, so the shown amounts follow the current selection. Tapping the stars
 * area opens the review details through getPdp2Service.
 */
package com.dranelor.app.feature.pdp2.presentation.itemview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.data.network.dto.AttributeConfigurableDto;
import com.dranelor.app.feature.pdp2.presentation.pdd.DetailsType;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.model.product.Reviews;
import com.dranelor.app.utils.ReviewUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class Pdp2ProductInfoItemView extends BasePdp2ItemView {

  private static final String LOG_TAG = "Pdp2ProductInfoItemView";

  private TextView titleProductTxt;
  private TextView originalPriceTxt;
  private TextView remarkLabelTxt;
  private TextView actualPriceTxt;
  private TextView discountTxt;
  private AppCompatRatingBar stars;
  private TextView starsTxt;
  private LinearLayout starsWrapper;
  private TextView deliveryTxt;
  private TextView sizeWarning;

  /**
   * Last result from accept; every init method except initDeliveryTime reads it, and the price
   * parsers return zero while it is null.
   */
  private ProductDetailResult data;

  public Pdp2ProductInfoItemView(@NonNull Context context) {
    super(context);
  }

  public Pdp2ProductInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public Pdp2ProductInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void inflateView() {
    findViews(inflate(getContext(), R.layout.pdp2_product_info_layout, this));
    initUi();
  }

  private void initDeliveryTime() {
    if (getHost() == null) {
      return;
    }
    // frmDelivery wraps the text returned by getDeliveryTime, which receives the second format
    // string deliveryIn; an empty result clears the label and removes it from layout with GONE.
    String frmDelivery = getString(R.string.pdp_delivery_time_frm);
    String deliveryIn = getString(R.string.pdp_delivery_time_in_bdays_frm);

    String dTime = Pdp2ViewModelUtilsKt.getDeliveryTime(getHost().getViewModel(), deliveryIn);
    if (TextUtils.isEmpty(dTime)) {
      deliveryTxt.setText("");
      deliveryTxt.setVisibility(View.GONE);
    } else {
      deliveryTxt.setVisibility(View.VISIBLE);
      String txt = String.format(frmDelivery, dTime);
      deliveryTxt.setText(txt);
    }
  }

  private void findViews(@NonNull View view) {
    titleProductTxt = view.findViewById(R.id.pdp_product_title);
    originalPriceTxt = view.findViewById(R.id.pdp_original_price);
    remarkLabelTxt = view.findViewById(R.id.pdp_remark_label);
    actualPriceTxt = view.findViewById(R.id.pdp_actual_price);
    discountTxt = view.findViewById(R.id.pdp_discount);
    stars = view.findViewById(R.id.pdp_stars);
    starsTxt = view.findViewById(R.id.pdp_stars_txt);
    starsWrapper = view.findViewById(R.id.pdp_stars_wrapper);
    deliveryTxt = view.findViewById(R.id.pdp_delivery_time_lab);
    sizeWarning = view.findViewById(R.id.pdp_size_warning_lab);
  }

  private void initUi() {
    initClickables();
    initPickerListener();
  }

  private void initClickables() {
    starsWrapper.setOnClickListener(v -> goForProductReviews());
  }

  private void goForProductReviews() {
    getPdp2Service().openPDD(DetailsType.REVIEW);
  }

  private void initPickerListener() {
    // Without a host there is no view model to subscribe to, so prices then only change through
    // accept.
    if (getHost() == null) {
      return;
    }
    Disposable disposable = getHost().getViewModel().getOptionPublishSubject()
        .subscribe(option -> goOptionChanged(),
            throwable -> Log.e(LOG_TAG, "Something went wrong with option", throwable));
    getCommonDisposablePool().add(disposable);
  }

  private void goOptionChanged() {
    if (getHost() == null) {
      return;
    }
    initPrices();
    initDeliveryTime();
  }

  @Override
  public void accept(ProductDetailResult data) {
    // Reference comparison: the same instance again is a no-op, an equal but new instance redraws
    // everything, and null keeps the current display.
    if (data == null || this.data == data) {
      return;
    }
    this.data = data;
    initPrices();
    initTitle();
    initStars();
    initSizeWarning();
    initDeliveryTime();
  }

  private void initTitle() {
    if (data == null) {
      return;
    }
    if (data.getName() == null) {
      return;
    }

    titleProductTxt.setText(data.getName());
  }

  private void initPrices() {
    if (data == null) {
      return;
    }

    // Example: msrp "100" with chosen options adding 5 and 10 gives originalPrice 115; with the
    // show flag at 1 it appears struck through, and a discount of 20 then shows the discount
    // label. An msrp that fails to parse with no chosen options gives 0, which hides the original
    // price while keeping its space.
    float correctionOriginalPrice = getCorrectionOriginalPrice();
    float correctionActualPrice = getCorrectionActualPrice();

    float originalPrice = getOriginalPrice() + correctionOriginalPrice;
    int discount = data.getDiscount();
    boolean isShowOriginalPrice = false;

    if (originalPrice == 0) {
      originalPriceTxt.setVisibility(View.INVISIBLE);
      remarkLabelTxt.setVisibility(View.GONE);
    } else if (Integer.valueOf(1).equals(data.getShowMrsp())) {
      isShowOriginalPrice = true;

      remarkLabelTxt.setVisibility(View.VISIBLE);
      remarkLabelTxt.setText("*");
      int index = data.getShowMsrpIndex();
      // Index 0 selects the plain remark string; any other index is formatted into the cmn_int_frm
      // string.
      if (index == 0) {
        remarkLabelTxt.setText(getContext().getString(R.string.product_list_item_remark_star));
      } else {
        String remark = String.format(getString(R.string.cmn_int_frm), index);
        remarkLabelTxt.setText(remark);
      }
      originalPriceTxt.setVisibility(View.VISIBLE);
      String price = LocaleUtils.formatPrice(originalPrice);
      SpannableString spannableString = new SpannableString(price);
      spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), 0);
      originalPriceTxt.setText(spannableString);
    } else {
      remarkLabelTxt.setVisibility(View.GONE);
      originalPriceTxt.setVisibility(View.GONE);
    }

    // The discount label needs the original price shown, a positive discount and a non-negative
    // original price; otherwise it becomes INVISIBLE and keeps its space.
    if (!isShowOriginalPrice || discount <= 0 || originalPrice < 0) {
      discountTxt.setVisibility(View.INVISIBLE);
    } else {
      discountTxt.setVisibility(View.VISIBLE);
      String discounLab = String.format(getString(R.string.pdp_discount_frm), discount);
      discountTxt.setText(discounLab);
    }

    // Once data is set, the actual price is shown in every case, shifted by the same option
    // correction; an unparsable price string with no chosen options displays the formatted 0.
    float price = getActualPrice() + correctionActualPrice;
    String actualPrice = LocaleUtils.formatPrice(price);
    actualPriceTxt.setText(actualPrice);
  }

  private float getOriginalPrice() {
    if (data == null) {
      return 0f;
    }
    try {
      // parseFloat throws NullPointerException for a null string and NumberFormatException for bad
      // text; both are caught, so "12.50" yields 12.5 while null or "n/a" yields 0.
      return Float.parseFloat(data.getMsrp());
    } catch (Exception ignored) {
    }
    return 0f;
  }

  private float getActualPrice() {
    if (data == null) {
      return 0f;
    }
    try {
      return Float.parseFloat(data.getPrice());
    } catch (Exception ignored) {
    }
    return 0f;
  }

  /**
   * Sums getPriceIncrease of the chosen primary and secondary options found in the attributes of
   * the view model's result, not the stored data. An unset id or an id not found adds nothing, so
   * options adding 5 and 10 give 15.
   */
  private float getCorrectionOriginalPrice() {
    if (getHost() == null || getHost().getViewModel().getProductDetailResult() == null
        || getHost().getViewModel().getProductDetailResult().getAttributesConfigurable() == null) {
      return 0f;
    }
    float result = 0f;
    List<AttributeConfigurableDto> list =
        getHost().getViewModel().getProductDetailResult().getAttributesConfigurable();
    if (getHost().getViewModel().getChosenPrimaryOptionId() != null) {
      AttributeConfigurableDto dto = Pdp2ViewModelUtilsKt.getOptionById(
          getHost().getViewModel().getChosenPrimaryOptionId(), list);
      if (dto != null) {
        result += dto.getPriceIncrease();
      }
    }
    if (getHost().getViewModel().getChosenSecondaryOptionId() != null) {
      AttributeConfigurableDto dto = Pdp2ViewModelUtilsKt.getOptionById(
          getHost().getViewModel().getChosenSecondaryOptionId(), list);
      if (dto != null) {
        result += dto.getPriceIncrease();
      }
    }
    return result;
  }

  /**
   * Computes the same sum as getCorrectionOriginalPrice, so the original and actual prices shift
   * by equal amounts for a selection.
   */
  private float getCorrectionActualPrice() {
    if (getHost() == null || getHost().getViewModel().getProductDetailResult() == null
        || getHost().getViewModel().getProductDetailResult().getAttributesConfigurable() == null) {
      return 0f;
    }
    float result = 0f;
    List<AttributeConfigurableDto> list =
        getHost().getViewModel().getProductDetailResult().getAttributesConfigurable();
    if (getHost().getViewModel().getChosenPrimaryOptionId() != null) {
      AttributeConfigurableDto dto = Pdp2ViewModelUtilsKt.getOptionById(
          getHost().getViewModel().getChosenPrimaryOptionId(), list);
      if (dto != null) {
        result += dto.getPriceIncrease();
      }
    }
    if (getHost().getViewModel().getChosenSecondaryOptionId() != null) {
      AttributeConfigurableDto dto = Pdp2ViewModelUtilsKt.getOptionById(
          getHost().getViewModel().getChosenSecondaryOptionId(), list);
      if (dto != null) {
        result += dto.getPriceIncrease();
      }
    }
    return result;
  }

  private void initStars() {
    // data is non-null here because only accept calls this, after its null check; ReviewUtils
    // decides whether the stars area is removed.
    if (ReviewUtils.isHideReview(data)) {
      starsWrapper.setVisibility(View.GONE);
    } else {
      Reviews reviews = data.getReviews();
      starsWrapper.setVisibility(View.VISIBLE);
      stars.setProgress(ReviewUtils.toProgressValue(reviews));
      starsTxt.setText(ReviewUtils.format(getContext(), reviews));
    }
  }

  private void initSizeWarning() {
    // A null or empty note leaves the label's current text unchanged rather than clearing it.
    String warning = data.getSizeNote();
    if (!TextUtils.isEmpty(warning)) {
      sizeWarning.setText(warning);
    }
  }
}
