/*
 * Binds each voucher from a LiveData-backed list into a vouchers_item row and wires the row's two
 * buttons to listeners set by the host. The action button passes the voucher's code and is labeled
 * apply or copy according to the checkout flag fixed at construction; the detail button passes the
 * whole voucher. Both listeners start as no-ops, so rows bound before the setters are called can
 * still be clicked without a null check.
 */
package com.dranelor.app.feature.voucher.presentation.adapter;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.dranelor.app.R;
import com.dranelor.app.feature.voucher.domain.Voucher;
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder;
import com.dranelor.app.mvvm.recyclerview.LiveDataBindableAdapter;

import java.util.List;

public class VoucherAdapter extends LiveDataBindableAdapter<Voucher> {

    @NonNull
    private OnDetailClickListener onDetailClickListener = voucher -> {
    };

    @NonNull
    private OnActionClickListener onActionClickListener = code -> {
    };

    /**
     * Fixed for the adapter's lifetime; its only use is choosing the action button label in
     * setUpActionView.
     */
    private final boolean isCheckout;

    public VoucherAdapter(@NonNull MutableLiveData<List<Voucher>> data, LifecycleOwner lifecycleOwner, boolean isCheckout) {
        super(data, lifecycleOwner);
        this.isCheckout = isCheckout;
    }

    public void setOnDetailClickListener(@NonNull OnDetailClickListener onDetailClickListener) {
        this.onDetailClickListener = onDetailClickListener;
    }

    public void setOnActionClickListener(@NonNull OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Voucher model = getModelForPosition(position);
        Button actionButton = (Button) holder.itemView.findViewById(R.id.voucher_item_action_button);
        // The button is hidden first, then setUpActionView labels it and makes it visible.
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(view -> onActionClickListener.onClick(model.getCode()));
        setUpActionView(actionButton);
        Button detailButton = (Button) holder.itemView.findViewById(R.id.voucher_item_detail_button);
        detailButton.setOnClickListener(view -> onDetailClickListener.onClick(model));
    }

    private void setUpActionView(@NonNull Button actionButton) {
        if (isCheckout) {
            actionButton.setText(R.string.sub_review_voucher_apply_btn);
        } else {
            actionButton.setText(R.string.voucher_button_copy);
        }
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vouchers_item;
    }

    public interface OnDetailClickListener {
        void onClick(@NonNull Voucher voucher);
    }

    public interface OnActionClickListener {
        void onClick(@NonNull String code);
    }
}
