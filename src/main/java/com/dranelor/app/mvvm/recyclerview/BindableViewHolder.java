/*
 * RecyclerView holder that wraps a data binding. Each bind call puts the item into the binding and
 * runs pending bindings at once, so a recycled row shows its new item before it is drawn.
 */
package com.dranelor.app.mvvm.recyclerview;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BindableViewHolder extends RecyclerView.ViewHolder {

  private final ViewDataBinding binding;

  public BindableViewHolder(ViewDataBinding binding) {
    super(binding.getRoot());

    this.binding = binding;
  }

  /**
   * Lets the holder's item view differ from the binding's root.
   */
  public BindableViewHolder(View view, ViewDataBinding binding) {
    super(view);

    this.binding = binding;
  }

  public void bind(Object obj, LifecycleOwner lifecycleOwner) {
    // 2 is the generated data binding variable id the item is bound to
    binding.setVariable(2, obj);
    // With an owner set, LiveData used in the row layout keeps updating while the owner is active.
    binding.setLifecycleOwner(lifecycleOwner);
    binding.executePendingBindings();
  }

  public void bind(Object obj) {
    binding.setVariable(2, obj);
    binding.executePendingBindings();
  }
}
