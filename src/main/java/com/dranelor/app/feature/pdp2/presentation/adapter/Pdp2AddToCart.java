/*
 * Delegate for the single add-to-cart row on the product detail page. createViewHolder builds an
 * AddToCartBlockView in code at full width and wrap-content height. onBindViewHolder fills it from
 * the stored ProductDetailResult and wires its scroll-to-related and add-to-cart actions to
 * Pdp2Service. It replaces the base bind rather than extending it.
 */
package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.pdp2.presentation.view.AddToCartBlockView;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class Pdp2AddToCart extends BasePdp2AdapterDelegate {

  public static final String ADD_TO_CART_TAG = "add_to_cart_tag";

  public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    Context ctx = parent.getContext();

    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    AddToCartBlockView addToCartBlockView = new AddToCartBlockView(ctx);
    addToCartBlockView.setLayoutParams(lp);

    return new AddToCartViewHolder(addToCartBlockView);
  }

  public Pdp2AddToCart(@Nullable ProductDetailResult productDetailResult_) {
    super(productDetailResult_);
  }

  @Override
  public int getItemCount() {
    // One row, so 0 is the only position onBindViewHolder accepts.
    return 1;
  }

  @Override
  public int getType() {
    // The view type is the enum ordinal, so reordering Pdp2ItemTypes changes this number.
    return Pdp2ItemTypes.ADD_TO_CART.ordinal();
  }

  @Override
  public void deinit() {
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (position == 0 && holder instanceof AddToCartViewHolder) {

      Timber.i("ADD_TO_CART notice bind");
      // Tags the row view with ADD_TO_CART_TAG so the view can be told apart from other sections
      // by its tag.
      holder.itemView.setTag(getTag());

      if (holder.itemView instanceof AddToCartBlockView) {
        AddToCartBlockView itemView = (AddToCartBlockView) holder.itemView;

        ProductDetailResult productDetailResult = getProductDetailResult();
        if (productDetailResult != null) {
          itemView.setVisibility(View.VISIBLE);
          itemView.setProductDetailsResult(productDetailResult);

          // Both lambdas capture this delegate and look up the service only when the action fires.
          itemView.setScrollToRelatedCallback(() -> getPdp2Service().scrollToRelated());
          itemView.setAddToCartCallback(() -> getPdp2Service().goForAddToCart());
        } else {
          // GONE collapses the row entirely, whereas the base class uses INVISIBLE. The assert
          // then reports the missing data.
          holder.itemView.setVisibility(View.GONE);
          Assert._assert("getProductDetailResult() returned null. View setup can not be done");
        }
      }

    } else {
      // Both conditions are asserted, so only the one that actually failed produces a report.
      Assert._assert(holder instanceof AddToCartViewHolder, "Wrong holder type for ADD_TO_CART");
      Assert._assert(position == 0, "Wrong position for ADD_TO_CART");
    }
  }

  @Override
  public String getTag() {
    return ADD_TO_CART_TAG;
  }

  private static class AddToCartViewHolder extends RecyclerView.ViewHolder {

    AddToCartViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
