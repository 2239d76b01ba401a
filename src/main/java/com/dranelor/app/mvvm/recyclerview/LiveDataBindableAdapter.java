/*
 * RecyclerView adapter backed by a LiveData list. Every emitted list triggers a full refresh, and
 * every row uses the single layout from getLayoutId. Rows are bound with the lifecycle owner so
 * their LiveData bindings stay live, and a null list value counts as empty.
 */
package com.dranelor.app.mvvm.recyclerview;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class LiveDataBindableAdapter<T> extends RecyclerView.Adapter<BindableViewHolder> {

  private MutableLiveData<List<T>> items;
  private LifecycleOwner lifecycleOwner;

  public LiveDataBindableAdapter(@NonNull MutableLiveData<List<T>> items, LifecycleOwner lifecycleOwner) {
    this.items = items;

    this.lifecycleOwner = lifecycleOwner;

    // The observer is tied to lifecycleOwner, so refreshes pause while it is inactive and stop
    // once it is destroyed; notifyDataSetChanged rebinds every row whatever changed.
    this.items.observe(lifecycleOwner, list -> {
      notifyDataSetChanged();
    });
  }

  @NonNull
  @Override
  public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // viewType is ignored because all rows share one layout.
    ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), parent, false);

    return new BindableViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
    holder.bind(getModelForPosition(position), lifecycleOwner);
  }

  @Override
  public int getItemCount() {
    if (items.getValue() == null) {
      return 0;
    }

    return items.getValue().size();
  }

  protected T getModelForPosition(int position) {
    if (items.getValue() == null) {
      return null;
    }

    return items.getValue().get(position);
  }

  @LayoutRes
  protected abstract int getLayoutId();
}
