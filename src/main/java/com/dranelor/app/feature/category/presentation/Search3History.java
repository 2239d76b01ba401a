/*
 * Shows the stored search terms as a vertical list and turns a tap on one into a new search. On
 * init it inflates the history layout into this view, finds the RecyclerView and gives it a
 * vertical LinearLayoutManager. refreshData rebuilds the adapter from the history in a
 * SEARCH_HISTORY state. Each row's click hides the keyboard and passes the row's term to the
 * presenter's goForSearchRequest.
 */
package com.dranelor.app.feature.category.presentation;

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
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.feature.category.presentation.model.Search3StateType;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.ui.InputUtils;

import java.util.List;

public class Search3History extends BaseSearch3View {

  /**
   * Returns the presenter field inherited from BaseSearch3View, which goForSearchRequest uses for
   * row taps.
   */
  @Override
  public Search3MainFragmentPresenter getPresenter() {
    return presenter;
  }

  private RecyclerView recyclerView;

  public Search3History(@NonNull Context context) {
    super(context);
  }

  public Search3History(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public Search3History(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Base initialisation runs first, then the history layout is inflated and the list is
   * configured.
   */
  @Override
  protected void init() {
    super.init();
    inflateView();
  }

  private void inflateView() {
    // Passing this as the root attaches the layout to this view; the returned ViewGroup is only
    // used to look up the list.
    final ViewGroup contentView = (ViewGroup) inflate(getContext(), R.layout.sub_search_history_layout, this);
    findViews(contentView);
    initRecyclerView();
  }

  private void findViews(@NonNull View contentView) {
    recyclerView = contentView.findViewById(R.id.sub_search_list_compat);
  }

  private void initRecyclerView() {
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
  }

  /**
   * Pushes a search screen-open event on every call, then replaces the adapter with a new one
   * bound to the history list from this state; the adapter keeps that list reference, so newer
   * history only appears after another call.
   */
  private void initHistoryLits(@NonNull final Search3State state) {
    getAppEventService().push(ScreenOpenAppEvent.create(Screen.SEARCH));

    final List<String> history = state.getHistory();
    if (getContext() != null && history != null) {
      recyclerView.setAdapter(new RecyclerView.Adapter<ItemViewHolder>() {
        @Override
        @NonNull
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          final ViewGroup.LayoutParams layoutParams =
              new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

          // Inflated without a parent, so the next line sets layout params by hand to give
          // full-width, content-height rows.
          final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, null, false);
          view.setLayoutParams(layoutParams);

          return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
          final String historyItem = history.get(position);
          holder.textView.setText(historyItem);
          // The listener captures this row's term, so a tap searches exactly the text shown.
          holder.clickable.setOnClickListener(view -> goForSearchRequest(historyItem));
        }

        @Override
        public int getItemCount() {
          return history.size();
        }

        @Override
        public void onViewRecycled(@NonNull ItemViewHolder holder) {
          super.onViewRecycled(holder);
          // Removing the listener on recycle drops the captured term from views waiting to be
          // reused.
          holder.clickable.setOnClickListener(null);
        }
      });
    } else {
      recyclerView.setAdapter(null);
    }
  }

  /**
   * Hides the soft keyboard, then hands the term to the presenter, which stores it in history and
   * requests results.
   */
  final void goForSearchRequest(String term) {
    InputUtils.hideKeyboard(getContext());
    getPresenter().goForSearchRequest(term);
  }

  @NonNull
  @Override
  protected Search3StateType getType() {
    return Search3StateType.SEARCH_HISTORY;
  }

  /**
   * Only a SEARCH_HISTORY state with at least one entry rebuilds the list; for example, an empty
   * history list leaves the previous adapter and its items in place.
   */
  @Override
  protected void refreshData(@NonNull Search3State state) {
    if (state.getType() == getType() && state.getHistory() != null && !state.getHistory().isEmpty()) {
      initHistoryLits(state);
    }
  }

  /**
   * Holds the row's text view and its separate clickable area, both looked up in
   * search_item_layout.
   */
  static class ItemViewHolder extends RecyclerView.ViewHolder {

    TextView textView;
    View clickable;

    ItemViewHolder(View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.search_item_text);
      clickable = itemView.findViewById(R.id.search_item_clickable);
    }
  }
}
