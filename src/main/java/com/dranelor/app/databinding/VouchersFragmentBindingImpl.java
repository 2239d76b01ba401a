/*
 * Binds the vouchers screen to a VouchersViewModel. Five LiveData fields (progress, vouchers,
 * input, code, empty) drive the visibility and text of the views, and edits in the code text field
 * are written back into vm.code. setVm, the LiveData change callbacks and invalidateAll set bits
 * in the mDirtyFlags mask and request a rebind. executeBindings later takes and clears that mask,
 * re-reads only the affected LiveData, moves the observers, and pushes the values into the views.
 * A click on the redeem button goes through mCallback14 to _internalCallbackOnClick, which calls
 * vm.verify(). The included empty-state binding is invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;

public class VouchersFragmentBindingImpl extends VouchersFragmentBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 12 matches the size of the bindings array. Slot 2 (mboundView2) hosts the
        // sub_vouchers_empty include, and that include's binding is stored in slot 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2, 
            new String[] {"sub_vouchers_empty"},
            new int[] {9},
            new int[] {R.layout.sub_vouchers_empty});
        // Views that have an id but no binding expression get the fixed slots 10 and 11, so the
        // constructor can hand them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voucher_code_input_title, 10);
        sViewsWithIds.put(R.id.sub_review_voucher_code_lay, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Binding of the included empty-state layout. Its visibility is driven through setIsVisible
     * rather than through a view property.
     */
    @Nullable
    private final com.dranelor.app.databinding.SubVouchersEmptyBinding mboundView21;
    @NonNull
    private final android.view.View mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener subReviewVoucherCodeTxtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the current text of subReviewVoucherCodeTxt and stores it in vm.code. If vm or
        // vm.code is null, the edit is dropped without error.
        @Override
        public void onChange() {
            // Inverse of vm.code.getValue()
            //         is vm.code.setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(subReviewVoucherCodeTxt);
            // localize variables for thread safety
            // vm.code != null
            boolean vmCodeJavaLangObjectNull = false;
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmCode = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // mVm is copied once, so the null check and the use below see the same view model even
            // if setVm runs in between.
            com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmCode = vm.code;

                vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {

                    // Because slot 3 observes vm.code, this write sets flag 0x8, and the next
                    // rebind pushes the value back into the same text field.
                    vmCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public VouchersFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 12-element array indexed by the
        // slots declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private VouchersFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots (0 to 4) used by updateLiveDataRegistration and
        // onFieldChange. The casts must follow the parameter order of the VouchersFragmentBinding
        // constructor.
        super(bindingComponent, root, 5
            , (android.widget.ProgressBar) bindings[1]
            , (android.support.design.widget.TextInputLayout) bindings[11]
            , (android.support.design.widget.TextInputEditText) bindings[4]
            , (android.support.v7.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.loadingView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.dranelor.app.databinding.SubVouchersEmptyBinding) bindings[9];
        setContainedBinding(this.mboundView21);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.subReviewVoucherCodeTxt.setTag(null);
        this.subReviewVoucherRedeemBtn.setTag(null);
        this.titleTextView.setTag(null);
        this.voucherCodeInputLayout.setTag(null);
        this.vouchersRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        // Called last, after every field is assigned, so the first executeBindings writes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, the full-refresh flag. Every mask tested in executeBindings
                // includes it, so this alone makes every block run.
                mDirtyFlags = 0x40L;
        }
        // The include is invalidated too, and hasPendingBindings also reports its pending state.
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is vm. Any other id returns false to signal that the variable was not
        // handled.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is flag 5 (vm), and every read mask includes it. Replacing the view model
            // therefore re-reads all five LiveData fields and re-points the observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include's LiveData observations follow the same lifecycle as this
        // binding's.
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and slot n maps to dirty
        // bit 1<<n. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowProgress((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmShowVouchers((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmShowInput((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmCode((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmShowEmpty((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShowProgress(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmShowProgress, int fieldId) {
        // Only BR._all, meaning the whole LiveData value changed, marks the field dirty; any other
        // fieldId returns false. The four handlers below follow the same rule.
        if (fieldId == com.dranelor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowVouchers(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmShowVouchers, int fieldId) {
        if (fieldId == com.dranelor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowInput(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmShowInput, int fieldId) {
        if (fieldId == com.dranelor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCode(android.arch.lifecycle.MutableLiveData<java.lang.String> VmCode, int fieldId) {
        if (fieldId == com.dranelor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowEmpty(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmShowEmpty, int fieldId) {
        if (fieldId == com.dranelor.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean safeUnboxVmShowProgressGetValue = false;
        java.lang.Boolean vmShowVouchersGetValue = null;
        boolean safeUnboxVmShowVouchersGetValue = false;
        java.lang.Boolean vmShowInputGetValue = null;
        boolean safeUnboxVmShowInputGetValue = false;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmShowEmpty = null;
        java.lang.String vmCodeGetValue = null;
        boolean safeUnboxVmShowEmptyGetValue = false;
        com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel vm = mVm;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmShowProgress = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmShowVouchers = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmShowInput = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmCode = null;

        // 0x7f covers all seven flags. With an empty mask nothing is read, but views still get the
        // default values below only if their own masks match.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 is full refresh, vm or showProgress. For example, a showProgress change
                // sets only 0x1, so this block and the loading-view write run while the others are
                // skipped.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (vm != null) {
                            // read vm.showProgress
                            vmShowProgress = vm.showProgress;
                        }
                        // Passing null removes the slot-0 observer. A non-null LiveData replaces
                        // any earlier one observed in that slot.
                        updateLiveDataRegistration(0, vmShowProgress);

                        // This stays null when vm, the LiveData or its value is null, and
                        // safeUnbox then turns null into false.
                        java.lang.Boolean vmShowProgressGetValue = null;
                        if (vmShowProgress != null) {
                            // read vm.showProgress.getValue()
                            vmShowProgressGetValue = vmShowProgress.getValue();
                        }

                        // read android.databinding.ViewDataBinding.safeUnbox(vm.showProgress.getValue())
                        safeUnboxVmShowProgressGetValue = android.databinding.ViewDataBinding.safeUnbox(vmShowProgressGetValue);
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (vm != null) {
                            // read vm.showVouchers
                            vmShowVouchers = vm.showVouchers;
                        }
                        updateLiveDataRegistration(1, vmShowVouchers);

                        // The boxed value is kept because the recycler view write passes the
                        // Boolean itself rather than the unboxed one.
                        if (vmShowVouchers != null) {
                            // read vm.showVouchers.getValue()
                            vmShowVouchersGetValue = vmShowVouchers.getValue();
                        }

                        // read android.databinding.ViewDataBinding.safeUnbox(vm.showVouchers.getValue())
                        safeUnboxVmShowVouchersGetValue = android.databinding.ViewDataBinding.safeUnbox(vmShowVouchersGetValue);
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (vm != null) {
                            // read vm.showInput
                            vmShowInput = vm.showInput;
                        }
                        updateLiveDataRegistration(2, vmShowInput);

                        if (vmShowInput != null) {
                            // read vm.showInput.getValue()
                            vmShowInputGetValue = vmShowInput.getValue();
                        }

                        // read android.databinding.ViewDataBinding.safeUnbox(vm.showInput.getValue())
                        safeUnboxVmShowInputGetValue = android.databinding.ViewDataBinding.safeUnbox(vmShowInputGetValue);
                }
                // vm.code is not unboxed. The String, possibly null, goes straight to the text
                // field.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (vm != null) {
                            // read vm.code
                            vmCode = vm.code;
                        }
                        updateLiveDataRegistration(3, vmCode);

                        if (vmCode != null) {
                            // read vm.code.getValue()
                            vmCodeGetValue = vmCode.getValue();
                        }
                }
                // 0x70 is full refresh, vm or showEmpty. It drives only the included empty-state
                // binding.
                if ((dirtyFlags & 0x70L) != 0) {

                        if (vm != null) {
                            // read vm.showEmpty
                            vmShowEmpty = vm.showEmpty;
                        }
                        updateLiveDataRegistration(4, vmShowEmpty);

                        java.lang.Boolean vmShowEmptyGetValue = null;
                        if (vmShowEmpty != null) {
                            // read vm.showEmpty.getValue()
                            vmShowEmptyGetValue = vmShowEmpty.getValue();
                        }

                        // read android.databinding.ViewDataBinding.safeUnbox(vm.showEmpty.getValue())
                        safeUnboxVmShowEmptyGetValue = android.databinding.ViewDataBinding.safeUnbox(vmShowEmptyGetValue);
                }
        }

        // All reads are finished before any view is written. Each write repeats the mask of the
        // read block it depends on.
        if ((dirtyFlags & 0x61L) != 0) {

            com.dranelor.app.mvvm.VisibilityBindingAdapter.setVisibility(this.loadingView, safeUnboxVmShowProgressGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The include applies this value when executeBindingsOn runs at the end of this
            // method.
            this.mboundView21.setIsVisible(safeUnboxVmShowEmptyGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.dranelor.app.mvvm.VisibilityBindingAdapter.setVisibility(this.mboundView6, safeUnboxVmShowInputGetValue);
            // The input layout gets the raw Boolean, which may be null, while mboundView6 gets the
            // unboxed value. How null is shown depends on the VisibilityBindingAdapter overload.
            com.dranelor.app.mvvm.VisibilityBindingAdapter.setVisibility(this.voucherCodeInputLayout, vmShowInputGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subReviewVoucherCodeTxt, vmCodeGetValue);
        }
        // Runs only on a full refresh. A change of vm does not reinstall these listeners, because
        // both read mVm when the event fires.
        if ((dirtyFlags & 0x40L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subReviewVoucherCodeTxt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subReviewVoucherCodeTxtandroidTextAttrChanged);
            this.subReviewVoucherRedeemBtn.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.dranelor.app.mvvm.VisibilityBindingAdapter.setVisibility(this.titleTextView, safeUnboxVmShowVouchersGetValue);
            com.dranelor.app.mvvm.VisibilityBindingAdapter.setVisibility(this.vouchersRecyclerView, vmShowVouchersGetValue);
        }
        // Runs after setIsVisible, so the include's pending bindings apply the visibility that was
        // just set.
        executeBindingsOn(mboundView21);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // sourceId is not checked. With no view model set, a click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.verify();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showProgress
        flag 1 (0x2L): vm.showVouchers
        flag 2 (0x4L): vm.showInput
        flag 3 (0x8L): vm.code
        flag 4 (0x10L): vm.showEmpty
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
