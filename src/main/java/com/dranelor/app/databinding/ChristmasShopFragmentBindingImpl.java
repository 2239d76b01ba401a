/*
 * Binds a Christmas shop screen's banner to a view model: the banner title observable fills a
 * TextView, and the banner URI observable is loaded into an ImageButton through
 * PicassoBindingAdapter. setVm and observable changes only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates just the
 * views whose bits are set. Bit 0x1 is the title, 0x2 the URI, 0x4 a new view model and 0x8 a full
 * refresh; the RecyclerView is only looked up by id and never written here.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;

public class ChristmasShopFragmentBindingImpl extends ChristmasShopFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The banner list has no binding expression, so it is found by id and put in slot 3 of the
        // four-slot array from mapBindings; slots 0 to 2 hold the root, the button and the title.
        sViewsWithIds.put(R.id.christmas_shop_banners, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ChristmasShopFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChristmasShopFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can track, matching local ids 0 (title)
        // and 1 (URI) used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views, once each view is
        // stored.
        this.imageButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Starts with only the full-refresh bit, so the first executeBindings fills every view
        // even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x8, which alone matches
                // both the 0xd and 0xe masks in executeBindings.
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
        // Only variable id 2 is accepted; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model, or null, re-reads and re-registers
            // both the title and the URI.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmBannerTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmBannerUrl((android.databinding.ObservableField<android.net.Uri>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBannerTitle(android.databinding.ObservableField<java.lang.String> VmBannerTitle, int fieldId) {
        // Only a change reported with field id 0 marks the title dirty; any other id returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBannerUrl(android.databinding.ObservableField<android.net.Uri> VmBannerUrl, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a change arriving while views update
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmBannerTitleGet = null;
        android.net.Uri vmBannerUrlGet = null;
        com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.String> vmBannerTitle = null;
        android.databinding.ObservableField<android.net.Uri> vmBannerUrl = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd covers title, new view model or full refresh. Example: if only the URI
                // changed, flags are 0x2, so 0x2 & 0xd is 0 and the title is left alone, while 0x2
                // & 0xe is 2 and the image is reloaded.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.bannerTitle
                            vmBannerTitle = vm.bannerTitle;
                        }
                        // Runs even when vm is null, so the binding stops listening to the old
                        // title observable; the TextView then gets null text.
                        updateRegistration(0, vmBannerTitle);

                        if (vmBannerTitle != null) {
                            // read vm.bannerTitle.get()
                            vmBannerTitleGet = vmBannerTitle.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.bannerUrl
                            vmBannerUrl = vm.bannerUrl;
                        }
                        updateRegistration(1, vmBannerUrl);

                        if (vmBannerUrl != null) {
                            // read vm.bannerUrl.get()
                            vmBannerUrlGet = vmBannerUrl.get();
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // vmBannerUrlGet is null when the view model, its URI field or the field's value is
            // null, and that null is passed to the adapter.
            com.dranelor.app.mvvm.PicassoBindingAdapter.setImageUrl(this.imageButton, vmBannerUrlGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, vmBannerTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
