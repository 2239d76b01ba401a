/*
 * Shows a legal notice row at each LegalNoticeItem position. The holder keeps no state. On bind,
 * the delegate looks up the notice label and, when a retail URL is configured, sets the label to
 * the notice string followed by that URL.
 */
package com.dranelor.app.feature.productlist.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.presentation.model.LegalNoticeItem;

import java.util.List;

public class LegalNoticeAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    private final LayoutInflater inflater;

    public LegalNoticeAdapterDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof LegalNoticeItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.product_list_legal_notice_item, parent, false);
        return new LegalNoticeHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The label is looked up at bind time, and the null check lets a layout without this id
        // bind without error.
        TextView legalNoticeLabel = holder.itemView.findViewById(R.id.legal_notice_label);
        if (legalNoticeLabel != null) {
            String retailUrl = DranelorApp.getAppComponent().getAppConfigurationService().getRetailUrl();
            String noticeFormat = holder.itemView.getContext().getString(R.string.product_list_legal_notice2_text);
            // When the retail URL is null or empty, the label keeps its layout text. Otherwise it
            // shows the notice text, a space, then the URL.
            if (!TextUtils.isEmpty(retailUrl)) {
                legalNoticeLabel.setText(noticeFormat + " " + retailUrl);
            }
        }
    }

    /**
     * The holder carries no fields because the bind step finds the label directly on the item
     * view.
     */
    private class LegalNoticeHolder extends RecyclerView.ViewHolder {
        LegalNoticeHolder(View itemView) {
            super(itemView);
        }
    }
}
