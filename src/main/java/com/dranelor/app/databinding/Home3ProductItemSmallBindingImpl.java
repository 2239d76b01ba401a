/*
 * Binds a product presentation and a click listener to a small product card layout with a
 * thumbnail, prices, a discount label and a like button. Each setter stores its variable, sets a
 * dirty bit and requests a rebind, and executeBindings later reads and clears those bits under the
 * lock and pushes vm values into the views. Bit 0x1 marks vm, 0x2 marks delegate and 0x4 marks
 * full invalidation. Views are refreshed when 0x1 or 0x4 is set, and the click listener is
 * attached only on 0x4. A click on itemClickableArea goes through mCallback2 to
 * _internalCallbackOnClick, which passes the view and the current vm to the delegate.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.common.presentation.Home3ProductDataBinderKt;

public class Home3ProductItemSmallBindingImpl extends Home3ProductItemSmallBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the barrier's id to slot 9 of the bindings array, which the private constructor
        // reads as its Barrier argument.
        sViewsWithIds.put(R.id.price_barrier, 9);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = -1;

    public Home3ProductItemSmallBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are collected, indices 0 to 9, and the private constructor casts each slot to
        // its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Home3ProductItemSmallBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[7]
            , (com.dranelor.app.feature.wishlist.presentation.view.WishListHeartView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.support.constraint.Barrier) bindings[9]
            , (android.widget.ImageView) bindings[1]
            );
        this.discountPercentageLabel.setTag(null);
        this.itemClickableArea.setTag(null);
        this.likeBtn.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msrpPrice.setTag(null);
        this.msrpPriceLabel.setTag(null);
        this.msrpPriceStrike.setTag(null);
        this.price.setTag(null);
        this.thumbnail.setTag(null);
        // Stores this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first binding pass fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 is inside the 0x5 view mask and is the only bit
                // that attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings copies and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is vm and id 1 is delegate. Any other id changes nothing and returns false.
        if (2 == variableId) {
            setVm((com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation) variable);
        }
        else if (1 == variableId) {
            setDelegate((com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the binding with id 2. requestRebind then schedules
        // executeBindings, so several setter calls in a row can share one pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // 0x2 is outside the 0x5 mask, so a new delegate updates no views. The delegate is
            // only read when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered for this layout, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during this pass sets bits for
        // the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRemarkLabel = null;
        java.lang.String vmThumb = null;
        com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation vm = mVm;
        java.lang.String discountLabelText = null;
        long vmProductId = 0;
        int discountVisibility = 0;
        int priceVisibility = 0;
        int priceColor = 0;
        float nullableOriginalPrice = 0f;
        float nullableActualPrice = 0f;
        com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener delegate = mDelegate;

        if ((dirtyFlags & 0x5L) != 0) {
                float vmOriginalPrice = 0f;
                float vmActualPrice = 0f;
                int vmDiscount = 0;

                // With a null vm, productId and the prices stay 0 and discount stays 0. Thumb and
                // remark label stay null, so the msrp views and the discount label end up GONE.
                if (vm != null) {
                    // read vm.productId
                    vmProductId = vm.getProductId();
                    // read vm.originalPrice
                    vmOriginalPrice = vm.getOriginalPrice();
                    // read vm.thumb
                    vmThumb = vm.getThumb();
                    // read vm.remarkLabel
                    vmRemarkLabel = vm.getRemarkLabel();
                    // read vm.actualPrice
                    vmActualPrice = vm.getActualPrice();
                    // read vm.discount
                    vmDiscount = vm.getDiscount();
                }


                nullableOriginalPrice = android.databinding.ViewDataBinding.safeUnbox(vmOriginalPrice);
                nullableActualPrice = android.databinding.ViewDataBinding.safeUnbox(vmActualPrice);
                // The discount is formatted even when it is 0. In that case the label is hidden by
                // discountVisibility.
                java.lang.String discountFormat = discountPercentageLabel.getResources().getString(R.string.discount_frm);
                java.lang.String discountText = java.lang.String.format(discountFormat
                    , vmDiscount);
                boolean noDiscount = vmDiscount == 0;
            if((dirtyFlags & 0x5L) != 0) {
                if(noDiscount) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // Exact float comparison. An original price of 0 gives GONE for msrpPrice,
                // msrpPriceLabel and msrpPriceStrike; price itself stays visible.
                boolean noOriginalPrice = nullableOriginalPrice == 0;
                // Only a discount of exactly 0 hides the label. For example, 15, or a negative
                // value, leaves it VISIBLE.
                discountVisibility = noDiscount ? android.view.View.GONE : android.view.View.VISIBLE;
            if((dirtyFlags & 0x5L) != 0) {
                if(noOriginalPrice) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
                // Leading and trailing whitespace from the formatted resource string is removed
                // before the text is shown.
                discountLabelText = discountText != null ? discountText.trim() : null;
                // msrpPrice, msrpPriceLabel and msrpPriceStrike all share this one visibility
                // value.
                priceVisibility = noOriginalPrice ? android.view.View.GONE : android.view.View.VISIBLE;
            // black without an original price, turquoise when discounted from one
            if(noOriginalPrice) {
                    priceColor = getColorFromResource(this.price, R.color.black);
            }
            else {
                    priceColor = getColorFromResource(this.price, R.color.turquoise);
            }
        }

            if ((dirtyFlags & 0x5L) != 0) {
                // Every view update runs in one block, whether the pass came from a new vm or from
                // full invalidation.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.discountPercentageLabel, discountLabelText);
                    this.discountPercentageLabel.setVisibility(discountVisibility);
                    Home3ProductDataBinderKt.setProductId(this.likeBtn, vmProductId);
                    this.msrpPrice.setVisibility(priceVisibility);
                    Home3ProductDataBinderKt.setPrice(this.msrpPrice, nullableOriginalPrice);
                    android.databinding.adapters.TextViewBindingAdapter.setText(this.msrpPriceLabel, vmRemarkLabel);
                    this.msrpPriceLabel.setVisibility(priceVisibility);
                    this.msrpPriceStrike.setVisibility(priceVisibility);
                    this.price.setTextColor(priceColor);
                    // price is forced VISIBLE on every pass, unlike the msrp views.
                    this.price.setVisibility(android.view.View.VISIBLE);
                    Home3ProductDataBinderKt.setPrice(this.price, nullableActualPrice);
                    Home3ProductDataBinderKt.setThumbResource(this.thumbnail, vmThumb);
            }
            if ((dirtyFlags & 0x4L) != 0) {
                    // The listener object never changes, so attaching it only on full invalidation
                    // is enough.
                    this.itemClickableArea.setOnClickListener(mCallback2);
            }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation vm = mVm;
        // delegate != null
        boolean delegateJavaLangObjectNull = false;
        // delegate
        com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener delegate = mDelegate;



        // With no delegate the click is dropped. The vm is passed as it is, and it may be null.
        // sourceId is not checked because this is the only callback.
        delegateJavaLangObjectNull = (delegate) != (null);
        if (delegateJavaLangObjectNull) {


            delegate.onClickProduct(callbackArg_0, vm);
        }
    }
}
