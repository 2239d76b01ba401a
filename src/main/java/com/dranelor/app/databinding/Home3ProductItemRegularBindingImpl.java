/*
 * Concrete binding for home3_product_item_regular that turns a ProductPresentation into the card's
 * visible state. The setters record dirty bits and request a rebind; executeBindings then reads
 * the vm once, derives text, visibility and colour, and writes all the vm-dependent views in one
 * batch, while the click listener is installed on the invalidate pass. Prices, product id and
 * thumbnail go through Home3ProductDataBinderKt helpers rather than being set directly. A click on
 * the clickable area reaches _internalCallbackOnClick, which passes the current vm to
 * onClickProduct when a delegate is set.
 */
package com.dranelor.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranelor.app.R;
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener;
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation;

public class Home3ProductItemRegularBindingImpl extends Home3ProductItemRegularBinding implements com.dranelor.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the barrier is found by id; slots 0 to 8 are located through binding tags, which
        // the constructor then clears.
        sViewsWithIds.put(R.id.price_barrier, 9);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback10;

    public Home3ProductItemRegularBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indexes 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Home3ProductItemRegularBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 root layout, 1 thumbnail, 2 discount label, 3 original price, 4 its label,
        // 5 strike view, 6 price, 7 button, 8 heart, 9 barrier.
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
        // The root ConstraintLayout is held privately because the superclass has no field for it.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msrpPrice.setTag(null);
        this.msrpPriceLabel.setTag(null);
        this.msrpPriceStrike.setTag(null);
        this.price.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.dranelor.app.generated.callback.OnClickListener(this, 1);
        // The listener is created first so that the 0x4 pass can install it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone still rewrites every vm view, since the batch below runs on
                // mask 0x5.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 is vm and id 1 is delegate; other ids return false.
        boolean variableSet = true;
        // variable ids: 2 = vm, 1 = delegate
        if (2 == variableId) {
            setVm((ProductPresentation) variable);
        }
        else if (1 == variableId) {
            setDelegate((ProductClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ProductPresentation Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the vm id in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDelegate(@Nullable ProductClickListener Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a concurrent setter queue another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when vm is null: prices, discount and product id 0, label and
        // thumbnail null.
        float vmActualPrice = 0f;
        java.lang.String vmRemarkLabel = null;
        boolean vmDiscountIsZero = false;
        long vmProductId = 0;
        boolean vmOriginalPriceIsZero = false;
        float vmOriginalPrice = 0f;
        int vmDiscount = 0;
        java.lang.String vmThumb = null;
        java.lang.String stringVmDiscount = null;
        java.lang.String formattedDiscount = null;
        com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation vm = mVm;
        com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener delegate = mDelegate;
        int priceTextColor = 0;
        int discountVisibility = 0;
        int priceVisibility = 0;
        float vmOriginalPriceUnboxed = 0f;

        // Mask 0x5 is the vm bit or the invalidate bit; a delegate-only change (0x2) derives and
        // writes nothing.
        if ((dirtyFlags & 0x5L) != 0) {



                // With vm null the defaults above hold, so discount and original price are 0 and
                // every condition below takes its zero branch; the discount text is
                // @string/discount_frm formatted with the integer discount, then trimmed.
                if (vm != null) {
                    // read vm.actualPrice
                    vmActualPrice = vm.getActualPrice();
                    // read vm.remarkLabel
                    vmRemarkLabel = vm.getRemarkLabel();
                    // read vm.productId
                    vmProductId = vm.getProductId();
                    // read vm.originalPrice
                    vmOriginalPrice = vm.getOriginalPrice();
                    // read vm.discount
                    vmDiscount = vm.getDiscount();
                    // read vm.thumb
                    vmThumb = vm.getThumb();
                }


                // read ViewDataBinding.safeUnbox(vm.originalPrice)
                vmOriginalPriceUnboxed = android.databinding.ViewDataBinding.safeUnbox(vmOriginalPrice);
                // read @string/discount_frm
                stringVmDiscount = discountPercentageLabel.getResources().getString(R.string.discount_frm);
                // read vm.discount ==  0
                vmDiscountIsZero = vmDiscount == 0;
                // read String.format(@string/discount_frm, Integer.valueOf(vm.discount))
                formattedDiscount = java.lang.String.format(stringVmDiscount, vmDiscount);
                // read ViewDataBinding.safeUnbox(vm.originalPrice) ==  0
                vmOriginalPriceIsZero = vmOriginalPriceUnboxed == 0;
                if((dirtyFlags & 0x5L) != 0) {
                    if(vmDiscountIsZero) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(vmOriginalPriceIsZero) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                }


                // read String.format(@string/discount_frm, Integer.valueOf(vm.discount)).trim()
                stringVmDiscount = formattedDiscount != null ? formattedDiscount.trim() : null;

            // Visibility uses View.GONE (8) and View.VISIBLE (0); discount 15 with originalPrice
            // 49.9 shows the label and original-price views and colours the price turquoise, while
            // discount 0 with originalPrice 0 hides them and colours it black.
            if((dirtyFlags & 0x5L) != 0) {

                    // read vm.discount ==  0 ? View.GONE : View.VISIBLE
                    discountVisibility = ((vmDiscountIsZero) ? (8) : (0));
                    // read ViewDataBinding.safeUnbox(vm.originalPrice) ==  0 ? @color/black : @color/turquoise
                    priceTextColor = ((vmOriginalPriceIsZero) ? (getColorFromResource(price, R.color.black)) : (getColorFromResource(price, R.color.turquoise)));
                    // read ViewDataBinding.safeUnbox(vm.originalPrice) ==  0 ? View.GONE : View.VISIBLE
                    priceVisibility = ((vmOriginalPriceIsZero) ? (8) : (0));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The discount label text and its visibility are set together, so a discount of 0
            // leaves formatted text on a hidden view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountPercentageLabel, stringVmDiscount);
            this.discountPercentageLabel.setVisibility(discountVisibility);

            // The heart receives the product id through a helper; it is 0 when vm is null.
            com.dranelor.app.feature.home3.block.common.presentation.Home3ProductDataBinderKt.setProductId(this.likeBtn, vmProductId);

            // Original price, its label and the strike view share one visibility, so they show and
            // hide together.
            this.msrpPrice.setVisibility(priceVisibility);
            com.dranelor.app.feature.home3.block.common.presentation.Home3ProductDataBinderKt.setPrice(this.msrpPrice, vmOriginalPriceUnboxed);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msrpPriceLabel, vmRemarkLabel);
            this.msrpPriceLabel.setVisibility(priceVisibility);
            this.msrpPriceStrike.setVisibility(priceVisibility);
            // Black when originalPrice is 0, turquoise otherwise.
            this.price.setTextColor(priceTextColor);
            // price stays visible whenever vm is set, even when originalPrice is 0 and the
            // struck-through price is hidden.
            this.price.setVisibility(((vm != null) ? (0) : (8)));
            // The current price is written through the helper even when it is 0.
            com.dranelor.app.feature.home3.block.common.presentation.Home3ProductDataBinderKt.setPrice(this.price, vmActualPrice);
            com.dranelor.app.feature.home3.block.common.presentation.Home3ProductDataBinderKt.setThumbResource(this.thumbnail, vmThumb);
        }
        // Only the invalidate pass installs the listener: once after construction and again after
        // any invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemClickableArea.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation vm = mVm;
        // delegate != null
        boolean delegateJavaLangObjectNull = false;
        // delegate
        com.dranelor.app.feature.home3.block.common.presentation.model.ProductClickListener delegate = mDelegate;



        // vm is read at click time, so a click passes the last vm set even before the views are
        // rebound; a null delegate drops the click.
        delegateJavaLangObjectNull = (delegate) != (null);
        if (delegateJavaLangObjectNull) {




            delegate.onClickProduct(callbackArg_0, vm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): delegate
        flag 2 (0x4L): null
    flag mapping end*/
}
