/*
 * Implements the event item binding: the title, subtitle and thumbnail come from the
 * EventPresentation getters, and clicks on the clickable area go to the EventClickListener.
 * Setters record a bit in mDirtyFlags and request a rebind. executeBindings later reads and clears
 * those bits under the object lock to decide which views to update. No observable fields are
 * tracked, so the views change only when setVm is called again or the binding is invalidated.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3EventItemBindingImpl extends Home3EventItemBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because every view this binding uses is found by its binding tag, and none
        // by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public Home3EventItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A 5-slot array: the root in slot 0, then the thumbnail, clickable area, title and
        // subtitle in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Home3EventItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses zero local field slots, since no LiveData or observable field is watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.dranelor.app.widget.StartCropImageView) bindings[1]
            );
        this.itemClickableArea.setTag(null);
        this.itemSubtitle.setTag(null);
        this.itemTitle.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        // mCallback12, created just above with this binding as its Listener and source id 1, is
        // attached on the first pass that this call triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2, replacing the all-ones starting value. The flag falls inside
                // both the 0x5 and 0x4 masks, so the first pass attaches the listener and writes
                // all three vm-driven views.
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
        // Variable id 2 maps to setVm and id 1 maps to setDelegate. Other ids return false, and a
        // value of the wrong type fails the cast.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.block.discover.presentation.EventClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Sets flag 0. Because 0x1 & 0x5 is non-zero, title, subtitle and thumbnail are
            // re-read and rewritten on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.block.discover.presentation.EventClickListener Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // Flag 1 (0x2) matches neither mask, so no view changes. The new listener is still
            // used because the click handler reads mDelegate when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Always returns false: with zero local field slots, there is no observed object to report a
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot, then clear, under the lock, so a setter racing with this pass leaves its bit
        // set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mVmSubtitle = null;
        java.lang.String mVmTitle = null;
        java.lang.String mVmThumb = null;
        com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation vm = mVm;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null vm all three values stay null, so both text views are cleared and
                // the thumbnail adapter receives null.
                if (vm != null) {
                    // read vm.subtitle
                    mVmSubtitle = vm.getSubtitle();
                    // read vm.title
                    mVmTitle = vm.getTitle();
                    // read vm.thumb
                    mVmThumb = vm.getThumb();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the invalidateAll pass; mCallback12 never changes, so it does not
            // need to be set again.
            this.itemClickableArea.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemSubtitle, mVmSubtitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, mVmTitle);
            // Passes the raw thumb string to setDiscoverThumbResource instead of loading the image
            // here.
            com.dranelor.app.feature.home3.block.discover.presentation.Home3DiscoverBindingsKt.setDiscoverThumbResource(this.thumbnail, mVmThumb);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation vm = mVm;
        // The locals freeze vm and delegate for this click. A null delegate makes the click a
        // no-op, while a null vm is still passed on.
        com.dranelor.app.feature.home3.block.discover.presentation.EventClickListener delegate = mDelegate;
        // delegate.onClickEvent(view, vm) : delegate != null
        boolean delegateJavaLangObjectNull = false;



        delegateJavaLangObjectNull = (delegate) != (null);
        if (delegateJavaLangObjectNull) {


            delegate.onClickEvent(callbackArg_0, vm);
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
