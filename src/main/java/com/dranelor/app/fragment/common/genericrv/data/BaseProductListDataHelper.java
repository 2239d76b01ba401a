/*
 * Keeps one tagged section of a RecyclerView's shared component list in step with a product list.
 * Subclasses supply the component list, tag, host fragment, title and products. refreshData and
 * removeData find the section's current slice with ContentUtils.seekTargetRange, deinit and drop
 * those components, and insert replacements: a product list with an optional clickable header, or
 * a position marker that holds the slot. notifyChanges then tells the adapter which rows changed.
 * Each step first checks that the host is alive and that the RecyclerView is not computing layout,
 * and retries on a later message otherwise.
 */
package com.dranelor.app.fragment.common.genericrv.data;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.item.GenericClickableHeader;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.item.GenericProductList;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.category.CategoryDetailWithPath;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.productlist.ProductListNavigationParser;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class BaseProductListDataHelper implements View.OnClickListener {

    @NonNull
    protected abstract List<GenericRecycledViewAdapterDelegate> getComponents();

    @NonNull
    protected abstract String getTag();

    protected abstract RecyclerView getRecyclerView();

    protected abstract Fragment getHost();

    @NonNull
    protected abstract String getTitle();

    /**
     * May return null; getProductCount treats that as zero products.
     */
    protected abstract List<Product> getProducts();

    /**
     * Returns null by default, which makes onClick do nothing; subclasses that want a navigable
     * header override it.
     */
    protected CategoryDetailWithPath getData() {
        return null;
    }

    public abstract void init();

    protected Activity getActivity() {
        return getHost() != null ? getHost().getActivity() : null;
    }

    protected int getProductCount() {
        return getProducts() == null ? 0 : getProducts().size();
    }


    protected PreferencesProvider getSh() {
        return MocableSharedPreferencesManager.getInstance();
    }

    /**
     * Collapses the section to a single GenericPositionMarker carrying this tag, so the section
     * keeps its place in the component list while showing no products.
     */
    protected void removeData() {

        if (!AlivenessUtils.isAlive(getHost())) {
            Timber.d("Cannot remove data -- host is died");
            return;
        }

        if (getRecyclerView() == null) {
            Timber.d("Cannot remove data -- no recycler view found");
            return;
        } else if (getRecyclerView().isComputingLayout()) {
            Timber.d("Remove data  is postponed due to recycler view is computing layout");
            postponeRemoveData();
            return;
        }

        final Range range = seekTargetRange();

        if (range != null) {
            final List<GenericRecycledViewAdapterDelegate> toRemove = new ArrayList<>();
            // componentUpper is exclusive; each component is deinitialised before it leaves the
            // list.
            for (int index = range.getComponentLower(); index < range.getComponentUpper(); ++index) {
                getComponents().get(index).deinit();
                toRemove.add(getComponents().get(index));
            }

            if (!toRemove.isEmpty()) {
                getComponents().removeAll(toRemove);
            }

            // Example: if the section covered adapter positions 4 up to 9, adapterChanges is 5 and
            // the marker counts as 1 row, so notifyChanges reports 1 change at 4 and 4 removals
            // from 5.
            final int adapterChanges = range.getAdapterUpperMeanIndex() - range.getAdapterLowerMeanIndex();
            final int adapterLowestIndex = range.getAdapterLowerMeanIndex();

            getComponents().add(range.getComponentLower(), new GenericPositionMarker(getTag()));
            notifyChanges(adapterLowestIndex, adapterChanges, 1);

        }

    }

    private void postponeRemoveData() {
        // A zero delay queues the retry behind the current layout pass instead of running it now.
        getRecyclerView().postDelayed(this::removeData, 0L);
    }

    protected void refreshData() {

        if (!AlivenessUtils.isAlive(getHost())) {
            Timber.d("Cannot refresh data -- host is died");
            return;
        }

        // With no products the existing section is left as it is rather than emptied.
        if (getProductCount() == 0) {
            Timber.d("Cannot refresh data -- no products found");
            return;
        }

        if (getRecyclerView() == null) {
            Timber.d("Cannot refresh data -- no recycler view found");
            return;
        } else if (getRecyclerView().isComputingLayout()) {
            Timber.d("Refresh data  is postponed due to recycler view is computing layout");
            postponeRefresh();
            return;
        }


        final Range range = seekTargetRange();

        if (range != null) {
            final List<GenericRecycledViewAdapterDelegate> toRemove = new ArrayList<>();
            for (int index = range.getComponentLower(); index < range.getComponentUpper(); ++index) {
                getComponents().get(index).deinit();
                toRemove.add(getComponents().get(index));
            }

            if (!toRemove.isEmpty()) {
                getComponents().removeAll(toRemove);
            }

            final int adapterChanges = range.getAdapterUpperMeanIndex() - range.getAdapterLowerMeanIndex();

            // itemCount assumes one adapter row per product, plus one more if a header is added
            // below.
            int itemCount = getProductCount();

            final int componentIndex = range.getComponentLower();
            final int adapterLowestIndex = range.getAdapterLowerMeanIndex();

            // Both inserts use the same index, so the header, added second, ends up above the
            // product list.
            getComponents().add(componentIndex, new GenericProductList(getProducts(), getHost(), getTag()));

            if (!TextUtils.isEmpty(getTitle())) {
                getComponents().add(componentIndex, getHeaderComponent());
                ++itemCount;
            }

            notifyChanges(adapterLowestIndex, adapterChanges, itemCount);
        }
    }

    // Replaces adapterChanges old items starting at adapterLowestIndex with itemCount new ones.
    protected void notifyChanges(final int adapterLowestIndex, final int adapterChanges, int itemCount) {

        // With no RecyclerView or adapter there is nothing to notify, but onCompleteRefresh still
        // runs so subclasses see completion.
        if (getRecyclerView() == null || getRecyclerView().getAdapter() == null) {
            onCompleteRefresh();
        } else if (getRecyclerView().isComputingLayout()) {
            getRecyclerView().postDelayed(() -> notifyChanges(adapterLowestIndex, adapterChanges, itemCount), 0L);
        } else {
            Timber.v("notifyChanges: %s", getTag());

            // The overlap is reported as changes and the difference as inserts or removals after
            // it: 3 old and 5 new gives 3 changed at low plus 2 inserted at low+3; 5 old and 2 new
            // gives 2 changed plus 3 removed at low+2.
            if (adapterChanges == itemCount) {
                getRecyclerView().getAdapter().notifyItemRangeChanged(adapterLowestIndex, adapterChanges);
            } else if (adapterChanges < itemCount) {
                getRecyclerView().getAdapter().notifyItemRangeChanged(adapterLowestIndex, adapterChanges);

                final int insertCount = itemCount - adapterChanges;
                getRecyclerView().getAdapter().notifyItemRangeInserted(adapterLowestIndex + adapterChanges, insertCount);

            } else {
                getRecyclerView().getAdapter().notifyItemRangeChanged(adapterLowestIndex, itemCount);

                final int deleteCount = adapterChanges - itemCount;
                getRecyclerView().getAdapter().notifyItemRangeRemoved(adapterLowestIndex + itemCount, deleteCount);

            }

            onCompleteRefresh();
        }

    }

    /**
     * Hook run after the adapter has been notified, or straight away when there is no adapter;
     * empty by default.
     */
    protected void onCompleteRefresh() {
    }

    private void postponeRefresh() {
        getRecyclerView().postDelayed(this::refreshData, 0L);
    }

    protected boolean isAlive() {
        return AlivenessUtils.isAlive(getHost());
    }

    protected Range seekTargetRange() {
        return ContentUtils.seekTargetRange(getComponents(), getTag());
    }

    protected GenericRecycledViewAdapterDelegate getHeaderComponent() {
        // The header gets this helper as its click listener, so taps on it reach onClick.
        return new GenericClickableHeader(getTitle(), this, getTag());
    }

    @Override
    public void onClick(final View v) {

        // Navigation needs a non-empty path; if the parser yields no arguments the click is
        // ignored.
        if (getData() != null && !TextUtils.isEmpty(getData().getPath())) {
            final Bundle args = ProductListNavigationParser.parseUrl(getData().getPath(), getTitle(), true);

            if (args != null) {
                ShopActivityUtils.apply(v.getContext(), (ShopActivity activity) -> activity.openProductsListScreen(args));
            }

        }
    }

    /**
     * Builds one Product per ProductAdapter in the same order; input must not be null.
     */
    protected static List<Product> toProductArray(final ProductAdapter[] input) {

        final List<Product> result = new ArrayList<>(input.length);

        for (ProductAdapter adapter : input) {
            result.add(new Product.Builder(adapter).build());
        }

        return result;
    }

}
