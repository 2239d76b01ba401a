/*
 * Shows a block with no content at each ProductList2NoContentBlockItem position. The item carries
 * no data to bind. The only wiring is the reset button, whose click is forwarded to the
 * ResetFilterCallback given to the constructor, so the owner decides what resetting the filter
 * means.
 */
package com.dranelor.app.feature.productlist.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.presentation.model.ProductList2NoContentBlockItem;

import java.util.List;

public class ProductList2NoContentBlockAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    private final LayoutInflater inflater;
    /**
     * This callback is held for the delegate's lifetime and shared by every holder that the
     * delegate creates.
     */
    private final ResetFilterCallback resetFilterCallback;

    public ProductList2NoContentBlockAdapterDelegate(@NonNull Context context,
                                                     @NonNull ResetFilterCallback resetFilterCallback) {
        this.inflater = LayoutInflater.from(context);
        this.resetFilterCallback = resetFilterCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof ProductList2NoContentBlockItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.product_list2_no_content_block, parent, false);
        return new NoContentTextHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The item at this position is never read; the bind step only reattaches the reset
        // listener.
        NoContentTextHolder holderBlock = (NoContentTextHolder) holder;
        holderBlock.render();
    }

    private class NoContentTextHolder extends RecyclerView.ViewHolder {
        /**
         * The button is found once in the constructor, so the layout must contain
         * reset_filter_button, or render fails on a null view.
         */
        private View resetFilterButton;

        NoContentTextHolder(View itemView) {
            super(itemView);
            resetFilterButton = itemView.findViewById(R.id.reset_filter_button);
        }

        public void render() {
            resetFilterButton.setOnClickListener(v -> resetFilterCallback.reset());
        }
    }

    /**
     * Invoked each time the reset button in any bound block is tapped.
     */
    public interface ResetFilterCallback {

        void reset();
    }
}
