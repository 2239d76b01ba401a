/*
 * Binds the last-order card layout whose clickable area is a Button. It reads the view model's
 * LiveData of LastOrderPresentation, copies its visibility, status and order number into the
 * views, and forwards taps to the delegate. Setters and LiveData changes only raise bits in
 * mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits under
 * the lock and updates only what they select. Bit 1 marks a new LiveData value, bit 2 a new vm,
 * bit 4 a new delegate, and bit 8 a full invalidation, which is the only case that attaches the
 * click listener.
 */
package com.dranelor.app.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.lastorder.presentation.Home3LastOrderAdapterDelegate;
import com.dranelor.app.feature.home3.block.lastorder.presentation.model.Home3LastOrderViewModel;
import com.dranelor.app.feature.home3.block.lastorder.presentation.model.LastOrderPresentation;
import com.dranelor.app.generated.callback.OnClickListener;

/**
 * Implementing the listener interface lets mCallback8, built with this object and source id 1,
 * call back into _internalCallbackOnClick.
 */
public class Home3LastOrderItemBindingImpl extends Home3LastOrderItemBinding implements OnClickListener.Listener {

    /*
     * Views with ids inside the layout - used by the data binding library
     */

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        // Indices 0 to 3 are not listed. They belong to the root and the three views whose tags
        // the constructor clears, which are found by tag instead of id. Every number here must
        // match the binds[] index the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_top, 4);
        sViewsWithIds.put(R.id.last_order_title, 5);
        sViewsWithIds.put(R.id.last_order_divider_solid, 6);
        sViewsWithIds.put(R.id.last_order_divider_space, 7);
        sViewsWithIds.put(R.id.space_left, 8);
        sViewsWithIds.put(R.id.space_right, 9);
        sViewsWithIds.put(R.id.vertical_divider, 10);
        sViewsWithIds.put(R.id.order_no_lb, 11);
        sViewsWithIds.put(R.id.order_status_label, 12);
        sViewsWithIds.put(R.id.barrier_bottom, 13);
        sViewsWithIds.put(R.id.space_bottom, 14);
    }

    /**
     * Binds all views inside the layout, using mapBindings() to collect
     * them by sIncludes and sViewsWithIds.
     */

    public Home3LastOrderItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 15 is the array size, one more than the highest index 14. Adding a view with an id means
        // raising it.
        this(component, view, mapBindings(component, view, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Starts with every bit set, so any check made before the constructor's invalidateAll sees
     * pending work. invalidateAll then narrows it to bit 8.
     */
    private long mDirtyFlags = -1L;

    private Home3LastOrderItemBindingImpl(DataBindingComponent component, View view, Object[] binds) {
        // The two containers are null because this layout has no views for them. binds[3] is the
        // clickable area, and binds[1] and binds[2] are the order number and status texts.
        super(component, view, 1,
                (Barrier) binds[13],
                (View) binds[3],
                (ConstraintLayout) binds[0],
                (View) binds[6],
                (Space) binds[7],
                (TextView) binds[5],
                (TextView) binds[1],
                null, // orderNoContainer
                (TextView) binds[11],
                (TextView) binds[2],
                null, // orderStatusContainer
                (TextView) binds[12],
                (Space) binds[14],
                (Space) binds[8],
                (Space) binds[9],
                (Space) binds[4],
                (View) binds[10]);
        // Clears the tags the library used to locate these four views once they are bound to
        // fields.
        this.lastOrderClickableArea.setTag(null);
        this.lastOrderContainer.setTag(null);
        this.orderNo.setTag(null);
        this.orderStatus.setTag(null);
        // Set root tag associated
        setRootTag(view);
        // Add callback with new instance listener
        mCallback8 = new OnClickListener(this, 1);
        // Invalidate all binding expressions
        invalidateAll();
    }

    /*
     * Invalidate all elements of 'home3_last_order_item' layout and DataBindingComponent associated
     */
    @Override
    public void invalidateAll() {
        //  Invalidation new instance of binding
        synchronized (this) {
            // Plain assignment replaces any earlier bits. That is harmless here: 0b1000 alone
            // passes both masks in executeBindings, so every view is refreshed and the listener
            // set again.
            mDirtyFlags = 0b1000;
        }
        // notify at least one view was changed
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter
            // or LiveData change until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /*
     * Set a binding variable by its id: 2 is vm, 1 is the delegate
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // A value of the wrong type throws ClassCastException here instead of returning false.
            // false is returned only for ids other than 1 and 2.
            setVm((Home3LastOrderViewModel) variable);
        } else if (1 == variableId) {
            setDelegate((Home3LastOrderAdapterDelegate) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /*
     * Set vm - binding
     */
    @Override
    public void setVm(@Nullable Home3LastOrderViewModel vm) {
        // Set binding
        this.mVm = vm;
        synchronized (this) {
            // Bit 2 lies inside the 0b1011 mask. The next pass therefore reads the LiveData from
            // the new vm and registers it in slot 0 in place of the old one.
            mDirtyFlags |= 0b10;
        }
        // Uses the same id 2 as setVariable, so observers of this binding's vm property hear of
        // the change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /*
     * Set delegate - binding which handles the click events
     */
    @Override
    public void setDelegate(@Nullable Home3LastOrderAdapterDelegate actions) {
        this.mDelegate = actions;
        synchronized (this) {
            // Bit 4 lies outside both masks in executeBindings: 0b100 & 0b1011 is 0. With only
            // this bit set, the rebind touches no view, which is fine because the delegate is read
            // when a click arrives.
            mDirtyFlags |= 0b100;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /*
     * Handle field changed - Used by Databinding library
     * Associate field to reference listener here
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, registered in executeBindings. Any other slot
                // returns false. The cast assumes nothing but that LiveData is ever registered in
                // slot 0.
                return onChangeVmLastOrderPresentation((LiveData<LastOrderPresentation>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeVmLastOrderPresentation(LiveData<LastOrderPresentation> ViewModel, int fieldId) {
        // 0: the whole value changed
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 makes the next pass read the new value. Returning true lets the library
                // schedule that rebind.
                mDirtyFlags |= 0b1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // mVm and mDelegate are copied into locals once, so a setter running mid-pass cannot mix
        // old and new values.
        long dirtyFlags = 0;
        java.lang.String oLastOrderGetOrderIncrementId5 = null;
        com.dranelor.app.feature.home3.block.lastorder.presentation.model.Home3LastOrderViewModel vm = mVm;
        java.lang.String oLastOrderGetStatus3 = null;
        int oLastOrderGetVisibility4 = 0;
        com.dranelor.app.feature.home3.block.lastorder.presentation.model.LastOrderPresentation oLastOrder = null;
        android.arch.lifecycle.LiveData<com.dranelor.app.feature.home3.block.lastorder.presentation.model.LastOrderPresentation> vmLastOrderPresentation = null;
        com.dranelor.app.feature.home3.block.lastorder.presentation.Home3LastOrderAdapterDelegate actions = mDelegate;

        synchronized (this) {
            // Snapshot and clear happen under the same lock the setters use. A bit set after this
            // point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The 0b1011 mask covers a new value, a new vm and a full invalidation. Example: after
        // setVm alone the flags are 0b10, and 0b10 & 0b1011 is non-zero, so the views refresh. A
        // null vm or an empty LiveData leaves visibility at 0, which is View.VISIBLE, and both
        // texts null.
        if ((dirtyFlags & 0b1011L) != 0) {
            // read vm != null ? vm.getLastOrderPresentation() : null
            vmLastOrderPresentation = ((vm != null) ? vm.getLastOrderPresentation() : null);
            // Registers this LiveData in slot 0 so onFieldChange hears its value changes. Passing
            // null drops the previous registration. LiveData updates are only observed once a
            // lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, vmLastOrderPresentation);
            // read vm.lastOrderPresentation.getValue()
            oLastOrder = (vmLastOrderPresentation != null) ? vmLastOrderPresentation.getValue() : null;
            if (oLastOrder != null) {
                // read oLastOrder.getVisibility()
                oLastOrderGetVisibility4 = oLastOrder.getVisibility();
                // read oLastOrder.getStatus()
                oLastOrderGetStatus3 = oLastOrder.getStatus();
                // read oLastOrder.getOrderIncrementId()
                oLastOrderGetOrderIncrementId5 = oLastOrder.getOrderIncrementId();
            }
        }
        // Runs only on full invalidation: in the constructor and on any later invalidateAll. The
        // cast requires the layout's clickable area to be a Button, or it throws
        // ClassCastException.
        if ((dirtyFlags & 0b1000L) != 0) {
            // clickableArea callback
            ((Button) this.lastOrderClickableArea).setOnClickListener(mCallback8);
        }
        // Uses the same mask as the read branch, so the three views always receive the values just
        // read. TextViewBindingAdapter.setText skips the write when the text is unchanged.
        if ((dirtyFlags & 0b1011L) != 0) {
            // lastOrderContainer visibility field
            this.lastOrderContainer.setVisibility(oLastOrderGetVisibility4);
            // orderNo text field
            TextViewBindingAdapter.setText(this.orderNo, oLastOrderGetOrderIncrementId5);
            // orderStatus text field
            TextViewBindingAdapter.setText(this.orderStatus, oLastOrderGetStatus3);
        }
    }


    /**
     * Created once in the constructor and reused on every full invalidation, so rebinding never
     * makes a new listener.
     */
    @Nullable
    private final View.OnClickListener mCallback8;

    // Listener
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.dranelor.app.feature.home3.block.lastorder.presentation.model.Home3LastOrderViewModel vm = mVm;
        // actions != null
        boolean actionsJavaLangObjectNull = false;
        // actions
        com.dranelor.app.feature.home3.block.lastorder.presentation.Home3LastOrderAdapterDelegate actions = mDelegate;

        // The delegate and vm are read at click time, so the latest setter values apply without a
        // rebind. A null delegate drops the click, while a null vm is passed on as is. sourceId is
        // not checked because this binding has only the one callback, id 1.
        actionsJavaLangObjectNull = (actions) != (null);
        if (actionsJavaLangObjectNull) {


            actions.onClickItem(callbackArg_0, vm);
        }
    }
}
