/*
 * Final checkout screen after an order is saved, showing the order id, an estimated delivery line
 * and a continue-shopping button. The Flow state given to newInstance is stored by ordinal in the
 * arguments and read back by getState, which defaults to SUCCESS. Views are found in onCreateView.
 * In onViewCreated the action bar is hidden, and the labels change for advance payments or the
 * not-evident state. The order data is filled in onViewStateRestored from the presenter's
 * save-order and review results.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.activity.checkout.CheckoutActivity.Flow;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.model.checkout.SaveOrderResult;

import java.util.List;

public class SuccessFragment extends FragmentWithPresenter<CheckoutPresenterFragment> {

    private static final String KEY_STATE = "key_state";

    private TextView orderIdTxt;
    private TextView estimatedDeliveryTxt;
    private AppCompatButton exploreButton;

    private TextView titleLab;
    private TextView orderSoonLab;

    @NonNull
    public static SuccessFragment newInstance(@NonNull Flow state) {
        Bundle b = new Bundle();
        // Stored as an ordinal, so getState depends on Flow keeping the same constant order
        // between saving and reading.
        b.putInt(KEY_STATE, state.ordinal());

        SuccessFragment fragment = new SuccessFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @NonNull
    public Flow getState() {
        Flow result = Flow.SUCCESS;
        if (getArguments() != null && getArguments().containsKey(KEY_STATE)) {
            // The ordinal indexes Flow.values(); for example, a stored 0 maps back to the first
            // Flow constant.
            result = Flow.values()[getArguments().getInt(KEY_STATE, Flow.SUCCESS.ordinal())];
        }
        return result;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        if (v == null) {
            v = inflater.inflate(R.layout.sub_success_layout, container, false);
        }

        // Views are looked up on the returned view, since getView() is not yet set inside
        // onCreateView.
        findViews(v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof CheckoutActivity) {
            ActionBar actionBar = ((CheckoutActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Hides the host's action bar for this screen; nothing here shows it again.
                actionBar.hide();
            }
        }

        initClickables();
        initAlmostDone();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs on every view-state restore, not once, so the fields are rewritten each time the
        // view is recreated.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.CHECKOUT_SUCCESS));
    }

    private void findViews(@NonNull View v) {
        orderIdTxt = (TextView) v.findViewById(R.id.success_order_number_txt);
        estimatedDeliveryTxt = (TextView) v.findViewById(R.id.success_estimated_delivery_txt);
        exploreButton = (AppCompatButton) v.findViewById(R.id.success_explore_btn);

        titleLab = (TextView) v.findViewById(R.id.success_order_title_lab);
        orderSoonLab = (TextView) v.findViewById(R.id.success_order_soon_lab);
    }

    private void initClickables() {
        exploreButton.setOnClickListener(v -> {
            if (getActivity() instanceof CheckoutActivity) {
                ((CheckoutActivity) getActivity()).goToState(Flow.FINALIZE);
            }
            // The analytics event is pushed even when the host is not CheckoutActivity and no
            // navigation happens.
            getAppEventService().push(new ButtonPressedAppEvent(ButtonPressedAppEvent.ButtonName.CONTINUE_SHOPPING_SUCCESS));
        });
    }

    private void initAlmostDone() {
        //success without evidence or while waiting for a money transfer
        if (isAdvancedPayment() || isNotEvident()) {
            // Both labels are replaced only in these cases; otherwise the layout's own texts stay.
            titleLab.setText(R.string.success_almost_done_lab);
            orderSoonLab.setText(R.string.success_order_just_one_step_further);
        }
    }

    private boolean isNotEvident() {
        return getState() == Flow.SUCCESS_NOT_EVIDENT;
    }

    private boolean isAdvancedPayment() {
        // Advance payment means either ADYEN_HPP_IBAN_PAYMENT or PAYONE_ADVANCE_PAYMENT. A missing
        // presenter or save result counts as not advance payment.
        return getPresenter() != null
                && getPresenter().getSaveOrderResult() != null
                && (getPresenter().getSaveOrderResult().getPaymentMethod() == PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT || getPresenter().getSaveOrderResult().getPaymentMethod() == PaymentMethodType.PAYONE_ADVANCE_PAYMENT);
    }

    private void refreshData() {
        if (getPresenter() != null) {
            SaveOrderResult data = getPresenter().getSaveOrderResult();
            // The save-order result is used without a check, so this expects a saved order
            // whenever a presenter exists.
            orderIdTxt.setText(data.getOrderId());

            // advance payment shows a fixed delivery estimate
            if (isAdvancedPayment()) {
                estimatedDeliveryTxt.setText(R.string.success_order_one_five_days);
            } else {

                if (getPresenter().getCheckoutReviewResult() != null) {

                    List<String> dates = getPresenter().getCheckoutReviewResult().getReviewData().getDeliveryDates();

                    // The estimate needs exactly two dates, which fill the format string's two
                    // placeholders in order. For example, dates A and B give a range from A to B.
                    // Any other count leaves the text as it was.
                    if (dates != null && dates.size() == 2) {
                        String delivery = getString(R.string.cart_list_item_grant_block_expected_delivery_time_format, dates.get(0), dates.get(1));
                        estimatedDeliveryTxt.setText(delivery);
                    }
                }

            }
        }
    }
}
