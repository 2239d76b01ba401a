/*
 * A RecyclerView delegate that contributes exactly one row: a category banner whose title is drawn
 * from the constructor and whose tap passes the stored ProductListInfo to an OpenCategoryCallback.
 * The adapter is expected to call the static createViewHolder to build the row, then
 * onBindViewHolder to fill it and wire the click. Unlike the other items in this package, its view
 * type comes from Pdp2ItemTypes rather than GenericItemTypes.
 */
package com.dranelor.app.fragment.common.genericrv.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2ItemTypes;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

public class GenericCategoryBanner implements GenericRecycledViewAdapterDelegate {
    /**
     * Always equal to the title, so two banners with the same title also share a tag.
     */
    private String tag;
    private final String title;
    private ProductListInfo productListInfo;
    private OpenCategoryCallback callback;

    public GenericCategoryBanner(@NonNull String title, @NonNull ProductListInfo productListInfo, @NonNull OpenCategoryCallback callback) {
        this.tag = title;
        this.title = title;
        this.callback = callback;
        this.productListInfo = productListInfo;
    }

    /**
     * Returns null when there is no parent or context, so callers must handle a null holder.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdp_category_item, parent, false);
        return new ClickableBannerViewHolder(itemLayoutView);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getType() {
        // Taken from the Pdp2ItemTypes ordinal, so reordering that enum changes the type number
        // this row reports.
        return Pdp2ItemTypes.CATEGORY_BANNER.ordinal();
    }

    @Override
    public int getItemCount() {
        // A single row, so position 0 is the only one onBindViewHolder accepts.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder instanceof ClickableBannerViewHolder) {
            ClickableBannerViewHolder viewHolder = (ClickableBannerViewHolder) holder;
            viewHolder.titleView.setText(title);
            // The listener is replaced on every bind, so a recycled holder always opens this
            // banner's productListInfo and never one bound earlier.
            viewHolder.wrapper.setOnClickListener(view -> callback.open(productListInfo));
        } else {
            // Any other holder or position binds nothing and only reports through the Assert
            // checks.
            Assert._assert(holder instanceof ClickableBannerViewHolder, "Wrong holder type for CATEGORY_BANNER");
            Assert._assert(position == 0, "Wrong position for CATEGORY_BANNER");
        }
    }

    @Override
    public void deinit() {
    }

    private static class ClickableBannerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View wrapper;

        ClickableBannerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.category_name_txt);
            wrapper = itemView.findViewById(R.id.item_wrapper);
            // Makes the wrapper take taps so the listener set in onBindViewHolder receives them.
            wrapper.setClickable(true);
        }
    }

    /**
     * Receives the ProductListInfo given to the banner's constructor when the banner is tapped.
     */
    public interface OpenCategoryCallback {
        void open(@NonNull ProductListInfo productListInfo);
    }
}
