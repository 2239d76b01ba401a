/*
 * Concrete binding that feeds the model's category list into the horizontal RecyclerView through
 * bindProducts. Besides the model reference, it observes one LiveData, vm.categories, in local
 * field slot 0, so a new list value also triggers a rebind. The mDirtyFlags bits 0x1 (list
 * changed), 0x2 (new model) and 0x4 (first pass) are handled alike. Any of them makes
 * executeBindings re-read the LiveData, re-register it and pass its current value to the
 * RecyclerView.
 */
package com.dranelor.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.feature.home3.block.categories.presentation.model.Home3CategoryViewModel;

public class Home3CategoryListItemBindingImpl extends Home3CategoryListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public Home3CategoryListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root view, which is itself the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private Home3CategoryListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot that updateLiveDataRegistration uses for
        // vm.categories.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        this.horizontalRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (2 == variableId) {
            setVm((Home3CategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable Home3CategoryViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks a new model. The LiveData it owns is swapped in during the next
            // executeBindings, not here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field: the categories LiveData registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCategories((android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCategories(android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation>> VmCategories, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData's value changed. Setting bit 0x1 and returning true
            // makes the next pass push the new list.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation>> vmCategories = null;
        java.util.List<com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation> vmCategoriesGetValue = null;
        com.dranelor.app.feature.home3.block.categories.presentation.model.Home3CategoryViewModel vm = mVm;

        // Mask 0x7 covers every bit, so any pending change rebuilds the list binding.
        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.categories
                    vmCategories = vm.getCategories();
                }
                // Runs even when vm or its LiveData is null, so a cleared model drops the old
                // observation. Updates arrive only while the binding has a lifecycle owner.
                updateLiveDataRegistration(0, vmCategories);


                if (vmCategories != null) {
                    // read vm.categories.getValue()
                    vmCategoriesGetValue = vmCategories.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // vmCategoriesGetValue is null when the model, its LiveData or its current value is
            // null, and that null is passed to bindProducts.
            com.dranelor.app.feature.home3.block.categories.presentation.Home3CategoryDataBinderKt.bindProducts(this.horizontalRecyclerView, vmCategoriesGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.categories
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
