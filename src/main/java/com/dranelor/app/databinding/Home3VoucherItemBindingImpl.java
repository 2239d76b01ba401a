/*
 * Binds one voucher item: the promo text shows the title of the VoucherPresentation in
 * vm.voucherPresentation, and a tap on the button sends that presentation's code to the delegate.
 * Setting vm or delegate, or a new LiveData value, sets a dirty bit and requests a rebind.
 * executeBindings clears the bits and refreshes the text, while the click listener is attached
 * only on a full invalidation. The tap path reads vm, delegate and the LiveData's current value
 * when the tap happens.
 */
package com.dranelor.app.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranelor.app.feature.home3.block.voucher.presentation.Home3VoucherAdapterDelegate;
import com.dranelor.app.feature.home3.block.voucher.presentation.model.Home3VoucherViewModel;
import com.dranelor.app.feature.home3.block.voucher.presentation.model.VoucherPresentation;
import com.dranelor.app.generated.callback.OnClickListener;

public class Home3VoucherItemBindingImpl extends Home3VoucherItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;

    public Home3VoucherItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Home3VoucherItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root layout, 1 the promo text and 2 the button. The 1 passed to super is
        // the single observed field, the LiveData in slot 0.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (TextView) bindings[1]
            );
        this.itemClickableArea.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.promoText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // The listener made above carries source id 1 and is attached in the first executeBindings
        // that invalidateAll triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3 and appears in both masks of executeBindings, so it sets both the
                // listener and the text.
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
        // variable id 2: vm
        if (2 == variableId) {
            setVm((Home3VoucherViewModel) variable);
        }
        // variable id 1: delegate
        else if (1 == variableId) {
            setDelegate((Home3VoucherAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable Home3VoucherViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 1 (0x2) makes executeBindings re-read vm.voucherPresentation and observe the
            // new vm's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable Home3VoucherAdapterDelegate delegate) {
        this.mDelegate = delegate;
        synchronized(this) {
            // Flag 2 (0x4) is in no mask, so a new delegate changes no view; the tap handler picks
            // it up from mDelegate.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmVoucherPresentation((LiveData<VoucherPresentation>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVoucherPresentation(LiveData<VoucherPresentation> VmVoucherPresentation, int fieldId) {
        // A LiveData value change arrives with BR._all, marks flag 0 and returns true so that a
        // rebind follows.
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
        java.lang.String vmVoucherPresentationGetValueGetTitle = null;
        Home3VoucherViewModel vm = mVm;
        Home3VoucherAdapterDelegate delegate = mDelegate;
        VoucherPresentation vmVoucherPresentationGetValue = null;
        LiveData<VoucherPresentation> vmVoucherPresentation = null;

        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.voucherPresentation
                    vmVoucherPresentation = vm.getVoucherPresentation();
                }
                // Observes slot 0's LiveData, or stops when vm is null; a null vm, LiveData or
                // value then leaves the title null and the text empty.
                updateLiveDataRegistration(0, vmVoucherPresentation);


                if (vmVoucherPresentation != null) {
                    // read vm.voucherPresentation.getValue()
                    vmVoucherPresentationGetValue = vmVoucherPresentation.getValue();
                }


                if (vmVoucherPresentationGetValue != null) {
                    // read vm.voucherPresentation.getValue().title
                    vmVoucherPresentationGetValueGetTitle = vmVoucherPresentationGetValue.getTitle();
                }
        }
        // Only flag 3, set by invalidateAll, attaches the listener. Because the listener reads its
        // state at tap time, it needs no re-attaching when vm or delegate change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.itemClickableArea.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.promoText, vmVoucherPresentationGetValueGetTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // vm
        Home3VoucherViewModel vm = mVm;
        // delegate
        Home3VoucherAdapterDelegate delegate = mDelegate;
        // vm.voucherPresentation
        LiveData<VoucherPresentation> vmVoucherPresentation = null;
        // vm.voucherPresentation.getValue()
        VoucherPresentation vmVoucherPresentationGetValue = null;



        // Every link must be present: with no delegate, vm, LiveData or value, the tap does
        // nothing. For example, a vm whose LiveData still holds null ignores taps even though the
        // button has a listener. The code comes from the current value, so it follows the LiveData
        // even before the text has been rebound.
        if ((delegate != null) && (vm != null)) {


            vmVoucherPresentation = vm.getVoucherPresentation();

            if (vmVoucherPresentation != null) {
                vmVoucherPresentationGetValue = vmVoucherPresentation.getValue();

                if (vmVoucherPresentationGetValue != null) {
                    delegate.onClickVoucher(callbackArg_0, vmVoucherPresentationGetValue.getCode());
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.voucherPresentation
        flag 1 (0x2L): vm
        flag 2 (0x4L): delegate
        flag 3 (0x8L): null
    flag mapping end*/
}
