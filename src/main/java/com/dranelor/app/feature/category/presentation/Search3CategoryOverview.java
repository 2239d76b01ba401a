/*
 * Shows the top level of the category tree as a vertical list, one row per child of the state's
 * root category. Each row has an icon picked from the category id, the category name, and a click
 * that passes the id to the presenter's hitRootCategory. A screen-open analytics event is pushed
 * when the view initialises. On each refresh, the adapter is only notified when the list matches
 * the one already shown; otherwise a new adapter is built around that list and the current
 * presenter.
 */
package com.dranelor.app.feature.category.presentation;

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
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.category.CategoryNavigable;

import java.util.List;

public class Search3CategoryOverview extends BaseSearch3View {
	private RecyclerView listViewCategories;
	private List<CategoryNavigable> shownCategories;

	public Search3CategoryOverview(@NonNull final Context context) {
		super(context);
	}

	public Search3CategoryOverview(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
	}

	public Search3CategoryOverview(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init() {
		super.init();

		// The layout is inflated during init, after super.init, so the RecyclerView exists before
		// any refresh.
		inflateView();

		final AppEventService appEventService = getAppEventService();
		// The event is pushed once per view instance, which is each time the fragment swaps in a
		// new overview.
		appEventService.push(ScreenOpenAppEvent.create(Screen.CATEGORY_OVERVIEW));
	}

	private void inflateView() {
		final ViewGroup view = (ViewGroup) inflate(getContext(), R.layout.sub_search_category_l1_layout, this);
		findViews(view);
		initCategoriesListView();
	}

	private void initCategoriesListView() {
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		this.listViewCategories.setLayoutManager(layoutManager);
	}

	private void findViews(@NonNull final View view) {
		this.listViewCategories = view.findViewById(R.id.search_category_list);
	}

	@Override
	@NonNull
	protected Search3StateType getType() {
		return Search3StateType.CATEGORY_OVERVIEW;
	}

	@Override
	protected void refreshData(@NonNull final Search3State searchState) {
		// Without a presenter, row clicks would have nowhere to go, so the list is left unchanged.
		if (getPresenter() == null) {
			return;
		}
		// A missing tree, or children that are null or empty, keeps whatever list is already
		// displayed.
		if ((searchState.getCategories() == null) || searchState.getCategories().getChildren() == null || searchState.getCategories().getChildren().isEmpty()) {
			return;
		}
		refreshAdapter(searchState);
	}

	/**
	 * Auxiliary methods *
	 */

	private void refreshAdapter(@NonNull final Search3State searchState) {
		final List<CategoryNavigable> cats = searchState.getCategories().getChildren();
		final RecyclerView.Adapter adapter = this.listViewCategories.getAdapter();
		// With the same entries the existing adapter is only notified. Otherwise a new adapter
		// is built around this state's list and the current presenter.
		if (this.listViewCategories.getAdapter() != null && this.listViewCategories.getAdapter().getItemCount() == cats.size() && cats.equals(this.shownCategories)) {
			adapter.notifyDataSetChanged();
		} else {
			final Search3MainFragmentPresenter presenter = getPresenter();
			final RecyclerView.Adapter<ItemViewHolder> adapter2 = new RecyclerView.Adapter<ItemViewHolder>() {
				@Override
				@NonNull
				public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int i) {
					final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
							RecyclerView.LayoutParams.MATCH_PARENT,
							RecyclerView.LayoutParams.WRAP_CONTENT);

					// With a null parent, the layout's own root params are dropped, so full-width
					// params are set on the next line.
					final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_level1_category_item, null, false);
					view.setLayoutParams(layoutParams);
					return new ItemViewHolder(view);
				}

				@Override
				public void onBindViewHolder(@NonNull final ItemViewHolder vh, final int i) {
					// Rows read from the list captured when this adapter was built, not from any
					// later state.
					final CategoryNavigable category = cats.get(i);
					final String catId = category.getCategoryId();

					final int res = getCategoryDrawableRes(catId);
					vh.imageView.setImageResource(res);
					vh.textView.setText(category.getName());

					// Each bind sets a fresh listener that captures this row's id, so recycled
					// rows report the category now shown.
					vh.clickable.setOnClickListener(view -> presenter.hitRootCategory(catId));
				}

				@Override
				public int getItemCount() {
					return cats.size();
				}
			};
			this.shownCategories = cats;
			this.listViewCategories.setAdapter(adapter2);
		}
	}

	@DrawableRes
	private int getCategoryDrawableRes(final String categoryId) {
		final int res;
		// Ids "3", "4", "8" and "6" get their own drawables. Any other id, such as "5", gets
		// arrow_down, and a null id would throw in the string switch.
		switch (categoryId) {
			case "3":
				res = R.drawable.women;
				break;
			case "4":
				res = R.drawable.men;
				break;
			case "8":
				res = R.drawable.kids;
				break;
			case "6":
				res = R.drawable.home;
				break;
			default:
				res = R.drawable.arrow_down;
				break;
		}
		return res;
	}

	private static class ItemViewHolder extends RecyclerView.ViewHolder {
		private AppCompatImageView imageView;
		private TextView textView;
		private View clickable;

		/**
		 * The three child views are looked up once per created row and reused on every bind.
		 */
		ItemViewHolder(final View view) {
			super(view);
			this.imageView = view.findViewById(R.id.sub_search_category_image);
			this.textView = view.findViewById(R.id.sub_search_category_name);
			this.clickable = view.findViewById(R.id.sub_search_category_clickable);
		}
	}
}
