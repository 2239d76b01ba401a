/*
 * Binds one Voucher to a list item, putting its name in titleTextView and its expiration date,
 * formatted by TextBindingAdapter.setTextWithDate, in validTextView. Only two dirty bits exist:
 * 0x1 when the vm changes and 0x2 for a full refresh. No observers are registered (zero local
 * fields, and onFieldChange always returns false), so the item updates only after setVm or
 * invalidateAll, when executeBindings re-reads both getters.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;

public class VouchersItemBindingImpl extends VouchersItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes. The detail button, action button and guideline have ids but
        // no expressions, so they get fixed slots 3, 4 and 5.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voucher_item_detail_button, 3);
        sViewsWithIds.put(R.id.voucher_item_action_button, 4);
        sViewsWithIds.put(R.id.guideline, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public VouchersItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VouchersItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are tracked, because Voucher is read through plain getters.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTextView.setTag(null);
        this.validTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag. The 0x3 mask in executeBindings covers it together
                // with the vm flag.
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
        // Variable id 2 is vm. Any other id returns false.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.voucher.domain.Voucher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.voucher.domain.Voucher Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so a field-change event never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Date vmExpirationDate = null;
        java.lang.String vmName = null;
        com.dranelor.app.feature.voucher.domain.Voucher vm = mVm;

        // With a null vm, both values stay null, and the title and date adapters receive null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                    // read vm.expirationDate
                    vmExpirationDate = vm.getExpirationDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, vmName);
            com.dranelor.app.mvvm.TextBindingAdapter.setTextWithDate(this.validTextView, vmExpirationDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
