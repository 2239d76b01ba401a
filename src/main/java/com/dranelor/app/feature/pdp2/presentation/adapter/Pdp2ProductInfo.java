package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2ProductInfoItemView;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

/**
 * Delegate for the single product-info row of the product detail page. createViewHolder builds a
 * Pdp2ProductInfoItemView in code. onBindViewHolder lets the base class hand over the product
 * result and set visibility, then tags the row with PRODUCT_INFO_TAG. A wrong holder type or any
 * position other than 0 is reported through Assert instead of being bound.
 */
public class Pdp2ProductInfo extends BasePdp2AdapterDelegate {

  public static final String PRODUCT_INFO_TAG = "product_info_tag";

  public Pdp2ProductInfo(@Nullable ProductDetailResult productDetailResult_) {
    super(productDetailResult_);
  }

  @Override
  public int getType() {
    // Ordinal of PRODUCT_INFO, so the type id depends on the enum's constant order.
    return Pdp2ItemTypes.PRODUCT_INFO.ordinal();
  }

  /**
   * Returns null when parent or its context is null. Otherwise it returns a full-width,
   * wrap-content row.
   */
  public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    RecyclerView.ViewHolder vh = null;
    if (parent != null && parent.getContext() != null) {
      Context ctx = parent.getContext();

      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      Pdp2ProductInfoItemView itemView = new Pdp2ProductInfoItemView(ctx);
      itemView.setLayoutParams(lp);

      vh = new ProductInfoViewHolder(itemView);
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (position == 0 && holder instanceof ProductInfoViewHolder) {
      // The base bind must run first. It shows the view with the result, or keeps it INVISIBLE
      // when the result is null.
      super.onBindViewHolder(holder, position);

      Timber.i("PRODUCT_INFO notice bind");
      // The tag lets this row be located among the section views.
      holder.itemView.setTag(getTag());
    } else {
      // A holder of another type at position 0 fails only the first assert.
      Assert._assert(holder instanceof ProductInfoViewHolder, "Wrong holder type for PRODUCT_INFO");
      Assert._assert(position == 0, "Wrong position for PRODUCT_INFO");
    }
  }

  @Override
  public String getTag() {
    return PRODUCT_INFO_TAG;
  }

  @Override
  public int getItemCount() {
    // A single row, which is why onBindViewHolder accepts only position 0.
    return 1;
  }

  @Override
  public void deinit() {
  }

  private static class ProductInfoViewHolder extends RecyclerView.ViewHolder {

    ProductInfoViewHolder(View itemView) {
      super(itemView);
    }
  }
}
