/*
 * Binds a promo banner row. It takes the text and info-button visibility from the view model's
 * promoBannerPresentation LiveData and puts them on the views, and it installs click listeners
 * that send banner and info clicks to the delegate. Each setter and each LiveData change ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the lock, then updates only the view groups whose bits are set. Bit 0x1 is the LiveData value,
 * 0x2 the view model, 0x4 the delegate and 0x8 a full invalidation.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class Home3PromoBannerViewBindingImpl extends Home3PromoBannerViewBinding {

    /**
     * Neither table is used here, so mapBindings finds the four views from the layout's tags
     * alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mDelegateOnClickInfoAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mDelegateOnClickBannerAndroidViewViewOnClickListener;

    public Home3PromoBannerViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views into the bindings array: slot 0 is the root ConstraintLayout, 1 the
        // promo text, 2 the clickable area button and 3 the info image button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Home3PromoBannerViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the presentation LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.support.v7.widget.AppCompatImageButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags the layout used to locate these views.
        this.itemClickableArea.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.promoInfoButton.setTag(null);
        this.promoText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone matches both masks 0xb and 0xc in
                // executeBindings, so every view group is rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, including the initial all-ones value.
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
            setVm((com.dranelor.app.feature.home3.block.promobanner.presentation.model.Home3PromoBannerViewModel) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.home3.block.promobanner.presentation.model.Home3PromoBannerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 falls in mask 0xb only. A new view model therefore refreshes the text and
            // info visibility but leaves the click listeners alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc only. A new delegate rebuilds the listeners without
            // rereading the presentation.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the presentation LiveData registered in executeBindings. It is the only
        // slot, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPromoBannerPresentation((android.arch.lifecycle.LiveData<com.dranelor.app.feature.home3.block.promobanner.presentation.model.PromoBannerPresentation>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPromoBannerPresentation(android.arch.lifecycle.LiveData<com.dranelor.app.feature.home3.block.promobanner.presentation.model.PromoBannerPresentation> VmPromoBannerPresentation, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which tells the base class to schedule a
            // rebind.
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
        // Snapshots and clears the flags under the lock. Changes that arrive while the views are
        // being updated then set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranelor.app.feature.home3.block.promobanner.presentation.model.Home3PromoBannerViewModel vm = mVm;
        java.lang.String vmPromoBannerPresentationText = null;
        com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate delegate = mDelegate;
        // These defaults apply when the view model, its LiveData or the current value is null: the
        // text stays null and visibility stays 0, which is View.VISIBLE.
        int vmPromoBannerPresentationInfoVisibility = 0;
        android.arch.lifecycle.LiveData<com.dranelor.app.feature.home3.block.promobanner.presentation.model.PromoBannerPresentation> vmPromoBannerPresentation = null;
        com.dranelor.app.feature.home3.block.promobanner.presentation.model.PromoBannerPresentation vmPromoBannerPresentationGetValue = null;
        android.view.View.OnClickListener delegateOnClickInfoAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener delegateOnClickBannerAndroidViewViewOnClickListener = null;

        // Mask 0xb covers LiveData 0x1, view model 0x2 and invalidation 0x8. Example: after setVm
        // alone the flags are 0x2. 0x2 & 0xb is nonzero, so this block runs, while 0x2 & 0xc is
        // zero, so the listeners are skipped.
        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.promoBannerPresentation
                    vmPromoBannerPresentation = vm.getPromoBannerPresentation();
                }
                // Called even when the LiveData is null, so slot 0 always tracks whatever LiveData
                // the current view model holds.
                updateLiveDataRegistration(0, vmPromoBannerPresentation);


                if (vmPromoBannerPresentation != null) {
                    // read vm.promoBannerPresentation.getValue()
                    vmPromoBannerPresentationGetValue = vmPromoBannerPresentation.getValue();
                }


                if (vmPromoBannerPresentationGetValue != null) {
                    // read vm.promoBannerPresentation.getValue().text
                    vmPromoBannerPresentationText = vmPromoBannerPresentationGetValue.getText();
                    // read vm.promoBannerPresentation.getValue().infoVisibility
                    vmPromoBannerPresentationInfoVisibility = vmPromoBannerPresentationGetValue.getInfoVisibility();
                }
        }
        // Mask 0xc covers the delegate bit 0x4 and invalidation 0x8.
        if ((dirtyFlags & 0xcL) != 0) {



                if (delegate != null) {
                    // read (delegate::onClickInfo)
                    delegateOnClickInfoAndroidViewViewOnClickListener = (((mDelegateOnClickInfoAndroidViewViewOnClickListener == null) ? (mDelegateOnClickInfoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDelegateOnClickInfoAndroidViewViewOnClickListener).setValue(delegate));
                    // read (delegate::onClickBanner)
                    delegateOnClickBannerAndroidViewViewOnClickListener = (((mDelegateOnClickBannerAndroidViewViewOnClickListener == null) ? (mDelegateOnClickBannerAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mDelegateOnClickBannerAndroidViewViewOnClickListener).setValue(delegate));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.itemClickableArea.setOnClickListener(delegateOnClickBannerAndroidViewViewOnClickListener);
            this.promoInfoButton.setOnClickListener(delegateOnClickInfoAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The value is passed straight through, so getInfoVisibility must return a View
            // visibility constant.
            this.promoInfoButton.setVisibility(vmPromoBannerPresentationInfoVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.promoText, vmPromoBannerPresentationText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The delegate a click is forwarded to. It is replaced on each rebind through setValue.
         */
        private com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate value;
        public OnClickListenerImpl setValue(com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate value) {
            this.value = value;
            // Returning null for a null delegate lets the caller pass the result straight to
            // setOnClickListener to remove the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Clicks on the info button go to the delegate's onClickInfo.
            this.value.onClickInfo(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate value;
        public OnClickListenerImpl1 setValue(com.dranelor.app.feature.home3.block.promobanner.presentation.Home3PromoBannerAdapterDelegate value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Clicks on the banner area go to the delegate's onClickBanner.
            this.value.onClickBanner(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
