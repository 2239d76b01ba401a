/*
 * Flattens the components supplied by the host fragment into one RecyclerView sequence. Each
 * adapter position is mapped to a component and a position inside it by adding up component item
 * counts in order. The component reports the view type, a switch over Home3FirstPageTypes ordinals
 * creates the holder, and binding is passed back to that component. When a paginated holder is
 * recycled, the host's PaginationAdapter for the holder's tag is told to consume that holder's
 * page.
 */
package com.dranelor.app.feature.home3.presentation.firstpage;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3BeQuickSection;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3EventCarousel;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3HeroBanner;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3LastOrder;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3MenWomen;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3PromoBanner;
import com.dranelor.app.feature.home3.presentation.firstpage.item.SpecialNotice3Banner;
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
 * The only purpose of this RecycledViewAdapter is interpretation and redirection
 * to interfaces of the appropriate dynamic components.
 */
class Home3FirstPageAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Source of the component list and of pagination adapters. Every count and position lookup
     * reads from it again rather than caching.
     */
    private final Home3FirstPageFragment host;

    Home3FirstPageAdapter(@NonNull Home3FirstPageFragment host) {
        this.host = host;
    }

    private Home3FirstPageFragment getParentFragment() {
        return host;
    }

    // region: RecyclerView.Adapter implementation:

    @Override
    public int getItemViewType(int position) {
        // View types are Home3FirstPageTypes ordinals reported by the owning component. When no
        // component covers the position, the assert fires and the position-marker ordinal is
        // returned, so onCreateViewHolder can still build a holder.
        Pair<GenericRecycledViewAdapterDelegate, Integer> componentAndRelativePosition = getComponentAndPosition(position);
        if (componentAndRelativePosition != null && componentAndRelativePosition.first != null) {
            return componentAndRelativePosition.first.getType();
        } else {
            Assert._assert("Something wrong with component in position: " + position);
            return Home3FirstPageTypes.POSITION_MARKER.ordinal();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Turns the ordinal back into the enum. A value at or beyond the enum size, or an enum
        // value the switch does not list, falls back to a position-marker holder after an assert,
        // so every path assigns a holder.
        if (Home3FirstPageTypes.values().length <= viewType) {
            Assert._assert("Incompatible view type:" + viewType);
            holder = GenericPositionMarker.createViewHolder(parent);
        } else {
            switch (Home3FirstPageTypes.values()[viewType]) {
                // Predefined types:
                case POSITION_MARKER:
                    holder = GenericPositionMarker.createViewHolder(parent);
                    break;
                case ITEM_TYPE:
                    holder = GenericProductList.createViewHolder(parent);
                    break;
                case PROGRESS_TYPE:
                    holder = GenericProgress.createViewHolder(parent);
                    break;
                case HEADER_TYPE:
                    holder = GenericHeader.createViewHolder(parent);
                    break;
                case HEADER_CLICKABLE:
                    holder = GenericClickableHeader.createViewHolder(parent);
                    break;
                case LEGAL_NOTICE:
                    holder = GenericLegalNotice.createViewHolder(parent);
                    break;

                // Dynamic types:
                case HERO_BANNER:
                    holder = Home3HeroBanner.createViewHolder(parent);
                    break;
                case SPECIAL_NOTICE:
                    holder = SpecialNotice3Banner.createViewHolder(parent);
                    break;
                case PROMO_BANNER:
                    holder = Home3PromoBanner.createViewHolder(parent);
                    break;
                case BE_QUICK_SECTION:
                    holder = Home3BeQuickSection.createViewHolder(parent);
                    break;
                // static types
                case LAST_ORDER:
                    holder = Home3LastOrder.createViewHolder(parent);
                    break;
                case MEN_WOMEN:
                    holder = Home3MenWomen.createViewHolder(parent);
                    break;
                case EVENT_CAROUSEL:
                    holder = Home3EventCarousel.createViewHolder(parent);
                    break;

                default:
                    Assert._assert("Unknown view type:" + viewType);
                    holder = GenericPositionMarker.createViewHolder(parent);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Pair<GenericRecycledViewAdapterDelegate, Integer> componentAndRelativePosition = getComponentAndPosition(position);
        // When the position maps to no component, the holder is left unbound without an assert,
        // unlike in getItemViewType.
        if (componentAndRelativePosition != null && componentAndRelativePosition.first != null && componentAndRelativePosition.second != null) {
            componentAndRelativePosition.first.onBindViewHolder(viewHolder, componentAndRelativePosition.second);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Only holders that implement PaginatedItem and report themselves paginated request a
        // page. The request is made before super.onViewRecycled runs.
        if (holder instanceof PaginatedItem && ((PaginatedItem) holder).isPaginated()) {
            triggerPagination(holder);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Reads the page and tag from the holder and hands the page to the host's PaginationAdapter
     * for that tag. An empty tag, or a tag with no adapter, does nothing.
     */
    private void triggerPagination(ViewHolder holder) {
        PaginatedItem paginatedItem = (PaginatedItem) holder;
        int pageIndex = paginatedItem.getPage();
        String paginationTag = paginatedItem.getCleanTag();
        if (!TextUtils.isEmpty(paginationTag)) {
            PaginationAdapter adapter = getParentFragment().getPaginationAdapterForTag(paginationTag);
            if (adapter != null) adapter.consumePage(pageIndex);
        }
    }

    // endregion

    private Pair<GenericRecycledViewAdapterDelegate, Integer> getComponentAndPosition(int innerFragmentPosition) {
        // Walks the components in host order and keeps the running end of each component's range.
        // The first component whose end exceeds the position owns it. With counts 2, 3 and 4,
        // position 4 passes the first component (end 2) and stops at the second (end 5), giving
        // relative position 4 - 2 = 2. A component with zero items is never chosen, and a position
        // at or past the total returns null.
        int totalLimit = 0;
        Pair<GenericRecycledViewAdapterDelegate, Integer> result = null;
        for (GenericRecycledViewAdapterDelegate component : getParentFragment().getComponents()) {
            int prevLimit = totalLimit;
            totalLimit += component.getItemCount();
            if (totalLimit > innerFragmentPosition) {
                result = new Pair<>(component, innerFragmentPosition - prevLimit);
                break;
            }
        }

        return result;
    }

    @Override
    public int getItemCount() {
        // Sums the same counts that getComponentAndPosition walks, so every position below this
        // total maps to some component.
        int total = 0;
        for (GenericRecycledViewAdapterDelegate component : getParentFragment().getComponents()) {
            total += component.getItemCount();
        }
        return total;
    }
}
