/*
 * Abstract binding type for the product review layout: it holds typed references to the layout's
 * twelve views and the bindable ProductReviewViewModel, and leaves setVm to a subclass. Static
 * inflate and bind methods go through DataBindingUtil with R.layout.fragment_product_review, so
 * callers get an instance tied to that layout. The overloads without a DataBindingComponent use
 * DataBindingUtil's default component.
 */
package com.dranelor.app.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelor.app.R;

public abstract class FragmentProductReviewBinding extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    public final Button productReviewButton;
    @NonNull
    public final EditText productReviewComment;
    @NonNull
    public final TextView productReviewCommentLabel;
    @NonNull
    public final View productReviewDivider;
    @NonNull
    public final TextView productReviewOptions;
    @NonNull
    public final TextView productReviewRatingLabel;
    @NonNull
    public final TextView productReviewTitle;
    @NonNull
    public final LinearLayout questionLayout;
    @NonNull
    public final AppCompatRatingBar ratingBar;
    @NonNull
    public final ImageView reviewProductImage;
    @NonNull
    public final SwitchCompat switchCompat;
    @NonNull
    public final TextView textView7;
    // variables
    @Bindable
    protected com.dranelor.app.feature.review.presentation.ProductReviewViewModel mVm;

    /**
     * localFieldCount is the number of observables the subclass tracks; each view argument is
     * stored unchanged in the final field of the same name, so the subclass must pass the views in
     * this order.
     */
    protected FragmentProductReviewBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button productReviewButton
        , EditText productReviewComment
        , TextView productReviewCommentLabel
        , View productReviewDivider
        , TextView productReviewOptions
        , TextView productReviewRatingLabel
        , TextView productReviewTitle
        , LinearLayout questionLayout
        , AppCompatRatingBar ratingBar
        , ImageView reviewProductImage
        , SwitchCompat switchCompat
        , TextView textView7
        ) {
        super(bindingComponent, root, localFieldCount);
        this.productReviewButton = productReviewButton;
        this.productReviewComment = productReviewComment;
        this.productReviewCommentLabel = productReviewCommentLabel;
        this.productReviewDivider = productReviewDivider;
        this.productReviewOptions = productReviewOptions;
        this.productReviewRatingLabel = productReviewRatingLabel;
        this.productReviewTitle = productReviewTitle;
        this.questionLayout = questionLayout;
        this.ratingBar = ratingBar;
        this.reviewProductImage = reviewProductImage;
        this.switchCompat = switchCompat;
        this.textView7 = textView7;
    }

    /**
     * FragmentProductReviewBindingImpl stores the model, marks it dirty and requests a rebind;
     * null is accepted.
     */
    public abstract void setVm(@Nullable com.dranelor.app.feature.review.presentation.ProductReviewViewModel vm);
    @Nullable
    public com.dranelor.app.feature.review.presentation.ProductReviewViewModel getVm() {
        // Returns the model last given to setVm, or null if none was set.
        return mVm;
    }

    /**
     * attachToRoot decides whether the inflated tree is added to root; root may be null.
     */
    @NonNull
    public static FragmentProductReviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductReviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id picks the concrete binding for this layout, and the type parameter gives
        // the result as this type.
        return android.databinding.DataBindingUtil.<FragmentProductReviewBinding>inflate(inflater, R.layout.fragment_product_review, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    @NonNull
    public static FragmentProductReviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProductReviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentProductReviewBinding>inflate(inflater, R.layout.fragment_product_review, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    public static FragmentProductReviewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProductReviewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id selects which binding is created for view; the cast expects view to come
        // from fragment_product_review.
        return (FragmentProductReviewBinding)bind(bindingComponent, view, R.layout.fragment_product_review);
    }
}
