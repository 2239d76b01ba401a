/*
 * Implements the invisible stub binding, which binds no data to its single root view. setVm and
 * setDelegate only store their arguments, and executeBindings only clears the dirty flags. The
 * flags still let hasPendingBindings report work after construction or invalidateAll until the
 * first pass runs.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3StubInvisibleItemBindingImpl extends Home3StubInvisibleItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public Home3StubInvisibleItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root, which is itemContent itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private Home3StubInvisibleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[0]
            );
        // Clears the tag used to find the root during mapping.
        this.itemContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidation. Nothing reads it, because no view depends on
                // data.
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
        // Accepts the view model at id 2 and the delegate at id 1, so callers using those ids
        // succeed. Any other id returns false.
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel Vm) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mVm = Vm;
    }
    @Override
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate Delegate) {
        // Only stores the value, like setVm.
        this.mDelegate = Delegate;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, and it ends the pending state reported by
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so outside changes never request a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
