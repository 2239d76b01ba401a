/*
 * Concrete binding for one category tile. It shows the model's name and thumbnail and sends taps
 * on itemClickableArea to the adapter's onClickCategory along with the current model. mDirtyFlags
 * records pending work under the object lock: bit 0x1 for the model, 0x2 for the adapter and 0x4
 * for the first full pass. executeBindings refreshes text and image when bit 0x1 or 0x4 is set,
 * and attaches the listener only on 0x4. The adapter bit alone changes no view, because the click
 * callback reads both values at tap time.
 */
package com.dranelor.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.feature.home3.block.categories.presentation.Home3HorizontalCategoryAdapter;
import com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation;
import com.dranelor.app.generated.callback.OnClickListener;

public class Home3CategoryItemBindingImpl extends Home3CategoryItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id. The four slots are the root and the three views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public Home3CategoryItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Home3CategoryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is thumbnail, slot 2 is categoryName and slot 3 is itemClickableArea. Local field
        // count is 0 because no observable value is watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.categoryName.setTag(null);
        this.itemClickableArea.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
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
        // Variable ids match the property ids the setters notify: 2 for the model and 1 for the
        // adapter. Any other id returns false.
        if (2 == variableId) {
            setVm((CategoryPresentation) variable);
        }
        else if (1 == variableId) {
            setDelegate((Home3HorizontalCategoryAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CategoryPresentation Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable Home3HorizontalCategoryAdapter Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmName = null;
        java.lang.String vmThumb = null;
        com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation vm = mVm;
        com.dranelor.app.feature.home3.block.categories.presentation.Home3HorizontalCategoryAdapter delegate = mDelegate;

        // Mask 0x5 is the model bit plus the first-pass bit. After init, setVm leaves flags at
        // 0x1, and 0x1 & 0x5 = 0x1, so text and image refresh. setDelegate alone leaves 0x2, and
        // 0x2 & 0x5 = 0, so nothing here runs.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model both strings stay null, and null is passed to the text and
                // thumbnail setters, so a cleared model reaches the views as nulls.
                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                    // read vm.thumb
                    vmThumb = vm.getThumb();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryName, vmName);
            com.dranelor.app.feature.home3.block.common.presentation.Home3ProductDataBinderKt.setThumbResource(this.thumbnail, vmThumb);
        }
        // Only the first pass sets the listener; later passes leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemClickableArea.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both values are read at tap time. The model is passed even when null; only a null
        // adapter drops the tap.
        com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation vm = mVm;
        com.dranelor.app.feature.home3.block.categories.presentation.Home3HorizontalCategoryAdapter delegate = mDelegate;
        // delegate != null
        boolean delegateJavaLangObjectNull = false;



        delegateJavaLangObjectNull = (delegate) != (null);
        if (delegateJavaLangObjectNull) {




            delegate.onClickCategory(callbackArg_0, vm);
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
