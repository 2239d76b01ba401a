/*
 * Renders the first home page as one RecyclerView built from the host fragment's list of delegate
 * components. Each adapter position is mapped to a component and a position within it by walking
 * the components in order and summing their item counts. View types are ordinals of
 * Home2FirstPageTypes, which onCreateViewHolder maps back to a holder factory. When holders are
 * recycled, the adapter also animates the search anchor, cleans product lists and marks paginated
 * pages as consumed.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2BeQuickSection;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2EventCarousel;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2HeroBanner;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2LastOrder;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2MenWomen;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2PromoBanner;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2SearchAnchor;
import com.dranelor.app.feature.home2.presentation.firstpage.item.SpecialNoticeBanner;
import com.dranelor.app.fragment.common.genericrv.GenericItemTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.fragment.common.genericrv.item.GenericClickableHeader;
import com.dranelor.app.fragment.common.genericrv.item.GenericHeader;
import com.dranelor.app.fragment.common.genericrv.item.GenericLegalNotice;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.item.GenericProductList;
import com.dranelor.app.fragment.common.genericrv.item.GenericProgress;
import com.dranelor.app.fragment.common.genericrv.item.PaginatedItem;
import com.dranelor.app.utils.Assert;

/**
 * Reads the component list from the host on every call, so changes to it show up on the next
 * lookup without any cached state.
 */
class Home2FirstPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Home2FirstPageFragment host;

    Home2FirstPageAdapter(@NonNull Home2FirstPageFragment host) {
        this.host = host;
    }

    private Home2FirstPageFragment getParentFragment() {
        return host;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions beyond the total item count produce null, which lands in the fallback branch
        // below.
        Pair<GenericRecycledViewAdapterDelegate, Integer> componentAndPosition =
                getComponentAndPosition(position);
        GenericRecycledViewAdapterDelegate component;
        if (componentAndPosition != null && componentAndPosition.first != null) {
            component = componentAndPosition.first;
        } else {
            Assert._assert("Something wrong with component in position: " + position);
            // Falls back to the position-marker type so RecyclerView still gets a valid type and
            // onCreateViewHolder has something to build.
            return Home2FirstPageTypes.POSITION_MARKER.ordinal();
        }
        return component.getType();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;

        // Guards the values() lookup: a type at or beyond the enum's size would throw, so it
        // becomes a position marker after the assert.
        if (Home2FirstPageTypes.values().length <= viewType) {
            Assert._assert("Incompatible view type:" + viewType);
            result = GenericPositionMarker.createViewHolder(parent);
        } else {
            // The view type is an enum ordinal, so reordering Home2FirstPageTypes changes which
            // holder each stored type builds.
            Home2FirstPageTypes homeViewType = Home2FirstPageTypes.values()[viewType];
            switch (homeViewType) {
                case ITEM_TYPE:
                    result = GenericProductList.createViewHolder(parent);
                    break;
                case PROGRESS_TYPE:
                    result = GenericProgress.createViewHolder(parent);
                    break;
                case LEGAL_NOTICE:
                    result = GenericLegalNotice.createViewHolder(parent);
                    break;
                case HEADER_CLICKABLE:
                    result = GenericClickableHeader.createViewHolder(parent);
                    break;
                case HEADER_TYPE:
                    result = GenericHeader.createViewHolder(parent);
                    break;
                case EVENT_CAROUSEL:
                    result = Home2EventCarousel.createViewHolder(parent);
                    break;
                case MEN_WOMEN:
                    result = Home2MenWomen.createViewHolder(parent);
                    break;
                case LAST_ORDER:
                    result = Home2LastOrder.createViewHolder(parent);
                    break;
                case HERO_BANNER:
                    result = Home2HeroBanner.createViewHolder(parent);
                    break;
                case PROMO_BANNER:
                    result = Home2PromoBanner.createViewHolder(parent);
                    break;
                case SPECIAL_NOTICE:
                    result = SpecialNoticeBanner.createViewHolder(parent);
                    break;
                case SEARCH_ANCHOR:
                    result = Home2SearchAnchor.createViewHolder(parent);
                    break;
                case BE_QUICK_SECTION:
                    result = Home2BeQuickSection.createViewHolder(parent);
                    break;
                case POSITION_MARKER:
                    result = GenericPositionMarker.createViewHolder(parent);
                    break;
                default:
                    Assert._assert("Unknown view type:" + viewType);
                    result = GenericPositionMarker.createViewHolder(parent);
                    break;
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Pair<GenericRecycledViewAdapterDelegate, Integer> componentAndPosition =
                getComponentAndPosition(position);
        GenericRecycledViewAdapterDelegate component;
        // The position is bound only when the component and its local position both resolve;
        // otherwise the holder is left as it was.
        if (componentAndPosition != null &&
                componentAndPosition.first != null &&
                componentAndPosition.second != null) {
            component = componentAndPosition.first;
            component.onBindViewHolder(holder, componentAndPosition.second);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Recycling the search anchor tells the host to animate search at position zero.
        if (holder.getItemViewType() == Home2FirstPageTypes.SEARCH_ANCHOR.ordinal()) {
            getParentFragment().animateSearchAtZeroPosition();
        } else if (holder.getItemViewType() == GenericItemTypes.ITEM_TYPE.ordinal()) {
            GenericProductList.cleanViewHolder(holder);
        }

        // The page is marked consumed only for holders flagged as paginated.
        if (holder instanceof PaginatedItem && ((PaginatedItem) holder).isPaginated()) {
            //Mark page as consumed when a paginated item is recycled
            triggerPagination(holder);
        }
        super.onViewRecycled(holder);
    }

    /**
     * A holder with an empty tag, or one whose tag has no pagination adapter in the host, is
     * ignored.
     */
    private void triggerPagination(RecyclerView.ViewHolder holder) {
        PaginatedItem paginatedItem = (PaginatedItem) holder;
        int page = paginatedItem.getPage();
        String tag = paginatedItem.getCleanTag();
        if (!TextUtils.isEmpty(tag)) {
            PaginationAdapter paginationAdapterForTag =
                    getParentFragment().getPaginationAdapterForTag(tag);
            if (paginationAdapterForTag != null) {
                paginationAdapterForTag.consumePage(page);
            }
        }
    }

    /**
     * Get component and position based on given adapter position
     *
     * @param position adapter position
     * @return pair of component and position in component for given position, or null if none
     */
    private Pair<GenericRecycledViewAdapterDelegate, Integer> getComponentAndPosition(int position) {
        // Counter holds the total count of the components passed so far. Example with counts [2,
        // 3] and position 3: the first component gives counter 2, which is not above 3; the second
        // gives local position 3-2=1 and counter 5, so the result is (second, 1). Components with
        // zero items never push counter past position and are skipped.
        int counter = 0;
        for (GenericRecycledViewAdapterDelegate component : getParentFragment().getComponents()) {
            int componentPosition = position - counter;
            counter = counter + component.getItemCount();
            if (counter > position) {
                return new Pair<>(component, componentPosition);
            }
        }
        // Reached for any position at or beyond the total count, including every position when the
        // host has no components.
        return null;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // Must add up the same counts that getComponentAndPosition walks, or positions near the
        // end would resolve to null.
        for (GenericRecycledViewAdapterDelegate component : getParentFragment().getComponents()) {
            itemCount = itemCount + component.getItemCount();
        }
        return itemCount;
    }
}
