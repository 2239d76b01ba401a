/*
 * Checkout fragment that hosts two child address cards, shipping and billing, plus a switch that
 * decides whether billing is a separate address. onViewCreated finds views, derives the billing
 * panel height and wires listeners once, then adds or reuses the card fragments by tag.
 * onViewStateRestored sets the switch and expansion either from the saved bundle or from the
 * presenter's checkout address result. The forward button validates the cards into a
 * PostAddressRequest param for the presenter, while a GET_CHECKOUT_ADDRESS listener re-applies the
 * switch when address data arrives. Soft-keyboard callbacks hide the footer or forward button
 * while typing.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.BillingAddressSwitchAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.checkout.AddressBilling;
import com.dranelor.app.model.checkout.AddressCheckoutBase;
import com.dranelor.app.model.checkout.AddressShipping;
import com.dranelor.app.net.api.checkout.PostAddressRequest;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.PixelUtil;
import com.dranelor.app.utils.ViewCollapsider;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.ui.InputUtils;
import com.dranelor.app.view.LinearLayoutKeyboardListener;
import com.dranelor.app.widget.RoundRectDrawableWithShadow;

import timber.log.Timber;

public class AddressFragment extends FragmentWithPresenter<CheckoutPresenterFragment>
        implements LinearLayoutKeyboardListener.SoftKeyboardListener {
    /**
     * The constant names serve both as child-fragment tags and as the key_address_type argument,
     * so renaming one stops initCards from finding cards that were added before a recreation.
     */
    enum AddressType {
        BILLING, SHIPPING
    }

    private static final String KEY_IS_EXPANDED = "KEY_IS_EXPANDED";
    /**
     * Once true, later onViewCreated calls skip findViews, deriveHeight and listener wiring for
     * this fragment instance.
     */
    private boolean isEditsInitialized;
    /**
     * Once true, later onViewCreated calls skip adding or looking up the card fragments.
     */
    private boolean isCardsInitialized;
    private static final String KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE";
    /**
     * Passed as the doBlinkWrong flag of getAddressIfInputValid.
     */
    private static final boolean SAME = true;
    /**
     * True while the billing panel is expanded. It is saved under KEY_IS_EXPANDED, and
     * setBillingExpanded compares against it, so repeated requests for the same state do nothing.
     */
    private boolean isBillingExpanded;
    /**
     * Checked means billing is a separate address; unchecked means shipping doubles as billing
     * (see isShippingSameAsBilling).
     */
    private Checkable addressSwitch;
    private View expandBillingButton;
    private AddressCardFragment shipping, billing;
    private View billingAddressArea;
    /**
     * Height passed to ViewCollapsider.expand; it stays 1000 until deriveHeight replaces it.
     */
    private int billingHeight = 1000;
    private View clickableArea;
    private LinearLayoutKeyboardListener linearLayoutKeyboardListener;
    private NestedScrollView footerView;
    /**
     * Created lazily by getAdressGetListener. onDestroy must remove the same instance that was
     * registered.
     */
    private PresenterFragment.Listener adressGetListener;
    private Button navigateForwardButton;
    /**
     * Takes focus in goForward so that no card input keeps focus while the addresses are
     * validated.
     */
    private FrameLayout focusLocker;

    public AddressFragment() {
    }


    @Override
    public void onDestroy() {
        // The presenter may already be gone, in which case removal is skipped; the field is
        // cleared so a later getAdressGetListener call builds a new listener.
        CheckoutPresenterFragment p = getPresenter();
        if (null != p) p.removeListener(CallType.GET_CHECKOUT_ADDRESS,
                getAdressGetListener());
        adressGetListener = null;
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pushed on every resume, so returning to this screen counts as another open.
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.CHECKOUT_ADDRESS));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class may supply its own view; the layout is inflated only when it returns
        // null.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) {
            v = inflater.inflate(R.layout.sub_checkout_address_layout, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: findViews fills the fields that deriveHeight and initEditsAndControls
        // use, and initCards runs afterwards because it reads scroll views through getView().
        if (!isEditsInitialized) {
            findViews();

            deriveHeight();
            initEditsAndControls();
            isEditsInitialized = true;
        }
        if (!isCardsInitialized) {
            initCards();
            isCardsInitialized = true;
        }

    }

    private void findViews() {
        // getView() is non-null here only because this runs from onViewCreated; called at another
        // time, these lookups could throw on a null view.
        footerView = (NestedScrollView) getView().findViewById(R.id.sub_checkout_address_footer_card);
        addressSwitch = (Checkable) getView().findViewById(R.id.sub_address_add_billing_address_sw);
        billingAddressArea = getView().findViewById(R.id.sub_checkout_address_billing_address_area);
        clickableArea = getView().findViewById(R.id.sub_checkout_address_clickable_area);
        expandBillingButton = getView().findViewById(R.id.sub_address_clicker_to_expand_billing);
        linearLayoutKeyboardListener = (LinearLayoutKeyboardListener) getView()
                .findViewById(R.id.sub_checkout_address_main_container);
        navigateForwardButton = (Button) getView().findViewById(R.id.sub_address_navigate_forward_btn);
        focusLocker = (FrameLayout) getView().findViewById(R.id.sub_checkout_address_focus_locker);
    }

    /**
     * Replaces the footer background with a drawn rounded card shadow.
     */
    @SuppressWarnings("unused")
    private void fixUpsideDownShadow() {
        float density = getResources().getDisplayMetrics().density;
        // The shadow values scale with density and the corner radius does not; on a density-3
        // screen shadow is 6 and the last argument is 9 + 1 = 10.
        float shadow = 2.f * density,
                shadowSize = 3.f * density,
                cornerRadius = 1.f;
        footerView.setBackgroundDrawable(new RoundRectDrawableWithShadow(getResources(), 0xFFFFFFFF, 0.f, shadow, shadowSize + cornerRadius));
    }


    /**
     * Restore state
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Filled by one of the two branches and passed to refreshSafeShipping at the end, unless
        // the presenter is missing and the method returns early.
        String currentCountryId;
        //If we actually have keys
        if (savedInstanceState != null) {
            //restore values
            currentCountryId = savedInstanceState.getString(KEY_COUNTRY_CODE);
            // Read before fixVisibility, which uses it through the non-animated
            // setBillingVisibility to choose between re-expanding and hiding.
            isBillingExpanded = savedInstanceState.getBoolean(KEY_IS_EXPANDED);
            fixVisibility();

        } else {
            // Without a presenter there is no address data, so the safe-shipping image is left
            // unchanged.
            if (getPresenter() == null) {
                return;
            }

            // On a fresh start the switch follows the server's same-as-billing flag, and that
            // choice is reported as a billing switch event.
            if (getPresenter().getCheckoutAddressResult() != null) {
                boolean isSame = getPresenter().getCheckoutAddressResult().isShippingSameAsBilling();
                setShippingSameAsBilling(isSame);
                pushCheckoutOptionEvent(isSame);
            }

            // initActiveAddress may expand billing if the presenter marked it active; the mark is
            // then cleared so a later restore does not expand it again.
            initActiveAddress();
            getPresenter().setActiveAddressType(null);
            // On a fresh start the country comes from config rather than from the cards.
            currentCountryId = getPresenter().getCountryFromConfig();
        }
        refreshSafeShipping(currentCountryId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_EXPANDED, isBillingExpanded);
        // getCountryCode returns null when the presenter is missing; a restore then passes that
        // null to refreshSafeShipping.
        outState.putString(KEY_COUNTRY_CODE, getCountryCode());
    }

    /**
     * If the view or activity is missing, billingHeight keeps its previous value.
     */
    private void deriveHeight() {
        if (getView() != null && getActivity() != null) {
            View containerView = getView().findViewById(R.id.sub_checkout_address_main_container);
            containerView.measure(0, 0);

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(metrics);
            int navigationHeight = (int) getActivity().getResources().getDimension(R.dimen.checkout_navigation_icon_height);
            // Screen height minus two navigation-icon heights, converted from pixels; for example,
            // 1920 px and a 100 px dimension give 1920 - 200 = 1720 px before pxToDp.
            billingHeight = PixelUtil.pxToDp(getActivity(), metrics.heightPixels - 2 * navigationHeight);
            Timber.d("Billing height: %d", billingHeight);

        }

    }


    private void fixVisibility() {
        if (addressSwitch != null) {
            // A checked switch means separate billing, so hide is the inverse of checked.
            setBillingVisibility(!addressSwitch.isChecked());
        }
    }

    private void initEditsAndControls() {
        navigateForwardButton.setOnClickListener((view)->goForward());

        ((View) addressSwitch).setOnClickListener((v) -> goSwitchTriggered((Checkable) v));

        // Expand and collapse work only while the switch is checked, because only then is there a
        // separate billing form.
        expandBillingButton.setOnClickListener((v) -> {
            if (addressSwitch.isChecked()) {
                if (isBillingExpanded) {
                    goCollapseBilling();
                } else {
                    goExpandBilling();
                }
            }
        });
        // This area is visible only while billing is expanded, and tapping it collapses billing.
        clickableArea.setOnClickListener((v) -> goCollapseBilling());
        linearLayoutKeyboardListener.setSoftKeyboardListenerWeak(this);
    }

    private void goCollapseBilling() {
        setBillingExpanded(false);
    }

    private void goExpandBilling() {
        if (getView() != null) {
            // Focus moves to the footer container first; setBillingExpanded then hides the
            // keyboard and expands to billingHeight.
            getView().findViewById(R.id.sub_checkout_address_footer_container).requestFocus();
            setBillingExpanded(true);
        }
    }

    public void goForward() {
        // Focus is pulled into focusLocker and the keyboard closed before validation starts.
        focusLocker.requestFocus();
        InputUtils.hideKeyboard(getActivity());

        // A post happens only when the presenter's result carries both current billing and
        // shipping address ids; otherwise the problem is only logged.
        if (getPresenter() != null &&
                getPresenter().getCheckoutAddressResult() != null &&
                getPresenter().getCheckoutAddressResult().getCurrentBillingAddressId() != null &&
                getPresenter().getCheckoutAddressResult().getCurrentShippingAddressId() != null) {
            postAddress();
        } else {
            Timber.e("Something went wrong with address: can't reach current address ids");
        }
    }

    private void notifyNoAddressIds() {
        Toast.makeText(LocaleUtils.getWrappedAppContext(), "Something went wrong with address: can't reach current address ids", Toast.LENGTH_LONG).show();
    }

    private void goSwitchTriggered(Checkable v) {
        // A checked switch is treated as a request for a separate billing address.
        boolean isAddressSwitchStillChecked = v.isChecked();
        //This is a view's logic, so this stage is ok
        if (isAddressSwitchStillChecked) {
            // Separate billing is allowed only when the shipping input is valid and address data
            // exists. The billing card is then pre-filled from the shipping address and expanded
            // with animation; otherwise the switch is unchecked again.
            if (shipping.haveValidValues() && getPresenter() != null &&
                    getPresenter().getCheckoutAddressResult() != null) {
                AddressCheckoutBase address = shipping.getAddressIfInputValid(SAME);
                billing.offerNewAddress(address);
                setBillingVisibility(false, true);
                // false here reports that shipping is no longer the same as billing.
                pushCheckoutOptionEvent(false);
            } else {
                v.setChecked(false);
            }
        } else {
            // Unchecking hides billing with animation and reports shipping as the same as billing.
            setBillingVisibility(true, true);
            pushCheckoutOptionEvent(true);
        }
    }

    private void initActiveAddress() {
        // Expands only when the presenter marks BILLING as active and the switch already shows a
        // separate billing address.
        if ((getPresenter() != null) && AddressType.BILLING == getPresenter().getActiveAddressType()) {
            if (addressSwitch.isChecked()) {
                goExpandBilling();
            }
        }
    }

    /**
     * Each card is looked up by its AddressType tag first, so cards that the child FragmentManager
     * restores after a recreation are reused instead of added twice.
     */
    private void initCards() {
        FragmentManager fragmentManager = getChildFragmentManager();
        AddressCardFragment container;
        Fragment tmp;
        FragmentTransaction fragmentTransaction;
        tmp = fragmentManager.findFragmentByTag(AddressType.BILLING.name());
        if (tmp != null) {
            container = (AddressCardFragment) tmp;
        } else {
            fragmentTransaction = fragmentManager.beginTransaction();
            //switch between old and new card design
            if (getPresenter() != null && getPresenter().needShowSalutation()) {
                container = new AddressCardFragmentOld();
            } else {
                container = new AddressCardFragmentNew();
            }
            // Arguments are set before the fragment is added, which is when a fragment may still
            // receive them.
            initAddressType(container, AddressType.BILLING);
            fragmentTransaction.add(R.id.sub_checkout_address_billing_address, (Fragment) container,
                    AddressType.BILLING.name());
            // commitAllowingStateLoss lets this commit run even after state has been saved, though
            // the add can then be lost on a later restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
        billing = container;
        if (getView() != null) {
            View billingScrollView = getView().findViewById(R.id.sub_address_billing_scroll);
            // The billing scroll view is passed only if it is a FrameLayout.
            if (billingScrollView instanceof FrameLayout) {
                billing.setScrollView((FrameLayout) billingScrollView);
            }
        }
        tmp = fragmentManager.findFragmentByTag(AddressType.SHIPPING.name());
        // Unlike billing, a shipping card that is found but is being removed is replaced with a
        // new one.
        if (tmp == null || ((AddressCardFragment) tmp).isRemoving()) {
            fragmentTransaction = fragmentManager.beginTransaction();
            //switch between old and new card design
            if (getPresenter() != null && getPresenter().needShowSalutation()) {
                container = new AddressCardFragmentOld();
            } else {
                container = new AddressCardFragmentNew();
            }
            initAddressType(container, AddressType.SHIPPING);
            fragmentTransaction.add(R.id.sub_checkout_address_shipping_address, (Fragment) container,
                    AddressType.SHIPPING.name());
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            container = (AddressCardFragment) tmp;
        }
        shipping = container;
        // Here neither getView() nor the cast is checked, so initCards must run while the view
        // exists, as it does from onViewCreated.
        shipping.setScrollView((FrameLayout) getView().findViewById(R.id.sub_address_shipping_scroll));
    }

    /**
     * Replaces the card's arguments with a bundle that holds only the address type name.
     */
    private void initAddressType(AddressCardFragment container, AddressType type) {
        Bundle args = new Bundle();
        args.putString("key_address_type", type.name());
        container.setArguments(args);
    }

    /**
     * Runs from the GET_CHECKOUT_ADDRESS listener. It resets the switch and billing visibility
     * from the new result, reports the choice and refreshes the safe-shipping image for the
     * now-current country.
     */
    private void refreshAddress() {
        if ((null != getView()) && getPresenter().getCheckoutAddressResult() != null) {
            boolean isShippingSameAsBilling = getPresenter().getCheckoutAddressResult().isShippingSameAsBilling();
            setShippingSameAsBilling(isShippingSameAsBilling);
            pushCheckoutOptionEvent(isShippingSameAsBilling);

            refreshSafeShipping();
        }
    }

    private void refreshSafeShipping() {
        refreshSafeShipping(getCountryCode());
    }

    /**
     * Without a view it asserts, logs to Crashlytics and returns; otherwise LocaleUtils picks the
     * image for the country code.
     */
    private void refreshSafeShipping(String countryCode) {
        if (getView()==null){
            Assert._assert("View's not ready");
            Crashlytics.log("View's not ready");
            return;
        }
        AppCompatImageView safeShippingImg = (AppCompatImageView) getView().findViewById(R.id.sub_checkout_address_safe_shipping_img);

        safeShippingImg.setImageDrawable(
                LocaleUtils.getSafeShippingWithDrawable(getContext(), countryCode));
    }

    private String getCountryCode() {

        if (getPresenter()==null){
            Assert._assert("Presenter's not ready");
            Crashlytics.log("Presenter's not ready");
            return null;
        }
        String countryCode;
        // A non-empty country id from the presenter's current shipping address wins; a missing
        // address, or a null or empty id, falls back to the country shown in the shipping card.
        countryCode = getPresenter().getCheckoutAddressResult() != null &&
                getPresenter().getCheckoutAddressResult().getCurrentShippingAddress() != null &&
                !TextUtils.isEmpty(getPresenter().getCheckoutAddressResult().getCurrentShippingAddress().getCountryId()) ?
                getPresenter().getCheckoutAddressResult().getCurrentShippingAddress().getCountryId() :
                shipping.getCurrentCountry();
        return countryCode;
    }

    /**
     * Non-animated variant, used when restoring or applying server state so the panel goes
     * straight to its final state.
     */
    private void setBillingVisibility(boolean hide) {
        setBillingVisibility(hide,false);
    }

    /**
     * Showing with animation expands only if not yet expanded and sets the flag. Showing without
     * animation re-applies the current flag, either expanding again or hiding. Hiding with
     * animation collapses only if expanded. Both hide paths clear isBillingExpanded.
     */
    private void setBillingVisibility(boolean hide, boolean doAnimate) {
        if (!hide && doAnimate) {
            if (!isBillingExpanded) {
                ViewCollapsider.expand(billingAddressArea, billingHeight);
                clickableArea.setVisibility(View.VISIBLE);
                isBillingExpanded = true;
            } else {
                Timber.d("Unbelievable");
            }
        } else if (!hide) {
            if (isBillingExpanded) {
                ViewCollapsider.expand(billingAddressArea, billingHeight, 0);
                clickableArea.setVisibility(View.VISIBLE);
            } else {
                billingAddressArea.setVisibility(View.GONE);
                clickableArea.setVisibility(View.GONE);
            }

        } else {
            if (doAnimate) {
                if (isBillingExpanded) {
                    ViewCollapsider.collapse(billingAddressArea);
                }
                clickableArea.setVisibility(View.GONE);
                isBillingExpanded = false;
            } else {
                billingAddressArea.setVisibility(View.GONE);
                clickableArea.setVisibility(View.GONE);
                isBillingExpanded = false;
            }
        }
        if (!hide) {
            // Showing billing moves focus into the billing card container; getView() must be
            // non-null here.
            getView().findViewById(R.id.sub_checkout_address_billing_address).requestFocus();
        }
    }

    public void setBillingExpanded(boolean billingExpanded) {
        // Does nothing when the panel is already in the requested state. Otherwise it hides the
        // keyboard and switches between collapse and expand, setting the flag last so the branch
        // sees the old value.
        if (isBillingExpanded != billingExpanded) {
            InputUtils.hideKeyboard(getActivity());
            if (isBillingExpanded) {
                ViewCollapsider.collapse(billingAddressArea);
                clickableArea.setVisibility(View.GONE);
            } else {
                clickableArea.setVisibility(View.VISIBLE);
                ViewCollapsider.expand(billingAddressArea, billingHeight);
            }
            isBillingExpanded = billingExpanded;
        }
    }

    private boolean isShippingSameAsBilling() {
        return !addressSwitch.isChecked();
    }

    private void setShippingSameAsBilling(boolean b) {
        addressSwitch.setChecked(!b);//because check means billing will be checked
        setBillingVisibility(b);
    }

    private void pushCheckoutOptionEvent(boolean isSame) {
        getAppEventService().push(new BillingAddressSwitchAppEvent(isSame));
    }

    public PresenterFragment.Listener getAdressGetListener() {
        if (adressGetListener == null) {
            // Refreshes only after initEditsAndControls has run, because refreshAddress uses the
            // views that findViews sets.
            adressGetListener = (type) -> {
                if (isEditsInitialized) {
                    refreshAddress();
                }
            };
        }
        return adressGetListener;
    }

    @Override
    protected void initListenerAndData() {
        // Registers the same instance that onDestroy removes.
        getPresenter().addListenerWeak(CallType.GET_CHECKOUT_ADDRESS,
                getAdressGetListener());

    }

    @Override
    protected boolean haveValidValues() {
        return super.haveValidValues();
    }

    private void showBillingError() {
        goExpandBilling();
        // The check runs 200 ms after expanding, and only if the fragment still has an activity at
        // that time.
        new Handler().postDelayed(() -> {
            if (AddressFragment.this.getActivity() != null) {
                billing.getAddressIfInputValid(!SAME);//force-check all data
            }
        }, 200);
    }

    /**
     * Null if no proper data is provided
     *
     * @return request params, or null if the entered addresses are not valid
     */
    public PostAddressRequest.Param getRequestParamsIfValid() {
        // When shipping doubles as billing, billing is built from the validated shipping address.
        // Otherwise the billing card must validate too, and a failure while billing is collapsed
        // expands it through showBillingError. Any exception, including a failed cast to the
        // address subtype, makes the method return null.
        boolean isSame = isShippingSameAsBilling();
        AddressShipping shippingAddress = null;
        AddressBilling billingAddress = null;

        try {
            // isSame is passed as doBlinkWrong for the shipping card.
            shippingAddress = (AddressShipping) shipping.getAddressIfInputValid(isSame);
            if (shippingAddress != null) {
                if (isSame) {
                    billingAddress = new AddressBilling(shippingAddress);
                } else {
                    billingAddress = (AddressBilling) billing.getAddressIfInputValid(false);
                    if (null == billingAddress) {
                        if (!isBillingExpanded) showBillingError();
                    }
                }
                if (billingAddress != null) {
                    return new PostAddressRequest.Param.Builder()
                            .setBilling(billingAddress)
                            .setShipping(shippingAddress)
                            .setUserToken(getSh().getString("key_user_token"))
                            .setStoreId(LocaleUtils.getOldStoreId()).build();
                }
            }
        } catch (Exception e) {
            billingAddress = null;
            shippingAddress = null;
        }
        return null;
    }

    private void postAddress() {
        // Null params stop the post with no message; when offline a network error is shown instead
        // of posting.
        PostAddressRequest.Param param = getRequestParamsIfValid();
        if (null != param) {//null check
            if (!AlivenessUtils.isOnline(getActivity())) {
                showMessage(R.string.cmn_network_error_msg);
            } else {
                if (null == getPresenter()) return;
                getPresenter().goForPostAddress(param);
            }
        }
    }

    @Override
    public void onSoftKeyboardShown(boolean isOpen) {
        // While the fragment is visible and billing is collapsed, the whole footer hides while the
        // keyboard is open and comes back with the forward button when it closes.
        if (isVisible() && !isBillingExpanded) {
            if (isOpen) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                navigateForwardButton.setVisibility(View.VISIBLE);

            }
        } else  {
            // Otherwise only the forward button reacts: it hides while billing is expanded and the
            // keyboard is open, and is shown in every other case.
            if (isBillingExpanded && isOpen){
                navigateForwardButton.setVisibility(View.GONE);
            } else {
                navigateForwardButton.setVisibility(View.VISIBLE);
            }

        }

    }

}
