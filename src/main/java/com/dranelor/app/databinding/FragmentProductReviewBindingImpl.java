/*
 * Two-way binds the product review form to a ProductReviewViewModel. LiveData values from the
 * model fill the title, image, options text, rating bar, recommend switch, comment box and submit
 * button. Three listeners write rating, switch and comment edits back into the model's
 * MutableLiveData. Model changes only set bits in mDirtyFlags (0x1 recommendProduct, 0x2 review,
 * 0x4 rating, 0x8 options, 0x10 comment, 0x20 submitEnabled, 0x40 new model, 0x80 full refresh)
 * and request a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views whose mask matches, re-registering each LiveData it reads.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.dranelor.app.R;

public class FragmentProductReviewBindingImpl extends FragmentProductReviewBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These five views have no binding expression, so they are found by id and placed in slots
        // 8 to 12 of the 13-slot array; slots 0 to 7 are the views found by binding tags.
        sViewsWithIds.put(R.id.productReviewDivider, 8);
        sViewsWithIds.put(R.id.questionLayout, 9);
        sViewsWithIds.put(R.id.productReviewRatingLabel, 10);
        sViewsWithIds.put(R.id.productReviewCommentLabel, 11);
        sViewsWithIds.put(R.id.textView7, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Runs when the comment text changes and copies it into vm.comment; the model is read from mVm
     * on every call, so a later setVm needs no new listener.
     */
    private android.databinding.InverseBindingListener productReviewCommentandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.comment.getValue()
            //         is vm.comment.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(productReviewComment);
            // vm.comment != null
            boolean vmCommentJavaLangObjectNull = false;
            // vm.comment
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmComment = null;
            // vm
            com.dranelor.app.feature.review.presentation.ProductReviewViewModel vm = mVm;


            // With no model, or a null comment LiveData, the typed text is dropped and the model
            // keeps its old value.
            vmCommentJavaLangObjectNull = (vm) != (null);
            if (vmCommentJavaLangObjectNull) {


                vmComment = vm.getComment();

                vmCommentJavaLangObjectNull = (vmComment) != (null);
                if (vmCommentJavaLangObjectNull) {

                    vmComment.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the bar's rating into vm.rating whenever the rating changes; as with the comment, a
     * null model or null LiveData drops the value.
     */
    private android.databinding.InverseBindingListener ratingBarandroidRatingAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.rating.getValue()
            //         is vm.rating.setValue((java.lang.Float) callbackArg_0)
            float callbackArg_0 = ratingBar.getRating();
            // vm.rating != null
            boolean vmRatingJavaLangObjectNull = false;
            // vm.rating
            android.arch.lifecycle.MutableLiveData<java.lang.Float> vmRating = null;
            // vm
            com.dranelor.app.feature.review.presentation.ProductReviewViewModel vm = mVm;


            vmRatingJavaLangObjectNull = (vm) != (null);
            if (vmRatingJavaLangObjectNull) {


                vmRating = vm.getRating();

                vmRatingJavaLangObjectNull = (vmRating) != (null);
                if (vmRatingJavaLangObjectNull) {

                    // The primitive float is boxed to a Float for the MutableLiveData.
                    vmRating.setValue(((float) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the switch's checked state into vm.recommendProduct, with the same null handling as
     * the other two listeners.
     */
    private android.databinding.InverseBindingListener switchCompatandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.recommendProduct.getValue()
            //         is vm.recommendProduct.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = switchCompat.isChecked();
            // vm.recommendProduct != null
            boolean vmRecommendProductJavaLangObjectNull = false;
            // vm.recommendProduct
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmRecommendProduct = null;
            // vm
            com.dranelor.app.feature.review.presentation.ProductReviewViewModel vm = mVm;


            vmRecommendProductJavaLangObjectNull = (vm) != (null);
            if (vmRecommendProductJavaLangObjectNull) {


                vmRecommendProduct = vm.getRecommendProduct();

                vmRecommendProductJavaLangObjectNull = (vmRecommendProduct) != (null);
                if (vmRecommendProductJavaLangObjectNull) {

                    vmRecommendProduct.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentProductReviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the total slot count: the 8 tagged views plus the 5 id-only views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentProductReviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observables can be tracked, one for each local id 0 to 5 in onFieldChange. Slot
        // numbers follow the layout, not the argument order: the button comes from slot 5 and the
        // comment box from slot 7.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.support.v7.widget.AppCompatRatingBar) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.SwitchCompat) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tagged views in slots 0 to 7 have their tags cleared; the id-found views in
        // slots 8 to 12 are left as they are.
        this.productReviewButton.setTag(null);
        this.productReviewComment.setTag(null);
        this.productReviewOptions.setTag(null);
        this.productReviewTitle.setTag(null);
        this.ratingBar.setTag(null);
        this.reviewProductImage.setTag(null);
        this.switchCompat.setTag(null);
        setRootTag(root);
        // Leaves only the full-refresh bit set, so the first pass fills every view and attaches
        // the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every view mask and is the only bit that attaches the change
                // listeners, so each full refresh installs them again.
                mDirtyFlags = 0x80L;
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
        // Only variable id 2, the view model, is accepted; other ids return false.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.review.presentation.ProductReviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.review.presentation.ProductReviewViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x40 is part of all six masks, so a new model, including null, makes every LiveData
            // be read and registered again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id is the slot given to updateLiveDataRegistration for one LiveData; an
        // unknown id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRecommendProduct((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmReview((android.arch.lifecycle.LiveData<com.dranelor.app.feature.review.data.network.ReviewQuestionsResponse>) object, fieldId);
            case 2 :
                return onChangeVmRating((android.arch.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangeVmOptions((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmComment((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmSubmitEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRecommendProduct(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmRecommendProduct, int fieldId) {
        // As in the other five handlers, only field id 0 marks the bit and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmReview(android.arch.lifecycle.LiveData<com.dranelor.app.feature.review.data.network.ReviewQuestionsResponse> VmReview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRating(android.arch.lifecycle.MutableLiveData<java.lang.Float> VmRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOptions(android.arch.lifecycle.LiveData<java.lang.String> VmOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmComment(android.arch.lifecycle.MutableLiveData<java.lang.String> VmComment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubmitEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> VmSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change made during this pass sets bits
            // for the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCommentGetValue = null;
        java.lang.Float vmRatingGetValue = null;
        java.lang.Boolean vmSubmitEnabledGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmSubmitEnabledGetValue = false;
        android.arch.lifecycle.LiveData<java.lang.String> vmOptions = null;
        float androidDatabindingViewDataBindingSafeUnboxVmRatingGetValue = 0f;
        boolean androidDatabindingViewDataBindingSafeUnboxVmRecommendProductGetValue = false;
        android.arch.lifecycle.LiveData<com.dranelor.app.feature.review.data.network.ReviewQuestionsResponse> vmReview = null;
        java.lang.String vmReviewDataName = null;
        java.lang.Boolean vmRecommendProductGetValue = null;
        java.lang.String vmOptionsGetValue = null;
        java.lang.String vmReviewDataImageUrl = null;
        com.dranelor.app.feature.review.presentation.ProductReviewViewModel vm = mVm;
        android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> vmSubmitEnabled = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmRecommendProduct = null;
        com.dranelor.app.feature.review.data.network.ReviewQuestionsResponse vmReviewGetValue = null;
        com.dranelor.app.feature.review.data.network.ReviewDetailsDto vmReviewData = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmComment = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Float> vmRating = null;

        // 0xff is any of the eight bits; with none set, no value is read and no view changes.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is one LiveData bit plus 0x40 and 0x80. Example: after only the rating
            // changes, flags are 0x4, so 0x4 & 0xc4 is nonzero and the rating bar is set, while
            // 0x4 & 0xc1 is 0 and the switch is left alone.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (vm != null) {
                        // read vm.recommendProduct
                        vmRecommendProduct = vm.getRecommendProduct();
                    }
                    // Registering even a null LiveData makes the binding drop whatever it observed
                    // before in slot 0.
                    updateLiveDataRegistration(0, vmRecommendProduct);


                    // If recommendProduct or its value is null, safeUnbox below turns the null
                    // Boolean into false, which unchecks the switch.
                    if (vmRecommendProduct != null) {
                        // read vm.recommendProduct.getValue()
                        vmRecommendProductGetValue = vmRecommendProduct.getValue();
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.recommendProduct.getValue())
                    androidDatabindingViewDataBindingSafeUnboxVmRecommendProductGetValue = android.databinding.ViewDataBinding.safeUnbox(vmRecommendProductGetValue);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vm != null) {
                        // read vm.review
                        vmReview = vm.getReview();
                    }
                    updateLiveDataRegistration(1, vmReview);


                    if (vmReview != null) {
                        // read vm.review.getValue()
                        vmReviewGetValue = vmReview.getValue();
                    }

                    // A null at any step of review, its value and its data leaves both name and
                    // image URL null, and the title and image are then set with null.
                    if (vmReviewGetValue != null) {
                        // read vm.review.getValue().getData()
                        vmReviewData = vmReviewGetValue.getData();
                    }

                    if (vmReviewData != null) {
                        // read vm.review.getValue().getData().imageUrl
                        vmReviewDataImageUrl = vmReviewData.getImageUrl();
                        // read vm.review.getValue().getData().name
                        vmReviewDataName = vmReviewData.getName();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vm != null) {
                        // read vm.rating
                        vmRating = vm.getRating();
                    }
                    updateLiveDataRegistration(2, vmRating);


                    // A null rating becomes 0f through safeUnbox, so the bar shows zero.
                    if (vmRating != null) {
                        // read vm.rating.getValue()
                        vmRatingGetValue = vmRating.getValue();
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.rating.getValue())
                    androidDatabindingViewDataBindingSafeUnboxVmRatingGetValue = android.databinding.ViewDataBinding.safeUnbox(vmRatingGetValue);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.options
                        vmOptions = vm.getOptions();
                    }
                    updateLiveDataRegistration(3, vmOptions);


                    if (vmOptions != null) {
                        // read vm.options.getValue()
                        vmOptionsGetValue = vmOptions.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        // read vm.comment
                        vmComment = vm.getComment();
                    }
                    updateLiveDataRegistration(4, vmComment);


                    if (vmComment != null) {
                        // read vm.comment.getValue()
                        vmCommentGetValue = vmComment.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        // read vm.submitEnabled
                        vmSubmitEnabled = vm.getSubmitEnabled();
                    }
                    updateLiveDataRegistration(5, vmSubmitEnabled);


                    // A null submitEnabled value becomes false through safeUnbox, so the submit
                    // button stays disabled until the model reports true.
                    if (vmSubmitEnabled != null) {
                        // read vm.submitEnabled.getValue()
                        vmSubmitEnabledGetValue = vmSubmitEnabled.getValue();
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.submitEnabled.getValue())
                    androidDatabindingViewDataBindingSafeUnboxVmSubmitEnabledGetValue = android.databinding.ViewDataBinding.safeUnbox(vmSubmitEnabledGetValue);
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Views are written only after every value is read, each under the same mask that read
            // it.
            this.productReviewButton.setEnabled(androidDatabindingViewDataBindingSafeUnboxVmSubmitEnabledGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.productReviewComment, vmCommentGetValue);
        }
        // The before, on and after text callbacks and the plain rating and checked listeners are
        // passed as null, so the inverse listeners are the only callbacks installed here.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.productReviewComment, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, productReviewCommentandroidTextAttrChanged);
            android.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ratingBar, (android.widget.RatingBar.OnRatingBarChangeListener)null, ratingBarandroidRatingAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchCompat, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchCompatandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.productReviewOptions, vmOptionsGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.productReviewTitle, vmReviewDataName);
            // The product image is loaded by PicassoBindingAdapter.setImagePath from the review
            // data's image URL string, which may be null.
            com.dranelor.app.mvvm.PicassoBindingAdapter.setImagePath(this.reviewProductImage, vmReviewDataImageUrl);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, androidDatabindingViewDataBindingSafeUnboxVmRatingGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchCompat, androidDatabindingViewDataBindingSafeUnboxVmRecommendProductGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
