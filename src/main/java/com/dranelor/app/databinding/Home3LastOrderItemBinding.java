/*
 * Declares the view handles and the two bound variables for the last-order card, plus the static
 * entry points that attach to or inflate that layout and return a binding for it. Each bind and
 * inflate overload without a component falls through to DataBindingUtil's default component and
 * then to the library call that builds the concrete binding. Subclasses look up the views and pass
 * them to the protected constructor, which only stores them. setVm and setDelegate are left to
 * those subclasses, which write mVm and mDelegate and schedule the rebind.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.lastorder.presentation.Home3LastOrderAdapterDelegate;
import com.dranelor.app.feature.home3.block.lastorder.presentation.model.Home3LastOrderViewModel;

/**
 * This is a bindable class for 'home3_last_order_item' layout
 */
public abstract class Home3LastOrderItemBinding extends ViewDataBinding {
    @NonNull
    public final View lastOrderClickableArea;
    @NonNull
    public final ConstraintLayout lastOrderContainer;
    @NonNull
    public final View lastOrderDividerSolid;
    @NonNull
    public final Space lastOrderDividerSpace;
    @NonNull
    public final TextView lastOrderTitle;
    @NonNull
    public final TextView orderNo;
    /**
     * Nullable because Home3LastOrderItemBindingImpl passes null here, as its layout has no such
     * container. Code holding only the base type must check it before use.
     */
    @Nullable
    public final FlexboxLayout orderNoContainer;
    @NonNull
    public final TextView orderNoLb;
    @NonNull
    public final TextView orderStatus;
    /**
     * Same rule as orderNoContainer: it is null in the subclass whose layout lacks the container.
     */
    @Nullable
    public final FlexboxLayout orderStatusContainer;
    @NonNull
    public final TextView orderStatusLabel;
    @NonNull
    public final Space spaceBottom;
    @NonNull
    public final Space spaceLeft;
    @NonNull
    public final Space spaceRight;
    @NonNull
    public final Space spaceTop;
    @NonNull
    public final View verticalDivider;
    /**
     * Only Home3LastOrderItemBindingImpl fills this. The Sw600dp subclass passes null because its
     * layout has no barrier.
     */
    @Nullable
    public final Barrier barrierBottom;
    /**
     * Written by the subclasses' setVm, then read back by getVm, by executeBindings and by the
     * click handler.
     */
    @Bindable
    protected Home3LastOrderViewModel mVm;
    /**
     * Never drawn into a view. The subclasses read it only when a click arrives, so replacing it
     * changes nothing on screen.
     */
    @Bindable
    protected Home3LastOrderAdapterDelegate mDelegate;

    /**
     * Arguments are positional and five are TextView and five are Space. Reordering this list
     * still compiles but would silently swap views in both subclasses. Both subclasses pass 1 as
     * localFieldCount, for the single LiveData they observe.
     */
    protected Home3LastOrderItemBinding(DataBindingComponent bindingComponent, View rootView, int localFieldCount,
                                        Barrier barrierBottom,
                                        View lastOrderClickableArea,
                                        ConstraintLayout lastOrderContainer,
                                        View lastOrderDividerSolid,
                                        Space lastOrderDividerSpace,
                                        TextView lastOrderTitle,
                                        TextView orderNo,
                                        FlexboxLayout orderNoContainer,
                                        TextView orderNoLb,
                                        TextView orderStatus,
                                        FlexboxLayout orderStatusContainer,
                                        TextView orderStatusLabel,
                                        Space spaceBottom,
                                        Space spaceLeft,
                                        Space spaceRight,
                                        Space spaceTop,
                                        View verticalDivider) {
        super(bindingComponent, rootView, localFieldCount);
        this.barrierBottom = barrierBottom;
        this.lastOrderClickableArea = lastOrderClickableArea;
        this.lastOrderContainer = lastOrderContainer;
        this.lastOrderDividerSolid = lastOrderDividerSolid;
        this.lastOrderDividerSpace = lastOrderDividerSpace;
        this.lastOrderTitle = lastOrderTitle;
        this.orderNo = orderNo;
        this.orderNoContainer = orderNoContainer;
        this.orderNoLb = orderNoLb;
        this.orderStatus = orderStatus;
        this.orderStatusContainer = orderStatusContainer;
        this.orderStatusLabel = orderStatusLabel;
        this.spaceBottom = spaceBottom;
        this.spaceLeft = spaceLeft;
        this.spaceRight = spaceRight;
        this.spaceTop = spaceTop;
        this.verticalDivider = verticalDivider;
    }

    /**
     * Binding data
     */

    public abstract void setVm(@Nullable Home3LastOrderViewModel vm);

    @Nullable
    public Home3LastOrderViewModel getVm() {
        return this.mVm;
    }

    /**
     * Binding actions to handle events
     */

    public abstract void setDelegate(@Nullable Home3LastOrderAdapterDelegate delegate);

    @Nullable
    public Home3LastOrderAdapterDelegate getDelegate() {
        return this.mDelegate;
    }

    public static Home3LastOrderItemBinding bind(@NonNull View target) {
        // Same as the two-argument bind, using the library's default component.
        return bind(target, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind data
     */

    public static Home3LastOrderItemBinding bind(@NonNull View target, @Nullable DataBindingComponent component) {
        // Hands the view and layout id to the library, which returns the binding for them. The
        // cast relies on that layout id mapping to a subclass of this type.
        return (Home3LastOrderItemBinding) bind(component, target, R.layout.home3_last_order_item);
    }

    @NonNull
    public static Home3LastOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binding inflater
     */

    @NonNull
    public static Home3LastOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Null root with attachToRoot false gives a detached view that gets no layout params from
        // a parent. The caller must add getRoot() to a container itself.
        return (Home3LastOrderItemBinding) DataBindingUtil.inflate(inflater, R.layout.home3_last_order_item, null, false, component);
    }

    @NonNull
    public static Home3LastOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Home3LastOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated view is added to root. With false, a non-null root
        // only supplies layout params.
        return (Home3LastOrderItemBinding) DataBindingUtil.inflate(inflater, R.layout.home3_last_order_item, root, attachToRoot, component);
    }
}
