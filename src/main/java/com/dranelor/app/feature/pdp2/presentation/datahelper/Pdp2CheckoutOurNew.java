/*
 * Keeps one category banner component in the host's component list. init passes the host service's
 * cached banner to injectData. injectData either replaces the component whose tag matches this
 * helper and notifies a change at its flat position, or appends a new banner and notifies an
 * insertion at the old total item count. While the RecyclerView is computing layout, notifications
 * are re-posted with a zero delay, because RecyclerView rejects adapter changes during layout. The
 * banner's callback opens the product list screen for its category.
 */
package com.dranelor.app.feature.pdp2.presentation.datahelper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictServiceImpl;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.item.GenericCategoryBanner;
import com.dranelor.app.model.common.Product;

import java.util.List;

public class Pdp2CheckoutOurNew extends BaseDataHelper {

    public static final String TAG = "PDP2_CHECKOUT_NEW_TAG";

    private GenericCategoryBanner.OpenCategoryCallback onCategoryBannerListener;

    public Pdp2CheckoutOurNew(@NonNull Pdp2MainFragment host) {
        super(host);
        // A single listener is built once and shared by every banner this helper creates.
        onCategoryBannerListener = info -> {
            Bundle bundle = ProductList2Fragment.toBundle(info, true);
            ShopActivityUtils.apply(getActivity(), activity -> activity.openProductsListScreen(bundle));
        };
    }

    @Override
    public void init() {
        injectData(getHost().getPdp2Service().getCategoryBannerCache());
    }

    @Override
    protected void refreshData() {

        RecyclerView rv = this.getRecyclerView();

        if (rv != null) {
            // Notifying during layout throws in RecyclerView, so the refresh is re-posted and
            // retried until layout finishes.
            if (!rv.isComputingLayout()) {
                if (rv.getAdapter() != null) {
                    // Only the first flat position of the component is marked as changed.
                    final int adapterItemIndex = getPositionInMain();
                    if (adapterItemIndex >= 0) {
                        rv.getAdapter().notifyItemChanged(adapterItemIndex);
                    }
                }
            } else {
                rv.postDelayed(this::refreshData, 0);
            }
        }

    }

    private int getPositionInMain() {
        final List<GenericRecycledViewAdapterDelegate> components = this.getComponents();
        int itemAdapterPos = 0;
        // For example, with components of 1 and 3 items before the match, the match returns 4.
        for (int i = 0; i < components.size(); i++) {
            final GenericRecycledViewAdapterDelegate component = components.get(i);
            if (TextUtils.equals(component.getTag(), getTag())) {
                return itemAdapterPos;
            }
            itemAdapterPos += component.getItemCount();
        }
        return -1;
    }

    private void notifyInserted(int position, int count) {
        RecyclerView rv = this.getRecyclerView();
        if (rv != null && rv.getAdapter() != null) {
            if (!rv.isComputingLayout()) {
                rv.getAdapter().notifyItemRangeInserted(position, count);
            } else {
                rv.postDelayed(() -> notifyInserted(position, count), 0);
            }
        }
    }

    /**
     * Returns the index within the component list, not the flat adapter position that
     * getPositionInMain returns.
     */
    private int getComponentIndex() {
        final List<GenericRecycledViewAdapterDelegate> components = this.getComponents();
        for (int i = 0; i < components.size(); i++) {
            if (TextUtils.equals(components.get(i).getTag(), getTag())) {
                return i;
            }
        }
        return -1;
    }

    public void injectData(EmarsysPredictServiceImpl.EmarsysCategoryBanner banner) {
        // A null banner (for example, an empty cache) changes nothing.
        if (banner != null) {
            String categoryTitle = banner.getCategoryTitle();
            String categoryId = banner.getCategoryId();
            int itemIndex = getComponentIndex();

            if (itemIndex >= 0) {
                // Removing and then adding at the same index keeps the banner's place in the
                // order.
                getComponents().remove(itemIndex);
                getComponents().add(itemIndex
                        , new GenericCategoryBanner(categoryTitle, new ProductListInfo.Category(categoryId
                        , true, null, null, null, null, null)
                        , onCategoryBannerListener));
            } else {
                // The insertion point is the total item count before the append; for example, 6
                // existing items put the banner at 6.
                int insertPos = 0;
                for (GenericRecycledViewAdapterDelegate component : getComponents()) {
                    insertPos += component.getItemCount();
                }
                getComponents().add(new GenericCategoryBanner(categoryTitle, new ProductListInfo.Category(categoryId
                        , true, null, null, null, null, null)
                        , onCategoryBannerListener));
                // The insertion count is taken from the banner that was just appended. The early
                // return skips refreshData, which would otherwise notify a change as well.
                notifyInserted(insertPos, getComponents().get(getComponents().size() - 1).getItemCount());
                return;
            }

            // Runs only on the replace path, notifying a change at the component's flat position.
            refreshData();
        }
    }

    @Override
    protected List<Product> getProducts() {
        // Returns null rather than an empty list.
        return null;
    }

    @NonNull
    @Override
    protected String getTag() {
        return TAG;
    }

    @NonNull
    @Override
    protected String getTitle() {
        return "";
    }

}
