/*
 * Combines an ordered list of delegate components into one RecyclerView adapter. The item count is
 * the sum of the components' counts, and each adapter position maps to the component that owns it
 * plus an offset inside that component; this mapping supplies both the view type and the binding.
 * View holders are chosen by treating the view type as an index into Pdp2ItemTypes, with a
 * position-marker holder as the fallback for unknown types. When a paginated holder is recycled,
 * its page is reported to the pagination adapter registered under its tag.
 */
package com.dranelor.app.feature.pdp2.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.fragment.common.genericrv.item.GenericCategoryBanner;
import com.dranelor.app.fragment.common.genericrv.item.GenericClickableHeader;
import com.dranelor.app.fragment.common.genericrv.item.GenericHeader;
import com.dranelor.app.fragment.common.genericrv.item.GenericLegalNotice;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.item.GenericProductList;
import com.dranelor.app.fragment.common.genericrv.item.GenericProgress;
import com.dranelor.app.fragment.common.genericrv.item.PaginatedItem;
import com.dranelor.app.fragment.common.genericrv.item.ProductList2GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class Pdp2RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list order is the on-screen order: every flat position is computed by walking this list
     * from the start. The getter returns this same list, so callers edit it directly.
     */
    private final ArrayList<GenericRecycledViewAdapterDelegate> components = new ArrayList<>();
    /**
     * Keyed by the clean tag that a recycled PaginatedItem reports.
     */
    private final HashMap<String, PaginationAdapter> paginationAdapters = new HashMap<>();

    public ArrayList<GenericRecycledViewAdapterDelegate> getComponents() {
        return components;
    }

    public HashMap<String, PaginationAdapter> getPaginationAdapters() {
        return paginationAdapters;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int mainItemType) {

        // The view type is an ordinal of Pdp2ItemTypes. The -1 that getItemViewType returns for an
        // unmapped position is caught by the range check below, so it never indexes the array.
        int itemType = mainItemType;

        int values = Pdp2ItemTypes.values().length;
        if (itemType < 0 || values <= itemType) {
            Timber.d("Incompatible view type:" + itemType);
            return GenericPositionMarker.createViewHolder(parent);
        }

        // This only works if each delegate's getType returns the ordinal of the matching constant,
        // so reordering the enum changes which holder is built.
        Pdp2ItemTypes itemTypeValue = Pdp2ItemTypes.values()[itemType];
        switch (itemTypeValue) {
            case ITEM_TYPE:
                return GenericProductList.createViewHolder(parent);
            case PROGRESS_TYPE:
                return GenericProgress.createViewHolder(parent);
            case LEGAL_NOTICE:
                return GenericLegalNotice.createViewHolder(parent);
            case HEADER_CLICKABLE:
                return GenericClickableHeader.createViewHolder(parent);
            case HEADER_TYPE:
                return GenericHeader.createViewHolder(parent);
            case POSITION_MARKER:
                return GenericPositionMarker.createViewHolder(parent);
            case CAROUSEL:
                return Pdp2Carousel.createViewHolder(parent);
            case PRODUCT_INFO:
                return Pdp2ProductInfo.createViewHolder(parent);
            case EXPANDABLE:
                return Pdp2Expandable.createViewHolder(parent);
            case OPTIONS:
                return Pdp2Options.createViewHolder(parent);
            case NAVIGATION_TO_PDD:
                return Pdp2NavigationToPdd.createViewHolder(parent);
            case ADD_TO_CART:
                return Pdp2AddToCart.createViewHolder(parent);
            case EXTRA_HEADER:
                return Pdp2ExtraHeader.createViewHolder(parent);
            case PRODUCT_LIST2:
                return ProductList2GenericRecycledViewAdapterDelegate.createViewHolder(parent);
            case CATEGORY_BANNER:
                return GenericCategoryBanner.createViewHolder(parent);
            // Reached for any enum constant that has no case above.
            default:
                Timber.d("Incompatible view type:" + itemType);
                return GenericPositionMarker.createViewHolder(parent);
        }

    }

    @Override
    public int getItemViewType(int position) {
        final Pair<GenericRecycledViewAdapterDelegate, Integer> value = getComponentAndPosition(position);
        // Returns -1 when the position lies beyond every component.
        return value != null && value.first != null ? value.first.getType() : -1;
    }

    @Override
    public int getItemCount() {
        // For example, components holding 1, 5 and 0 items give a total of 6.
        int itemCount = 0;
        for (GenericRecycledViewAdapterDelegate component : getComponents()) {
            itemCount += component.getItemCount();
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int mainPosition) {
        final Pair<GenericRecycledViewAdapterDelegate, Integer> value = getComponentAndPosition(mainPosition);
        // If no component owns the position, the holder is left unbound and only the assertion
        // runs.
        if (value != null && value.first != null && value.second != null) {
            value.first.onBindViewHolder(holder, value.second);
        } else {
            Assert._assert("Wrong component for position " + mainPosition);
        }
    }

    @Override
    public void onViewRecycled(@NonNull final RecyclerView.ViewHolder holder) {
        // The pagination report is sent before the base recycle logic runs.
        if (holder instanceof PaginatedItem && ((PaginatedItem) holder).isPaginated()) {
            triggerPagination(holder);
        }
        super.onViewRecycled(holder);
    }

    private void triggerPagination(RecyclerView.ViewHolder holder) {
        PaginatedItem recycledItem = (PaginatedItem) holder;

        int page = recycledItem.getPage();

        String itemTag = recycledItem.getCleanTag();
        // A holder with an empty tag, or a tag with no registered adapter, is ignored.
        if (!TextUtils.isEmpty(itemTag) && getPaginationAdapters() != null) {
            final PaginationAdapter paginationAdapter = getPaginationAdapters().get(itemTag);
            if (paginationAdapter != null) {
                paginationAdapter.consumePage(page);
            }
        }
    }

    // Maps an adapter position to the owning component and the position inside it.
    private Pair<GenericRecycledViewAdapterDelegate, Integer> getComponentAndPosition(int position) {
        // Walk example with component sizes 2 and 3 and position 3. First pass: start=3, end=2,
        // and 2>3 fails. Second pass: start=1, end=5, and 5>3 holds, giving (second component, 1).
        // Components with 0 items never match. A position of 5 or more returns null.
        Pair<GenericRecycledViewAdapterDelegate, Integer> result = null;

        int end = 0;
        for (GenericRecycledViewAdapterDelegate component : getComponents()) {
            final int start = position - end;
            end += component.getItemCount();
            if (end > position) {
                result = new Pair<>(component, start);
                break;
            }
        }

        return result;
    }

}
