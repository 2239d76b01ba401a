/*
 * Shows and validates one checkout address form, billing or shipping, selected by the
 * "key_address_type" argument. Data flows in from the presenter's GET_CHECKOUT_ADDRESS result:
 * refreshAddress picks the current address, then the default one, then the first address-book
 * entry for the configured country, and prefillWithAddressData writes it into the edits; on a cold
 * start with no current address, a shipping form is seeded from stored customer data instead. A
 * person-number lookup runs a POST_GET_ADDRESS_BY_ID request, shows an address picker on success
 * and copies the picked address into the fields. The country and delivery choices share one
 * confirmation dialog callback, routed by the isParcelPicker flag, which is kept in saved state.
 * getAddressIfInputValid runs every field check and builds an AddressBilling or AddressShipping
 * from the current field values.
 */
package com.dranelor.app.fragment.checkout;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.CheckoutCountryPickerAppEvent;
import com.dranelor.app.analytics.model.Form;
import com.dranelor.app.common.Constants;
import com.dranelor.app.fragment.common.FragmentWithPresenter;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.model.checkout.AddressBilling;
import com.dranelor.app.model.checkout.AddressCheckoutBase;
import com.dranelor.app.model.checkout.AddressShipping;
import com.dranelor.app.model.checkout.Addresse;
import com.dranelor.app.model.checkout.CountryShorten;
import com.dranelor.app.model.checkout.GetCheckoutAddressResult;
import com.dranelor.app.model.common.CustomerData;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.provisioning.SalutationEntry;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.address.PhoneUtils;
import com.dranelor.app.utils.address.PostcodeUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.localization.SalutationUtils;
import com.dranelor.app.utils.model.GenderUtils;
import com.dranelor.app.utils.payment.KlarnaUtils;
import com.dranelor.app.utils.ui.InputUtils;
import com.dranelor.app.widget.ConfirmationDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Abstraction of Shipping and Billing address forms
 */
public class AddressCardFragmentOld extends FragmentWithPresenter<CheckoutPresenterFragment> implements ConfirmationDialogFragment.ConfirmationConsumer, AddressCardFragment {
    /**
     * country id to label map
     */
    private LinkedHashMap<String, String> countries = new LinkedHashMap<>();

    /**
     * user name related fields, handled by an embedded panel
     */
    private GenericNamesCompoundPannel genericNamesCompoundPannel;
    /**
     * Salutation spinner; getPrefixValue expects its selected item to be a HashMap whose "source"
     * entry is a SalutationEntry.
     */
    private Spinner prefixSpn;
    /**
     * Layout that receives the combined first and last name length error from checkNamesQuota.
     */
    private TextInputLayout genericNameLayout;

    /**
     * Country field, opened as a dialog on click; lockStandaloneCountries decides whether it can
     * be used at all.
     */
    private TextInputEditText countryTxt;
    /**
     * Phone layout on which checkAndBeautifyPhone sets and clears its normalization error
     * directly, bypassing checkPattern.
     */
    private TextInputLayout phoneLat;


    /**
     * Additional address fields, depending on country
     */
    private Edits additional;

    /**
     * Person number edits and control block
     */
    private TextInputEditText personNumberTxt;
    /**
     * Person-number views stay null when the layout has no person-number field, because
     * initPersonNumber returns early in that case.
     */
    private TextInputLayout personNumberLay;
    /**
     * Swapped with the progress image while a person-number lookup is running.
     */
    private Button personNumberBtn;

    private AppCompatImageView personNumberProgressImg;

    /**
     * Created lazily so the very same instance is added to the presenter and later removed in
     * onDestroy.
     */
    private PresenterFragment.Listener addressGetListener;
    /**
     * Shared by a newly shown picker and by a picker found again after recreation, so either one
     * reports to this fragment.
     */
    private AddressPickerSe.AddressPickerListener addressPickerListener;
    /**
     * True while the address picker is showing; it is saved so that onCreate can reattach the
     * listener to a picker that outlived the old instance.
     */
    private boolean isAddressPicker;
    /**
     * Tells onResult whether the shared dialog result belongs to the delivery choice (true) or to
     * the country choice (false).
     */
    private boolean isParcelPicker;

    /**
     * parcel station choice
     */
    private TextInputEditText etParcelStationChoice;


    private TextInputLayout etParcelStationChoiceLay;
    /**
     * Holds the default text first and the home text second, so list positions match the dialog's
     * item indexes.
     */
    private ArrayList<String> parcelStationChoiceOptions;
    /**
     * Home-delivery text with the formatted delivery surcharge inserted.
     */
    private String deliverToHomeVal;
    /**
     * Default delivery text; getIsPickupValue treats a field equal to this text as pickup.
     */
    private String deliverToDefaultVal;

    /**
     * mapping entity for address
     */
    private AddressCheckoutBase address;

    /**
     * An address type enum. Should be filled in {@link #setArguments(Bundle)}
     */
    private AddressFragment.AddressType addressType;


    private static final String LOG_TAG = AddressCardFragment.class.getSimpleName();

    /**
     * Saved-state keys for the two dialog flags; the address type is saved under the literal
     * "key_address_type".
     */
    private static final String KEY_IS_ADDRESS_PICKER = "key_is_address_picker";
    private static final String KEY_IS_PARCEL_PICKER = "key_is_parcel_picker";

    /**
     * Both the country and the delivery dialogs use this tag in the child fragment manager.
     */
    private static final String DIALOG_TAG = "DIALOG";
    /**
     * Tag used to find an existing picker in the activity's fragment manager, both when showing
     * and when restoring it.
     */
    private static final String ADDRESS_PICKER_TAG = "address_picker_tag";

    /**
     * Keys passed to the inherited add, setValue and getValue helpers; of NUMBER2, SECONDARY,
     * COMPLEMENT and BUS, at most one is registered per layout, through initAdditional.
     */
    private enum Edits {
        FIRSTNAME, LASTNAME,
        STREET, NUMBER, NUMBER2, BUS,
        CITY, ZIP,
        SECONDARY, COMPLEMENT, COUNTRY, COMPANY, PHONE
    }

    /**
     * Set after the first onViewCreated binds the edits; prefillWithAddressData does nothing until
     * it is true.
     */
    private boolean isEditsInitialized;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the address type again from the arguments, because setArguments may have run on an
        // instance that was later recreated.
        if (getArguments() != null && getArguments().containsKey("key_address_type")) {
            addressType = AddressFragment.AddressType.valueOf(getArguments().getString("key_address_type"));
        }

        // The default is the field's current value, which is false on a fresh instance, so the
        // listener is only reattached when a saved true is found.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_IS_ADDRESS_PICKER, isAddressPicker)) {
            isAddressPicker = true;
            restoreAddressPicker();
        }

        // Restores which dialog an incoming onResult belongs to, so a delivery choice made after
        // rotation isn't taken for a country.
        isParcelPicker = savedInstanceState != null ?
                savedInstanceState.getBoolean(KEY_IS_PARCEL_PICKER, isParcelPicker) :
                isParcelPicker;
    }

    @Override
    public void onDestroy() {
        // Unregisters both presenter listeners before their references are dropped, so the
        // presenter holds no callbacks into a destroyed fragment.
        CheckoutPresenterFragment presenter = getPresenter();
        if (presenter != null) {
            presenter.removeListener(CallType.GET_CHECKOUT_ADDRESS, getAddressGetListener());
            removeAddressByIdListener();
        }
        addressGetListener = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //just to substitute layout
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass view is used when it supplies one; otherwise the old card layout is
        // inflated.
        return view == null ? inflater.inflate(R.layout.sub_address_card_layout_old, container, false) : view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and prefill happen only once per instance; later view creations leave the fields
        // as they are.
        if (!isEditsInitialized) {
            initEditsAndControls();
            // With a saved state the edits restore their own text, so prefilling would overwrite
            // what the user typed.
            if (savedInstanceState == null) {
                //we have a cold start, so there are prerequisites
                prefillOnColdStart();
            }

            isEditsInitialized = true;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The address type is saved so fixAddressType and onCreate can restore it after
        // recreation.
        if (addressType != null) {
            outState.putString("key_address_type", addressType.name());
        }
        outState.putBoolean(KEY_IS_ADDRESS_PICKER, isAddressPicker);

        outState.putBoolean(KEY_IS_PARCEL_PICKER, isParcelPicker);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after the views restored their text, then reloads the address type from the same
        // bundle.
        super.onViewStateRestored(savedInstanceState);
        //The address type can be lost here, so restore it from the saved state
        fixAddressType(savedInstanceState);
    }

    @Override
    public void setArguments(Bundle args) {
        // Enum.valueOf throws when "key_address_type" is missing or not an AddressType name, so
        // callers must always supply it.
        super.setArguments(args);
        /**
         *  Address Type is absolutely mandatory and thus should be passed via arguments
         */
        addressType = AddressFragment.AddressType.valueOf(args.getString("key_address_type"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void fixAddressType(Bundle savedInstanceState) {
        // Leaves addressType unchanged when the bundle is null or lacks the key.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_address_type")) {
            addressType = AddressFragment.AddressType.valueOf(savedInstanceState.getString("key_address_type"));
        }
    }

    private PresenterFragment.Listener getAddressGetListener() {
        if (addressGetListener == null) {
            // Any GET_CHECKOUT_ADDRESS notification reruns refreshAddress whatever the call type
            // passed in.
            addressGetListener = type -> {
                refreshAddress();
            };
        }
        return addressGetListener;
    }


    /**
     * Returns true only when the presenter already holds a current address for this form's type,
     * storing it in address; default and address-book entries are not considered here.
     */
    private boolean initDataWithPresenter() {
        if (getPresenter() == null) return false;
        GetCheckoutAddressResult gcar = getPresenter().getCheckoutAddressResult();
        if (gcar != null) {
            if (addressType == AddressFragment.AddressType.BILLING && gcar.getCurrentBillingAddress() != null) {
                address = gcar.getCurrentBillingAddress();
                return true;
            } else if (addressType == AddressFragment.AddressType.SHIPPING && gcar.getCurrentShippingAddress() != null) {
                address = gcar.getCurrentShippingAddress();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initListenerAndData() {
        // Registers weakly for address results, then calls refreshAddress at once so data the
        // presenter already holds is applied without waiting for the next event.
        getPresenter().addListenerWeak(CallType.GET_CHECKOUT_ADDRESS, getAddressGetListener());
        refreshAddress();

        // Seeds the names panel with the salutation list and whatever names are in the edits at
        // this point.
        initGenericPresenter();
    }

    /**
     * Inits edits and controls
     */
    private void initEditsAndControls() {
        // Without a view nothing is bound, and every later lookup of these fields would find null.
        if (getView() == null) return;
        countryTxt = (TextInputEditText) getView().findViewById(R.id.sub_address_country_txt);
        phoneLat = (TextInputLayout) getView().findViewById(R.id.sub_address_telephone_lay);
        genericNameLayout = (TextInputLayout) getView().findViewById(R.id.sub_checkout_address_generic_generic_lay);
        prefixSpn = (Spinner) getView().findViewById(R.id.sub_checkout_address_generic_prefix_spn);

        // Each call pairs an Edits key with its layout and text ids so the inherited helpers can
        // read, write and flag that field by key.
        add(getView(), Edits.FIRSTNAME, R.id.sub_checkout_address_generic_first_name_lay, R.id.sub_checkout_address_generic_first_name_txt);
        add(getView(), Edits.LASTNAME, R.id.sub_checkout_address_generic_last_name_lay, R.id.sub_checkout_address_generic_last_name_txt);
        add(getView(), Edits.STREET, R.id.sub_address_street_lay, R.id.sub_address_street_txt);
        add(getView(), Edits.NUMBER, R.id.sub_address_number_lay, R.id.sub_address_number_txt);
        add(getView(), Edits.CITY, R.id.sub_address_city_lay, R.id.sub_address_city_txt);
        add(getView(), Edits.ZIP, R.id.sub_address_postcode_lay, R.id.sub_address_postcode_txt);
        add(getView(), Edits.COUNTRY, R.id.sub_address_country_lay, R.id.sub_address_country_txt);
        add(getView(), Edits.COMPANY, R.id.sub_address_company_lay, R.id.sub_address_company_txt);
        add(getView(), Edits.PHONE, R.id.sub_address_telephone_lay, R.id.sub_address_telephone_txt);

        // The extra address field has to be registered before any prefill, because
        // prefillWithAddressData writes to additional.
        initAdditional();
        initParcelStationChoise();
        initSpinners();
        initPersonNumber();

        // The watcher is built with the country known now, which is the presenter's configured
        // country while the country field is still empty; results go to onPhoneValidation.
        TextWatcher phoneWatcher = PhoneUtils.getPhoneWatcher(getCurrentCountry(), this::onPhoneValidation);
        setWatcher(Edits.PHONE, phoneWatcher);
    }

    private void onPhoneValidation(boolean isPhoneOk) {
        // ALWAYS_WRONG makes checkPattern apply the given message in every case, which is the
        // clear-error string for a valid number and the country-specific message otherwise.
        checkPattern(Edits.PHONE, ALWAYS_WRONG, isPhoneOk ? R.string.cmn_clear_err : getCountrySpecificPhoneError());
    }

    private void initPersonNumber() {
        if (getView() == null) return;
        personNumberTxt = (TextInputEditText) getView().findViewById(R.id.sub_address_personnumber_txt);
        // The person-number block is optional in the layout; without its text field no button
        // listener is set, so the lookup methods below can't run.
        if (personNumberTxt == null) return;

        personNumberLay = (TextInputLayout) getView().findViewById(R.id.sub_address_personnumber_lay);

        personNumberBtn = (Button) getView().findViewById(R.id.sub_address_personnumber_btn);
        personNumberProgressImg = (AppCompatImageView) getView().findViewById(R.id.sub_address_personnumber_progress);

        personNumberBtn.setOnClickListener(v -> goForPersonNumber());
    }

    private void goForPersonNumber() {
        String pNum = personNumberTxt.getText().toString().trim();
        // The number is normalized before the empty check, so input that normalizes to nothing is
        // reported as an empty field.
        pNum = KlarnaUtils.normalizeId(pNum);
        if (TextUtils.isEmpty(pNum)) {
            personNumberLay.setError(getString(R.string.cmn_empty_field_err));
            return;
        }

        // Only a full match of the normalized value against PERSON_NUMBER_PATTERN goes on to the
        // request.
        Matcher m = Constants.PERSON_NUMBER_PATTERN.matcher(pNum);
        if (!m.matches()) {
            personNumberLay.setError(getString(R.string.cmn_invalid_value_err));
            return;
        }

        InputUtils.hideKeyboard(getActivity());

        // Clears any earlier error just before the request starts.
        personNumberLay.setError(null);
        performPersonNumberRequest(pNum);

    }

    private PresenterFragment.Listener addressByIdListener;

    private PresenterFragment.Listener getAddressByIdListener() {
        if (addressByIdListener == null) {
            addressByIdListener = type -> {
                // Events that arrive while the fragment is being removed or is detached are
                // ignored, and the listener stays registered.
                if (isRemoving() || isDetached()) return;
                // Unregisters itself first, so each lookup is handled by one callback and
                // registering again in the next lookup starts clean.
                removeAddressByIdListener();
                if (getPresenter() != null && getPresenter().getGetAddressByIdResult() != null) {
                    if (getPresenter().getGetAddressByIdResult().isStatus()) {
                        showAddressPicker();
                    } else {
                        String msg = getPresenter().getGetAddressByIdResult().getErrorMessage();
                        // A failed result with no message falls back to a generic network error
                        // text.
                        if (TextUtils.isEmpty(msg)) {
                            showMessage(R.string.cmn_network_error_unexpected_msg);
                        } else {
                            showMessage(msg);
                        }
                    }
                }
                // Runs whenever the fragment is still present, even if the result is missing, so
                // the button always comes back.
                hidePersonProgress();
            };
        }
        return addressByIdListener;
    }

    private void removeAddressByIdListener() {
        // The reference is cleared only when the presenter could be told, which keeps the pair in
        // step for the next registration.
        if (addressByIdListener != null && getPresenter() != null) {
            getPresenter().removeListener(CallType.POST_GET_ADDRESS_BY_ID, addressByIdListener);
            addressByIdListener = null;
        }

    }

    private void performPersonNumberRequest(@NonNull String personNumber) {
        if (getPresenter() == null) {
            return;
        }
        // Resets the previous result before the new call, so the listener can't read a stale
        // result from an earlier lookup.
        getPresenter().resetGetAddressById();

        // The listener is registered before the request starts so a fast reply is not missed.
        getPresenter().addListenerWeak(CallType.POST_GET_ADDRESS_BY_ID, getAddressByIdListener());
        getPresenter().goForGetAdressById(personNumber);
        showPersonProgress();
    }

    private void showPersonProgress() {
        personNumberProgressImg.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space, so the progress image takes its
        // place without moving the layout.
        personNumberBtn.setVisibility(View.INVISIBLE);

        // The animation starts only when the image's drawable is Animatable; otherwise the image
        // is shown without animation.
        Drawable drawable = personNumberProgressImg.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            animatable.start();
        }
    }

    private void hidePersonProgress() {
        Drawable drawable = personNumberProgressImg.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            animatable.stop();
        }

        // Restores the button after the animation is stopped, mirroring showPersonProgress.
        personNumberProgressImg.setVisibility(View.INVISIBLE);
        personNumberBtn.setVisibility(View.VISIBLE);
    }


    public AddressPickerSe.AddressPickerListener getAddressPickerListener() {
        if (addressPickerListener == null) {
            addressPickerListener = new AddressPickerSe.AddressPickerListener() {

                @Override
                public void onPickAddress(Addresse address) {
                    // Both callbacks clear isAddressPicker, so a later rotation does not try to
                    // reattach a picker that is already gone.
                    isAddressPicker = false;
                    fillAddress(address);
                }

                @Override
                public void onDismiss() {
                    isAddressPicker = false;
                }
            };
        }
        return addressPickerListener;
    }

    private void fillAddress(Addresse address) {
        // Picked values are written only when the address held by the form matches the presenter's
        // configured country; the names panel is refreshed in either case.
        if (isValidAddress(this.address)) {
            String streetName = address.getStreet();
            String houseNo = address.getHouseNumber();
            // When the picked address has no house number, the helper tries to split it off the
            // street text, and the street is replaced only when a number was found.
            if (TextUtils.isEmpty(houseNo)) {
                houseNo = KlarnaUtils.getHouseFromAddress(streetName);
                if (!TextUtils.isEmpty(houseNo)) {
                    streetName = KlarnaUtils.getStreetFromAddress(streetName);
                }
            }

            // The three-argument setValue with false always overwrites, so picked values replace
            // anything typed.
            setValue(Edits.FIRSTNAME, address.getFname(), false);
            setValue(Edits.LASTNAME, address.getLname(), false);
            setValue(Edits.STREET, streetName, false);
            setValue(Edits.NUMBER, houseNo, false);
            setValue(Edits.CITY, address.getCity(), false);
            setValue(Edits.COMPANY, address.getCompany(), false);
            setValue(Edits.ZIP, address.getZip(), false);
            setValue(Edits.PHONE, address.getTelno(), false);

            // The picked numeric country code is converted to an alpha-2 code with "SE" as
            // fallback, then mapped to its label through the countries map.
            String alpha2Code = KlarnaUtils.numericCodeToAlpha2Code(address.getCountry(), "SE");
            String countryLabel = getCountryLabelById(alpha2Code);
            setValue(Edits.COUNTRY, countryLabel);

            // Only layouts with an extra address field receive the house extension.
            if (additional != null) {
                setValue(additional, address.getHouseExtension(), false);
            }
        }

        // Rebuilds the names panel from the edits just filled, keeping the salutation from
        // getPrefixValue.
        initGenericPresenter();
    }


    private void restoreAddressPicker() {
        // After recreation the picker may still be in the activity's fragment manager but hold the
        // old instance's listener, so the current listener is set on it again.
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            Fragment findFragment = manager.findFragmentByTag(ADDRESS_PICKER_TAG);
            if (findFragment instanceof AddressPickerSe) {
                AddressPickerSe asep = (AddressPickerSe) findFragment;
                asep.setAddressPickerListener(getAddressPickerListener());
            }
        }
    }

    private void showAddressPicker() {
        if (getView() == null) {
            // Both guards assert and then return, so no picker is shown without a view or a
            // presenter.
            Assert._assert("View isn't initialized");
            return;
        }
        if (getPresenter() == null) {
            Assert._assert("Presenter isn't initialized");
            return;
        }

        /**
         * Move focus to the label above the name edits before the picker is shown
         */
        TextView newFocus = (TextView) getView().findViewById(R.id.sub_address_personnnames_manual_lab);
        // Cast without a null check; the layout must contain this label.
        newFocus.requestFocus();

        if (getActivity() == null) return;

        FragmentManager manager = getActivity().getSupportFragmentManager();

        // An existing picker is reused and rewired instead of adding a second one with the same
        // tag.
        Fragment addressPickerFramgent = manager.findFragmentByTag(ADDRESS_PICKER_TAG);
        if (addressPickerFramgent == null) {
            addressPickerFramgent =
                    AddressPickerSe.newInstance(getPresenter().getAddressPickerOptions(),
                            getAddressPickerListener());

            // commitAllowingStateLoss lets this run from a network callback after the activity
            // saved its state without throwing; a picker added then may be missing after restore.
            manager.beginTransaction().add(addressPickerFramgent, ADDRESS_PICKER_TAG).commitAllowingStateLoss();
            isAddressPicker = true;
        } else {
            if (addressPickerFramgent instanceof AddressPickerSe) {
                AddressPickerSe asep = (AddressPickerSe) addressPickerFramgent;
                asep.setAddressPickerListener(getAddressPickerListener());
                isAddressPicker = true;
            }
        }
    }

    /**
     * Checks the candidate fields in a fixed order and registers only the first one present; when
     * the layout has none of them, additional stays null.
     */
    private void initAdditional() {
        if (getView() == null) Assert._assert("View isn't initialized");

        else if (getView().findViewById(R.id.sub_address_number2_txt) != null) {
            add(getView(), Edits.NUMBER2, R.id.sub_address_number2_lay, R.id.sub_address_number2_txt);
            additional = Edits.NUMBER2;
        } else if (getView().findViewById(R.id.sub_secondary_address_txt) != null) {
            add(getView(), Edits.SECONDARY, R.id.sub_secondary_address_lay, R.id.sub_secondary_address_txt);
            additional = Edits.SECONDARY;
        } else if (getView().findViewById(R.id.sub_complement_txt) != null) {
            add(getView(), Edits.COMPLEMENT, R.id.sub_complement_lay, R.id.sub_complement_txt);
            additional = Edits.COMPLEMENT;
        } else if (getView().findViewById(R.id.sub_address_bus_txt) != null) {
            add(getView(), Edits.BUS, R.id.sub_address_bus_lay, R.id.sub_address_bus_txt);
            additional = Edits.BUS;
        }
    }

    private void initParcelStationChoise() {
        if (getView() == null) return;
        etParcelStationChoice = (TextInputEditText) getView().findViewById(R.id.sub_address_deliver_to_txt);
        etParcelStationChoiceLay = (TextInputLayout) getView().findViewById(R.id.sub_address_deliver_to_lay);
        if (etParcelStationChoice == null) return;
        // The configured delivery surcharge is normalized and formatted as a price, then inserted
        // into the home-delivery text.
        double surcharge = Format.normalizeDouble(DranelorApp.getAppComponent().getAppConfigurationService().getDeliverySurcharge());
        String currency = LocaleUtils.formatPrice(surcharge);
        deliverToHomeVal = String.format(
                getString(R.string.sub_address_deliver_to_home_txt), currency);
        deliverToDefaultVal = getString(R.string.sub_address_deliver_to_default_txt);

        parcelStationChoiceOptions = new ArrayList<>();
        parcelStationChoiceOptions.add(deliverToDefaultVal);
        parcelStationChoiceOptions.add(deliverToHomeVal);

        // Clicking opens the delivery dialog; assignSpinnerDialog below may change how the field
        // is presented.
        etParcelStationChoice.setOnClickListener(v -> goSelectStationConfirmationDialog());

        if (getPresenter() != null) {
            getPresenter().assignSpinnerDialog(etParcelStationChoice);
            // Only with a presenter can the choice be read from the held address; otherwise the
            // empty-field default below applies.
            setParcelChoiceFromAddress();
        }

        // Ensures the field is never left blank, which checkParcelStationChoice would otherwise
        // reject.
        if (TextUtils.isEmpty(etParcelStationChoice.getText())) {
            etParcelStationChoice.setText(deliverToDefaultVal);
        }
    }

    private void setParcelChoiceFromAddress() {
        // Does nothing before the field is bound or while no address is held.
        if (etParcelStationChoice == null || address == null) return;
        // A pickup address selects the default text; any other address selects home delivery with
        // its surcharge.
        if (address.isPickup()) {
            etParcelStationChoice.setText(deliverToDefaultVal);
        } else {
            etParcelStationChoice.setText(deliverToHomeVal);
        }
    }

    private void goSelectStationConfirmationDialog() {
        // Set before the dialog opens so the shared onResult writes to the delivery field.
        isParcelPicker = true;
        CharSequence sequences[] = parcelStationChoiceOptions.toArray(new CharSequence[0]);
        String currentValue = etParcelStationChoice.getText().toString().trim();
        // Preselects the current choice; text not in the options, where indexOf gives -1, falls
        // back to the first option.
        int index = parcelStationChoiceOptions.indexOf(currentValue);
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(index >= 0 ? index : 0, sequences,
                getString(R.string.sub_address_deliver_to_lab), null);

        dialog.show(getChildFragmentManager(), DIALOG_TAG);
    }

    private void initSpinners() {
        // Only the country field is wired here; the salutation spinner is handled by the names
        // panel.
        countryTxt.setOnClickListener(v -> goConfirmationDialog());
    }

    private void goConfirmationDialog() {
        // Clears the flag so the shared onResult treats the next result as a country choice.
        isParcelPicker = false;
        CharSequence[] sequences = getCountryLabels().toArray(new CharSequence[0]);
        getValue(Edits.COUNTRY);
        // The country dialog always opens with the first label preselected, whatever the field
        // currently holds.
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(0,/* index*/ sequences,
                getString(R.string.sub_address_select_country_ttl), null);

        dialog.show(getChildFragmentManager(), DIALOG_TAG);
    }

    @Override
    public void onResult(CharSequence value, String tag) {
        // The flag is cleared after a delivery result, so a later result goes back to the country
        // path.
        if (isParcelPicker) {
            etParcelStationChoice.setText(value);
            isParcelPicker = false;
        } else {
            String previousValue = getValue(Edits.COUNTRY);
            setValue(Edits.COUNTRY, value.toString(), false);
            String currentValue = getValue(Edits.COUNTRY);
            // Picking the country already shown sends an empty value; for example, "Sweden" picked
            // again over "Sweden" pushes "" to the country picker event.
            if (previousValue.equals(currentValue)) currentValue = "";
            getAppEventService().push(new CheckoutCountryPickerAppEvent(getForm(), currentValue));
        }
    }

    @NonNull
    private String getPrefixValue() {
        // Starts from the female salutation text; the later fallbacks only run when prefix is
        // empty at that point, that is when this text or the selected entry's value is empty.
        String prefix = getString(R.string.create_account_gender_female_salutation);

        // The spinner's selection wins when its "source" is a SalutationEntry.
        if (prefixSpn.getSelectedItem() instanceof HashMap) {
            //noinspection unchecked
            Object source = ((HashMap<String, Object>) prefixSpn.getSelectedItem()).get("source");
            if (source instanceof SalutationEntry) {
                prefix = ((SalutationEntry) source).value;
            }
        }

        if (TextUtils.isEmpty(prefix)) {
            // Next fallback is the prefix from the customer data stored under "key_customer_data".
            CustomerData cd = getSh().getObject("key_customer_data", CustomerData.class);
            if (cd != null) {
                prefix = cd.getPrefix();
            }
        }

        if (TextUtils.isEmpty(prefix)) {
            // Last fallback is the first salutation suitable for the gender derived from customer
            // data, with female as default.
            prefix = SalutationUtils.getFirstSuitableSalutationForGender(GenderUtils.getGenderFromCustomerData(Gender.FEMALE));
        }

        return prefix;
    }

    private void initGenericPresenter() {
        // Names come from the edits, not from the address, so this reflects whatever is currently
        // typed.
        List<SalutationEntry> prefixes = SalutationUtils.getPrefixes();
        String prefix = getPrefixValue();
        updateGenericNames(new GenericNamesCompoundPannel.Values.Builder()
                .setFirstName(getValue(Edits.FIRSTNAME))
                .setLastName(getValue(Edits.LASTNAME))
                .setPrefix(prefix)
                .setPrefixes(prefixes)
                .build());
    }

    private void updateGenericNames(GenericNamesCompoundPannel.Values values) {
        // The panel is created on first use and updated in place afterwards; with no context or
        // view the values are dropped.
        if (genericNamesCompoundPannel != null) {
            genericNamesCompoundPannel.update(values);
        } else if (getContext() != null && getView() != null) {
            genericNamesCompoundPannel = new GenericNamesCompoundPannel(getContext(), getView(), values);
        }
    }

    private String getCountryIdByLabel(String label) {
        // Reverse lookup by linear scan; the first matching entry wins, and null is returned for
        // an unknown or empty label.
        for (Map.Entry<String, String> entry : countries.entrySet()) {
            if (TextUtils.equals(label, entry.getValue())) {
                return entry.getKey();
            }
        }

        return null;
    }

    private String getCountryLabelById(String id) {
        // Returns null for an id not in the map, which callers pass on as the field value.
        for (Map.Entry<String, String> entry : countries.entrySet()) {
            if (TextUtils.equals(entry.getKey(), id)) {
                return entry.getValue();
            }
        }

        return null;
    }

    @Override
    public String getCurrentCountry() {
        CheckoutPresenterFragment presenter = getPresenter();
        if (presenter == null) return null;

        // An empty country field falls back to the configured country id; otherwise the label is
        // mapped back to its id, which is null when the label isn't in the map.
        return TextUtils.isEmpty(getValue(Edits.COUNTRY)) ?
                getPresenter().getCountryFromConfig() :
                getCountryIdByLabel(getValue(Edits.COUNTRY));
    }

    private Collection<String> getCountryLabels() {
        return countries.values();
    }

    private void initCountries(List<CountryShorten> countriesList) {
        // Entries are added without clearing the map; a repeated id gets the new label but keeps
        // its first position, since LinkedHashMap keeps insertion order on re-put.
        for (CountryShorten s : countriesList) {
            countries.put(s.getValue(), s.getLabel());
        }
    }

    /**
     * ONLY in CASE OF COLD START (no index store in bundle, {@link CheckoutPresenterFragment} is also cold)
     */
    private void prefillWithCustomerData() {
        // Nothing is prefilled when no customer data is stored.
        CustomerData cd = getSh().getObject("key_customer_data", CustomerData.class);
        if (cd == null) return;

        updateGenericNames(new GenericNamesCompoundPannel.Values.Builder()
                .setFirstName(cd.getFirstname())
                .setLastName(cd.getLastname())
                .setPrefix(cd.getPrefix())
                .setPrefixes(SalutationUtils.getPrefixes())
                .build());

        if (getPresenter() != null) {
            // The country field is set to the configured country's label, then its enabled state
            // is decided.
            setValue(Edits.COUNTRY, getCountryLabelById(getPresenter().getCountryFromConfig()));
            lockStandaloneCountries();
        }
    }

    private void prefillOnColdStart() {
        // A current address for this form's type takes precedence; customer data only seeds a
        // shipping form, so a billing form without one stays empty.
        if (initDataWithPresenter()) {
            prefillWithAddressData(false);
        } else if (addressType == AddressFragment.AddressType.SHIPPING) {
            //No current address in the presenter yet, so prefill the shipping form from customer data
            prefillWithCustomerData();
        }
    }

    private boolean isAddressBook() {
        // True only when the presenter's address book holds at least one shipping address.
        PresenterFragment presenterFragment = getPresenter();
        if (presenterFragment == null) return false;
        List<AddressShipping> addressShippingList = getPresenter().getCheckoutAddressResult().getAddressBookData();
        return getPresenter().getCheckoutAddressResult() != null &&
                addressShippingList != null &&
                addressShippingList.size() > 0;
    }

    @NonNull
    private String getPrefixFromAddress(@NonNull AddressCheckoutBase address) {
        // Falls back to the gender-based salutation when the address has none; the result is never
        // null, "" when no salutation is found.
        String prefix = TextUtils.isEmpty(address.getPrefix()) ?
                SalutationUtils.getFirstSuitableSalutationForGender(GenderUtils.getGenderFromCustomerData(Gender.FEMALE)) :
                address.getPrefix();
        return TextUtils.isEmpty(prefix) ? "" : prefix;
    }

    private void prefillWithAddressData(boolean notOverriding) {
        // Needs both bound edits and an address, so an early refreshAddress before onViewCreated
        // writes nothing.
        if (!isEditsInitialized || address == null) return;
        CheckoutPresenterFragment presenterFragment = getPresenter();
        if (presenterFragment == null) return;

        // The names panel is always overwritten, even when notOverriding is true.
        updateGenericNames(new GenericNamesCompoundPannel.Values.Builder()
                .setFirstName(TextUtils.isEmpty(address.getFirstname()) ? "" : address.getFirstname())
                .setLastName(TextUtils.isEmpty(address.getLastname()) ? "" : address.getLastname())
                .setPrefix(getPrefixFromAddress(address))
                .setPrefixes(SalutationUtils.getPrefixes())
                .build());

        setValue(Edits.STREET, address.getStreetName(), notOverriding);
        setValue(Edits.NUMBER, address.getStreetNumber(), notOverriding);
        // Writes the extra field stored under additional, which is null when the layout has none.
        setValue(additional, address.getStreetAdditional(), notOverriding);

        setValue(Edits.ZIP, address.getPostcode(), notOverriding);
        setValue(Edits.CITY, address.getCity(), notOverriding);
        setValue(Edits.COMPANY, address.getCompany(), notOverriding);
        setValue(Edits.PHONE, address.getTelephone(), notOverriding);


        // The country field always takes the configured country, not the address's own country id,
        // and always overwrites.
        String countryCode = presenterFragment.getCountryFromConfig();
        setValue(Edits.COUNTRY, getCountryLabelById(countryCode));
        lockStandaloneCountries();
    }

    private void setValue(Enum field, String value, boolean notOverriding) {
        // With notOverriding true only empty fields are written: street "Main" stays "Main", while
        // an empty city takes the address's city.
        if (!notOverriding || TextUtils.isEmpty(getValue(field)))
            super.setValue(field, value);
    }

    @Override
    public void offerNewAddress(AddressCheckoutBase address) {
        // Only the first address offered is accepted; once one is held, later offers are ignored.
        if (this.address == null) {
            this.address = address;
            prefillWithAddressData(false);
        }
    }

    private void lockStandaloneCountries() {
        // The country can be changed when the presenter lists more than one country, or when the
        // configured store value is "1" or "10"; otherwise the field is disabled.
        if (getPresenter() == null) return;
        if (getPresenter().getCheckoutAddressResult() != null &&
                getPresenter().getCheckoutAddressResult().getContryList() != null &&
                getPresenter().getCheckoutAddressResult().getContryList().size() > 1) {
            countryTxt.setEnabled(true);
            countryTxt.setClickable(true);
        } else {
            if ("1".equals(getPresenter().getStoreFromConfig()) ||
                    "10".equals(getPresenter().getStoreFromConfig())) {
                countryTxt.setEnabled(true);
                countryTxt.setClickable(true);
            } else {
                countryTxt.setEnabled(false);
                countryTxt.setClickable(false);
            }
        }
    }

    private void refreshAddress() {
        CheckoutPresenterFragment presenter = getPresenter();
        // Returns until the presenter, the address type and the address result are all known;
        // initListenerAndData and each address event call this again.
        if (presenter == null || addressType == null || presenter.getCheckoutAddressResult() == null) return;
        // Fills the countries map first, because every label lookup below depends on it.
        initCountries(getPresenter().getCheckoutAddressResult().getContryList());

        List<AddressShipping> addressShippingList = getPresenter().getCheckoutAddressResult().getAddressBookData();

        if (addressType == AddressFragment.AddressType.BILLING) {
            AddressBilling currentAddress = presenter.getCheckoutAddressResult().getCurrentBillingAddress();
            AddressBilling defaultAddress = presenter.getCheckoutAddressResult().getDefaultBillingAddress();
            // Priority is the current address, then the default, then the first address-book entry
            // for the configured country; an address from another country is skipped.
            if (currentAddress != null && isValidAddress(currentAddress)) {
                address = currentAddress;
            } else if (defaultAddress != null && isValidAddress(defaultAddress)) {
                address = defaultAddress;
            } else if (isAddressBook()) {
                // When no candidate matches, address keeps its previous value, which can be null.
                address = getForCountry(addressShippingList);
            }
        } else if (addressType == AddressFragment.AddressType.SHIPPING) {
            AddressShipping currentAddress = presenter.getCheckoutAddressResult().getCurrentShippingAddress();
            AddressShipping defaultAddress = presenter.getCheckoutAddressResult().getDefaultShippingAddress();
            if (currentAddress != null && isValidAddress(currentAddress)) {
                address = currentAddress;
            } else if (defaultAddress != null && isValidAddress(defaultAddress)) {
                address = defaultAddress;
            } else if (isAddressBook()) {
                address = getForCountry(addressShippingList);
            }

            // Only a shipping form syncs the delivery choice with the chosen address.
            setParcelChoiceFromAddress();
        }

        // When the presenter reports isAddressLate, only empty fields are filled, so input typed
        // before the data arrived is kept.
        prefillWithAddressData(getPresenter().isAddressLate());
    }

    private boolean isValidAddress(AddressCheckoutBase address) {
        // An address is only usable for the configured country; with no presenter every address is
        // rejected.
        if (getPresenter() == null) return false;
        String selectedCountryId = getPresenter().getCountryFromConfig();
        return TextUtils.equals(address.getCountryId(), selectedCountryId);
    }

    private AddressCheckoutBase getForCountry(@NonNull List<AddressShipping> addressShippingList) {
        if (getPresenter() == null) return null;
        String selectedCountryId = getPresenter().getCountryFromConfig();

        // Returns the first address-book entry whose country matches the configured one, or null.
        for (AddressShipping a : addressShippingList) {
            if (TextUtils.equals(a.getCountryId(), selectedCountryId)) {
                return a;
            }
        }
        return null;
    }

    @Override
    public Form getForm() {
        // Picks the analytics form for the address type; any other type uses the superclass form.
        switch (addressType) {
            case BILLING:
                return Form.CHECKOUT_BILLING_ADDRESS;
            case SHIPPING:
                return Form.CHECKOUT_SHIPPING_ADDRESS;
        }
        return super.getForm();
    }

    @Override
    public boolean haveValidValues() {
        // Every check is written as check() && result, so each one runs and shows its error even
        // after an earlier failure.
        boolean result = super.haveValidValues();
        result = checkAndBeautifyPhone() && result;

        // The postcode pattern follows getCurrentCountry, so changing the country changes which
        // postcodes pass.
        result = checkPattern(Edits.ZIP, PostcodeUtils.getPatternForLocale(getCurrentCountry()), R.string.sub_address_wrong_postcode_err) && result;

        if (genericNamesCompoundPannel != null) {
            // Lets the names panel show its own field errors; its outcome isn't part of result.
            genericNamesCompoundPannel.bubbleErrors();
        }

        /**
         * If street name and number are the same, both are marked as wrong:
         * the number gets a blank error, the street the street name error
         */
        if (TextUtils.equals(getValue(Edits.STREET), getValue(Edits.NUMBER))) {
            // Equal values, including two empty fields, fail: result is replaced by the forced
            // NUMBER error, and the street shows its own message.
            result = checkPattern(Edits.NUMBER, ALWAYS_WRONG, " ");
            checkPattern(Edits.STREET, ALWAYS_WRONG, R.string.sub_address_wrong_streetname_err);
        }

        // Scrolls to the first error found by the checks above; the delivery and name-length
        // checks below run after this.
        if (!result) ensureFirstErrorVisible();

        result = checkParcelStationChoice() && result;

        /**
         * quota of names length
         */
        result = checkNamesQuota() && result;

        return result;
    }

    private boolean checkNamesQuota() {
        // Both names are trimmed before counting, so surrounding spaces don't count toward the
        // limit.
        int firstnameLength = getValue(Edits.FIRSTNAME).trim().length();
        int lastnameLength = getValue(Edits.LASTNAME).trim().length();
        final String error = getString(R.string.create_account_names_length_quota_err);

        // The combined limit is 15*2 - 1 = 29 characters: 15 + 14 passes, 15 + 15 = 30 fails.
        boolean result = firstnameLength + lastnameLength <= 15*2 - 1;

        if (!result) {

            // The snackbar needs a live fragment and a parent view to attach to; the layout error
            // is set regardless.
            if (AlivenessUtils.isAlive(this) && getParentFragment() != null && getParentFragment().getView() != null) {
                Snackbar.make(getParentFragment().getView(), error, Snackbar.LENGTH_SHORT).show();
            }
            genericNameLayout.setError(error);
        } else {
            genericNameLayout.setError(null);
        }

        if (!result) {
            // The failure is reported under the first-name key, as the two names share one error.
            pushValidationErrorEvent(Edits.FIRSTNAME, error);
        }

        return result;
    }

    private boolean checkParcelStationChoice() {
        // Without a delivery field in the layout this check always passes.
        if (etParcelStationChoice != null) {
            if (TextUtils.isEmpty(etParcelStationChoice.getText())) {
                etParcelStationChoiceLay.setError(getString(R.string.cmn_empty_field_err));
                return false;
            } else {
                etParcelStationChoiceLay.setError(null);
                return true;
            }
        }
        return true;
    }

    private boolean checkAndBeautifyPhone() {
        // An empty phone fails here without setting any message on the field.
        if (TextUtils.isEmpty(getValue(Edits.PHONE))) return false;
        String phoneNumber = getValue(Edits.PHONE);
        // A number equal to the held address's telephone gets only the pattern check and is never
        // normalized or rewritten.
        if (address != null && TextUtils.equals(address.getTelephone(), phoneNumber)) {
            return checkPattern(Edits.PHONE, Patterns.PHONE);
        }
        // Normalization runs only on numbers that match the generic phone pattern.
        boolean result = checkPattern(Edits.PHONE, Patterns.PHONE);
        if (result) {
            // A normalized number that differs from the input is written back into the field. An
            // empty normalization shows the country error and fails the check.
            String normalized = PhoneUtils.normalizePhone(getSelectedCountryCode(), phoneNumber);
            // An empty normalized result fails the check and shows the country-specific message on
            // the layout.
            if (TextUtils.isEmpty(normalized)) {
                result = false;
                phoneLat.setError(getString(getCountrySpecificPhoneError()));
            } else {
                phoneLat.setError(null);
                if (!TextUtils.equals(normalized, phoneNumber)) {
                    setValue(Edits.PHONE, normalized);
                }
            }
        }
        return result;
    }

    @StringRes
    private int getCountrySpecificPhoneError() {
        String countryCode = getSelectedCountryCode();
        // getSelectedCountryCode never returns null, so this string switch can't throw; "SE" and
        // "ES" get the cell-phone message, every other code the generic one.
        switch (countryCode) {
            case "SE":
            case "ES":
                return R.string.sub_address_cell_phone_error_msg;
            default:
                return R.string.sub_address_wrong_phone_err;
        }
    }

    @NonNull
    private String getSelectedCountryCode() {
        // An empty or unknown country label gives "", which PhoneUtils and the phone error switch
        // then receive.
        String code = getCountryIdByLabel(getValue(Edits.COUNTRY));
        if (code == null) {
            code = "";
        }
        return code;
    }

    private Boolean getIsPickupValue() {
        // Three states: null when the layout has no delivery field, true when the default text is
        // chosen, false for any other text.
        return etParcelStationChoice != null ? TextUtils.equals(etParcelStationChoice.getText(), deliverToDefaultVal) : null;
    }

    @Override
    public AddressCheckoutBase getAddressIfInputValid(boolean useAndForShipping) {
        // Without a presenter there is nothing to take the address ids from, so no address is
        // built.
        if (getPresenter() == null) {
            return null;
        }


        // haveValidValues may rewrite the phone with its normalized form, so the built address
        // reads the normalized number.
        if (haveValidValues()) {
            if (addressType == AddressFragment.AddressType.BILLING) {
                try {
                    AddressBilling addressBilling =
                            new AddressBilling.Builder()
                                    .setFirstname(getValue(Edits.FIRSTNAME))
                                    .setLastname(getValue(Edits.LASTNAME))
                                    .setCity(getValue(Edits.CITY))
                                    .setStreetName(getValue(Edits.STREET))
                                    .setStreetNumber(getValue(Edits.NUMBER))
                                    .setStreetAdditional(getValue(additional))

                                    .setPostcode(getValue(Edits.ZIP))
                                    .setCompany(getValue(Edits.COMPANY))
                                    .setTelephone(getValue(Edits.PHONE))
                                    .setPrefix(getPrefixValue())
                                    .setUseForShipping(useAndForShipping ? 1 : 0)
                                    .setCountryId(getCountryIdByLabel(getValue(Edits.COUNTRY)))
                                    .setAddressId(getPresenter().getCheckoutAddressResult().getCurrentBillingAddressId())
                                    .setPickup(getIsPickupValue())
                                    .setSaveInAddressBook(1).build();
                    // Any exception thrown while building is caught below and leads to a null
                    // return, the same as invalid input.
                    return addressBilling;
                } catch (Exception ex) {
                    // address could not be built, fall through to null
                }
            } else {
                // The selected country id is stored under "key_country_code" before the build, so
                // it stays stored even when building fails.
                String selectedCountryCode = getCountryIdByLabel(getValue(Edits.COUNTRY));
                getSh().putString("key_country_code", selectedCountryCode);

                try {
                    AddressShipping addressShipping = new AddressShipping.Builder()
                            .setFirstname(getValue(Edits.FIRSTNAME))
                            .setLastname(getValue(Edits.LASTNAME))
                            .setCity(getValue(Edits.CITY))
                            .setStreetName(getValue(Edits.STREET))
                            .setStreetNumber(getValue(Edits.NUMBER))
                            .setStreetAdditional(getValue(additional))
                            .setPostcode(getValue(Edits.ZIP))
                            .setCompany(getValue(Edits.COMPANY))
                            .setTelephone(getValue(Edits.PHONE))
                            .setPrefix(getPrefixValue())
                            .setSameAsBilling(useAndForShipping ? 1 : 0)
                            .setCountryId(selectedCountryCode)
                            .setAddressId(getPresenter().getCheckoutAddressResult().getCurrentShippingAddressId())
                            .setUseForShipping(1)
                            .setPickup(getIsPickupValue())
                            .setSaveInAddressBook(1)
                            .build();
                    return addressShipping;
                } catch (Exception ex) {
                    // address could not be built, fall through to null
                }
            }
        }
        // Reached on invalid input or a failed build; callers can't tell the two apart.
        return null;
    }
}
