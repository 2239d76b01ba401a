/*
 * Renders each EmbeddedProductList2Item position as an embedded product list view. The delegate
 * inflates a layout that contains an EmbeddedProductList2FrameLayoutView. On every bind it pushes
 * the item's product list info and count limit into that view, together with the product-open and
 * list-open callbacks supplied at construction. The delegate keeps no per-item state, so
 * everything shown comes from the item being bound.
 */
package com.dranelor.app.feature.productlist.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.presentation.embeded.EmbeddedProductList2FrameLayoutView;
import com.dranelor.app.feature.productlist.presentation.model.EmbeddedProductList2Item;

import java.util.List;

public class EmbeddedProductList2AdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    private final LayoutInflater inflater;
    @NonNull
    private final Context context;
    @NonNull
    private final ProductListItemAdapterDelegate.OpenProductCallback openProductCallback;
    /**
     * This callback may be null; it is passed unchanged to the embedded view's header setup on
     * every bind.
     */
    @Nullable private final EmbeddedProductList2FrameLayoutView.OpenProductListCallback openProductListCallback;

    public EmbeddedProductList2AdapterDelegate(@NonNull Context context,
                                               @NonNull ProductListItemAdapterDelegate.OpenProductCallback openProductCallback,
                                               @Nullable EmbeddedProductList2FrameLayoutView.OpenProductListCallback openProductListCallback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.openProductCallback = openProductCallback;
        this.openProductListCallback = openProductListCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof EmbeddedProductList2Item;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.product_list2_embedded_item, parent, false);
        return new EmbeddedProductListHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        EmbeddedProductList2Item itemData = (EmbeddedProductList2Item) items.get(position);
        final EmbeddedProductListHolder embeddedHolder = (EmbeddedProductListHolder) holder;
        embeddedHolder.render(itemData);
    }

    private class EmbeddedProductListHolder extends RecyclerView.ViewHolder {
        /**
         * The embedded view is looked up once per holder and then reused for every item bound to
         * that holder.
         */
        private EmbeddedProductList2FrameLayoutView embeddedView;

        EmbeddedProductListHolder(View itemView) {
            super(itemView);
            embeddedView = itemView.findViewById(R.id.embeddedProductListContainer);
        }

        void render(EmbeddedProductList2Item data) {
            // The header is always configured with an empty string, false, and the list callback,
            // whatever the item holds. This call is made on every bind with the same arguments.
            embeddedView.setHeaderData("", false, openProductListCallback);
            embeddedView.setProductListInfo(data.getProductListInfo());
            // The product callback is reattached on every bind, so taps inside the embedded list
            // reach the callback given to this delegate.
            embeddedView.setOpenProductCallback(openProductCallback);
            // The count limit comes from the item, so different embedded items can cap their
            // product count differently.
            embeddedView.setProductCountLimit(data.getLimit());
        }
    }
}
