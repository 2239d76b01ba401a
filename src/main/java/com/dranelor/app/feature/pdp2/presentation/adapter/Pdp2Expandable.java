package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2ExpandableItemView;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

/**
 * Delegate for the single expandable section of the product detail page. createViewHolder builds a
 * Pdp2ExpandableItemView in code with full width and wrap-content height. onBindViewHolder relies
 * on the base bind to hand over the product result and set visibility, then tags the row. Binds at
 * any position other than 0, or with a foreign holder, are only reported through Assert.
 */
public class Pdp2Expandable extends BasePdp2AdapterDelegate {

  public static final String EXPANDABLE_TAG = "expandable_tag";

  public Pdp2Expandable(@Nullable ProductDetailResult productDetailResult_) {
    super(productDetailResult_);
  }

  @Override
  public int getType() {
    // Ordinal of EXPANDABLE, so the numeric type follows the enum's declaration order.
    return Pdp2ItemTypes.EXPANDABLE.ordinal();
  }

  /**
   * Yields null when parent or its context is null. Callers get no holder in that case.
   */
  public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    RecyclerView.ViewHolder vh = null;
    if (parent != null && parent.getContext() != null) {
      Context ctx = parent.getContext();

      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      Pdp2ExpandableItemView itemView = new Pdp2ExpandableItemView(ctx);
      itemView.setLayoutParams(lp);

      vh = new ExpandableViewHolder(itemView);
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (position == 0 && holder instanceof ExpandableViewHolder) {
      // Delegates data and visibility to the base class. With a null result the row stays
      // INVISIBLE.
      super.onBindViewHolder(holder, position);

      Timber.i("EXPANDABLE notice bind");
      // Tags the row with EXPANDABLE_TAG after binding so the view can be located by tag.
      holder.itemView.setTag(getTag());
    } else {
      // Reports whichever of the two conditions failed, and can report both.
      Assert._assert(holder instanceof ExpandableViewHolder, "Wrong holder type for EXPANDABLE");
      Assert._assert(position == 0, "Wrong position for EXPANDABLE");
    }
  }

  @Override
  public String getTag() {
    return EXPANDABLE_TAG;
  }

  @Override
  public int getItemCount() {
    return 1;
  }

  @Override
  public void deinit() {
  }

  private static class ExpandableViewHolder extends RecyclerView.ViewHolder {

    ExpandableViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
