/*
 * Keeps one order row's six text views in step with an OrderItem view model. Setting the model or
 * calling invalidateAll raises a dirty bit and requests a rebind. Later, executeBindings takes a
 * snapshot of the bits and clears them, reads each getter of the model once and pushes the strings
 * through the app's text and visibility adapters. The dirty bits are the only state shared between
 * the setters and the binding pass, and they are guarded by the binding's own monitor.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class OrderItemLayoutBindingImpl extends OrderItemLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OrderItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 7-slot array, with the root at slot 0
        // and the six text views after it. With no includes and no id map, every slot comes from a
        // view the layout tagged for binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OrderItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched. The casts hand the
        // text views to the base class in its parameter order, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags were only needed by mapBindings to locate the views, so they are reset
        // once the views are held in fields.
        this.mboundView0.setTag(null);
        this.orderDate.setTag(null);
        this.orderHeader.setTag(null);
        this.orderNo.setTag(null);
        this.orderQuantity.setTag(null);
        this.orderStatus.setTag(null);
        this.orderTotal.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit set, so the first executeBindings fills every view even
        // if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because bit 0x2 alone already makes executeBindings
                // redo all views, which makes any pending 0x1 redundant.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either bit counts as pending, and executeBindings zeroes the field when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the vm variable, matching notifyPropertyChanged(2) in setVm. Other ids return
        // false so the caller learns the variable is not part of this layout, and a non-OrderItem
        // value throws ClassCastException.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.order.presentation.model.OrderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.order.presentation.model.OrderItem Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks only the vm bit. If invalidateAll already set 0x2 and no pass has run yet, the
            // field becomes 0x3, and the 0x3 mask in executeBindings matches either way.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setVm that lands while views are being
        // written sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmHeader = null;
        java.lang.String vmOrderId = null;
        java.lang.String vmDate = null;
        java.lang.String vmQuantity = null;
        java.lang.String vmTotal = null;
        java.lang.String vmStatus = null;
        boolean vmHeaderJavaLangObjectNull = false;
        com.dranelor.app.feature.order.presentation.model.OrderItem vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every string stays null and the header's visibility adapter
                // receives false.
                if (vm != null) {
                    // read vm.header
                    vmHeader = vm.getHeader();
                    // read vm.orderId
                    vmOrderId = vm.getOrderId();
                    // read vm.date
                    vmDate = vm.getDate();
                    // read vm.quantity
                    vmQuantity = vm.getQuantity();
                    // read vm.total
                    vmTotal = vm.getTotal();
                    // read vm.status
                    vmStatus = vm.getStatus();
                }


                // read vm.header != null
                vmHeaderJavaLangObjectNull = (vmHeader) != (null);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Either bit triggers the same write of all six views; there is no per-view tracking.
            // Only the header's visibility depends on a test, and it is true exactly when
            // getHeader() returned non-null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderHeader, vmHeader);
            com.dranelor.app.mvvm.VisibilityBindingAdapter.setVisibility(this.orderHeader, vmHeaderJavaLangObjectNull);
            com.dranelor.app.mvvm.TextBindingAdapter.setTextWithValue(this.orderNo, vmOrderId);
            com.dranelor.app.mvvm.TextBindingAdapter.setTextWithDate(this.orderDate, vmDate);
            com.dranelor.app.mvvm.TextBindingAdapter.setTextWithValue(this.orderQuantity, vmQuantity);
            com.dranelor.app.mvvm.TextBindingAdapter.setTextWithPrice(this.orderTotal, vmTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatus, vmStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
