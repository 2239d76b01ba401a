/*
 * Shows the top-level categories as a vertical list of image-and-name rows, and a tap on a row
 * sends that category's id to the presenter. init inflates the layout, sets up the list and pushes
 * a screen-open event. refreshData ignores states while there is no presenter or no child
 * categories; otherwise refreshAdapter either installs a new anonymous adapter or rebinds the
 * existing one. Both adapters read the shared currentCategories field, so it is replaced on every
 * refresh before the list is set or notified.
 */
package com.dranelor.app.feature.search2.presentation;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.feature.search2.presentation.model.Search2StateType;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.category.CategoryNavigable;

import java.util.List;

public class Search2CategoryOverview extends BaseSearch2View {
    private RecyclerView listViewCategories;
    /**
     * Read by the adapter on every bind and count; holds the children of the last state that had
     * any.
     */
    private List<? extends CategoryNavigable> currentCategories;

    public Search2CategoryOverview(@NonNull Context context) {
        super(context);
    }

    public Search2CategoryOverview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Search2CategoryOverview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        inflateView();
        // Pushed once per init, not on each refresh.
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.CATEGORY_OVERVIEW));
    }

    private void inflateView() {
        final ViewGroup root = (ViewGroup) inflate(getContext(), R.layout.sub_search_category_l1_layout, this);

        findViews(root);
        initCategoriesListView();
    }

    private void initCategoriesListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listViewCategories.setLayoutManager(layoutManager);
    }


    private void findViews(@NonNull View root) {
        listViewCategories = root.findViewById(R.id.search_category_list);
    }

    @Override
    @NonNull
    protected Search2StateType getType() {
        return Search2StateType.CATEGORY_OVERVIEW;
    }

    @Override
    protected void refreshData(@NonNull Search2State state) {
        // Without a presenter no rows are built, since every row's click needs it.
        final Search2MainFragmentPresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        if (state.getCategories() != null && state.getCategories().getChildren() != null && !state.getCategories().getChildren().isEmpty()) {
            refreshAdapter(state);
        }
    }

    private void refreshAdapter(@NonNull Search2State state) {
        final Search2MainFragmentPresenter presenter = getPresenter();
        final List<? extends CategoryNavigable> cats = state.getCategories().getChildren();
        final RecyclerView.Adapter adapterOld = listViewCategories.getAdapter();
        // A new adapter is built only when there is none or the number of categories differs.
        // Otherwise the old adapter is rebound, and it reads the current category list.
        if (listViewCategories.getAdapter() == null || listViewCategories.getAdapter().getItemCount() != cats.size()) {
            RecyclerView.Adapter newAdapter = new RecyclerView.Adapter<ItemViewHolder>() {
                @NonNull
                @Override
                public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // The row is inflated with no parent, so it gets no layout params of its own;
                    // full width and content height are set here.
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.sub_level1_category_item, null, false);
                    view.setLayoutParams(params);
                    return new ItemViewHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                    final CategoryNavigable categoryNavigable = currentCategories.get(position);
                    final String id = categoryNavigable.getCategoryId();
                    holder.imageView.setImageResource(getCategoryDrawableRes(id));
                    holder.textView.setText(categoryNavigable.getName());
                    // The click reports the id captured at bind time to the presenter taken when
                    // this adapter was built.
                    holder.clickable.setOnClickListener(view -> presenter.hitRootCategory(id));
                }

                @Override
                public int getItemCount() {
                    return currentCategories.size();
                }

            };
            // Assigned before setAdapter so the first bind and count already see the new list.
            currentCategories = cats;
            listViewCategories.setAdapter(newAdapter);
        } else {
            currentCategories = cats;
            // Rebinds every row from the replaced list without creating a new adapter.
            adapterOld.notifyDataSetChanged();
        }
    }

    @DrawableRes
    private int getCategoryDrawableRes(String id) {
        @DrawableRes int imageRes;
        // Any id other than the four listed cases gets the arrow_down drawable.
        switch (id) {
            case "3": // Women category
                imageRes = R.drawable.women;
                break;
            case "4": // Men category
                imageRes = R.drawable.men;
                break;
            case "8": // Kids category
                imageRes = R.drawable.kids;
                break;
            case "6": // Home category
                imageRes = R.drawable.home;
                break;
            default:
                // 3 - Women, 4 - Men, 8 - Kids, 6 - Home
                imageRes = R.drawable.arrow_down;
                break;
        }
        return imageRes;
    }

    /**
     * Caches the image, name and clickable views of one row so binding does not look them up
     * again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;
        private TextView textView;
        private View clickable;

        ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sub_search_category_image);
            textView = itemView.findViewById(R.id.sub_search_category_name);
            clickable = itemView.findViewById(R.id.sub_search_category_clickable);
        }
    }
}
