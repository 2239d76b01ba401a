/*
 * Keeps a horizontal RecyclerView filled from a product view model's products LiveData. setVm,
 * invalidateAll and changes to the LiveData mark bits in a dirty mask and request a rebind.
 * executeBindings takes and clears the mask under the instance lock, reads the current product
 * list and passes it to an adapter function for the RecyclerView. Because mask 0x7 covers every
 * bit, each change results in one full re-read and rebind.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3HorizontalProductListItemBindingImpl extends Home3HorizontalProductListItemBinding  {

    /**
     * Both null: no included layouts and no id-only views, so views are matched by binding tags
     * alone.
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
     * mapBindings fills one slot, since the RecyclerView is the root view at index 0.
     */
    public Home3HorizontalProductListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private Home3HorizontalProductListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observer slot, used for vm.products.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        // The RecyclerView is also the root, so its lookup tag is cleared before setRootTag
        // attaches this binding to it.
        this.horizontalRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit inside mask 0x7, so the first pass after construction
                // always runs.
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
        // Only id 2 is handled, the same id notifyPropertyChanged uses in setVm; any other id
        // returns false.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalProductViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks a new vm, so the next pass reads vm.products again and re-registers
            // slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other localFieldId returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmProducts((android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmProducts(android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation>> VmProducts, int fieldId) {
        // A LiveData change reports fieldId 0; setting 0x1 and returning true lets the base class
        // schedule a rebind.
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
        // Copying and zeroing under the lock lets a change made during this pass queue another one
        // instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranelor.app.feature.home3.block.common.presentation.model.Home3HorizontalProductViewModel vm = mVm;
        java.util.List<com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation> vmProductsGetValue = null;
        android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation>> vmProducts = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.products
                    vmProducts = vm.getProducts();
                }
                // Runs even when vmProducts is null, so slot 0 no longer follows a LiveData from a
                // previous vm.
                updateLiveDataRegistration(0, vmProducts);


                if (vmProducts != null) {
                    // read vm.products.getValue()
                    vmProductsGetValue = vmProducts.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Gets null if the vm, its LiveData or the current value is null. For example, after
            // setVm the flags are 0x2, and 0x2 & 0x7 = 0x2, so this runs.
            com.dranelor.app.feature.home3.block.common.presentation.Home3ProductDataBinderKt.bindProducts(this.horizontalRecyclerView, vmProductsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.products
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
