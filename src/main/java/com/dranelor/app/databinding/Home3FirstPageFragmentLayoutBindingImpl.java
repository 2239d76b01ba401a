/*
 * Implements the first-page binding by observing the view model's items LiveData. Whenever the
 * view model or the list changes, it passes the current list to setFirstPageItems for the
 * RecyclerView. setVm and the LiveData callback only set bits in mDirtyFlags and request a rebind.
 * executeBindings reads and clears those bits under the object lock, re-registers the observer and
 * pushes the list. The back-to-top button and its anchor are mapped by id but not touched by this
 * binding.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;

public class Home3FirstPageFragmentLayoutBindingImpl extends Home3FirstPageFragmentLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two id-mapped views take slots 2 and 3, after the root in slot 0 and the tagged
        // RecyclerView in slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_to_top_button, 2);
        sViewsWithIds.put(R.id.back_to_top_button_anchor, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public Home3FirstPageFragmentLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A 4-slot array covering the root, the RecyclerView and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Home3FirstPageFragmentLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses one local field slot, for the vm.items LiveData registration.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[2]
            , (android.support.v4.widget.Space) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.home3FirstPageRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2, replacing the all-ones starting value. That flag falls inside
                // the 0x7 mask, so the first pass registers the observer and pushes the list.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false without storing anything.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 1 lies inside the 0x7 mask, so the next pass fetches vm.items afresh and moves
            // the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only slot in use. The base class calls this when the registered items LiveData
     * reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmItems((android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItems(android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem>> VmItems, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    // Flag 0 makes the next pass read the new list value and hand it to the
                    // RecyclerView.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a list update during this pass sets a new bit and
        // causes another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem> vmItemsGetValue = null;
        android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem>> vmItems = null;
        com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageViewModel vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.items
                    vmItems = vm.getItems();
                }
                // Passing vmItems, which is null when vm is null, replaces any earlier
                // registration. Updates arrive only while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, vmItems);


                if (vmItems != null) {
                    // read vm.items.getValue()
                    vmItemsGetValue = vmItems.getValue();
                }
        }
        // Every flag is inside 0x7, so any non-empty dirty set pushes the list. vmItemsGetValue is
        // null when vm, the LiveData or its value is null, and that null is passed on as is.
        if ((dirtyFlags & 0x7L) != 0) {

            com.dranelor.app.feature.home3.presentation.firstpage3.Home3FirstPageBindingsKt.setFirstPageItems(this.home3FirstPageRecyclerView, vmItemsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.items
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
