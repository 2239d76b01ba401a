/*
 * Shows the category tree of the search state as a vertical RecyclerView, over a background image
 * chosen from the preselected root category. Each state from the base class's subscription reaches
 * refreshData. The first call builds a MainListAdapter and restores the scroll position read from
 * the presenter; later calls hand the state to the adapter, which rebuilds its rows through
 * DiffUtil. Taps go through the adapter to the presenter, which also receives the first visible
 * position, its pixel offset and the measured root-row height, and these are read back from the
 * presenter's state when the list is restored.
 */
package com.dranelor.app.feature.category.presentation;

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
import com.dranelor.app.feature.category.presentation.model.CatItems;
import com.dranelor.app.feature.category.presentation.model.CategoryItem;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.feature.category.utils.SearchListUtils;
import com.dranelor.app.feature.category.utils.SearchUtils;
import com.dranelor.app.widget.StartCropImageView;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class CategoryMainListView extends BaseSearch3View {
    private RecyclerView mainList;
    private ImageSwitcher background;
    private StartCropImageView prev;
    /**
     * The drawable resource that is assumed to be showing. flipBackground compares against it so
     * the image is swapped only when the root category maps to a different drawable.
     */
    @DrawableRes
    int current;

    public CategoryMainListView(@NonNull Context context) {
        super(context);
    }

    public CategoryMainListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryMainListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor after injection, so the layout exists and the presenter is
     * available when initDrawable reads the current state.
     */
    @Override
    protected void init() {
        super.init();
        inflate(getContext(), R.layout.search2_category_main_list, this);
        findViews();
        initDrawable();
    }

    private void findViews() {
        mainList = findViewById(R.id.sub_search_category_list);
        mainList.setLayoutManager(new LinearLayoutManager(getContext()));
        background = findViewById(R.id.sub_search_category_bg);
        prev = findViewById(R.id.sub_search_category_bg_prev);
    }

    @NonNull
    @Override
    protected Search3StateType getType() {
        return Search3StateType.CATEGORY_MAIN_LIST;
    }

    @Override
    protected void refreshData(@NonNull Search3State state) {
        // The first state creates the adapter, and the scroll position is restored right after it
        // is set, once there are items to scroll to. Later states go to refresh. An adapter of any
        // other type is left as it is.
        if (mainList != null && mainList.getAdapter() == null) {
            mainList.setAdapter(new MainListAdapter(state, getPresenter()));
            restoreScrollPosition();
        } else if (mainList != null && mainList.getAdapter() instanceof MainListAdapter) {
            ((MainListAdapter) mainList.getAdapter()).refresh(state);
        }

        // Runs for every state, including the first.
        flipBackground(state.getPreselectedRootCategory());
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The position is stored in the presenter, not in the returned Parcelable, which holds
        // only the superclass's state.
        saveScrollPosition();
        return super.onSaveInstanceState();
    }

    private void saveScrollPosition() {
        if (mainList != null && mainList.getLayoutManager() instanceof LinearLayoutManager) {

            if (mainList.getChildCount() > 0) {
                View view = mainList.getChildAt(0);
                // The offset is the first child's top minus the top padding. For example, a child
                // at top 20 with padding 32 gives -12, which is a row partly scrolled under the
                // padding.
                int offset = view != null ? view.getTop() - mainList.getPaddingTop() : 0;
                int pos = ((LinearLayoutManager) mainList.getLayoutManager()).findFirstVisibleItemPosition();
                // Passes the adapter's current root height, which stays 0 until a root row has
                // been measured.
                presenter.hitSearchViewStateParams(pos, offset, ((MainListAdapter) mainList.getAdapter()).getRootHeight());
            }
        }
    }

    private void restoreScrollPosition() {
        if (mainList != null && mainList.getLayoutManager() instanceof LinearLayoutManager && presenter != null) {
            Search3State state = presenter.getStateValue();
            // Position 0 is skipped, so a list scrolled only within its first row comes back at
            // the very top, whatever its offset.
            if (state.getScrollPosition() > 0) {
                ((LinearLayoutManager) mainList.getLayoutManager()).scrollToPositionWithOffset(state.getScrollPosition(), state.getScrollOffset());
            }
        }
    }

    private void initDrawable() {
        // Only prev gets the initial image. current records which drawable is taken as shown, so a
        // first state with the same root does not trigger a flip.
        if (getPresenter() != null && getPresenter().getStateValue() != null && getPresenter().getStateValue().getPreselectedRootCategory() != null) {
            current = getDrawableForRoot(getPresenter().getStateValue().getPreselectedRootCategory());
            prev.setImageResource(current);
        } else {
            // With no preselected root, current is set to the neutral drawable without setting any
            // image, so the first state for a mapped root flips the background.
            current = R.drawable.category_bg_neutral;
        }
    }

    private void flipBackground(@Nullable String rootCategoryName) {
        int newId = getDrawableForRoot(rootCategoryName);
        if (current != newId) {
            // ImageSwitcher moves from its current child to the next one, which carries the new
            // image. prev keeps the image chosen at init.
            background.setImageResource(newId);
            current = newId;
        }
    }

    @DrawableRes
    private int getDrawableForRoot(@Nullable String rootCategoryName) {
        // Maps the root category ids "3", "4", "8" and "6" to the women, men, kids and home
        // backgrounds. Null or any other id gives the neutral background.
        return ("3".equals(rootCategoryName)) ?
                R.drawable.category_bg_women :
                ("4".equals(rootCategoryName)) ?
                        R.drawable.category_bg_men :
                        ("8".equals(rootCategoryName)) ?
                                R.drawable.category_bg_kids :
                                ("6".equals(rootCategoryName)) ?
                                        R.drawable.category_bg_home :
                                        R.drawable.category_bg_neutral;
    }


    /**
     * Holds the label and card of one row. The two-argument constructor tags the label with the
     * row type it was inflated for, so onBindViewHolder can log a mismatch. Either view is null if
     * the inflated layout lacks its id.
     */
    private static class MainListViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private CardView content;

        private MainListViewHolder(View view, CatItems catType) {
            this(view);

            if (label != null) {
                label.setTag(catType);
            }
        }

        private MainListViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.text1);
            content = view.findViewById(R.id.content);
        }
    }

    /**
     * The rows are CategoryItem values derived from the state by SearchListUtils. breadcrumbs is
     * the path that refresh compares to decide whether the rows change. rootHeight is the height
     * of a root row, used to size the spacer. recyclerView is set only while the adapter is
     * attached.
     */
    private static class MainListAdapter extends RecyclerView.Adapter<MainListViewHolder> {
        @NonNull
        private List<CategoryItem> items;
        @NonNull
        private String[] breadcrumbs;
        private RecyclerView recyclerView;
        int rootHeight;
        private final Search3MainFragmentPresenter presenter;

        int getRootHeight() {
            return rootHeight;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Kept so that code running at bind time can measure the list, post delayed work and
            // scroll. It is cleared on detach, so posted work that checks it finds null.
            this.recyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            this.recyclerView = null;
            super.onDetachedFromRecyclerView(recyclerView);
        }

        private MainListAdapter(@NonNull Search3State state, @NonNull Search3MainFragmentPresenter presenter) {
            // Stable ids are decided once, from the first state. RecyclerView rejects a change to
            // this setting after observers register, so later refreshes keep this choice.
            setHasStableIds(SearchListUtils.hasStableIds(state));

            this.items = SearchListUtils.stateToItems(state);
            this.breadcrumbs = SearchUtils.getBreadcrumbs(state);
            this.rootHeight = state.getRootHeight();
            this.presenter = presenter;
        }

        @Override
        @NonNull
        public MainListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A view type out of range falls back to LEVEL2, which the default branch inflates.
            // For example, a type of -1 gets the level-2 layout.
            CatItems catType = (viewType >= 0 && viewType < CatItems.values().length) ?
                    CatItems.values()[viewType] :
                    CatItems.LEVEL2;
            View view;
            switch (catType) {
                case SPACE:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_space_item, parent, false);
                    // A spacer created once the root height is known starts at one root row high.
                    // onBindViewHolder may then resize it to the computed gap.
                    if (rootHeight > 0) {
                        view.getLayoutParams().height = rootHeight;
                    }
                    break;

                case ROOT:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_root_item, parent, false);
                    break;

                case ROOT_SELECTED:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_root_selected_item, parent, false);
                    break;

                case LEVEL1_SELECTED:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_level1_selected_item, parent, false);
                    break;

                case LEVEL1_ACTIVE:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_level1_active_item, parent, false);
                    break;

                case LEVEL1_INACTIVE:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_level1_inactive_item, parent, false);
                    break;

                case SALE_ACTIVE:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_sale_active_item, parent, false);
                    break;

                case SALE_INACTIVE:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_sale_inactive_item, parent, false);
                    break;

                case SPECIAL_ACTIVE:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_special_active_item, parent, false);
                    break;

                case SPECIAL_INACTIVE:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_special_inactive_item, parent, false);
                    break;

                default:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.search2_category_level2_item, parent, false);
                    break;
            }
            return new MainListViewHolder(view, catType);
        }

        @Override
        public void onBindViewHolder(@NonNull MainListViewHolder holder, int position) {
            if (position < items.size()) {
                CategoryItem item = items.get(position);
                if (item.getType() == CatItems.SPACE) {
                    // The spacer is resized only while its view is still unmeasured, the root
                    // height is known and the list is attached.
                    if (rootHeight > 0 && holder.itemView.getMeasuredHeight() == 0 && recyclerView != null) {
                        if (recyclerView.getMeasuredHeight() == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, so a list that has not been
                            // laid out reports its content height instead of a parent-given size.
                            recyclerView.measure(0, 0);
                        }

                        // Centers the other rows. For example, a list 1000 high with 5 items and a
                        // root height of 120 gives (1000 - 4*120)/2 = 260. A gap of zero or less
                        // leaves the spacer unchanged.
                        int space = (recyclerView.getMeasuredHeight() - (items.size() - 1) * rootHeight) / 2;
                        if (space > 0) {
                            holder.itemView.getLayoutParams().height = space;
                            holder.itemView.requestLayout();
                        }
                    }
                } else {
                    // The listener captures this bind's item and replaces any earlier listener, so
                    // a recycled holder acts on the row it currently shows.
                    holder.content.setOnClickListener(v -> {
                        processHitCategory(item);
                        // Only taps on root and level-1 rows scroll afterwards. The scroll runs
                        // 150 ms after the tap has been reported to the presenter.
                        if (item.getType() == CatItems.LEVEL1_INACTIVE ||
                                item.getType() == CatItems.LEVEL1_ACTIVE ||
                                (item.getType() == CatItems.ROOT && recyclerView != null)) {
                            recyclerView.postDelayed(() -> {
                                scrollToId(SearchListUtils.getId(item));
                            }, 150);
                        }
                    });

                    // Detects a holder whose creation type differs from the row it is bound to. It
                    // only logs the mismatch and binds anyway.
                    if (holder.label.getTag() instanceof CatItems && ((CatItems) holder.label.getTag()).ordinal() != getItemViewType(position)) {
                        Timber.d("Something is wrong with type");
                    }

                    holder.label.setText(item.getItem().getName());
                    // The id is boxed to a Long here, which is the tag type that scrollToId looks
                    // for on visible children.
                    holder.itemView.setTag(SearchListUtils.getId(item));
                }

                // The first root row bound while no height is known is measured. The result is
                // reported to the presenter, and the spacer is rebound so its gap uses the new
                // height.
                if (rootHeight == 0 && item.getType() == CatItems.ROOT) {

                    if (holder.content.getMeasuredHeight() == 0) {
                        holder.content.measure(0, 0);
                    }

                    rootHeight = holder.content.getMeasuredHeight();

                    if (rootHeight > 0 && recyclerView != null) {
                        // notifyItemChanged must not be called while the list is computing its
                        // layout, so the call is posted. notifySpace posts itself again until the
                        // list is neither laying out nor animating.
                        recyclerView.postDelayed(() ->
                                notifySpace(), 0);
                        presenter.hitRootHeight(rootHeight);
                    }
                }
            }
        }

        private void notifySpace() {
            if (recyclerView != null && !recyclerView.isComputingLayout() && !recyclerView.isAnimating()) {
                // Rebinding position 0 reruns the spacer's gap calculation in onBindViewHolder.
                notifyItemChanged(0);
            } else if (recyclerView != null) {
                recyclerView.postDelayed(() -> notifySpace(), 0);
            }
        }

        @Override
        public long getItemId(int position) {
            // Any failure to read or derive an id, such as a position out of range, returns NO_ID
            // instead of throwing.
            try {
                return SearchListUtils.getId(items.get(position));
            } catch (Exception e) {
                Timber.d(e);
                return RecyclerView.NO_ID;
            }
        }

        private int getOffset(View view) {
            Rect scrollBounds = new Rect();
            view.getGlobalVisibleRect(scrollBounds);
            Rect bounds = new Rect();
            ((View) view.getParent()).getGlobalVisibleRect(bounds);

            // This is the distance from the parent's visible top to the child's visible top. For
            // example, a parent with visible top 200 and a child with visible top 450 give 250,
            // the scroll needed to bring the child to the top.
            return scrollBounds.top - bounds.top;
        }

        private void processHitCategory(@NonNull CategoryItem item) {
            if (item.getItem() != null && item.getType() != null) {
                // The position is saved before the presenter handles the tap, so a state change
                // caused by the tap can be restored to where the list was.
                saveScrollPosition();
                presenter.hitAnyCategory(item);
            }
        }

        private void saveScrollPosition() {
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                if (recyclerView.getChildCount() > 0) {
                    View view = recyclerView.getChildAt(0);
                    int offset = view != null ? view.getTop() - recyclerView.getPaddingTop() : 0;
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    presenter.hitSearchViewStateParams(pos, offset, rootHeight);
                }
            }
        }

        private void scrollToId(long id) {
            if (recyclerView != null) {
                // While the list is busy, the call posts itself again until the list is idle, with
                // no limit on retries.
                if (!recyclerView.isComputingLayout() && !recyclerView.isAnimating() && !recyclerView.isLayoutFrozen()) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        // A visible row is scrolled to the top by its pixel offset. Otherwise, the
                        // item's index in the current list is smooth-scrolled into view. An id
                        // that matches nothing does nothing.
                        if (child.getTag() instanceof Long && (Long) child.getTag() == id) {
                            recyclerView.smoothScrollBy(0, getOffset(child));
                            return;
                        }
                    }

                    for (CategoryItem item : items) {
                        if (SearchListUtils.getId(item) == id) {
                            recyclerView.smoothScrollToPosition(items.indexOf(item));
                            return;
                        }
                    }

                } else {
                    recyclerView.post(() -> scrollToId(id));
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The enum ordinal serves as the view type, and onCreateViewHolder maps it back
            // through CatItems.values().
            return items.get(position).getType().ordinal();
        }

        public void refresh(@NonNull Search3State state) {

            // A zero root height in the state keeps the value already measured here.
            if (state.getRootHeight() > 0) {
                rootHeight = state.getRootHeight();
            }

            String[] oldCategories = this.breadcrumbs;
            String[] newCategories = SearchUtils.getBreadcrumbs(state);

            // Rows are rebuilt and the path stored only when hasStructureChanges reports a
            // difference between the old and new breadcrumbs. Otherwise the rows stay as they are.
            if (SearchListUtils.hasStructureChanges(oldCategories, newCategories)) {
                renewItems(items, SearchListUtils.stateToItems(state));
                this.breadcrumbs = newCategories;
            }
        }

        private void renewItems(@NonNull final List<CategoryItem> items, @NonNull final List<CategoryItem> newItems) {
            // Items match when their ids match. Their contents match only when the type also
            // agrees, so a row whose type changes is rebound and can be recreated with the layout
            // for its new type. Move detection is on.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {

                @Override
                public int getOldListSize() {
                    return items.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return SearchListUtils.getId(items.get(oldItemPosition)) == SearchListUtils.getId(newItems.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return SearchListUtils.getId(items.get(oldItemPosition)) == SearchListUtils.getId(newItems.get(newItemPosition)) &&
                            Objects.equals(items.get(oldItemPosition).getType(), newItems.get(newItemPosition).getType());
                }
            }, true);

            // items is replaced before the updates are dispatched, so any bind they trigger reads
            // the new list.
            this.items = newItems;
            diffResult.dispatchUpdatesTo(this);
        }
    }
}
