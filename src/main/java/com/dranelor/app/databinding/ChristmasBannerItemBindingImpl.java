/*
 * Implements the banner item binding: it maps the inflated views once, tracks pending refreshes in
 * a dirty-flag mask, and copies the BannerItem's image URL, title and threshold into the views
 * when the binding executes. setVm and invalidateAll set a flag and request a rebind.
 * executeBindings later reads the flags and zeroes them under the lock, then updates the views if
 * either flag was set. Flag access is synchronized on the instance, so a change made while a
 * rebind is running stays set for the next pass.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;

public class ChristmasBannerItemBindingImpl extends ChristmasBannerItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_button_left, 5);
        sViewsWithIds.put(R.id.banner_arrow_left, 6);
        sViewsWithIds.put(R.id.banner_button_right, 7);
        sViewsWithIds.put(R.id.banner_arrow_right, 8);
        sViewsWithIds.put(R.id.guideline_vertical, 9);
        sViewsWithIds.put(R.id.guideline_horizontal, 10);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ChristmasBannerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array size: slot 0 is the root ConstraintLayout, slots 1 to 4 are the
        // views updated in executeBindings, and slots 5 to 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChristmasBannerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.support.constraint.Guideline) bindings[10]
            , (android.support.constraint.Guideline) bindings[9]
            );
        // The expression-bound views have their tags cleared once mapped, and setRootTag marks the
        // root so it can later be bound back to this object.
        this.bannerBg.setTag(null);
        this.bannerButton.setTag(null);
        this.bannerTextLeft.setTag(null);
        this.bannerTextRight.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the views are filled even if vm is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only flag 1 set; executeBindings treats this
                // like a vm change because it tests both bits with the mask 0x3.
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
        // 2 is the binding id of "vm"
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.christmas.domain.model.BannerItem) variable);
        }
        else {
            // An unknown variable id returns false, so the caller learns that this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dranelor.app.feature.christmas.domain.model.BannerItem Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks vm dirty before requesting the rebind, and notifyPropertyChanged(2) informs
            // listeners of the bindable vm property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitie = null;
        android.net.Uri vmImageUrl = null;
        com.dranelor.app.feature.christmas.domain.model.BannerItem vm = mVm;
        // With a null vm these defaults stay: after setVm(null) the image URL and title become
        // null, and both text views are formatted from threshold 0.
        int vmThreshold = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (vm != null) {
                    // read vm.title
                    vmTitie = vm.getTitle();
                    // read vm.imageUrl
                    vmImageUrl = vm.getImageUrl();
                    // read vm.threshold
                    vmThreshold = vm.getThreshold();
                }
        }
        // Both flags refresh the same four views, so a dirty value of 1, 2 or 3 leads to identical
        // updates.
        if ((dirtyFlags & 0x3L) != 0) {

            com.dranelor.app.mvvm.PicassoBindingAdapter.setImageUrl(this.bannerBg, vmImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bannerButton, vmTitie);
            com.dranelor.app.feature.christmas.presentation.view.BannerItemBindingAdapter.setFormattedText(this.bannerTextLeft, vmThreshold);
            com.dranelor.app.feature.christmas.presentation.view.BannerItemBindingAdapter.setFormattedText(this.bannerTextRight, vmThreshold);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * the first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
