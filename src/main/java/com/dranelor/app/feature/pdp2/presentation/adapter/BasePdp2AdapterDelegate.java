/*
 * Base for RecyclerView delegates that each show one product-detail section. The constructor asks
 * the app component to inject a Pdp2Service and keeps a possibly null ProductDetailResult for the
 * delegate's lifetime. The default bind pushes that result into the row view and sets its
 * visibility, and subclasses reach the result and service through the package-private getters.
 */
package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;
import com.dranelor.app.feature.pdp2.presentation.itemview.BasePdp2ItemView;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.product.ProductDetailResult;

import javax.inject.Inject;

public abstract class BasePdp2AdapterDelegate implements GenericRecycledViewAdapterDelegate {

  @Inject
  Pdp2Service pdp2Service;

  @Nullable
  private ProductDetailResult productDetailResult;

  BasePdp2AdapterDelegate(@Nullable ProductDetailResult productDetailResult_) {
    // Injection runs before the result is stored, so pdp2Service is set by the time any bind or
    // getPdp2Service call can happen.
    DranelorApp.getAppComponent().inject(this);
    productDetailResult = productDetailResult_;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder.itemView instanceof BasePdp2ItemView) {
      BasePdp2ItemView itemView = (BasePdp2ItemView) holder.itemView;
      // Only views that extend BasePdp2ItemView are touched. With a result the view gets it and is
      // shown. Without one the view stays INVISIBLE, which keeps its space in the list, unlike
      // GONE.
      if (productDetailResult != null) {
        itemView.accept(productDetailResult);
        itemView.setVisibility(View.VISIBLE);
      } else {
        itemView.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Nullable
  ProductDetailResult getProductDetailResult() {
    return productDetailResult;
  }

  @NonNull
  Pdp2Service getPdp2Service() {
    return pdp2Service;
  }

}
