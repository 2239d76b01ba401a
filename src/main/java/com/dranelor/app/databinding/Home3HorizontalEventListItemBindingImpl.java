/*
 * Keeps a horizontal RecyclerView filled from the discover view model's events LiveData. setVm,
 * invalidateAll and changes to the LiveData each set bits in a dirty mask and request a rebind.
 * executeBindings takes and clears that mask under the instance lock, re-reads the current list
 * and hands it to an adapter function for the RecyclerView. The mask test covers all three bits,
 * so any change leads to the same full re-read and rebind.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3HorizontalEventListItemBindingImpl extends Home3HorizontalEventListItemBinding  {

    /**
     * Both null: no included layouts and no id-only views, so views are found only through binding
     * tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings fills one slot, because the RecyclerView is itself the root view at index 0.
     */
    public Home3HorizontalEventListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private Home3HorizontalEventListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observer slot, used for vm.events.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        // The RecyclerView is also the root, so its lookup tag is cleared and setRootTag then
        // attaches this binding to it.
        this.horizontalRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit; it falls inside mask 0x7, so the first pass after
                // construction always binds.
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
        // Only id 2 is handled; it matches the id sent by notifyPropertyChanged in setVm, and any
        // other id returns false.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.discover.presentation.model.Home3DiscoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.home3.block.discover.presentation.model.Home3DiscoverViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks a new vm, so the next pass re-reads vm.events and re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only LiveData registered, so any other localFieldId is ignored with false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEvents((android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmEvents(android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation>> VmEvents, int fieldId) {
        // A LiveData change arrives with fieldId 0; setting 0x1 and returning true makes the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock lets a change made during this pass start a
        // new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranelor.app.feature.home3.block.discover.presentation.model.Home3DiscoverViewModel vm = mVm;
        java.util.List<com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation> vmEventsGetValue = null;
        android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation>> vmEvents = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.events
                    vmEvents = vm.getEvents();
                }
                // Runs even when vmEvents is null, so slot 0 stops following a LiveData from an
                // earlier vm.
                updateLiveDataRegistration(0, vmEvents);


                if (vmEvents != null) {
                    // read vm.events.getValue()
                    vmEventsGetValue = vmEvents.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null if the vm, its LiveData or the current value is null. For example,
            // flags 0x1 give 0x1 & 0x7 = 0x1, so this runs.
            com.dranelor.app.feature.home3.block.discover.presentation.EventBindingsKt.bindEvents(this.horizontalRecyclerView, vmEventsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.events
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
