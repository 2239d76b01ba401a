/*
 * Concrete binding for the cart header. It fills the base class's view fields, installs one click
 * listener on itemClickableArea and forwards each click to the delegate's onClickHeader.
 * mDirtyFlags holds the pending work under the object lock: bit 0x1 marks a new delegate and bit
 * 0x2 marks the first full pass set by invalidateAll. executeBindings acts only on bit 0x2,
 * because the click callback reads mDelegate at click time, so a delegate change needs no view
 * update.
 */
package com.dranelor.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.emarsys.presentation.Home3EmarsysAdapterDelegate;
import com.dranelor.app.generated.callback.OnClickListener;

public class Home3CartHeaderItemBindingImpl extends Home3CartHeaderItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots of the bindings array; for example, see_more_lab goes to slot 7.
        // Slots 0 and 1, the root and the clickable area, are not listed, and the constructor
        // clears the tags of those two views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guide_top, 2);
        sViewsWithIds.put(R.id.guide_bottom, 3);
        sViewsWithIds.put(R.id.strike_start, 4);
        sViewsWithIds.put(R.id.strike_end, 5);
        sViewsWithIds.put(R.id.bestsellers_lab, 6);
        sViewsWithIds.put(R.id.see_more_lab, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public Home3CartHeaderItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Home3CartHeaderItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange has no work. Each cast
        // must match the slots above; for example, bindings[6] is bestsellersLab.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.constraint.Guideline) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.itemClickableArea.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the initial all-ones value with just bit 0x2.
                mDirtyFlags = 0x2L;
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
        if (1 == variableId) {
            setDelegate((Home3EmarsysAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegate(@Nullable Home3EmarsysAdapterDelegate Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // Bit 0x1 is set under the lock, then property 1 is notified and a rebind requested.
            // executeBindings checks only bit 0x2, so this pass changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a setter that runs during the pass leave
            // its bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Home3EmarsysAdapterDelegate Delegate = mDelegate;
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemClickableArea.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading mDelegate here picks up the latest delegate; when it is null the click is
        // dropped.
        Home3EmarsysAdapterDelegate Delegate = mDelegate;
        // Delegate != null
        boolean DelegateJavaLangObjectNull = false;



        DelegateJavaLangObjectNull = (Delegate) != (null);
        if (DelegateJavaLangObjectNull) {



            Delegate.onClickHeader(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegate
        flag 1 (0x2L): null
    flag mapping end*/
}
