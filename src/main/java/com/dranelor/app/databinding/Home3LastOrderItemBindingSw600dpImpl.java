/*
 * Binds the sw600dp last-order card, whose clickable area is a CardView and which wraps the order
 * number and status in FlexboxLayout containers but has no bottom barrier. The view model's
 * LiveData of LastOrderPresentation supplies visibility, status and order number, and taps reach
 * the delegate together with the current vm. Each setter or LiveData change ORs a bit into
 * mDirtyFlags and requests a rebind: 0x1 for a new value, 0x2 for vm, 0x4 for delegate, 0x8 for
 * full invalidation. executeBindings consumes those bits and writes only the views they select.
 */
package com.dranelor.app.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.lastorder.presentation.Home3LastOrderAdapterDelegate;
import com.dranelor.app.feature.home3.block.lastorder.presentation.model.Home3LastOrderViewModel;
import com.dranelor.app.feature.home3.block.lastorder.presentation.model.LastOrderPresentation;
import com.dranelor.app.generated.callback.OnClickListener;

/**
 * Implementing the listener interface lets mCallback1, built with this object and source id 1,
 * reach _internalCallbackOnClick.
 */
public class Home3LastOrderItemBindingSw600dpImpl extends Home3LastOrderItemBinding implements OnClickListener.Listener {

    /*
    * Binding item for tablet layout style
    * */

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
        // Indices 0 to 3 are left to the root and the three tag-located views, and ids take 4 to
        // 15. space_right sits at 14 and vertical_divider at 9, so these numbers fit only this
        // class's constructor, not Home3LastOrderItemBindingImpl's.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_top, 4);
        sViewsWithIds.put(R.id.last_order_title, 5);
        sViewsWithIds.put(R.id.last_order_divider_solid, 6);
        sViewsWithIds.put(R.id.last_order_divider_space, 7);
        sViewsWithIds.put(R.id.space_left, 8);
        sViewsWithIds.put(R.id.vertical_divider, 9);
        sViewsWithIds.put(R.id.order_no_container, 10);
        sViewsWithIds.put(R.id.order_no_lb, 11);
        sViewsWithIds.put(R.id.order_status_container, 12);
        sViewsWithIds.put(R.id.order_status_label, 13);
        sViewsWithIds.put(R.id.space_right, 14);
        sViewsWithIds.put(R.id.space_bottom, 15);
    }

    /**
     * Binds all views inside the layout, using mapBindings() to collect
     * them by sIncludes and sViewsWithIds.
     */

    public Home3LastOrderItemBindingSw600dpImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 16 slots cover indices 0 to 15. That is one more than Home3LastOrderItemBindingImpl,
        // because this layout adds two containers and drops the barrier.
        this(component, view, mapBindings(component, view, 16, sIncludes, sViewsWithIds));
    }

    /**
     * All bits start set, so pending work shows before invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    private Home3LastOrderItemBindingSw600dpImpl(DataBindingComponent component, View view, Object[] binds) {
        // barrierBottom is null because this layout has none. Here binds[1] is the clickable area,
        // and binds[2] and binds[3] are the order number and status texts. The containers come
        // from binds[10] and binds[12].
        super(component, view, 1,
                null, // barrierBottom
                (View) binds[1],
                (ConstraintLayout) binds[0],
                (View) binds[6],
                (Space) binds[7],
                (TextView) binds[5],
                (TextView) binds[2],
                (FlexboxLayout) binds[10],
                (TextView) binds[11],
                (TextView) binds[3],
                (FlexboxLayout) binds[12],
                (TextView) binds[13],
                (Space) binds[15],
                (Space) binds[8],
                (Space) binds[14],
                (Space) binds[4],
                (View) binds[9]);
        // Clears the tags the library used to find these four views once they are held in fields.
        this.lastOrderClickableArea.setTag(null);
        this.lastOrderContainer.setTag(null);
        this.orderNo.setTag(null);
        this.orderStatus.setTag(null);
        setRootTag(view);
        // Add callback with new instance listener
        mCallback1 = new OnClickListener(this, 1);
        // Invalidate all binding expression
        invalidateAll();
    }

    /*
     * Invalidate all elements of the sw600dp 'home3_last_order_item' layout
     * and DataBindingComponent associated
     */
    @Override
    public void invalidateAll() {
        // Invalidate new instance of binding
        synchronized (this) {
            // 0x8 passes both checks in executeBindings, so replacing earlier bits instead of
            // OR-ing still refreshes everything and reattaches the listener.
            mDirtyFlags = 0x8L;
        }
        // notify at least one view was changed
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or any change until executeBindings clears the flags.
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
            // A value of the wrong type throws ClassCastException. Only unknown ids return false.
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
            // 0x2 is inside the 0xb mask, so the next pass reads the LiveData from the new vm and
            // re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        // Id 2 is the same one setVariable maps to vm.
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
            // 0x4 & 0xb is 0, so a rebind caused only by this bit writes no view. The delegate
            // matters only when _internalCallbackOnClick reads it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /*
     * Handle field changed - Used by DataBinding library
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 exists, holding the LiveData registered in executeBindings. Other
                // slots return false.
                return onChangeVmLastOrderPresentation((LiveData<LastOrderPresentation>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeVmLastOrderPresentation(LiveData<LastOrderPresentation> ViewModel, int fieldId) {
        // 0: the whole value changed
        if (fieldId == 0) {
            synchronized (this) {
                // Sets 0x1 for the next pass. Returning true lets the library schedule the rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locals take mVm and mDelegate once, so one pass never sees two different values of
        // either.
        long dirtyFlags = 0;
        java.lang.String oLastOrderGetOrderIncrementId5 = null;
        com.dranelor.app.feature.home3.block.lastorder.presentation.model.Home3LastOrderViewModel vm = mVm;
        java.lang.String oLastOrderGetStatus3 = null;
        int oLastOrderGetVisibility4 = 0;
        com.dranelor.app.feature.home3.block.lastorder.presentation.model.LastOrderPresentation oLastOrder = null;
        android.arch.lifecycle.LiveData<com.dranelor.app.feature.home3.block.lastorder.presentation.model.LastOrderPresentation> vmLastOrderPresentation = null;
        com.dranelor.app.feature.home3.block.lastorder.presentation.Home3LastOrderAdapterDelegate actions = mDelegate;

        synchronized (this) {
            // Read-and-clear under the setters' lock, so a bit raised after this line waits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xb is 0x1 | 0x2 | 0x8. Example: a LiveData update alone gives flags 0x1, and 0x1 & 0xb
        // is non-zero, so the three views refresh. With no vm or no value, visibility stays 0
        // (View.VISIBLE) and the texts become null.
        if ((dirtyFlags & 0xbL) != 0) {
            // read vm != null ? vm.getLastOrderPresentation() : null
            vmLastOrderPresentation = ((vm != null) ? vm.getLastOrderPresentation() : null);
            // Moves the slot-0 observer to this LiveData, or clears it on null. Value updates are
            // only delivered once the binding has a lifecycle owner.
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
        // Only a full invalidation attaches the listener. The cast requires a CardView in this
        // layout, or a ClassCastException is thrown.
        if ((dirtyFlags & 0x8L) != 0) {
            // clickableArea callback
            ((CardView) this.lastOrderClickableArea).setOnClickListener(mCallback1);
        }
        // Shares the read branch's mask, so the views always get the values just read. setText
        // skips unchanged text.
        if ((dirtyFlags & 0xbL) != 0) {
            // lastOrderContainer visibility field
            this.lastOrderContainer.setVisibility(oLastOrderGetVisibility4);
            // orderNo text field
            TextViewBindingAdapter.setText(this.orderNo, oLastOrderGetOrderIncrementId5);
            // orderStatus text field
            TextViewBindingAdapter.setText(this.orderStatus, oLastOrderGetStatus3);
        }
    }


    /**
     * Built once in the constructor, so each invalidation reuses the same listener.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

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

        // Reads the current delegate and vm when the click happens. With no delegate nothing runs,
        // and a null vm is still passed. sourceId goes unchecked because id 1 is the only
        // callback.
        actionsJavaLangObjectNull = (actions) != (null);
        if (actionsJavaLangObjectNull) {


            actions.onClickItem(callbackArg_0, vm);
        }
    }
}
