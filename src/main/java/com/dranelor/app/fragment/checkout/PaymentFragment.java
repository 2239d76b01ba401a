/*
 * Shows the checkout's payment choices as one card per supported PaymentMethodType and lets the
 * user pick one. Picking a method collapses the other cards and expands a child fragment for the
 * chosen method. findViews builds a ViewSet for each type into viewSets. initContainers then shows
 * only the types listed in the presenter's payment result and adds card icons, and
 * preselectFragment picks a starting method. A GET_CHECKOUT_PAYMENT listener on the presenter
 * reruns those two steps, and onDestroy hands the checked method to the presenter so
 * onViewStateRestored can activate it again. The forward button asks the checked method's child
 * fragment, found by the enum name used as its tag, to perform the payment.
 */
package com.dranelor.app.fragment.checkout;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranelor.app.R;
import com.dranelor.app.analytics.event.PaymentMethodChangedAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.checkout.CardPaymentOption;
import com.dranelor.app.model.checkout.PaymentMethod;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.Misc;
import com.dranelor.app.utils.ViewCollapsider;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.StoreUtils;
import com.dranelor.app.utils.payment.AdyenUtils;
import com.dranelor.app.view.LinearLayoutKeyboardListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Fragment that allows user to select payment options and pass to review
 */
public class PaymentFragment extends FragmentWithPresenter<CheckoutPresenterFragment> implements
        LinearLayoutKeyboardListener.SoftKeyboardListener {

    // == BUNDLE KEYS ==
    private static final String KEY_IS_CARD_INITIALIZED = "key_is_card_initialized";

    // == VARIABLES ==
    private boolean isEditsInitialized;
    /**
     * Guards card icon injection: icons are appended to a group view, so without this flag every
     * rerun of initContainers would add the same icons again. isEditsInitialized, above, likewise
     * makes view setup run once per view.
     */
    private boolean isCardsInitialized;
    /**
     * Insertion order follows findViews, with ADYEN_CREDITCARD first, and getFirstSet uses that
     * order when it has no credit card entry.
     */
    private Map<PaymentMethodType, ViewSet> viewSets = new LinkedHashMap<>();

    // == VIEWS ==
    private View forwardButton;
    /**
     * This and trustShopsButton may be absent from the layout, so initClickables checks them for
     * null before wiring them.
     */
    private View trustButton;
    private View trustShopsButton;
    /**
     * Receives focus in goForward so that any input field in a child fragment gives up focus
     * before payment starts.
     */
    private FrameLayout focusLocker;
    /**
     * Used only to scroll the Klarna card into view after it expands.
     */
    private NestedScrollView paymentsScroll;

    /**
     * Created lazily and kept in a field so that removeListener gets the same instance that
     * addListenerWeak received, and so the lambda stays reachable while it is registered.
     */
    private PresenterFragment.Listener paymentListener;

    // == PUBLIC METHODS ==

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers the view built by the superclass and inflates the payment layout only when the
        // superclass returns null.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        if (result == null) {
            result = inflater.inflate(R.layout.sub_checkout_payment_layout, container, false);
        }
        return result;
    }

    /**
     * Reports the payment screen as opened on every resume, including returns from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.CHECKOUT_PAYMENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The superclass runs first, so getPresenter and getView are usable by the setup below.
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance can outlive its view, so onDestroyView clears the flags and setup
        // runs once for each new view.
        if (!isEditsInitialized) {
            // A new view has no card icons yet, so injectCardDrawables must add them in this pass.
            isCardsInitialized = false;
            // Relies on getView already returning this view, because findViews looks up every
            // control through it.
            initEditsAndControls();
            // set true if edits are initialized, so we can check this flag for new clicked card payment
            isEditsInitialized = true;
        }
    }

    /**
     * Without removing the listener, a payment result arriving after the view is gone would rerun
     * initContainers against views that are no longer shown.
     */
    @Override
    public void onDestroyView() {
        // The listener is added again by the next onViewCreated.
        if (getPresenter() != null) {
            getPresenter().removeListener(CallType.GET_CHECKOUT_PAYMENT, getPaymentListener());
        }
        // Clearing both flags makes the next onViewCreated rebuild the view sets and add card
        // icons to the new view.
        isEditsInitialized = false;
        isCardsInitialized = false;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the icon flag with the instance state.
        outState.putBoolean(KEY_IS_CARD_INITIALIZED, isCardsInitialized);
    }

    /**
     * Records the checked method in the presenter before the fragment goes away.
     * onViewStateRestored of a later instance reads it back to reactivate that method.
     */
    @Override
    public void onDestroy() {
        CheckoutPresenterFragment presenter = getPresenter();
        if (presenter != null) {
            // getActivePayment returns null when no toggle is checked, and that null is what
            // isNothingChecked later sees.
            presenter.setCurrentActivePayment(getActivePayment());
            presenter.removeListener(CallType.GET_CHECKOUT_PAYMENT, getPaymentListener());
        }
        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Snaps every unchecked method's fragment holder to zero height before any method is
        // reactivated, so that only the restored choice takes space.
        hideUncheckedFragments();

        if (getPresenter() != null) {
            if (getPresenter().getCurrentActivePayment() != null) {
                // The stored value is checked with instanceof before the cast, so a value of any
                // other type is ignored and nothing is activated.
                if (getPresenter().getCurrentActivePayment() instanceof PaymentMethodType) {
                    PaymentMethodType type = (PaymentMethodType) getPresenter().getCurrentActivePayment();
                    // Moves the last used method to the top first, so the reactivated card appears
                    // in its final place.
                    reorderPreferableToTopIfNeeded();
                    // activate does nothing beyond pushing its event when this toggle is already
                    // checked.
                    activate(type);
                }
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Only delegates to the superclass.
        super.setArguments(args);
    }

    // === INIT && FINDVIEW sequence

    private void initEditsAndControls() {
        // Order matters: initClickables and initContainers read viewSets, which findViews fills.
        // initContainers makes containers visible before preselectFragment, and activate only
        // checks a toggle whose container is visible.
        findViews();
        initRequestListeners();
        initClickables();
        initContainers();
        preselectFragment();
    }

    private void initRequestListeners() {
        // With no presenter, no listener is registered, and later payment results will not refresh
        // this screen.
        if (getPresenter() != null) {
            getPresenter().addListenerWeak(CallType.GET_CHECKOUT_PAYMENT, getPaymentListener());
        }
    }

    private PresenterFragment.Listener getPaymentListener() {
        if (paymentListener == null) {
            // Each time a payment result for GET_CHECKOUT_PAYMENT is reported, rebuilds visibility
            // and the preselection. The type argument is not used.
            paymentListener = type -> {
                initContainers();
                preselectFragment();
            };
        }
        return paymentListener;
    }

    private void initClickables() {
        // Every entry read here must have been built by findViews; a missing entry would make get
        // return null before setOnClickListener. The whole group row is the click target, not only
        // the toggle.
        viewSets.get(PaymentMethodType.ADYEN_CREDITCARD).group.setOnClickListener(view -> activate(PaymentMethodType.ADYEN_CREDITCARD));
        viewSets.get(PaymentMethodType.PAYONE_CREDITCARD).group.setOnClickListener(view -> activate(PaymentMethodType.PAYONE_CREDITCARD));
        viewSets.get(PaymentMethodType.PAYPAL_STANDARD).group.setOnClickListener(view -> activate(PaymentMethodType.PAYPAL_STANDARD));
        viewSets.get(PaymentMethodType.DRANELOR_KLARNA_INVOICE).group.setOnClickListener(view -> activate(PaymentMethodType.DRANELOR_KLARNA_INVOICE));
        viewSets.get(PaymentMethodType.CASH_ON_DELIVERY).group.setOnClickListener(view -> activate(PaymentMethodType.CASH_ON_DELIVERY));
        viewSets.get(PaymentMethodType.ADYEN_BANCOTACT_PAYMENT).group.setOnClickListener(view -> activate(PaymentMethodType.ADYEN_BANCOTACT_PAYMENT));
        viewSets.get(PaymentMethodType.ADYEN_IDEAL).group.setOnClickListener(view -> activate(PaymentMethodType.ADYEN_IDEAL));
        viewSets.get(PaymentMethodType.BILLPAY).group.setOnClickListener(view -> activate(PaymentMethodType.BILLPAY));
        viewSets.get(PaymentMethodType.ADYEN_HPP_DIRECT_EBANKING_PAYMENT).group.setOnClickListener(view -> activate(PaymentMethodType.ADYEN_HPP_DIRECT_EBANKING_PAYMENT));
        viewSets.get(PaymentMethodType.ADYEN_HPP_EPS_PAYMENT).group.setOnClickListener(view -> activate(PaymentMethodType.ADYEN_HPP_EPS_PAYMENT));
        viewSets.get(PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT).group.setOnClickListener(view -> activate(PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT));


        // The forward, trust and trust-shops buttons are optional, so each is wired only when
        // present.
        if (forwardButton != null) {
            forwardButton.setOnClickListener(view -> goForward());
        }
        if (trustButton != null) {
            trustButton.setOnClickListener(view -> goForTrustSource());
        }
        if (trustShopsButton != null) {
            trustShopsButton.setOnClickListener(view -> goForTrustShops());
        }
    }

    private void goForTrustShops() {
        // Does nothing once the fragment is detached and has no context.
        if (getContext() != null) {
            StoreUtils.goToTrustShops(getContext());
        }
    }

    private void goForTrustSource() {
        if (getContext() != null) {
            StoreUtils.goToTrustPage(getContext());
        }
    }

    /**
     * Without a view there is nothing to look up, and viewSets stays as it was.
     */
    private void findViews() {
        if (getView() == null) {
            return;
        }

        forwardButton = getView().findViewById(R.id.sub_checkout_payment_navigate_forward_btn);
        trustButton = getView().findViewById(R.id.sub_checkout_payment_trust_btn);
        trustShopsButton = getView().findViewById(R.id.sub_checkout_payment_trust_shops_btn);
        focusLocker = (FrameLayout) getView().findViewById(R.id.sub_checkout_payment_focus_locker);

        LinearLayoutKeyboardListener linearLayoutKeyboardListener = (LinearLayoutKeyboardListener) getView()
                .findViewById(R.id.sub_checkout_payment_main_container);
        // Lets onSoftKeyboardShown hide the forward button while the keyboard is up.
        linearLayoutKeyboardListener.setSoftKeyboardListenerWeak(this);

        paymentsScroll = (NestedScrollView) getView().findViewById(R.id.sub_checkout_payment_scroll_view);

        // Each builder call resolves one id under the root view. build checks that container,
        // group, checker and frPlace were found, while name may be missing.
        viewSets.put(PaymentMethodType.ADYEN_CREDITCARD, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_adyen_credit_card_checker)
                .setContainer(R.id.sub_checkout_payment_adyen_credit_card_card)
                .setGroup(R.id.sub_checkout_payment_adyen_credit_card_group)
                .setFrPlace(R.id.sub_checkout_payment_adyen_credit_card_fragment)
                .setName(R.id.sub_checkout_payment_adyen_credit_card_name)
                .build());

        viewSets.put(PaymentMethodType.PAYONE_CREDITCARD, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_credit_card_checker)
                .setContainer(R.id.sub_checkout_payment_credit_card_card)
                .setGroup(R.id.sub_checkout_payment_credit_card_group)
                .setFrPlace(R.id.sub_checkout_payment_credit_card_fragment)
                .setName(R.id.sub_checkout_payment_credit_card_name)
                .build());

        viewSets.put(PaymentMethodType.CASH_ON_DELIVERY, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_cash_checker)
                .setContainer(R.id.sub_checkout_payment_cash_card)
                .setGroup(R.id.sub_checkout_payment_cash_group)
                .setFrPlace(R.id.sub_checkout_payment_cash_fragment)
                .setName(R.id.sub_checkout_payment_cash_name)
                .build());

        viewSets.put(PaymentMethodType.DRANELOR_KLARNA_INVOICE, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_klarna_checker)
                .setContainer(R.id.sub_checkout_payment_klarna_card)
                .setGroup(R.id.sub_checkout_payment_klarna_group)
                .setFrPlace(R.id.sub_checkout_payment_klarna_fragment)
                .setName(R.id.sub_checkout_payment_klarna_name)
                .build());

        viewSets.put(PaymentMethodType.PAYPAL_STANDARD, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_paypal_checker)
                .setContainer(R.id.sub_checkout_payment_paypal_card)
                .setGroup(R.id.sub_checkout_payment_paypal_group)
                .setFrPlace(R.id.sub_checkout_payment_paypal_fragment)
                .setName(R.id.sub_checkout_payment_paypal_name)
                .build());

        viewSets.put(PaymentMethodType.ADYEN_BANCOTACT_PAYMENT, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_bancotact_checker)
                .setContainer(R.id.sub_checkout_payment_bancotact_card)
                .setGroup(R.id.sub_checkout_payment_bancotact_group)
                .setFrPlace(R.id.sub_checkout_payment_bancotact_fragment)
                .setName(R.id.sub_checkout_payment_bancotact_name)
                .build());

        viewSets.put(PaymentMethodType.ADYEN_IDEAL, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_ideal_checker)
                .setContainer(R.id.sub_checkout_payment_ideal_card)
                .setGroup(R.id.sub_checkout_payment_ideal_group)
                .setFrPlace(R.id.sub_checkout_payment_ideal_fragment)
                .setName(R.id.sub_checkout_payment_ideal_name)
                .build());

        viewSets.put(PaymentMethodType.BILLPAY, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_billpay_checker)
                .setContainer(R.id.sub_checkout_payment_billpay_card)
                .setGroup(R.id.sub_checkout_payment_billpay_group)
                .setFrPlace(R.id.sub_checkout_payment_billpay_fragment)
                .setName(R.id.sub_checkout_payment_billpay_name)
                .build());

        viewSets.put(PaymentMethodType.ADYEN_HPP_DIRECT_EBANKING_PAYMENT, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_adyen_direct_ebanking_checker)
                .setContainer(R.id.sub_checkout_payment_adyen_direct_ebanking_card)
                .setGroup(R.id.sub_checkout_payment_adyen_direct_ebanking_group)
                .setFrPlace(R.id.sub_checkout_payment_adyen_direct_ebanking_fragment)
                .setName(R.id.sub_checkout_payment_adyen_direct_ebanking_name)
                .build());

        viewSets.put(PaymentMethodType.ADYEN_HPP_EPS_PAYMENT, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_adyen_eps_checker)
                .setContainer(R.id.sub_checkout_payment_adyen_eps_card)
                .setGroup(R.id.sub_checkout_payment_adyen_eps_group)
                .setFrPlace(R.id.sub_checkout_payment_adyen_eps_fragment)
                .setName(R.id.sub_checkout_payment_adyen_eps_name)
                .build());

        viewSets.put(PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT, new ViewSet.Builder(getView())
                .setChecker(R.id.sub_checkout_payment_adyen_iban_checker)
                .setContainer(R.id.sub_checkout_payment_adyen_iban_card)
                .setGroup(R.id.sub_checkout_payment_adyen_iban_group)
                .setFrPlace(R.id.sub_checkout_payment_adyen_iban_fragment)
                .setName(R.id.sub_checkout_payment_adyen_iban_name)
                .build());

    }

    /**
     * Builds a bare icon view sized to its content, with a left margin and vertical centring for a
     * horizontal LinearLayout row. It returns null when there is no context.
     */
    @Nullable
    private AppCompatImageView getOptional(){
        if(getContext() != null){
            AppCompatImageView imageView = new AppCompatImageView(getContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.widget_horizontal_margin);
            layoutParams.leftMargin = margin;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            return imageView;
        }
        return null;
    }

    private void addAdyenCardType(@NonNull CardPaymentOption cardPaymentOption, @NonNull ViewSet viewSet) {
        // A card name that maps to the generic creditcard drawable gets no icon, so only brands
        // with their own drawable are shown.
        @DrawableRes int res = AdyenUtils.getDrawableFromName(cardPaymentOption.getName());
        if (res != R.drawable.creditcard) {

            AppCompatImageView imageView = getOptional();
            if(imageView == null){
                return;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if(layoutParams != null){
                // A width of 0 with weight 0.5 makes the icons split the row's spare width instead
                // of keeping their natural size. For example, three icons each get a third of the
                // space left after the other children.
                layoutParams.weight = .5f;
                layoutParams.width = 0;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(layoutParams);
            }

            // The group is cast to LinearLayout, which the weighted layout params above also
            // assume.
            imageView.setImageResource(res);
            ((LinearLayout) viewSet.group).addView(imageView);
        }
    }

    @Deprecated
    private void addCardType(CardPaymentOption cardPaymentOption, @NonNull ViewSet viewSet) {
        // Names that CardType.fromName does not recognise yield null and are skipped without an
        // icon.
        PaymentPayoneCardFragment.CardType cardType = PaymentPayoneCardFragment.CardType.fromName(cardPaymentOption.getName());
        if (cardType == null) {
            return;
        }
        addCardType(cardType, viewSet);
    }

    @Deprecated
    private void addCardType(@NonNull PaymentPayoneCardFragment.CardType cardType, @NonNull ViewSet viewSet) {
        // Keeps the wrap-content params from getOptional, unlike the Adyen variant, so these icons
        // keep their natural width.
        AppCompatImageView imageView = getOptional();
        if(imageView == null){
            return;
        }

        imageView.setImageResource(cardType.getDrawable());
        ((LinearLayout) viewSet.group).addView(imageView);
    }

    private void injectCardDrawables(@NonNull PaymentMethod paymentMethod, @NonNull ViewSet viewSet){
        // Only the two credit card types get icons; every other method, and a method with no type,
        // returns without changes.
        PaymentMethodType type = paymentMethod.getMethod();
        if(type == null){
            return;
        }
        if (type == PaymentMethodType.ADYEN_CREDITCARD) {
            // Skipped once icons exist for this view, so a second payment result does not append
            // duplicates.
            if (!isCardsInitialized) {
                List<CardPaymentOption> cardPaymentOptions = paymentMethod.getOptionsAdapter().getCardPaymentOptions();
                for (CardPaymentOption cardPaymentOption : cardPaymentOptions) {
                    addAdyenCardType(cardPaymentOption, viewSet);
                }
            }
        } else if (type == PaymentMethodType.PAYONE_CREDITCARD) {
            if (!isCardsInitialized) {
                List<CardPaymentOption> cardPaymentOptions = paymentMethod.getOptionsAdapter().getCardPaymentOptions();
                for (CardPaymentOption cardPaymentOption : cardPaymentOptions) {
                    addCardType(cardPaymentOption, viewSet);
                }
                // Country-specific brands are appended after the brands listed by the payment
                // result.
                addCountrySpecifiedTypes(viewSet);
            }
        }
    }

    private void initContainers() {
        // Hides every card first, so a method missing from the current result stays hidden even if
        // an earlier result showed it.
        for (ViewSet viewSet : viewSets.values()) {
            viewSet.container.setVisibility(View.GONE);
        }

        if (getPresenter() != null && getPresenter().getCheckoutPaymentResult() != null
                && getPresenter().getCheckoutPaymentResult().getPaymentMethods() != null) {
            // For example, if the result lists PAYPAL_STANDARD and ADYEN_CREDITCARD, only those
            // two containers become visible, the credit card row gets its icons, and each caption
            // is replaced by the method's name when that name is not empty.
            List<PaymentMethod> methods = getPresenter().getCheckoutPaymentResult().getPaymentMethods();
            for (PaymentMethod method : methods) {
                PaymentMethodType methodType = method.getMethod();
                // Methods with no type, or with a type that has no ViewSet, are ignored.
                if (methodType == null) {
                    continue;
                }
                String caption = method.getName();
                ViewSet set = viewSets.get(methodType);
                if (set != null) {
                    injectCardDrawables(method, set);
                    set.container.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(caption)) {
                        set.name.setText(caption);
                    }
                }
            }
            // Once a result has been applied, later runs never append card icons again.
            isCardsInitialized = true;
        }
    }

    @Deprecated
    private void addCountrySpecifiedTypes(ViewSet viewSet) {
        if (getPresenter() == null) {
            return;
        }
        // Adds extra brand icons by country code: "IT" adds two icons, "DK" adds one, and any
        // other code adds none.
        String country = getPresenter().getCountryFromConfig();
        switch (country) {
            case "IT":
                addCardType(PaymentPayoneCardFragment.CardType.POSTEPAY_MASTERCARD, viewSet);
                addCardType(PaymentPayoneCardFragment.CardType.CARTASI_MASTERCARD, viewSet);
                break;
            case "DK":
                addCardType(PaymentPayoneCardFragment.CardType.DANKORT, viewSet);
                break;
        }
    }

    private void hideUncheckedFragments() {
        // Sets the height directly, without animation, so restored cards do not play a collapse
        // animation. Types without a ViewSet are skipped.
        for (PaymentMethodType methodType : PaymentMethodType.values()) {
            if (!viewSets.containsKey(methodType)) {
                continue;
            }
            if (!viewSets.get(methodType).checker.isChecked()) {
                viewSets.get(methodType).frPlace.getLayoutParams().height = 0;
                viewSets.get(methodType).frPlace.requestLayout();
            }
        }
    }

    // ==
    // ACTIVATION
    // ==

    private void activate(PaymentMethodType group) {
        // Ignores types that have no card on this screen, such as a preselected type outside the
        // eleven built in findViews.
        if (!viewSets.containsKey(group)) {
            return;
        }

        // The event is pushed on every call, even when the method is already checked and nothing
        // else changes.
        pushPaymentMethodChangedEvent(group);

        ToggleButton targetButton = viewSets.get(group).checker;
        // Re-selecting the checked method is a no-op, so repeated taps do not collapse and
        // re-expand its card.
        if (!targetButton.isChecked()) {

            // The toggle is checked only when the card is visible, so a method absent from the
            // payment result is never marked as the active one.
            if(viewSets.get(group).container.getVisibility() == View.VISIBLE){
                targetButton.setChecked(true);
            }
            //disactivate all
            for (PaymentMethodType methodType : PaymentMethodType.values()) {
                if (methodType == group) {
                    continue;
                }
                if (!viewSets.containsKey(methodType)) {
                    continue;
                }
                ToggleButton button = viewSets.get(methodType).checker;
                if (button.isChecked()) {
                    collapseCard(methodType);
                }
                button.setChecked(false);
            }

            //activate target
            expandCard(group);

        }
    }

    /**
     * Animates the method's fragment holder closed. The child fragment stays attached, so
     * expandCard later finds it by tag and re-expands it.
     */
    private void collapseCard(PaymentMethodType group) {
        View target = viewSets.get(group).frPlace;
        ViewCollapsider.collapse(target);
    }

    private void expandCard(PaymentMethodType group) {
        View target = viewSets.get(group).frPlace;
        // A fragment tagged with the enum name means this method was opened before, so only the
        // holder is animated open again. Otherwise the holder is set to wrap content and a new
        // fragment is added under that tag.
        if (getChildFragmentManager().findFragmentByTag(group.name()) != null) {
            ViewCollapsider.expandTillWrapContent(target, getAnimationListener(group));
        } else {
            target.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            target.requestLayout();
            Fragment fr = getMethodFragment(group);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(target.getId(), fr, group.name());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // commitAllowingStateLoss does not throw when state has already been saved, and the
            // transaction runs asynchronously. That is why the Klarna scroll below is delayed.
            transaction.commitAllowingStateLoss();
            // Only the Klarna card scrolls into view after expanding; the check is inside
            // ensureKlarnaScroll.
            ensureKlarnaScroll(group, target);
        }
    }

    @Nullable
    private Animation.AnimationListener getAnimationListener(final PaymentMethodType group) {
        Animation.AnimationListener listener = null;
        // Only the Klarna card gets a listener. Every other type gets null, and ViewCollapsider
        // receives that null.
        if (group == PaymentMethodType.DRANELOR_KLARNA_INVOICE) {
            listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Scrolls once the expand animation ends, when the container has reached its
                    // full height.
                    View panel = viewSets.get(group).container;
                    scrollToKlarnaPayment(panel);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
        }
        return listener;
    }

    private void ensureKlarnaScroll(PaymentMethodType group, View panel) {
        if (group == PaymentMethodType.DRANELOR_KLARNA_INVOICE) {
            // The 300 ms delay gives the newly committed fragment time to be attached and laid out
            // before its height is measured.
            panel.postDelayed(this::scrollToKlarnaPayment, 300);
        }
    }

    public void scrollToKlarnaPayment(View panel) {
        // Posting with zero delay defers the scroll until the current callback, such as the end of
        // an animation, has returned.
        panel.postDelayed(this::scrollToKlarnaPayment, 0);
    }

    //use it to ensure scroll to view
    public void scrollToKlarnaPayment() {
        // Computes the scroll target from the Klarna container's position and its drawing rect.
        View klarnaPaymentView = viewSets.get(PaymentMethodType.DRANELOR_KLARNA_INVOICE).container;

        final int padding = 0;
        // A measure spec of 0 is UNSPECIFIED with size 0, so the container measures at its natural
        // size.
        klarnaPaymentView.measure(padding, padding);
        Rect wrappedPaymentView = new Rect();
        klarnaPaymentView.getDrawingRect(wrappedPaymentView);
        Rect paymentScroll = new Rect();
        paymentsScroll.getDrawingRect(paymentScroll);

        // getDrawingRect's bottom is the view's scrollY plus its height. For example, with top
        // 800, height 400 and scrollY 0, the target is 800 + 400 = 1200, and smoothScrollTo limits
        // that to the scroll view's range.
        paymentsScroll.smoothScrollTo(0, klarnaPaymentView.getTop() + wrappedPaymentView.bottom);
    }

    @NonNull
    private Fragment getMethodFragment(PaymentMethodType group) {
        PaymentMethodFragment fragment = null;

        // Each of the eleven types built in findViews has a case. Any other type, such as INVALID,
        // leaves fragment null when it reaches Misc.checkNotNull.
        switch (group) {
            case ADYEN_CREDITCARD:
                fragment = new PaymentAdyenCardFragment();
                break;
            case PAYONE_CREDITCARD:
                fragment = new PaymentPayoneCardFragment();
                break;
            case CASH_ON_DELIVERY:
                fragment = new PaymentCashFragment();
                break;
            case DRANELOR_KLARNA_INVOICE:
                fragment = new PaymentKlarnaFragment();
                break;
            case PAYPAL_STANDARD:
                fragment = new PaymentPayPalFragment();
                break;
            case ADYEN_BANCOTACT_PAYMENT:
                fragment = new PaymentBancotactFragment();
                break;
            case ADYEN_IDEAL:
                fragment = new PaymentIdealFragment();
                break;
            case ADYEN_HPP_DIRECT_EBANKING_PAYMENT:
                fragment = new PaymentAdyenHppDirectEbankingFragment();
                break;
            case ADYEN_HPP_EPS_PAYMENT:
                fragment = new PaymentAdyenHppEpsFragment();
                break;
            case ADYEN_HPP_IBAN_PAYMENT:
                fragment = new PaymentAdyenHppIbanFragment();
                break;
            case BILLPAY:
                fragment = new PaymentBillpayFragment();
                break;

        }
        Misc.checkNotNull(fragment);
        return fragment;
    }

    @Nullable
    private PaymentMethodType getActivePayment() {
        // Returns the first checked toggle in enum declaration order, or null when none is
        // checked. Since activate unchecks all others, at most one should be checked.
        for (PaymentMethodType methodType : PaymentMethodType.values()) {
            if (!viewSets.containsKey(methodType)) {
                continue;
            }
            if (viewSets.get(methodType).checker.isChecked()) {
                return methodType;
            }
        }
        return null;
    }

    public void goForward() {
        // Taking focus first makes an input field in a child fragment lose focus before payment
        // starts.
        focusLocker.requestFocus();

        // Stops with a network error message when offline, without touching the child fragment.
        if (!AlivenessUtils.isOnline(getActivity())) {
            showMessage(R.string.cmn_network_error_msg);
            return;
        }

        PaymentMethodType group = getActivePayment();
        if (group != null) {
            // The tag is the enum name used in expandCard, so the lookup finds the fragment added
            // for the checked method. When none is checked or none exists, nothing happens.
            Fragment fr = getChildFragmentManager().findFragmentByTag(group.name());
            PaymentMethodFragment paymentFragment = (PaymentMethodFragment) fr;
            if (paymentFragment != null) {
                if (paymentFragment.performPayment()) {
                    Timber.d("Payment started");
                }
            }
        }
    }

    // ==
    // HELPERS
    // ==

    private void pushPaymentMethodChangedEvent(PaymentMethodType type) {
        // INVALID is logged and not tracked. Every other type is sent as a method change.
        if (type == PaymentMethodType.INVALID) {
            Timber.d("Trying to track invalid payment method, please check what happened");
            return;
        }
        getAppEventService().push(new PaymentMethodChangedAppEvent(type));
    }

    private boolean isNothingChecked() {
        // Reads the presenter's stored active payment rather than the toggles, so it is true on a
        // first visit even if a toggle was checked meanwhile.
        return getPresenter() == null || getPresenter().getCurrentActivePayment() == null;
    }

    private void reorderPreferableToTopIfNeeded() {
        // Gives up silently when there is no data, no presenter, no view sets, or the fragment is
        // no longer alive.
        if (viewSets == null || viewSets.isEmpty() || getPresenter() == null
                || getPresenter().getCheckoutPaymentResult() == null ||
                !AlivenessUtils.isAlive(this)) {
            return;
        }
        PaymentMethodType type = getPresenter().getCheckoutPaymentResult().getLastUsedMethod();
        if (type == null) {
            return;
        }
        ViewSet viewSet = viewSets.get(type);
        ViewSet firstSet = getFirstSet();
        if (viewSet == null || firstSet == null) {
            return;
        }
        // Both containers are assumed to share this parent. For example, with children [adyenCard,
        // payone, paypal] and PAYPAL_STANDARD last used, index 2 > 0, so paypal is removed and
        // inserted at 0, giving [paypal, adyenCard, payone]. If the last used method already comes
        // first, or is the first set itself, nothing moves.
        ViewGroup g = (ViewGroup) viewSet.container.getParent();
        if (g.indexOfChild(viewSet.container) > g.indexOfChild(firstSet.container)) {
            g.removeView(viewSet.container);
            g.addView(viewSet.container, g.indexOfChild(firstSet.container));
        }
    }

    /**
     * Prefers the ADYEN_CREDITCARD set and falls back to the first entry in insertion order.
     */
    private ViewSet getFirstSet() {
        //try to find credit card
        ViewSet result = null;
        try {
            result = viewSets.get(PaymentMethodType.ADYEN_CREDITCARD);
        } catch (Exception ex) {
            return result;
        }
        if (result == null) {
            try {
                // On an empty map next throws NoSuchElementException, which is caught here, and
                // the method returns null.
                result = viewSets.entrySet().iterator().next().getValue();
            } catch (Exception ignore) {

            }
        }
        return result;
    }

    private void preselectFragment() {

        // Nothing is preselected until a payment result exists. The GET_CHECKOUT_PAYMENT listener
        // calls this method again once one arrives.
        if (getPresenter() == null || getPresenter().getCheckoutPaymentResult() == null) {
            return;
        }

        // Chooses in order: the payment method from getCheckoutReviewResult, then the result's
        // last used method moved to the top, then PAYPAL_STANDARD. The last two apply only when
        // the presenter has no stored active payment.
        if (getPresenter().getCheckoutReviewResult() != null
                && getPresenter().getCheckoutReviewResult().getReviewData() != null
                && getPresenter().getCheckoutReviewResult().getReviewData().getPaymentMethod() != null) {
            activate(getPresenter().getCheckoutReviewResult().getReviewData().getPaymentMethod());
        } else if (isNothingChecked()) {

            if (getPresenter().getCheckoutPaymentResult().getLastUsedMethod() != null) {
                reorderPreferableToTopIfNeeded();
                activate(getPresenter().getCheckoutPaymentResult().getLastUsedMethod());
            } else {
                activate(PaymentMethodType.PAYPAL_STANDARD);
            }
        }
    }

    /**
     * Hides the forward button while the soft keyboard is shown, and shows it again when the
     * keyboard closes.
     */
    @Override
    public void onSoftKeyboardShown(boolean isShown) {
        if (isShown) {
            forwardButton.setVisibility(View.GONE);
        } else {
            forwardButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups the views for one method's card. container is shown or hidden as a whole, group is
     * the clickable row that also receives card icons, checker marks the chosen method, frPlace
     * holds the child fragment and is the view whose height is animated, and name is the optional
     * caption.
     */
    private static class ViewSet {

        private View container;
        private View group;
        private ToggleButton checker;
        private View frPlace;
        private TextView name;

        private ViewSet(Builder builder) {
            this.container = builder.container;
            this.group = builder.group;
            this.checker = builder.checker;
            this.frPlace = builder.frPlace;
            this.name = builder.name;
            // name is not checked, so a layout without a caption view still builds, and
            // initContainers would then call setText on null.
            Misc.checkNotNull(container, group, checker, frPlace);
        }

        static class Builder {

            /**
             * Every id passed to the setters is looked up under this root, which findViews sets to
             * the fragment's view.
             */
            private final View root;

            private ToggleButton checker;
            private View container;
            private View group;
            private View frPlace;
            private TextView name;

            private Builder(View root) {
                this.root = root;
            }

            private View getRoot() {
                return root;
            }

            private Builder setChecker(int resourceId) {
                // The cast assumes the id refers to a ToggleButton in the layout.
                this.checker = (ToggleButton) getRoot().findViewById(resourceId);
                return this;
            }

            private Builder setContainer(int resourceId) {
                this.container = getRoot().findViewById(resourceId);
                return this;
            }

            private Builder setGroup(int resourceId) {
                this.group = getRoot().findViewById(resourceId);
                return this;
            }

            private Builder setFrPlace(int resourceId) {
                this.frPlace = getRoot().findViewById(resourceId);
                return this;
            }

            /**
             * Sets optional name view, to update its text from payment
             */
            private Builder setName(int resourceId) {
                this.name = (TextView) getRoot().findViewById(resourceId);
                return this;
            }

            private ViewSet build() {
                // The ViewSet constructor performs the null checks, so a missing required view is
                // caught when the set is built.
                return new ViewSet(this);
            }

        }

    }

}
