/*
 * Binds one hero banner page. The image, title text, title alignment and title visibility come
 * from vm, and a click on the root is passed to delegate. The setters and the visible observable
 * set bits in mDirtyFlags. executeBindings takes and clears those bits under this object's lock
 * and re-applies only the views whose mask matches. The click listener is created once and reads
 * vm and delegate only at click time, so replacing either later needs no new listener.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3HeroBannerItemBindingImpl extends Home3HeroBannerItemBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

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
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public Home3HeroBannerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: the ConstraintLayout root in bindings[0], the image in
        // bindings[1] and the title in bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Home3HeroBannerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: vm.visible (ObservableBoolean) in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.heroImage.setTag(null);
        this.heroTitle.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x8 so the first rebind applies every view and attaches mCallback13, whose
        // source id 1 comes back in _internalCallbackOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both the 0xb and 0xa masks, and it is the only flag that
                // attaches the click listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 1 are the same ids that setVm and setDelegate report through
        // notifyPropertyChanged; other ids return false.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.block.herobanner.presentation.OnPageClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x2 re-reads the image, title and alignment, and it also re-reads vm.visible,
            // so the new vm's observable replaces the old one in slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.block.herobanner.presentation.OnPageClickListener Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // 0x4 lies in no mask of executeBindings: the delegate is read only on a click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVisible(android.databinding.ObservableBoolean VmVisible, int fieldId) {
        // Only a whole-object change (BR._all) marks flag 0x1; other field ids return false and
        // cause no rebind.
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
            mDirtyFlags = 0;
        }
        com.dranelor.app.model.home.TitlePosition vmTitlePosition = null;
        java.lang.String vmTitle = null;
        android.databinding.ObservableBoolean vmVisible = null;
        boolean vmVisibleGet = false;
        com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner vm = mVm;

        if ((dirtyFlags & 0xbL) != 0) {


            // Worked case: a change of vm.visible alone gives flags 0x1. 0x1 & 0xa is 0, so the
            // title, position and image are skipped, while 0x1 & 0xb is 1, so only the visibility
            // is applied again.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (vm != null) {
                        // read vm.titlePosition
                        vmTitlePosition = vm.getTitlePosition();
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
            }

                if (vm != null) {
                    // read vm.visible
                    vmVisible = vm.getVisible();
                }
                // Registers vmVisible in observed slot 0 and drops any earlier observable. With a
                // null vm, nothing stays observed.
                updateRegistration(0, vmVisible);


                if (vmVisible != null) {
                    // read vm.visible.get()
                    vmVisibleGet = vmVisible.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // The image adapter gets the whole vm, which may be null.
            com.dranelor.app.feature.home3.block.herobanner.presentation.HeroBannerBindingAdaptersKt.setHeroImage(this.heroImage, vm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.heroTitle, vmTitle);
            com.dranelor.app.feature.home3.block.herobanner.presentation.HeroBannerBindingAdaptersKt.setVerticalAlign(this.heroTitle, vmTitlePosition);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // When vm or vm.visible is null, false is passed.
            com.dranelor.app.mvvm.VisibilityBindingAdapter.setVisibility(this.heroTitle, vmVisibleGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only when flag 0x8 is present, which means on the first or any full refresh.
            this.mboundView0.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner vm = mVm;
        // Both values are read at click time, so a delegate set after the first rebind still gets
        // the click. vm is passed even if it is null.
        com.dranelor.app.feature.home3.block.herobanner.presentation.OnPageClickListener delegate = mDelegate;
        // delegate != null
        boolean delegateJavaLangObjectNull = false;



        delegateJavaLangObjectNull = (delegate) != (null);
        // With no delegate the click is dropped.
        if (delegateJavaLangObjectNull) {


            delegate.onPageClick(callbackArg_0, vm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.visible
        flag 1 (0x2L): vm
        flag 2 (0x4L): delegate
        flag 3 (0x8L): null
    flag mapping end*/
}
