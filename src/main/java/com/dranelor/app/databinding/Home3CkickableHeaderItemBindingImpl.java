/*
 * Implements the clickable header binding by mapping the layout's views into the base fields and
 * tracking changed inputs as bits in mDirtyFlags. Each rebind writes the header title from the
 * view model's LiveData text, and on the first pass it also sets the bestsellers label and the
 * click listener. Setters and the LiveData observer only set bits and request a rebind.
 * executeBindings later reads and clears the bits under the object lock and updates only the views
 * whose inputs changed. Clicks go through mCallback15 into _internalCallbackOnClick, which
 * forwards the clicked view and the current view model to the delegate when one is set.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;

public class Home3CkickableHeaderItemBindingImpl extends Home3CkickableHeaderItemBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by a binding tag, and each is mapped to a slot
        // in the bindings array; slots 4 to 8 follow the root and tagged views in slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guide_top, 4);
        sViewsWithIds.put(R.id.guide_bottom, 5);
        sViewsWithIds.put(R.id.strike_start, 6);
        sViewsWithIds.put(R.id.see_more_lab, 7);
        sViewsWithIds.put(R.id.strike_end, 8);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public Home3CkickableHeaderItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array: the root in slot 0, the tagged views in slots 1 to 3
        // and the id-mapped views in slots 4 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Home3CkickableHeaderItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the vm.data LiveData. The argument order must match
        // the base constructor, so for example slot 5 (guide_bottom) is passed before slot 4
        // (guide_top).
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.Guideline) bindings[5]
            , (android.support.constraint.Guideline) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Only the tagged views have their tags cleared after mapping; the id-mapped views keep
        // theirs.
        this.bestsellersLab.setTag(null);
        this.itemClickableArea.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTxt.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback15 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        // Sets the initial dirty state and replaces the all-ones starting value of mDirtyFlags. As
        // a result, the first executeBindings sets the click listener (mCallback15, created just
        // above with this binding as its Listener), the bestsellers label and the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only flag 3 set. The 0xb mask in
                // executeBindings includes that flag, so every binding step runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any flag is set, for example after setVm and before the scheduled
     * rebind has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by variable id: 2 goes to setVm and 1 goes to setDelegate, matching the ids passed to
     * notifyPropertyChanged. Any other id returns false and stores nothing, and a value of the
     * wrong type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Sets flag 1 alone. Because 0x2 & 0xb is non-zero, the next pass re-reads vm.data and
            // the title. Because 0x2 & 0x8 is zero, the listener and the label are left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // Flag 2 (0x4) overlaps neither 0xb nor 0x8, so a rebind after setDelegate changes no
            // view. The new delegate still takes effect because the click handler reads mDelegate
            // at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observed slot reports a change. Only slot 0, the vm.data
     * LiveData, is registered, and returning true requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmData((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmData(android.arch.lifecycle.LiveData<java.lang.String> VmData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    // Sets flag 0, so the next pass re-reads the LiveData value and updates
                    // titleTxt.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock. A change that arrives
            // while the views are being updated then sets a fresh bit and schedules another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.LiveData<java.lang.String> vmData = null;
        java.lang.String vmDataGetValue = null;
        com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel vm = mVm;
        com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate delegate = mDelegate;

        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.data
                    vmData = vm.getData();
                }
                // Re-points observer slot 0 at the current vm.data and drops the previous
                // registration when the view model changed or became null. Updates reach this
                // binding only while a lifecycle owner is set on it.
                updateLiveDataRegistration(0, vmData);


                if (vmData != null) {
                    // read vm.data.getValue()
                    vmDataGetValue = vmData.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on the invalidateAll pass. It formats the bestsellers title string with
            // the empty string resource as its argument, trims the result, and attaches the click
            // listener once.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bestsellersLab, java.lang.String.format(this.bestsellersLab.getResources().getString(R.string.advanced_home_screen_bestsellers_title),this.bestsellersLab.getResources().getString(R.string.empty)).trim());
            this.itemClickableArea.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Writes the title after any change to vm or vm.data, or on the first pass.
            // vmDataGetValue is null when vm, its LiveData or the current value is null, and that
            // null is written to the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTxt, vmDataGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel vm = mVm;
        // Both fields are read into locals once, so a setter running during the click cannot swap
        // them between the null check and the call. sourceId is not consulted because this layout
        // has a single callback.
        com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate delegate = mDelegate;
        // delegate.onClickHeader(view, vm) : delegate != null
        boolean delegateJavaLangObjectNull = false;



        delegateJavaLangObjectNull = (delegate) != (null);
        if (delegateJavaLangObjectNull) {


            // vm may be null here and is passed on unchecked; a null delegate makes the click do
            // nothing.
            delegate.onClickHeader(callbackArg_0, vm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.data
        flag 1 (0x2L): vm
        flag 2 (0x4L): delegate
        flag 3 (0x8L): null
    flag mapping end*/
}
