/*
 * Keeps the header title in step with the vm's data LiveData. Setting vm, or a change of that
 * LiveData, marks dirty flags and schedules a rebind. executeBindings then reads vm.data,
 * re-registers it as observed slot 0 and copies its current value into titleTxt. The dirty flags
 * are read and changed only under this object's monitor.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3HeaderItemBindingImpl extends Home3HeaderItemBinding  {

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
    private final android.widget.FrameLayout mboundView0;

    public Home3HeaderItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views: the FrameLayout root in bindings[0] and the title
        // TextView in bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Home3HeaderItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: vm.data (LiveData) in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTxt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 stands for a full refresh. It lies inside the 0x7 mask, so the next
                // rebind reads vm and its data again.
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
        // Variable id 2 is vm, the same id that setVm reports through notifyPropertyChanged; any
        // other id returns false.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x2 makes the next executeBindings re-read vm.data, so a new vm's LiveData
            // replaces the old one in slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmData((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmData(android.arch.lifecycle.LiveData<java.lang.String> VmData, int fieldId) {
        // Only a whole-object change (BR._all) marks flag 0x1 and returns true; any other field id
        // is ignored.
        if (fieldId == com.dranelor.app.BR._all) {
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
            // Because the flags are copied and cleared under the lock, marks made during the rest
            // of the rebind stay set for the next pass.
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.LiveData<java.lang.String> vmData = null;
        java.lang.String vmDataGetValue = null;
        com.dranelor.app.feature.home3.block.common.presentation.model.Home3HeaderViewModel vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.data
                    vmData = vm.getData();
                }
                // Registers vmData in slot 0 and drops any earlier LiveData there. With a null vm,
                // vmData is null and nothing stays observed.
                updateLiveDataRegistration(0, vmData);


                if (vmData != null) {
                    // read vm.data.getValue()
                    vmDataGetValue = vmData.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Worked case: setting vm to a model whose data holds "New in" gives flags 0x2, which
            // matches the mask, so the title shows "New in". With vm null, or a LiveData that
            // holds no value, null is passed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTxt, vmDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.data
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
