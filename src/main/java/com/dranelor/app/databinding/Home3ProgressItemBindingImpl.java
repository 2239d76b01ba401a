/*
 * Binds a progress view model and a click delegate to the progress item layout. The vm's
 * visibility LiveData drives itemContent's visibility, and clicks on itemProgress reach
 * delegate.onClickItem through mCallback11. Dirty bits are 0x1 for a LiveData value change, 0x2
 * for vm, 0x4 for delegate and 0x8 for full invalidation. Mask 0xb (0x1, 0x2 and 0x8) reapplies
 * visibility, and 0x8 alone attaches the listener.
 */
package com.dranelor.app.databinding;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3ProgressItemBindingImpl extends Home3ProgressItemBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both views are bound, so no id-only lookup table is needed. That is why mapBindings
        // collects just two slots.
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    private long mDirtyFlags = -1;

    public Home3ProgressItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Home3ProgressItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, holds the vm's visibility LiveData.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.itemContent.setTag(null);
        this.itemProgress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xb mask, so full invalidation also reapplies visibility.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.progress.presentation.model.Home3ProgressViewModel) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.block.progress.presentation.Home3ProgressAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.home3.block.progress.presentation.model.Home3ProgressViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.block.progress.presentation.Home3ProgressAdapterDelegate Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // 0x4 is outside 0xb, so a new delegate only takes effect at the next click, when it
            // is read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot. Changes from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmVisibility((LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVisibility(LiveData<java.lang.Integer> VmVisibility, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which lets the base class schedule a
        // rebind. Any other id is ignored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmVisibilityValue = null;
        LiveData<java.lang.Integer> vmVisibility = null;
        int vmVisibilityUnboxed = 0;
        com.dranelor.app.feature.home3.block.progress.presentation.model.Home3ProgressViewModel vm = mVm;
        com.dranelor.app.feature.home3.block.progress.presentation.Home3ProgressAdapterDelegate delegate = mDelegate;

        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.visibility
                    vmVisibility = vm.getVisibility();
                }
                // Registration is redone on every pass. It moves observation to a new vm's
                // LiveData, or drops it when the vm or its LiveData is null.
                updateLiveDataRegistration(0, vmVisibility);


                if (vmVisibility != null) {
                    // read vm.visibility.getValue()
                    vmVisibilityValue = vmVisibility.getValue();
                }


                // read safeUnbox(vm.visibility.getValue())
                vmVisibilityUnboxed = android.databinding.ViewDataBinding.safeUnbox(vmVisibilityValue);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The integer is applied as is, so the LiveData is expected to hold a View visibility
            // constant.
            this.itemContent.setVisibility(vmVisibilityUnboxed);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener sits on itemProgress, not on itemContent.
            this.itemProgress.setOnClickListener(mCallback11);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.dranelor.app.feature.home3.block.progress.presentation.model.Home3ProgressViewModel vm = mVm;
        // delegate != null
        boolean delegateJavaLangObjectNull = false;
        // delegate
        com.dranelor.app.feature.home3.block.progress.presentation.Home3ProgressAdapterDelegate delegate = mDelegate;



        // With no delegate the click is ignored. The vm may be null and is passed through
        // unchanged.
        delegateJavaLangObjectNull = (delegate) != (null);
        if (delegateJavaLangObjectNull) {


            delegate.onClickItem(callbackArg_0, vm);
        }
    }
}
