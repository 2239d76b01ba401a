/*
 * Implements the sale header binding. It locates the header's views, and the only thing it binds
 * is one click listener on the clickable area, installed after an invalidation. A click reads the
 * current view model and delegate at that moment and calls the delegate's onClickHeader with both;
 * it does nothing when no delegate is set. Because clicks read the fields at click time, setVm and
 * setDelegate only record dirty bits, and executeBindings acts only on the invalidation bit 0x4.
 * No observable fields are watched.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3SaleHeaderItemBindingImpl extends Home3SaleHeaderItemBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps views that have ids but no binding expressions to their slots in the bindings
        // array. Slot 0 is the root and slot 1 the clickable button.
        sViewsWithIds.put(com.dranelor.app.R.id.guide_top, 2);
        sViewsWithIds.put(com.dranelor.app.R.id.guide_bottom, 3);
        sViewsWithIds.put(com.dranelor.app.R.id.strike_start, 4);
        sViewsWithIds.put(com.dranelor.app.R.id.sale_lab, 5);
        sViewsWithIds.put(com.dranelor.app.R.id.see_more_lab, 6);
        sViewsWithIds.put(com.dranelor.app.R.id.strike_end, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public Home3SaleHeaderItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the clickable button and the six id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Home3SaleHeaderItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this layout observes no LiveData or observable fields.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.constraint.Guideline) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            );
        this.itemClickableArea.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 makes executeBindings install the click listener.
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
            setVm((com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 alone triggers no view update; the new view model is read at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // Bit 0x2 also changes no view, because the click handler reads mDelegate directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel vm = mVm;
        com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate delegate = mDelegate;
        // Only invalidateAll sets this bit. The listener is therefore installed on the first pass
        // and after a full invalidation, not after each setter call.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemClickableArea.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Reads the fields at click time. This binding creates only one callback, so sourceId is
        // not checked.
        com.dranelor.app.feature.home3.block.sale.presentation.model.Home3SaleProductsViewModel vm = mVm;
        com.dranelor.app.feature.home3.block.sale.presentation.Home3SaleProductsAdapterDelegate delegate = mDelegate;
        // delegate != null
        boolean delegateJavaLangObjectNull = false;



        delegateJavaLangObjectNull = (delegate) != (null);
        // A click before any delegate is set is ignored. A null view model is still passed on.
        if (delegateJavaLangObjectNull) {


            delegate.onClickHeader(view, vm);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields, so no field change ever requests a rebind here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
