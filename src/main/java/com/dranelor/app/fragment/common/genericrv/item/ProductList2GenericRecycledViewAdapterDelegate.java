/*
 * Supplies a one-row embedded product list section to a generic RecyclerView adapter built from
 * delegates. A static factory inflates the row. onBindViewHolder pushes the stored list info,
 * pagination flag, count limit, arrow flag and both callbacks into that view, then keeps a weak
 * reference to it. triggerPagination later uses the reference to ask the view for its next page,
 * so it does nothing until a bind has happened.
 */
package com.dranelor.app.fragment.common.genericrv.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2ItemTypes;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.ProductListItemAdapterDelegate;
import com.dranelor.app.feature.productlist.presentation.embeded.EmbeddedProductList2FrameLayoutView;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class ProductList2GenericRecycledViewAdapterDelegate implements GenericRecycledViewAdapterDelegate {
    /**
     * Identifies this delegate among the others; ContentUtils.seekTargetRange compares this value
     * to find where the delegate's rows sit.
     */
    private final String tag;
    /**
     * Weak so that remembering the last bound view does not keep it alive after the RecyclerView
     * drops it; replaced on each bind.
     */
    private WeakReference<EmbeddedProductList2FrameLayoutView> viewWeakReference;
    private ProductListInfo productListInfo;
    private boolean pagination;
    private boolean showRightArrow;
    private int limit;
    private ProductListItemAdapterDelegate.OpenProductCallback openProductCallback;
    private EmbeddedProductList2FrameLayoutView.OpenProductListCallback openProductListCallback;

    /**
     * Only stores the configuration; nothing reaches a view until onBindViewHolder runs.
     */
    public ProductList2GenericRecycledViewAdapterDelegate(@NonNull String tag, @NonNull ProductListInfo productListInfo,
                                                          boolean pagination, boolean showRightArrow,
                                                          int limit, ProductListItemAdapterDelegate.OpenProductCallback openProductCallback,
                                                          EmbeddedProductList2FrameLayoutView.OpenProductListCallback openProductListCallback) {
        this.tag = tag;
        this.productListInfo = productListInfo;
        this.pagination = pagination;
        this.showRightArrow = showRightArrow;
        this.limit = limit;
        this.openProductCallback = openProductCallback;
        this.openProductListCallback = openProductListCallback;
    }

    /**
     * Static because the layout depends on the view type, not on a delegate instance; attachToRoot
     * is false since RecyclerView adds the row itself.
     */
    public static RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.product_list2_embedded_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getType() {
        // The enum ordinal keeps this view type distinct from the other Pdp2ItemTypes values while
        // their order stays fixed.
        return Pdp2ItemTypes.PRODUCT_LIST2.ordinal();
    }

    @Override
    public int getItemCount() {
        // The whole product list lives inside one row, so the position passed to onBindViewHolder
        // is not read.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder must come from createViewHolder; any other holder type throws
        // ClassCastException here.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.render(productListInfo, pagination, showRightArrow, limit, openProductCallback, openProductListCallback);
        EmbeddedProductList2FrameLayoutView embeddedProductList2FrameLayoutView = viewHolder.getView();
        // Recorded after render so that triggerPagination targets the view that now holds this
        // list's data.
        viewWeakReference = new WeakReference<>(embeddedProductList2FrameLayoutView);
    }

    /**
     * Skips silently when no bind has happened yet or the view has been garbage collected.
     */
    public void triggerPagination() {
        Timber.d("Pagination trigger");
        if (viewWeakReference != null) {
            EmbeddedProductList2FrameLayoutView embeddedProductList2FrameLayoutView = viewWeakReference.get();
            if (embeddedProductList2FrameLayoutView != null) {
                embeddedProductList2FrameLayoutView.loadNextPage();
            }
        }
    }

    @Override
    public void deinit() {

    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void render(ProductListInfo productListInfo, boolean pagination, boolean isProductListRightButton, int productCountLimit
                            , ProductListItemAdapterDelegate.OpenProductCallback openProductCallback, EmbeddedProductList2FrameLayoutView.OpenProductListCallback openProductListCallback) {
            // If the inflated root is not the embedded view, nothing is set here, but getView,
            // called by onBindViewHolder right after, casts without this check.
            if (itemView instanceof EmbeddedProductList2FrameLayoutView) {
                EmbeddedProductList2FrameLayoutView embeddedProductList2FrameLayoutView = getView();
                embeddedProductList2FrameLayoutView.setProductListInfo(productListInfo);
                embeddedProductList2FrameLayoutView.setPagination(pagination);
                embeddedProductList2FrameLayoutView.setProductCountLimit(productCountLimit);
                embeddedProductList2FrameLayoutView.setOpenProductCallback(openProductCallback);
                // The header receives an empty first argument together with the arrow flag and the
                // list callback.
                embeddedProductList2FrameLayoutView.setHeaderData("", isProductListRightButton, openProductListCallback);
            }
        }

        public EmbeddedProductList2FrameLayoutView getView() {
            return (EmbeddedProductList2FrameLayoutView) itemView;
        }
    }
}
