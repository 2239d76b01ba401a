/*
 * Shows the search history as a vertical list of tappable strings. The layout is inflated and the
 * list configured in init. refreshData accepts only a SEARCH_HISTORY state with a non-empty
 * history. It then records a screen-open analytics event and builds an adapter over that history
 * list. Tapping a row hides the keyboard and passes that row's text to the presenter's
 * goForSearchRequest, the same call a submitted query uses.
 */
package com.dranelor.app.feature.search2.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dranelor.app.utils.ui.InputUtils;

import java.util.List;

public class Search2History extends BaseSearch2View {

	/**
	 * Set by findViews during init; initHistoryLits uses it, so init has to run before any refresh
	 * arrives.
	 */
	private RecyclerView recyclerView;

	public Search2History(@NonNull Context context) {
		super(context);
	}

	public Search2History(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public Search2History(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init() {
		super.init();
		inflateView();
	}

	private void inflateView() {
		// With this view as root the layout is attached to it and the root is returned, so
		// findViews searches this view's own children.
		ViewGroup view = (ViewGroup) inflate(getContext(), R.layout.sub_search_history_layout, this);
		findViews(view);
		initRecyclerView();
	}

	private void findViews(@NonNull View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.sub_search_list_compat);
	}

	private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * Pushes the analytics event on every accepted refresh. The adapter reads the state's list
	 * directly through the captured reference. A missing context or history removes the adapter
	 * instead of showing a stale one.
	 */
	private void initHistoryLits(@NonNull Search2State state) {
		getAppEventService().push(ScreenOpenAppEvent.create(Screen.SEARCH));
		final List<String> history = state.getHistory();
		if (getContext() != null && history != null) {
			RecyclerView.Adapter<ItemViewHolder> adapter = new RecyclerView.Adapter<ItemViewHolder>() {
				@Override
				@NonNull
				public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
					RecyclerView.LayoutParams rvlp = new RecyclerView.LayoutParams(
							RecyclerView.LayoutParams.MATCH_PARENT,
							RecyclerView.LayoutParams.WRAP_CONTENT
					);
					// Inflated with no parent, so the item's XML layout params are dropped; the
					// explicit full-width, wrap-height params set next replace them.
					View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, null, false);
					view.setLayoutParams(rvlp);
					return new ItemViewHolder(view);
				}

				@Override
				public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
					String item = history.get(position);
					holder.textView.setText(item);
					// The lambda captures this position's text, and each bind replaces the
					// previous listener, so a reused row never searches for an old entry.
					holder.clickable.setOnClickListener(view -> goForSearchRequest(item));
				}

				@Override
				public int getItemCount() {
					return history.size();
				}

				@Override
				public void onViewRecycled(@NonNull ItemViewHolder holder) {
					super.onViewRecycled(holder);
					// Drops the listener when the row is recycled, so an idle holder keeps no
					// reference to its last item or to this view.
					holder.clickable.setOnClickListener(null);
				}
			};
			recyclerView.setAdapter(adapter);
		} else {
			recyclerView.setAdapter(null);
		}
	}

	/**
	 * Hides the keyboard before handing off, because the presenter's request switches the screen
	 * away from this list.
	 */
	final void goForSearchRequest(String request) {
		InputUtils.hideKeyboard(getContext());
		getPresenter().goForSearchRequest(request);
	}

	@Override
	@NonNull
	protected Search2StateType getType() {
		return Search2StateType.SEARCH_HISTORY;
	}

	@Override
	protected void refreshData(@NonNull Search2State state) {
		// States of another type, and a null or empty history, are ignored, so whatever adapter
		// was set before stays on screen.
		if (state.getType() == getType() && state.getHistory() != null && !state.getHistory().isEmpty()) {
			initHistoryLits(state);
		}
	}

	@Override
	public Search2MainFragmentPresenter getPresenter() {
		return presenter;
	}

	/**
	 * Looks up the text and click-target views once per created row, so binding only sets values.
	 */
	static class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView textView;
		View clickable;

		ItemViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.search_item_text);
			clickable = itemView.findViewById(R.id.search_item_clickable);
		}
	}
}
