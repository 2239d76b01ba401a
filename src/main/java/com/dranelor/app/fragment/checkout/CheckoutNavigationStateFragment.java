/*
 * Gives a three-button step bar (address, payment, review) that moves the CheckoutActivity between
 * its Flow states. Each button reads the current state and the fragment in the checkout container.
 * It then either asks that fragment to go forward, so the fragment's own checks run, or switches
 * the state directly. The buttons are found in onCreateView, but their colours are tuned and their
 * click handlers attached only in onViewStateRestored.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.net.api.checkout.PostAddressRequest;

public class CheckoutNavigationStateFragment extends FragmentWithPresenter<CheckoutPresenterFragment> {

    private View addressButton;
    private View paymentButton;
    private View checkButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may already supply a view; the layout is inflated only when it returns
        // null.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) {
            v = inflater.inflate(R.layout.sub_checkout_navigation_state, container, false);
        }
        findViews(v);
        return v;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Done here, after the view exists, so the activity can style the buttons for the restored
        // state.
        fixNavColors(getView());
        initClickables();
    }

    protected void fixNavColors(View state) {
        if (getActivity() instanceof CheckoutActivity) {
            ((CheckoutActivity) getActivity()).tuneNavigatorForState(state);
        }
    }

    private void findViews(@NonNull View v) {
        addressButton = v.findViewById(R.id.sub_checkout_nav_address_btn);
        paymentButton = v.findViewById(R.id.sub_checkout_nav_payment_btn);
        checkButton = v.findViewById(R.id.sub_checkout_nav_check_btn);
    }

    private void initClickables() {
        addressButton.setOnClickListener(v -> goToAddress());
        paymentButton.setOnClickListener(v -> goToPayment());
        checkButton.setOnClickListener(v -> goToReview());
    }

    /**
     * The address step can be reached from any state with no checks.
     */
    private void goToAddress() {
        if(getActivity() != null) {
            ((CheckoutActivity) getActivity()).goToState(CheckoutActivity.Flow.ADDRESS);
        }
    }

    /**
     * From ADDRESS, payment is reached only through AddressFragment.goForward; from REVIEW the
     * state switches directly; from PAYMENT, or with no activity, nothing happens.
     */
    private void goToPayment() {
        if (getCurrentState() == CheckoutActivity.Flow.ADDRESS) {
            Fragment fr = getCurrentFragment();
            if (fr instanceof AddressFragment) {
                ((AddressFragment) fr).goForward();
            }
        } else if (getCurrentState() == CheckoutActivity.Flow.REVIEW) {
            if (getActivity() != null) {
                ((CheckoutActivity) getActivity()).goToState(CheckoutActivity.Flow.PAYMENT);
            }
        }
    }

    private void goToReview() {
        Fragment fr = getCurrentFragment();
        // From PAYMENT, review is reached through PaymentFragment.goForward; from ADDRESS, the
        // form is validated and posted first.
        if (getCurrentState() == CheckoutActivity.Flow.PAYMENT) {
            if ((fr instanceof PaymentFragment)) {
                ((PaymentFragment) fr).goForward();
            }
        } else if (getCurrentState() == CheckoutActivity.Flow.ADDRESS) {
            if ((fr instanceof AddressFragment) && (getPresenter() != null)) {
                // A null param means the address form did not pass its checks, so no post is
                // started.
                PostAddressRequest.Param param = ((AddressFragment) fr).getRequestParamsIfValid();
                if (param != null) {
                    getPresenter().goForPostAddress(param);
                }
                // The switch to REVIEW depends only on the presenter already holding payment data,
                // whether or not an address post was just started.
                if ((getPresenter().getPaymentData() != null) && (getActivity() != null)) {
                    ((CheckoutActivity) getActivity()).goToState(CheckoutActivity.Flow.REVIEW);
                }
            }
        }
    }

    @Nullable
    private Fragment getCurrentFragment() {
        if (getActivity() != null) {
            // The container holds the fragment for the current checkout step.
            return getActivity().getSupportFragmentManager().findFragmentById(R.id.checkout_screen_fragment_container);
        } else {
            return null;
        }
    }

    @Nullable
    private CheckoutActivity.Flow getCurrentState() {
        if (getActivity() != null) {
            return ((CheckoutActivity) getActivity()).getCurrentState();
        } else {
            return null;
        }
    }
}
