/*
 * Delegate for the single carousel row on the product detail page. createViewHolder builds a
 * Pdp2CarouselItemView in code. onBindViewHolder runs the base bind, which pushes the product
 * result and sets visibility, then tags the view and calls its bind(). Only position 0 with a
 * CarouselViewHolder is bound. Any other combination is reported through Assert.
 */
package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2CarouselItemView;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class Pdp2Carousel extends BasePdp2AdapterDelegate {

  public static final String CAROUSEL_TAG = "carousel_tag";

  /**
   * Returns null when parent or its context is null. Otherwise it returns a full-width,
   * wrap-content carousel row.
   */
  public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    RecyclerView.ViewHolder vh = null;
    if (parent != null && parent.getContext() != null) {
      Context ctx = parent.getContext();

      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      Pdp2CarouselItemView itemView = new Pdp2CarouselItemView(ctx);
      itemView.setLayoutParams(lp);

      vh = new CarouselViewHolder(itemView);
    }

    return vh;
  }

  public Pdp2Carousel(@Nullable ProductDetailResult productDetailResult_) {
    super(productDetailResult_);
  }

  @Override
  public int getType() {
    return Pdp2ItemTypes.CAROUSEL.ordinal();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (position == 0 && holder instanceof CarouselViewHolder) {
      // The base bind must run first, so the view has received the product result or been hidden
      // before bind() is called.
      super.onBindViewHolder(holder, position);

      Timber.i("CAROUSEL notice bind");
      // Tags the row with CAROUSEL_TAG so it can be identified among the sections.
      holder.itemView.setTag(getTag());

      if (holder.itemView instanceof Pdp2CarouselItemView) {
        Pdp2CarouselItemView itemView = (Pdp2CarouselItemView) holder.itemView;
        itemView.bind();
      }
    } else {
      // Each wrong condition is reported separately. For example, a CarouselViewHolder at position
      // 2 fails only the position check.
      Assert._assert(holder instanceof CarouselViewHolder, "Wrong holder type for CAROUSEL");
      Assert._assert(position == 0, "Wrong position for CAROUSEL");
    }
  }

  @Override
  public String getTag() {
    return CAROUSEL_TAG;
  }

  @Override
  public int getItemCount() {
    // A single row, matching the position-0 check in onBindViewHolder.
    return 1;
  }

  @Override
  public void deinit() {
  }

  private static class CarouselViewHolder extends RecyclerView.ViewHolder {

    CarouselViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
