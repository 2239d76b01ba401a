/*
 * Declares the binding for the home3_progress_item layout. It exposes the itemContent and
 * itemProgress views and holds delegate and vm variables that subclasses set and bind. The static
 * inflate and bind overloads all resolve to DataBindingUtil with this layout id. Overloads without
 * a component use the default DataBindingComponent.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.progress.presentation.Home3ProgressAdapterDelegate;
import com.dranelor.app.feature.home3.block.progress.presentation.model.Home3ProgressViewModel;

public abstract class Home3ProgressItemBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout itemContent;
    @NonNull
    public final android.widget.ProgressBar itemProgress;
    // variables
    @Bindable
    protected Home3ProgressAdapterDelegate mDelegate;
    @Bindable
    protected Home3ProgressViewModel mVm;


    protected Home3ProgressItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.ConstraintLayout itemContent, android.widget.ProgressBar itemProgress) {
        // localFieldCount is the number of observable slots the subclass will register. The two
        // views arrive already looked up from the inflated layout.
        super(bindingComponent, root, localFieldCount);
        this.itemContent = itemContent;
        this.itemProgress = itemProgress;
    }
    /**
     * Setters are abstract so that the implementation can mark its own dirty bit and request a
     * rebind. Getters just return the stored field.
     */
    public abstract void setDelegate(@Nullable Home3ProgressAdapterDelegate Delegate);
    @Nullable
    public Home3ProgressAdapterDelegate getDelegate() {
        return mDelegate;
    }
    public abstract void setVm(@Nullable Home3ProgressViewModel Vm);
    @Nullable
    public Home3ProgressViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static Home3ProgressItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3ProgressItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated layout is added to root.
        return android.databinding.DataBindingUtil.<Home3ProgressItemBinding>inflate(inflater, R.layout.home3_progress_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static Home3ProgressItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static Home3ProgressItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so layout params from a parent are not
        // applied.
        return android.databinding.DataBindingUtil.<Home3ProgressItemBinding>inflate(inflater, R.layout.home3_progress_item, null, false, bindingComponent);
    }
    public static Home3ProgressItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static Home3ProgressItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an already inflated view of this layout and casts the result to this type.
        return (Home3ProgressItemBinding)bind(bindingComponent, view, R.layout.home3_progress_item);
    }
}
