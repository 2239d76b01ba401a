/*
 * Lays out the product page's navigation row, whose three buttons and rating bar each ask the
 * service from getPdp2Service to open a details screen of a given DetailsType, and shows the
 * product's review rating beside the reviews entry. inflateView inflates the layout, caches the
 * child views and binds the click listeners. accept later stores each new product result and
 * refreshes the rating display from it.
 */
package com.dranelor.app.feature.pdp2.presentation.itemview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.presentation.pdd.DetailsType;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.model.product.Reviews;
import com.dranelor.app.utils.ReviewUtils;

public class Pdp2NavigationToPddItemView extends BasePdp2ItemView {

  private View detailsButton;
  private View reviewsButton;
  private View paymentButton;
  private RatingBar ratingBar;
  private TextView ratingLab;
  /**
   * Last result passed to accept; initReviews reads it, so it must be assigned before that call.
   */
  private ProductDetailResult data;

  public Pdp2NavigationToPddItemView(@NonNull Context context) {
    super(context);
  }

  public Pdp2NavigationToPddItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public Pdp2NavigationToPddItemView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public Pdp2NavigationToPddItemView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void inflateView() {
    // Inflating with this as the root attaches the layout's children to this view, so findViews
    // must run on the returned view before initUi, whose listeners dereference the cached fields.
    findViews(inflate(getContext(), R.layout.sub_pdp_main_navigationitems_layout, this));
    initUi();
  }

  private void findViews(@NonNull View view) {
    detailsButton = view.findViewById(R.id.pdp_product_details_btn);
    reviewsButton = view.findViewById(R.id.pdp_product_reviews_btn);
    paymentButton = view.findViewById(R.id.pdp_payment_btn);
    ratingBar = view.findViewById(R.id.pdp_product_reviews_rating_bar);
    ratingLab = view.findViewById(R.id.pdp_product_reviews_rating_lab);
  }

  private void initUi() {
    initClickables();
  }

  /**
   * This shows the rating bar when reviews are shown, and hides it and clears the label when reviews
   * are hidden. data is non-null here, since only accept calls this
   * after a null check.
   */
  private void initReviews() {
    if (!ReviewUtils.isHideReview(data)) {
      ratingBar.setVisibility(VISIBLE);
      Reviews reviews = data.getReviews();
      ratingBar.setProgress(ReviewUtils.toProgressValue(reviews));
      ratingLab.setText(ReviewUtils.format(getContext(), reviews));
    } else {
      ratingBar.setVisibility(GONE);
      ratingLab.setText(null);
    }
  }

  private void goForProductDetails() {
    getPdp2Service().openPDD(DetailsType.PRODUCT);
  }

  private void goForProductReviews() {
    getPdp2Service().openPDD(DetailsType.REVIEW);
  }

  private void goForPaymentDetails() {
    getPdp2Service().openPDD(DetailsType.PAYMENT);
  }

  private void initClickables() {
    detailsButton.setOnClickListener(v -> goForProductDetails());
    reviewsButton.setOnClickListener(v -> goForProductReviews());
    paymentButton.setOnClickListener(v -> goForPaymentDetails());
    // The rating bar is a second way into the review details, routed to the same REVIEW type as
    // the reviews button.
    ratingBar.setOnClickListener(v -> goForProductReviews());
  }

  @Override
  public void accept(ProductDetailResult data) {
    // The check compares references, so passing the same instance again skips the refresh while a
    // new but equal result still redraws; a null result leaves the current rating in place.
    if (data != null && this.data != data) {
      this.data = data;
      initReviews();
    }
  }
}
