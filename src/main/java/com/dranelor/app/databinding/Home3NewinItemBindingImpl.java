/*
 * Concrete binding for home3_newin_item that resolves its views once, keeps a bitmask of pending
 * changes and, on rebind, attaches one click listener to the clickable area. Setting vm or
 * delegate records a dirty bit and requests a rebind, but neither value is written into any view.
 * A click goes through the shared OnClickListener to _internalCallbackOnClick, which reads the
 * delegate and vm at that moment and passes both to onClickItem.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.newin.presentation.Home3NewInAdapterDelegate;
import com.dranelor.app.feature.home3.block.newin.presentation.model.Home3NewInViewModel;

public class Home3NewinItemBindingImpl extends Home3NewinItemBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to bindings-array slots for views that carry an id but no binding expression;
        // slots 0 and 1, the content layout and the button, are located through their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.start_space, 2);
        sViewsWithIds.put(R.id.top_space, 3);
        sViewsWithIds.put(R.id.end_space, 4);
        sViewsWithIds.put(R.id.bottom_space, 5);
        sViewsWithIds.put(R.id.new_in_title, 6);
        sViewsWithIds.put(R.id.new_in_subtitle, 7);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;

    public Home3NewinItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indexes 0 to 7, one per view this binding references.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Home3NewinItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 content layout, 1 button, 2 start space, 3 to 5 top, end and bottom
        // guidelines, 6 title, 7 subtitle, reordered here to match the superclass parameters.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[5]
            , (android.support.constraint.Guideline) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[2]
            , (android.support.constraint.Guideline) bindings[3]
            );
        // The tags served only to locate these views during mapBindings, so they are cleared
        // afterwards.
        this.itemClickableArea.setTag(null);
        this.itemContent.setTag(null);
        // Records this binding on the root so a later bind on the same root finds it.
        setRootTag(root);
        // listeners
        mCallback4 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x4 becomes the only pending bit and the all-ones
                // start value is dropped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including 0x1 or 0x2, even though those change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable ids: 2 = vm, 1 = delegate
        if (2 == variableId) {
            setVm((Home3NewInViewModel) variable);
        }
        else if (1 == variableId) {
            setDelegate((Home3NewInAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable Home3NewInViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the vm id used in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable Home3NewInAdapterDelegate Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running during the pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranelor.app.feature.home3.block.newin.presentation.model.Home3NewInViewModel vm = mVm;
        com.dranelor.app.feature.home3.block.newin.presentation.Home3NewInAdapterDelegate delegate = mDelegate;

        // Only the invalidate bit reaches this branch; setVm alone leaves 0x1, and 0x1 & 0x4 is 0,
        // so nothing is rewritten.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemClickableArea.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // delegate
        com.dranelor.app.feature.home3.block.newin.presentation.Home3NewInAdapterDelegate delegate = mDelegate;
        // delegate != null
        boolean delegateJavaLangObjectNull = false;
        // vm
        com.dranelor.app.feature.home3.block.newin.presentation.model.Home3NewInViewModel vm = mVm;



        // A null delegate makes the click a no-op; vm may still be null and is passed as is.
        delegateJavaLangObjectNull = (delegate) != (null);
        if (delegateJavaLangObjectNull) {




            delegate.onClickItem(callbackArg_0, vm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): delegate
        flag 2 (0x4L): null
    flag mapping end*/
}
