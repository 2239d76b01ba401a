package com.dranelor.app.mvvm.recyclerview;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Generic RecyclerView.Adapter implementation backed by an observable list. The generic parameter
 * defines the model that is associated with each list element of the adapter.
 *
 * Subclasses return the layout for each position through getLayoutIdForPosition; that layout id
 * is also used as the view type.
 *
 * @param <T> The model class used to define data for each list element.
 */
public abstract class BindableAdapter<T> extends RecyclerView.Adapter<BindableViewHolder> {

  private ObservableArrayList<T> items;
  private OnChangeCallback changeListener;

  public BindableAdapter(ObservableArrayList<T> items) {
    this.items = items;

    changeListener = new OnChangeCallback();

    // The list keeps this callback until the adapter is detached from its RecyclerView.
    this.items.addOnListChangedCallback(changeListener);
  }

  @Override
  public BindableViewHolder onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // viewType is the layout id from getItemViewType, so it can be inflated directly.
    ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false);

    return new BindableViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(BindableViewHolder holder, int position) {
    holder.bind(getModelForPosition(position));
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);

    // After this, changes to the list no longer reach this adapter.
    items.removeOnListChangedCallback(changeListener);
  }

  @Override
  public int getItemViewType(int position) {
    return getLayoutIdForPosition(position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Throws IndexOutOfBoundsException for a position outside the current list.
   */
  public T getModelForPosition(int position) {
    return items.get(position);
  }

  @LayoutRes
  protected abstract int getLayoutIdForPosition(int position);

  class OnChangeCallback extends ObservableList.OnListChangedCallback<ObservableList<T>> {

    @Override
    public void onChanged(ObservableList<T> observableList) {
      notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList<T> observableList, int i, int i1) {
      notifyItemChanged(i);
    }

    @Override
    public void onItemRangeInserted(ObservableList<T> observableList, int i, int i1) {
      // Start and count are passed through so RecyclerView can animate just that range.
      notifyItemRangeInserted(i, i1);
    }

    @Override
    public void onItemRangeMoved(ObservableList<T> observableList, int i, int i1, int i2) {
      notifyItemRangeChanged(i, i1, observableList);
    }

    @Override
    public void onItemRangeRemoved(ObservableList<T> observableList, int i, int i1) {
      notifyItemRangeRemoved(i, i1);
    }
  }
}
