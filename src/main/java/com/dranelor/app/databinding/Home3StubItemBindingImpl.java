/*
 * Binds one stub item: a CardView whose clickability follows vm.clickable, a layout whose
 * visibility follows vm.visibility, and a text view showing vm.text. Setting vm or delegate, or a
 * new value in one of the three observable fields, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits and refreshes only the views they
 * cover. A tap on the card reaches _internalCallbackOnClick, which reads delegate and vm at that
 * moment.
 */
package com.dranelor.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dranelor.app.feature.home3.block.stub.presentation.Home3StubAdapterDelegate;
import com.dranelor.app.feature.home3.block.stub.presentation.model.Home3StubViewModel;
import com.dranelor.app.generated.callback.OnClickListener;

public class Home3StubItemBindingImpl extends Home3StubItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback7;

    public Home3StubItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Home3StubItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the content layout, 1 the card and 2 the text view. The 3 passed to super is
        // the number of observable fields, matching registration slots 0 to 2 in executeBindings.
        super(bindingComponent, root, 3
            , (CardView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.itemClickableArea.setTag(null);
        this.itemContent.setTag(null);
        this.itemText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        // The listener built above hands taps back with source id 1; invalidateAll then marks
        // everything dirty so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, which every mask in executeBindings contains, so a full
                // invalidation refreshes click handling, visibility and text together.
                mDirtyFlags = 0x20L;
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

    /**
     * Id 2 goes to setVm and id 1 to setDelegate; any other id returns false so the caller learns
     * this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 2: vm
        if (2 == variableId) {
            setVm((Home3StubViewModel) variable);
        }
        // variable id 1: delegate
        else if (1 == variableId) {
            setDelegate((Home3StubAdapterDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable Home3StubViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 3 (0x8) is in all three masks, so a new vm re-reads clickable, text and
            // visibility and moves the field observations to the new vm's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable Home3StubAdapterDelegate delegate) {
        this.mDelegate = delegate;
        synchronized(this) {
            // Flag 4 (0x10) is in no mask of executeBindings, so a new delegate updates no view;
            // it only takes effect when a tap reads mDelegate.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmClickable((ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmVisibility((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmClickable(ObservableField<java.lang.Boolean> VmClickable, int fieldId) {
        // localFieldId 0 is the clickable slot from updateRegistration. ObservableField.set
        // notifies with BR._all, so a new value sets 0x1 here (0x2 and 0x4 in the two handlers
        // below), and returning true makes the base class request a rebind.
        if (fieldId == com.dranelor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmText(ObservableField<java.lang.String> VmText, int fieldId) {
        if (fieldId == com.dranelor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVisibility(ObservableField<java.lang.Integer> VmVisibility, int fieldId) {
        if (fieldId == com.dranelor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views update sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean safeUnboxVmClickableGet = false;
        Home3StubViewModel vm = mVm;
        int safeUnboxVmVisibilityGet = 0;
        java.lang.String vmTextGet = null;
        ObservableField<java.lang.Integer> vmVisibility = null;
        ObservableField<java.lang.String> vmText = null;
        ObservableField<java.lang.Boolean> vmClickable = null;
        Home3StubAdapterDelegate delegate = mDelegate;

        // For example, if only vm.text changed, the flags are 0x2: that matches 0x2f and 0x2a but
        // not 0x29 or 0x2c, so only the text view is touched. A lone delegate change (0x10) skips
        // everything.
        if ((dirtyFlags & 0x2fL) != 0) {

                if ((dirtyFlags & 0x29L) != 0) {
                    if (vm != null) {
                        // read vm.clickable
                        vmClickable = vm.getClickable();
                    }
                    // Points slot 0 at the current field, or stops observing when vm is null;
                    // safeUnbox then turns a missing field or value into false.
                    updateRegistration(0, vmClickable);
                    // read android.databinding.ViewDataBinding.safeUnbox(vm.clickable.get())
                    safeUnboxVmClickableGet = ViewDataBinding.safeUnbox(vmClickable != null ? vmClickable.get() : null);
                }

                if ((dirtyFlags & 0x2aL) != 0) {
                    if (vm != null) {
                        // read vm.text
                        vmText = vm.getText();
                    }
                    updateRegistration(1, vmText);
                    if (vmText != null) {
                        // read vm.text.get()
                        vmTextGet = vmText.get();
                    }
                }

                if ((dirtyFlags & 0x2cL) != 0) {
                    if (vm != null) {
                        // read vm.visibility
                        vmVisibility = vm.getVisibility();
                    }
                    // With no vm or no value, safeUnbox yields 0, which is View.VISIBLE, so the
                    // content stays shown.
                    updateRegistration(2, vmVisibility);
                    // read android.databinding.ViewDataBinding.safeUnbox(vm.visibility.get())
                    safeUnboxVmVisibilityGet = ViewDataBinding.safeUnbox(vmVisibility != null ? vmVisibility.get() : null);
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The same listener is always passed; vm.clickable is applied alongside it as the
            // card's clickable state.
            ViewBindingAdapter.setOnClick(this.itemClickableArea, mCallback7, safeUnboxVmClickableGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.itemContent.setVisibility(safeUnboxVmVisibilityGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.itemText, vmTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // vm
        Home3StubViewModel vm = mVm;
        // delegate
        Home3StubAdapterDelegate delegate = mDelegate;
        // delegate != null
        boolean delegateJavaLangObjectNull2 = false;



        // Nothing happens without a delegate, while vm is passed on even when null. sourceId is
        // not checked because this binding registers a single callback.
        delegateJavaLangObjectNull2 = (delegate) != (null);
        if (delegateJavaLangObjectNull2) {



            delegate.onClickItem(callbackArg_0, vm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.clickable
        flag 1 (0x2L): vm.text
        flag 2 (0x4L): vm.visibility
        flag 3 (0x8L): vm
        flag 4 (0x10L): delegate
        flag 5 (0x20L): null
    flag mapping end*/
}
