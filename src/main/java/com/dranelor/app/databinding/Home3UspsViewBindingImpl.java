/*
 * Binds the home3_usps_view layout: two text views show textLeft and textRight of the
 * UspsPresentation held in vm.uspsPresentation. Setting vm, or a new LiveData value, sets a dirty
 * bit and requests a rebind. executeBindings then re-reads the LiveData's current value and writes
 * both texts together.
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
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.usps.presentation.model.Home3UspsViewModel;
import com.dranelor.app.feature.home3.block.usps.presentation.model.UspsPresentation;

public class Home3UspsViewBindingImpl extends Home3UspsViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.home3_usps_divider, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public Home3UspsViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Home3UspsViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root layout, 1 and 2 the left and right texts, and 3 the divider. The 1
        // passed to super is the single observed field, the LiveData in slot 0.
        super(bindingComponent, root, 1
            , (View) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.home3UspsLeftText.setTag(null);
        this.home3UspsRightText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which the 0x7 mask includes, so it forces both texts to refresh.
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
        // variable id 2: vm
        if (2 == variableId) {
            setVm((Home3UspsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable Home3UspsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 1 (0x2) makes executeBindings re-read vm.uspsPresentation and move the LiveData
            // observation to the new vm.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmUspsPresentation((LiveData<UspsPresentation>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUspsPresentation(LiveData<UspsPresentation> VmUspsPresentation, int fieldId) {
        // A LiveData value change arrives with BR._all, marks flag 0, and returning true leads to
        // a rebind.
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
        java.lang.String vmUspsPresentationGetTextRight = null;
        Home3UspsViewModel vm = mVm;
        UspsPresentation vmUspsPresentationGetValue = null;
        java.lang.String vmUspsPresentationGetTextLeft = null;
        LiveData<UspsPresentation> vmUspsPresentation = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.uspsPresentation
                    vmUspsPresentation = vm.getUspsPresentation();
                }
                // Observes the LiveData in slot 0, or drops the observation when vm is null; the
                // library only observes LiveData while the binding has a lifecycle owner.
                updateLiveDataRegistration(0, vmUspsPresentation);


                if (vmUspsPresentation != null) {
                    // read vm.uspsPresentation.getValue()
                    vmUspsPresentationGetValue = vmUspsPresentation.getValue();
                }


                // A missing vm, LiveData or value leaves both strings null, so a null presentation
                // clears both texts.
                if (vmUspsPresentationGetValue != null) {
                    // read vm.uspsPresentation.getValue().textLeft
                    vmUspsPresentationGetTextLeft = vmUspsPresentationGetValue.getTextLeft();
                    // read vm.uspsPresentation.getValue().textRight
                    vmUspsPresentationGetTextRight = vmUspsPresentationGetValue.getTextRight();
                }
        }
        // Same 0x7 mask as above: a new vm, a new LiveData value or a full invalidation passes
        // both texts to the adapter, even when only one string differs.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.home3UspsLeftText, vmUspsPresentationGetTextLeft);
            TextViewBindingAdapter.setText(this.home3UspsRightText, vmUspsPresentationGetTextRight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.uspsPresentation
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
