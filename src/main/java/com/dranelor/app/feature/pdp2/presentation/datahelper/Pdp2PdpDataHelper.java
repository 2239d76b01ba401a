/*
 * Refreshes the component that carries a caller-supplied tag whenever the product detail stream
 * emits a result whose hashCode differs from the last one seen. The refresh finds the flat adapter
 * position of the first component with that tag and notifies a change there. While the
 * RecyclerView is computing layout, the refresh is re-posted with zero delay, because notifying
 * during layout is rejected.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.product.ProductDetailResult;

import java.util.List;

public class Pdp2PdpDataHelper extends BaseDataHelper {

    public static final String LOG_TAG = "Pdp2PdpDataHelper";

    /**
     * Holds the hashCode of the last handled result and starts at 0, so a first result whose
     * hashCode is 0 does not trigger a refresh.
     */
    private int dataVersion;

    private final String tag;

    public Pdp2PdpDataHelper(@NonNull Pdp2MainFragment host, @NonNull String tag) {
        super(host);
        this.tag = tag;
    }

    @NonNull
    @Override
    protected String getTag() {
        return tag;
    }

    @Override
    public void accept(ProductDetailResult productDetailResult) {

        // Change is detected by hashCode alone: a different result with an equal hash is skipped,
        // and a null result is ignored.
        if (productDetailResult != null && dataVersion != productDetailResult.hashCode()) {
            dataVersion = productDetailResult.hashCode();
            refreshData();
        }

    }

    @Override
    protected void refreshData() {
        RecyclerView rv = this.getRecyclerView();

        if (rv != null) {
            if (!rv.isComputingLayout()) {
                if (rv.getAdapter() != null) {
                    // A return of -1 means no component has this tag, and then nothing is
                    // notified.
                    final int adapterItemIndex = getPositionInMain();
                    if (adapterItemIndex >= 0) {
                        rv.getAdapter().notifyItemChanged(adapterItemIndex);
                    }
                }
            } else {
                // Retries after the current layout pass, since notifyItemChanged during layout
                // would throw.
                rv.postDelayed(this::refreshData, 0);
            }
        }
    }

    private int getPositionInMain() {
        final List<GenericRecycledViewAdapterDelegate> components = this.getComponents();
        int itemAdapterPos = 0;
        // For example, components of 2 and 1 items before the match put it at flat position 3.
        for (int i = 0; i < components.size(); i++) {
            final GenericRecycledViewAdapterDelegate component = components.get(i);
            if (TextUtils.equals(component.getTag(), getTag())) {
                return itemAdapterPos;
            }
            itemAdapterPos += component.getItemCount();
        }
        return -1;
    }

    @Override
    protected List<Product> getProducts() {
        // Returns null rather than an empty list.
        return null;
    }

    @NonNull
    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void init() {

    }
}
