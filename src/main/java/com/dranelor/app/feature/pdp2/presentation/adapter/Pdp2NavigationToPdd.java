package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2NavigationToPddItemView;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

/**
 * Delegate for the single row that navigates onward from the product detail page. createViewHolder
 * builds a Pdp2NavigationToPddItemView in code. onBindViewHolder lets the base class pass the
 * product result and set visibility, then tags the row. Any bind at a position other than 0, or
 * with another holder type, is reported through Assert rather than bound.
 */
public class Pdp2NavigationToPdd extends BasePdp2AdapterDelegate {

  public final static String NAVIGATION_TO_PDD_TAG = "navigation_to_pdd_tag";

  public Pdp2NavigationToPdd(@Nullable ProductDetailResult productDetailResult_) {
    super(productDetailResult_);
  }

  @Override
  public int getType() {
    // Ordinal of NAVIGATION_TO_PDD. Inserting constants before it in the enum shifts this value.
    return Pdp2ItemTypes.NAVIGATION_TO_PDD.ordinal();
  }

  /**
   * Returns null if parent or its context is null. Otherwise it returns a full-width, wrap-content
   * row view.
   */
  public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    RecyclerView.ViewHolder vh = null;
    if (parent != null && parent.getContext() != null) {
      Context ctx = parent.getContext();

      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      Pdp2NavigationToPddItemView itemView = new Pdp2NavigationToPddItemView(ctx);
      itemView.setLayoutParams(lp);

      vh = new NavigationToPddViewHolder(itemView);
    }
    return vh;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (position == 0 && holder instanceof NavigationToPddViewHolder) {
      // The base bind shows the view with the product result, or leaves it INVISIBLE when the
      // result is null.
      super.onBindViewHolder(holder, position);

      Timber.i("NAVIGATION_TO_PDD notice bind");
      // Tags the row with NAVIGATION_TO_PDD_TAG so it can be found by tag.
      holder.itemView.setTag(getTag());
    } else {
      // Each failed condition is reported on its own, so a bad position with the right holder
      // fails only the second check.
      Assert._assert(holder instanceof NavigationToPddViewHolder, "Wrong holder type for NAVIGATION_TO_PDD");
      Assert._assert(position == 0, "Wrong position for NAVIGATION_TO_PDD");
    }
  }

  @Override
  public String getTag() {
    return NAVIGATION_TO_PDD_TAG;
  }

  @Override
  public int getItemCount() {
    // One row, matching the position-0 check above.
    return 1;
  }

  @Override
  public void deinit() {
  }

  private static class NavigationToPddViewHolder extends RecyclerView.ViewHolder {

    NavigationToPddViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
