package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2OptionsItemView;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

/**
 * Delegate for the single options row of the product detail page. createViewHolder builds a
 * Pdp2OptionsItemView in code at full width and wrap-content height. onBindViewHolder relies on
 * the base bind for data and visibility, then tags the row. Binds other than position 0 with an
 * OptionsViewHolder are reported through Assert.
 */
public class Pdp2Options extends BasePdp2AdapterDelegate {

  public final static String OPTIONS_TAG = "options_tag";

  public Pdp2Options(@Nullable ProductDetailResult productDetailResult_) {
    super(productDetailResult_);
  }

  @Override
  public int getType() {
    return Pdp2ItemTypes.OPTIONS.ordinal();
  }

  /**
   * Parent is annotated non-null, so only its context is checked. A null context yields a null
   * holder.
   */
  public static RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
    RecyclerView.ViewHolder vh = null;

    if (parent.getContext() != null) {
      Context ctx = parent.getContext();

      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      Pdp2OptionsItemView optionsItemView = new Pdp2OptionsItemView(ctx);
      optionsItemView.setLayoutParams(lp);

      vh = new OptionsViewHolder(optionsItemView);
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (position == 0 && holder instanceof OptionsViewHolder) {
      // The base class passes the stored product result into the view, or leaves the view
      // INVISIBLE when there is none.
      super.onBindViewHolder(holder, position);

      Timber.i("OPTIONS_TAG notice bind");
      // Tags the row with OPTIONS_TAG so it can be identified among sections.
      holder.itemView.setTag(getTag());
    } else {
      // Both conditions are asserted independently, so only the failing one reports.
      Assert._assert(holder instanceof OptionsViewHolder, "Wrong holder type for OPTIONS_TAG");
      Assert._assert(position == 0, "Wrong position for OPTIONS_TAG");
    }
  }

  @Override
  public String getTag() {
    return OPTIONS_TAG;
  }

  @Override
  public int getItemCount() {
    // Exactly one row, so 0 is the only position bound.
    return 1;
  }

  @Override
  public void deinit() {
  }

  private static class OptionsViewHolder extends RecyclerView.ViewHolder {

    OptionsViewHolder(View itemView) {
      super(itemView);
    }
  }
}
