/*
 * Shows the search category tree as a vertical list over a background image that changes with the
 * preselected root category. The base view calls init, which inflates the layout, finds the list
 * and image views and picks the starting background. Each refreshData either builds a
 * MainListAdapter from the first state or hands later states to the existing adapter, then flips
 * the background. Scroll position, offset and root row height go to the presenter on save and on
 * category clicks, and are read back from the presenter state when the adapter is created. The
 * adapter measures the first ROOT row and uses that height to size SPACE rows from the list's
 * measured height.
 */
package com.dranelor.app.feature.search2.presentation;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.search2.presentation.model.CatItems;
import com.dranelor.app.feature.search2.presentation.model.CategoryItem;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.feature.search2.utils.SearchListUtils;
import com.dranelor.app.utils.search.SearchUtils;
import com.dranelor.app.widget.StartCropImageView;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class Search2CategoryMainListView extends BaseSearch2View {

    private RecyclerView mainList;
    /**
     * Receives every later background change; prev only gets the image chosen in initDrawable.
     */
    private ImageSwitcher background;
    private StartCropImageView prev;
    /**
     * Drawable resource currently shown, compared in flipBackground so the switcher only changes
     * image when the resource differs.
     */
    @DrawableRes
    int current;

    public Search2CategoryMainListView(@NonNull Context context) {
        super(context);
    }

    public Search2CategoryMainListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Search2CategoryMainListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Inflation must come before findViews, and findViews before initDrawable, because
        // initDrawable writes into prev.
        inflate(getContext(), R.layout.search2_category_main_list, this);
        findViews();
        initDrawable();
    }

    private void findViews() {
        mainList = findViewById(R.id.sub_search_category_list);
        // The scroll save and restore methods only act while the layout manager is a
        // LinearLayoutManager.
        mainList.setLayoutManager(new LinearLayoutManager(getContext()));
        background = findViewById(R.id.sub_search_category_bg);
        prev = findViewById(R.id.sub_search_category_bg_prev);
    }

    @Override
    @NonNull
    protected Search2StateType getType() {
        return Search2StateType.CATEGORY_MAIN_LIST;
    }

    @Override
    protected void refreshData(@NonNull Search2State state) {
        // The adapter and the scroll restore happen only on the first state; later states go
        // through refresh, which rebuilds rows only when the breadcrumbs change.
        if (mainList != null && mainList.getAdapter() == null) {
            mainList.setAdapter(new MainListAdapter(state, getPresenter()));
            restoreScrollPosition();
        } else if (mainList != null && mainList.getAdapter() instanceof MainListAdapter) {
            ((MainListAdapter) mainList.getAdapter()).refresh(state);
        }
        // Runs in both branches, so the background follows every state; a matching drawable causes
        // no switch.
        flipBackground(state.getPreselectedRootCategory());
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The scroll values are handed to the presenter rather than written into the returned
        // Parcelable.
        saveScrollPosition();
        return super.onSaveInstanceState();
    }

    private void saveScrollPosition() {
        if (mainList != null && mainList.getLayoutManager() instanceof LinearLayoutManager &&
                mainList.getChildCount() > 0) {
            View view = mainList.getChildAt(0);
            // Offset is the first child's top relative to the list padding, e.g. top -30 with
            // padding 0 gives -30, which scrollToPositionWithOffset can apply again later.
            int offset = view != null ? view.getTop() - mainList.getPaddingTop() : 0;
            int scrollPosition = ((LinearLayoutManager) mainList.getLayoutManager()).findFirstVisibleItemPosition();
            // Root height is read from the adapter because it may have been measured after the
            // adapter was built.
            presenter.hitSearchViewStateParams(scrollPosition, offset, ((MainListAdapter) mainList.getAdapter()).getRootHeight());
        }
    }

    private void restoreScrollPosition() {
        if (mainList != null && mainList.getLayoutManager() instanceof LinearLayoutManager && presenter != null) {
            Search2State state = presenter.getStateValue();
            // Only a positive saved position is restored; at position 0 the list keeps its default
            // top.
            if (state.getScrollPosition() > 0) {
                ((LinearLayoutManager) mainList.getLayoutManager())
                        .scrollToPositionWithOffset(state.getScrollPosition(), state.getScrollOffset());
            }
        }
    }

    private void initDrawable() {
        // With a preselected root the prev image shows its drawable at once; otherwise current is
        // set to neutral without loading any image.
        if (getPresenter() != null && getPresenter().getStateValue() != null &&
                getPresenter().getStateValue().getPreselectedRootCategory() != null) {
            current = getDrawableForRoot(getPresenter().getStateValue().getPreselectedRootCategory());
            prev.setImageResource(current);
        } else {
            current = R.drawable.category_bg_neutral;
        }

    }

    private void flipBackground(@Nullable String id) {
        int newImage = getDrawableForRoot(id);
        // ImageSwitcher loads the image into its next child and shows it, so skipping equal
        // resources avoids a needless transition.
        if (current != newImage) {
            background.setImageResource(newImage);
            current = newImage;
        }
    }

    @DrawableRes
    private int getDrawableForRoot(@Nullable String id) {
        // Constant-first equals makes a null id fall through to the neutral default like any
        // unknown id.
        int newImage;
        if ("3".equals(id)) {
            //women
            newImage = R.drawable.category_bg_women;
        } else if ("4".equals(id)) {
            //men
            newImage = R.drawable.category_bg_men;
        } else if ("8".equals(id)) {
            //kids
            newImage = R.drawable.category_bg_kids;
        } else if ("6".equals(id)) {
            //home
            newImage = R.drawable.category_bg_home;
        } else {
            //default
            newImage = R.drawable.category_bg_neutral;
        }
        return newImage;
    }

    /**
     * Holds the label and card of a row; either may be null when the inflated layout lacks that
     * view, as in SPACE rows which bind neither.
     */
    private static class MainListViewHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private CardView content;

        private MainListViewHolder(View itemView, CatItems catItems){
            this(itemView);
            // The row type the holder was created for is stored on the label so onBindViewHolder
            // can compare it with the bound item's type; layouts without text1 get no tag.
            if (label != null) {
                label.setTag(catItems);
            }
        }

        private MainListViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text1);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Keeps the rows built from the state, the breadcrumbs used to detect structure changes, the
     * root row height and the attached RecyclerView used for posting, measuring and scrolling.
     */
    private static class MainListAdapter extends RecyclerView.Adapter<MainListViewHolder> {

        @NonNull
        private List<CategoryItem> items;
        @NonNull
        private String[] breadcrumbs;
        private final Search2MainFragmentPresenter presenter;
        /**
         * Zero means the root row height is not known yet; it comes from the state or from
         * measuring the first bound ROOT row.
         */
        int rootHeight;

        /**
         * Set only between attach and detach; every use checks it for null.
         */
        private RecyclerView recyclerView;

        int getRootHeight() {
            return rootHeight;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            this.recyclerView = null;
            super.onDetachedFromRecyclerView(recyclerView);
        }

        private MainListAdapter(@NonNull Search2State state, @NonNull Search2MainFragmentPresenter presenter) {
            // Stable ids are set in the constructor, before the adapter has observers, because
            // RecyclerView rejects changing them once observers are registered.
            setHasStableIds(SearchListUtils.hasStableIds(state));
            this.items = SearchListUtils.stateToItems(state);
            this.breadcrumbs = SearchUtils.getBreadcrumbs(state);
            this.rootHeight = state.getRootHeight();
            this.presenter = presenter;
        }

        @NonNull
        @Override
        public MainListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View types are CatItems ordinals; an out-of-range value falls back to LEVEL2, which
            // uses the default level2 layout.
            CatItems catItems = viewType >= 0 && viewType < CatItems.values().length ?
                    CatItems.values()[viewType] : CatItems.LEVEL2;
            View v;
            switch (catItems) {
                case ROOT:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_root_item, parent, false);
                    break;
                case SPACE:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_space_item, parent, false);
                    // A SPACE row starts at the root height when known; onBindViewHolder may later
                    // replace this with a computed padding height.
                    if (rootHeight > 0) {
                        v.getLayoutParams().height = rootHeight;
                    }
                    break;
                case LEVEL1_ACTIVE:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_level1_active_item, parent, false);
                    break;
                case LEVEL1_INACTIVE:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_level1_inactive_item, parent, false);
                    break;
                case LEVEL1_SELECTED:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_level1_selected_item, parent, false);
                    break;
                case SALE_ACTIVE:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_sale_active_item, parent, false);
                    break;
                case SALE_INACTIVE:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_sale_inactive_item, parent, false);
                    break;
                case SPECIAL_ACTIVE:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_special_active_item, parent, false);
                    break;
                case SPECIAL_INACTIVE:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_special_inactive_item, parent, false);
                    break;
                case ROOT_SELECTED:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_root_selected_item, parent, false);
                    break;
                default:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search2_category_level2_item, parent, false);
                    break;
            }
            return new MainListViewHolder(v, catItems);
        }

        @Override
        public void onBindViewHolder(@NonNull MainListViewHolder holder, int position) {
            // Positions beyond the current row list are skipped and leave the holder unbound.
            if (position < items.size()) {
                final CategoryItem catItem = items.get(position);
                if (catItem.getType() == CatItems.SPACE) {
                    // SPACE rows are resized only once the root height is known, the row has not
                    // been measured and the adapter is attached.
                    if (rootHeight > 0 &&
                            holder.itemView.getMeasuredHeight() == 0 &&
                            recyclerView != null) {
                        if (recyclerView.getMeasuredHeight() == 0) {
                            // Passing 0 for both specs measures with an unspecified size, so an
                            // unlaid-out list still reports a height.
                            recyclerView.measure(0, 0);
                        }
                        // Half the height left after the other rows, e.g. list 1200, root 100 and
                        // 5 rows give (1200 - 100 * 4) / 2 = 400.
                        int newTopBottomHeight = (recyclerView.getMeasuredHeight() - rootHeight * (items.size() - 1)) / 2;
                        // A zero or negative result keeps the inflated height.
                        if (newTopBottomHeight > 0) {
                            holder.itemView.getLayoutParams().height = newTopBottomHeight;
                            holder.itemView.requestLayout();
                        }
                    }
                } else {
                    // The listener captures the bound item, so a rebound holder always reports its
                    // current row.
                    holder.content.setOnClickListener((v) -> {
                        processHitCategory(catItem);
                        if ((catItem.getType() == CatItems.LEVEL1_INACTIVE ||
                                catItem.getType() == CatItems.LEVEL1_ACTIVE ||
                                catItem.getType() == CatItems.ROOT) &&
                                        recyclerView != null) {
                            // After 150 ms the list scrolls so the clicked LEVEL1 or ROOT row
                            // reaches the top of the visible list.
                            recyclerView.postDelayed(() -> scrollToId(SearchListUtils.getId(catItem)), 150);
                        }
                    });
                    // A holder reused with a different type only logs; binding continues.
                    if (holder.label.getTag() instanceof CatItems && ((CatItems) holder.label.getTag()).ordinal() != getItemViewType(position)) {
                        Timber.d("Something is wrong with type");
                    }
                    holder.label.setText(catItem.getItem().getName());
                    // The Long id tag is what scrollToId matches against visible children.
                    holder.itemView.setTag(SearchListUtils.getId(catItem));
                }
                // The first ROOT row bound while no height is known fixes rootHeight; a positive
                // result is reported to the presenter and position 0 is rebound on a later loop
                // pass.
                if (rootHeight == 0 && catItem.getType() == CatItems.ROOT) {
                    if (holder.content.getMeasuredHeight() == 0) {
                        holder.content.measure(0, 0);
                    }
                    rootHeight = holder.content.getMeasuredHeight();
                    if (rootHeight > 0 && recyclerView != null) {
                        recyclerView.postDelayed(this::notifySpace, 0);
                        presenter.hitRootHeight(rootHeight);
                    }
                }
            }
        }

        private void notifySpace() {
            // Notifying while RecyclerView computes layout throws, so the call is reposted until
            // the list is idle.
            if (recyclerView != null && !recyclerView.isComputingLayout() && !recyclerView.isAnimating()) {
                notifyItemChanged(0);
            } else if (recyclerView != null) {
                recyclerView.postDelayed(this::notifySpace, 0);
            }
        }

        @Override
        public long getItemId(int position) {
            try {
                return SearchListUtils.getId(items.get(position));
            } catch (Exception ex) {
                Timber.d(ex);
            }
            return -1;
        }

        /**
         * Distance in screen pixels between the visible tops of the row and its parent, so
         * scrolling by it moves the row to the parent's top.
         */
        private int getOffset(View view) {
            Rect item = new Rect();
            view.getGlobalVisibleRect(item);
            Rect parent = new Rect();
            ((View) view.getParent()).getGlobalVisibleRect(parent);
            return item.top - parent.top;
        }

        /**
         * Rows with no item or type are ignored; otherwise the scroll position is stored before
         * the presenter handles the hit.
         */
        private void processHitCategory(@NonNull CategoryItem catItem) {
            if (catItem.getItem() != null && catItem.getType() != null) {
                saveScrollPosition();
                presenter.hitAnyCategory(catItem);
            }
        }

        private void saveScrollPosition() {
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager &&
                    recyclerView.getChildCount() > 0) {
                View view = recyclerView.getChildAt(0);
                int offset = view != null ? view.getTop() - recyclerView.getPaddingTop() : 0;
                int scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Uses the adapter's own root height, which may have been measured during binding.
                presenter.hitSearchViewStateParams(scrollPosition, offset, rootHeight);
            }
        }

        private void scrollToId(long id) {
            if (recyclerView != null) {
                // While the list is busy or frozen the scroll is retried on the next posted pass.
                if (recyclerView.isComputingLayout() || recyclerView.isAnimating() || recyclerView.isLayoutFrozen()) {
                    recyclerView.post(() -> scrollToId(id));
                } else {
                    // A visible row with the id is scrolled by its pixel offset; otherwise the
                    // list smooth-scrolls to the first row with that id, and nothing happens when
                    // no row matches.
                    int count = recyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = recyclerView.getChildAt(i);
                        if (view.getTag() instanceof Long && ((long) view.getTag()) == id) {
                            recyclerView.smoothScrollBy(0, getOffset(view));
                            return;
                        }
                    }
                    for (CategoryItem item : items) {
                        if (SearchListUtils.getId(item) == id) {
                            recyclerView.smoothScrollToPosition(items.indexOf(item));
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType().ordinal();
        }

        public void refresh(@NonNull Search2State state) {
            // Only a positive state height replaces the current one, so a measured height is never
            // reset to 0.
            if (state.getRootHeight() > 0) {
                rootHeight = state.getRootHeight();
            }
            String[] oldBreadcrumbs = breadcrumbs;
            String[] newBreadcrumbs = SearchUtils.getBreadcrumbs(state);
            // Apart from the root height, a state whose breadcrumbs show no structure change
            // leaves the rows untouched.
            if (SearchListUtils.hasStructureChanges(oldBreadcrumbs, newBreadcrumbs)) {
                renewItems(items, SearchListUtils.stateToItems(state));
                breadcrumbs = newBreadcrumbs;
            }
        }

        private void renewItems(@NonNull final List<CategoryItem> oldItems,
                                @NonNull final List<CategoryItem> newItems) {
            // Rows match by id; their contents match only if the type is equal too, so a type
            // change is dispatched as a change and rebound with the new layout.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return SearchListUtils.getId(oldItems.get(oldItemPosition)) ==
                            SearchListUtils.getId(newItems.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return SearchListUtils.getId(oldItems.get(oldItemPosition)) ==
                            SearchListUtils.getId(newItems.get(newItemPosition)) &&
                            Objects.equals(oldItems.get(oldItemPosition).getType(),
                                    newItems.get(newItemPosition).getType());
                }
            }, true);
            // Rows are replaced before dispatch because the notifications make RecyclerView read
            // the new count and rows.
            items = newItems;
            diffResult.dispatchUpdatesTo(this);
        }
    }
}
