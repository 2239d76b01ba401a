package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.pdp2.presentation.itemview.Pdp2ExtraHeaderItemView;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

/**
 * Delegate for a single extra-header row that carries no product data. It implements the
 * adapter-delegate interface directly, so it gets no injected service or stored result. Binding
 * only tags the view, and a wrong holder or position is reported through Assert.
 */
public class Pdp2ExtraHeader implements GenericRecycledViewAdapterDelegate {

  public static final String EXTRA_HEADER_TAG = "extra_header_tag";

  /**
   * Returns null when parent or its context is null. Otherwise it returns a full-width,
   * wrap-content Pdp2ExtraHeaderItemView.
   */
  public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    RecyclerView.ViewHolder vh = null;
    if (parent != null && parent.getContext() != null) {
      Context ctx = parent.getContext();

      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      Pdp2ExtraHeaderItemView itemView = new Pdp2ExtraHeaderItemView(ctx);
      itemView.setLayoutParams(lp);

      vh = new ExtraHeaderViewHolder(itemView);
    }

    return vh;
  }

  @Override
  public int getType() {
    return Pdp2ItemTypes.EXTRA_HEADER.ordinal();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Accepts only position 0 with its own holder type, because getItemCount reports one row.
    if (position == 0 && holder instanceof ExtraHeaderViewHolder) {

      Timber.i("EXTRA_HEADER notice bind");
      // The tag is the only per-bind state set on this row.
      holder.itemView.setTag(getTag());

      // nothing to bind here

    } else {
      // Both checks are asserted independently. A wrong holder at position 0 fails only the first
      // one.
      Assert._assert(holder instanceof ExtraHeaderViewHolder, "Wrong holder type for EXTRA_HEADER");
      Assert._assert(position == 0, "Wrong position for EXTRA_HEADER");
    }
  }

  @Override
  public String getTag() {
    return EXTRA_HEADER_TAG;
  }

  @Override
  public int getItemCount() {
    // Exactly one row, so 0 is the only valid bind position.
    return 1;
  }

  @Override
  public void deinit() {
  }

  private static class ExtraHeaderViewHolder extends RecyclerView.ViewHolder {

    ExtraHeaderViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
