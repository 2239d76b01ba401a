/*
 * Keeps the hero banner views in step with a view model whose two LiveData values, a banner list
 * and an indicator visibility, feed the pager adapter and the indicator. A long of dirty bits
 * records what changed. setVm, LiveData callbacks routed through onFieldChange, and invalidateAll
 * each set bits and request a rebind. executeBindings later consumes those bits to choose which
 * LiveData to re-read and which view to update. The constructor sets the full-pass bit 0x10, so
 * the first pass binds both views, and every read or write of the bits happens under the instance
 * lock.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3HeroBannerLayoutBindingImpl extends Home3HeroBannerLayoutBinding  {

    /**
     * Both are null because the layout has no included layouts and no views found by id alone, so
     * mapBindings locates views only by their binding tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * mapBindings fills three slots: [0] the root ConstraintLayout, [1] the pager, [2] the
     * indicator.
     */
    public Home3HeroBannerLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Home3HeroBannerLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: slot 0 for homeBanners and slot 1 for
        // indicatorVisibility, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.dranelor.app.widget.CirclePageIndicator) bindings[2]
            , (com.dranelor.app.feature.home3.block.herobanner.presentation.Home3HeroBannerCarouselPager) bindings[1]
            );
        // The tags served only to find these views during mapBindings, so they are cleared;
        // setRootTag then attaches this binding to the root.
        this.heroBannerCarouselIndicator.setTag(null);
        this.heroBannerCarouselPager.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the mask ends up exactly 0x10 rather than all
        // ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x10 on its own already falls inside both
                // update masks.
                mDirtyFlags = 0x10L;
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
        // These ids must match the ones passed to notifyPropertyChanged; any other id leaves the
        // binding unchanged and returns false.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.herobanner.presentation.model.Home3HeroBannerViewModel) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.block.herobanner.presentation.Home3HeroBannerAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.home3.block.herobanner.presentation.model.Home3HeroBannerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies inside both 0x15 and 0x16, so a new vm makes the next pass re-read and
            // re-register both LiveData values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Only stores the delegate: it sets no dirty bit and requests no rebind, and executeBindings
     * never reads it.
     */
    @Override
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.block.herobanner.presentation.Home3HeroBannerAdapterDelegate Delegate) {
        this.mDelegate = Delegate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true lets the
        // base class schedule a rebind, and false ignores the notice.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHomeBanners((android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner>>) object, fieldId);
            case 1 :
                return onChangeVmIndicatorVisibility((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHomeBanners(android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner>> VmHomeBanners, int fieldId) {
        // A LiveData change arrives with fieldId 0. Bit 0x1 matches 0x15 but not 0x16, so only the
        // pager is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIndicatorVisibility(android.arch.lifecycle.LiveData<java.lang.Integer> VmIndicatorVisibility, int fieldId) {
        // Bit 0x2 matches 0x16 but not 0x15, so only the indicator's visibility is reapplied.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing under the lock means a change that lands during this pass sets
        // fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmIndicatorVisibilityGetValue = null;
        java.util.List<com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner> vmHomeBannersGetValue = null;
        com.dranelor.app.feature.home3.block.herobanner.presentation.model.Home3HeroBannerViewModel vm = mVm;
        android.arch.lifecycle.LiveData<java.util.List<com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner>> vmHomeBanners = null;
        android.arch.lifecycle.LiveData<java.lang.Integer> vmIndicatorVisibility = null;

        // 0x17 is the union of the two path masks, so the LiveData reads below are skipped when
        // neither path is dirty.
        if ((dirtyFlags & 0x17L) != 0) {



                if ((dirtyFlags & 0x15L) != 0) {
                        if (vm != null) {
                            // read vm.homeBanners
                            vmHomeBanners = vm.getHomeBanners();
                        }
                        // Called even when vmHomeBanners is null, so slot 0 moves off a LiveData
                        // held by a previous vm.
                        updateLiveDataRegistration(0, vmHomeBanners);


                        if (vmHomeBanners != null) {
                            // read vm.homeBanners.getValue()
                            vmHomeBannersGetValue = vmHomeBanners.getValue();
                        }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                        if (vm != null) {
                            // read vm.indicatorVisibility
                            vmIndicatorVisibility = vm.getIndicatorVisibility();
                        }
                        updateLiveDataRegistration(1, vmIndicatorVisibility);


                        if (vmIndicatorVisibility != null) {
                            // read vm.indicatorVisibility.getValue()
                            vmIndicatorVisibilityGetValue = vmIndicatorVisibility.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // safeUnbox turns null into 0, which equals View.VISIBLE, so with no vm or no value
            // the indicator is shown. For example, flags 0x2 give 0x2 & 0x16 = 0x2, so this runs,
            // while 0x2 & 0x15 = 0 skips the pager.
            this.heroBannerCarouselIndicator.setVisibility(android.databinding.ViewDataBinding.safeUnbox(vmIndicatorVisibilityGetValue));
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Gets null whenever the vm, its LiveData or the current value is null.
            com.dranelor.app.feature.home3.block.herobanner.presentation.HeroBannerBindingAdaptersKt.setDelegate(this.heroBannerCarouselPager, vmHomeBannersGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.homeBanners
        flag 1 (0x2L): vm.indicatorVisibility
        flag 2 (0x4L): vm
        flag 3 (0x8L): delegate
        flag 4 (0x10L): null
    flag mapping end*/
}
