/*
 * Shared base for the checkout review sections. It registers with the presenter for
 * checkout-review results and has the subclass redraw through refreshData whenever one arrives. On
 * the first onViewStateRestored it runs initControls (findViews, then initTitle) and refreshes at
 * once if a review result already exists. Subclasses extend findViews and initTitle and must
 * implement refreshData.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.localization.LocaleUtils;

public abstract class ReviewSectionBaseFragment extends FragmentWithPresenter<CheckoutPresenterFragment> {

    private AppCompatImageButton editButton;
    private TextView title;

    private PresenterFragment.Listener reviewGetListener;

    /**
     * Stops initControls from running again when onViewStateRestored repeats for the same fragment
     * instance.
     */
    private boolean isControlsInitialized;
    /**
     * Cached product-count words, loaded on first use by getSingular and getPlural.
     */
    private String singular;
    private String plural;

    @Override
    public void onDestroy() {
        CheckoutPresenterFragment presenterFragment = getPresenter();
        if (presenterFragment != null) {
            // Passes the same cached listener instance that initListenerAndData registered, so the
            // presenter can match it for removal.
            presenterFragment.removeListener(CallType.GET_CHECKOUT_REVIEW, getReviewListener());
        }
        reviewGetListener = null;
        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (!isControlsInitialized) {
            isControlsInitialized = true;

            initControls();
            // Draws an already available review result at once instead of waiting for the next
            // listener call.
            if (getPresenter() != null && getPresenter().getCheckoutReviewResult() != null) {
                refreshData();
            }
        }
    }

    protected void findViews() {
        if (getView() != null) {
            editButton = (AppCompatImageButton) getView().findViewById(R.id.sub_review_edit_btn);
            title = (TextView) getView().findViewById(R.id.sub_review_title_txt);
        }
    }

    protected void initControls() {
        findViews();
        initTitle();
    }

    protected abstract void refreshData();

    @Override
    protected void initListenerAndData() {
        super.initListenerAndData();
        CheckoutPresenterFragment presenterFragment = getPresenter();
        if (presenterFragment != null) {
            presenterFragment.addListenerWeak(CallType.GET_CHECKOUT_REVIEW, getReviewListener());
        }
    }

    private PresenterFragment.Listener getReviewListener() {
        if (reviewGetListener == null) {
            // Created once and kept in a field, so the instance stays reachable while registered
            // through addListenerWeak and the same object can be removed in onDestroy.
            reviewGetListener = type -> refreshData();
        }
        return reviewGetListener;
    }

    protected void initTitle() {
        // no impl.
    }

    protected TextView getTitle() {
        return title;
    }

    protected AppCompatImageButton getEditButton() {
        return editButton;
    }

    protected String getPlural() {
        if(plural == null) {
            plural = getString(R.string.cmn_plural_products);
        }
        return plural;
    }

    protected String getSingular() {
        if (singular == null) {
            singular =  getString(R.string.cmn_singular_product);
        }
        return singular;
    }

    protected String formatCurrency(final Float value) {
        // A null value formats as 0.0. The float goes through String.valueOf, so 12.5f reaches
        // LocaleUtils.formatPrice as "12.5".
        return LocaleUtils.formatPrice(String.valueOf(value == null ? 0.0f : value));
    }

}
