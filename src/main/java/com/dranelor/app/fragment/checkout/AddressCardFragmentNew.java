/*
 * Drives one checkout address form card that acts as either billing or shipping, according to the
 * address type taken from its arguments or saved state. Once the view exists, the field views are
 * bound to Edits keys. The presenter's checkout-address result then supplies the country list and
 * an address that prefills those fields. A person-number lookup registers a one-shot listener,
 * asks the presenter for matching addresses and opens a picker whose choice overwrites the fields.
 * The country and delivery choices share one dialog callback that isParcelPicker tells apart, and
 * getAddressIfInputValid validates every field before building an AddressBilling or
 * AddressShipping from the values.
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
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.address.PhoneUtils;
import com.dranelor.app.utils.address.PostcodeUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.payment.KlarnaUtils;
import com.dranelor.app.utils.ui.InputUtils;
import com.dranelor.app.widget.ConfirmationDialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives dialog choices through onResult. Its parent uses the overridden AddressCardFragment
 * methods to validate the form and collect the address.
 */
public class AddressCardFragmentNew extends FragmentWithPresenter<CheckoutPresenterFragment> implements
		ConfirmationDialogFragment.ConfirmationConsumer, AddressCardFragment {

	/**
	 * Saved in onSaveInstanceState so that onCreate can reconnect an address picker that was open
	 * when the fragment was recreated.
	 */
	private static final String KEY_IS_ADDRESS_PICKER = "key_is_address_picker";
	/**
	 * Saved so that a delivery dialog result arriving after recreation still goes to the delivery
	 * field.
	 */
	private static final String KEY_IS_PARCEL_PICKER = "key_is_parcel_picker";
	/**
	 * Both the country dialog and the delivery dialog use this tag, so onResult relies on
	 * isParcelPicker, not on the tag, to tell them apart.
	 */
	private static final String DIALOG_TAG = "DIALOG";
	/**
	 * The picker is added to the activity's fragment manager under this tag, not the child
	 * manager, so restoreAddressPicker and showAddressPicker can find it by tag after recreation.
	 */
	private static final String ADDRESS_PICKER_TAG = "address_picker_tag";

	/**
	 * BILLING or SHIPPING. While it is null, refreshAddress returns early.
	 */
	private AddressFragment.AddressType addressType;

	/**
	 * Maps country id to display label in the order of the server list. The country field shows
	 * the label, so ids are recovered by a linear search over the values.
	 */
	@NonNull
	private final LinkedHashMap<String, String> countries = new LinkedHashMap<>();
	private TextInputLayout personNumberLayout;
	private TextInputEditText personNumber;
	private Button personNumberButton;
	private AppCompatImageView personNumberProgress;
	private TextInputEditText country;
	/**
	 * Makes binding happen once per instance even if onViewCreated runs again.
	 * prefillWithAddressData also does nothing until it is set.
	 */
	private boolean isEditsInitialized;
	/**
	 * The one optional extra-address key the layout provides (NUMBER2, SECONDARY, COMPLEMENT or
	 * BUS), or null when the layout has none of them.
	 */
	private Edits additional;
	/**
	 * Address used for prefilling and for the unchanged-phone check. refreshAddress chooses it, or
	 * offerNewAddress supplies it while it is still null.
	 */
	private AddressCheckoutBase address;
	/**
	 * Created lazily and kept in a field so that onDestroy removes the same instance that was
	 * added.
	 */
	private PresenterFragment.Listener addressGetListener;
	/**
	 * True while the address picker is open. It is saved so onCreate can reattach this instance's
	 * listener to a picker that survived recreation.
	 */
	private boolean isAddressPicker;
	/**
	 * Set when the delivery dialog opens and cleared when the country dialog opens or a delivery
	 * result arrives. It decides which field onResult writes to.
	 */
	private boolean isParcelPicker;
	private PresenterFragment.Listener addressByIdListener;
	private AddressPickerSe.AddressPickerListener addressPickerListener;
	private TextInputEditText parcelStationChoice;
	/**
	 * Index 0 holds the default (pickup) text and index 1 the home-delivery text that includes the
	 * surcharge.
	 */
	private ArrayList<String> parcelStationChoiceOptions;
	/**
	 * Compared with the delivery field's text in getIsPickupValue and chosen by
	 * setParcelChoiceFromAddress for non-pickup addresses.
	 */
	private String deliverToHomeVal;
	private String deliverToDefaultVal;
	private TextInputLayout parcelStationChoiceLayout;
	private TextInputLayout phoneLayout;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey("key_address_type")) {
			// valueOf throws if the stored string is not an enum constant name.
			addressType = AddressFragment.AddressType.valueOf(getArguments().getString("key_address_type"));
		}
		// The saved flag defaults to the current field value, which is false on a new instance. If
		// a picker was open, the listener from the destroyed instance is replaced with this
		// instance's listener.
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_IS_ADDRESS_PICKER, isAddressPicker)) {
			isAddressPicker = true;
			restoreAddressPicker();
		}
		isParcelPicker = savedInstanceState != null ? savedInstanceState.getBoolean(KEY_IS_PARCEL_PICKER, isParcelPicker) : isParcelPicker;
	}

	@Override
	public void onDestroy() {
		// Detaches both presenter listeners so that a later response doesn't call back into a
		// destroyed fragment. The by-id listener stays registered if the presenter is null.
		CheckoutPresenterFragment p = getPresenter();
		if (p != null) {
			p.removeListener(CallType.GET_CHECKOUT_ADDRESS, getAddressGetListener());
			removeAddressByIdListener();
		}
		addressGetListener = null;
		super.onDestroy();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Uses a view from the superclass if it supplies one, otherwise inflates the card layout.
		return view == null ? inflater.inflate(R.layout.sub_address_card_layout, container, false) : view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding runs only once. Fields are prefilled only on a cold start, because after
		// recreation the restored view state supplies their text.
		if (!isEditsInitialized) {
			initEditsAndControls();
			if (savedInstanceState == null) {
				prefillOnColdStart();
			}
			isEditsInitialized = true;
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		if (addressType != null) {
			// fixAddressType reads this value back in onViewStateRestored.
			outState.putString("key_address_type", addressType.name());
		}
		outState.putBoolean(KEY_IS_ADDRESS_PICKER, isAddressPicker);
		outState.putBoolean(KEY_IS_PARCEL_PICKER, isParcelPicker);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		fixAddressType(savedInstanceState);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// Parses the type immediately. args must be non-null and hold a valid enum name under this
		// key, otherwise valueOf throws.
		addressType = AddressFragment.AddressType.valueOf(args.getString("key_address_type"));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	private void fixAddressType(Bundle savedInstanceState) {
		// Restores the type saved by onSaveInstanceState, overriding the one read from the
		// arguments.
		if (savedInstanceState != null && savedInstanceState.containsKey("key_address_type")) {
			addressType = AddressFragment.AddressType.valueOf(savedInstanceState.getString("key_address_type"));
		}
	}

	private PresenterFragment.Listener getAddressGetListener() {
		// Any GET_CHECKOUT_ADDRESS response simply runs refreshAddress again.
		if (addressGetListener == null) {
			addressGetListener = type -> refreshAddress();
		}
		return addressGetListener;
	}

	/**
	 * Returns true only when the presenter already holds a current address of this card's type,
	 * and stores it in address. Unlike refreshAddress, it ignores defaults and the address book
	 * and does not compare countries.
	 */
	private boolean initDataWithPresenter() {
		if (getPresenter() == null) {
			return false;
		}
		GetCheckoutAddressResult addressResult = getPresenter().getCheckoutAddressResult();
		if (addressResult != null) {
			if (addressType == AddressFragment.AddressType.BILLING
					&& addressResult.getCurrentBillingAddress() != null) {
				address = addressResult.getCurrentBillingAddress();
				return true;
			} else if (addressType == AddressFragment.AddressType.SHIPPING
					&& addressResult.getCurrentShippingAddress() != null) {
				address = addressResult.getCurrentShippingAddress();
				return true;
			}
		}
		return false;
	}

	@Override
	protected void initListenerAndData() {
		// Subscribes to later checkout-address responses, then applies any result the presenter
		// already holds.
		getPresenter().addListenerWeak(CallType.GET_CHECKOUT_ADDRESS, getAddressGetListener());
		refreshAddress();
	}

	private void initEditsAndControls() {
		if (getView() == null) {
			return;
		}
		// The country field is also kept directly because its click handling and enabled state are
		// managed here.
		country = (TextInputEditText) getView().findViewById(R.id.sub_address_country_txt);
		phoneLayout = (TextInputLayout) getView().findViewById(R.id.sub_address_telephone_lay);

		// Each field is registered under its Edits key. From here on the class reads, writes and
		// validates fields only through these keys.
		add(getView(), Edits.FIRSTNAME, R.id.sub_checkout_address_generic_first_name_lay, R.id.sub_checkout_address_generic_first_name_txt);
		add(getView(), Edits.LASTNAME, R.id.sub_checkout_address_generic_last_name_lay, R.id.sub_checkout_address_generic_last_name_txt);
		add(getView(), Edits.STREET, R.id.sub_address_street_lay, R.id.sub_address_street_txt);
		add(getView(), Edits.NUMBER, R.id.sub_address_number_lay, R.id.sub_address_number_txt);
		add(getView(), Edits.CITY, R.id.sub_address_city_lay, R.id.sub_address_city_txt);
		add(getView(), Edits.ZIP, R.id.sub_address_postcode_lay, R.id.sub_address_postcode_txt);
		add(getView(), Edits.COUNTRY, R.id.sub_address_country_lay, R.id.sub_address_country_txt);
		add(getView(), Edits.COMPANY, R.id.sub_address_company_lay, R.id.sub_address_company_txt);
		add(getView(), Edits.PHONE, R.id.sub_address_telephone_lay, R.id.sub_address_telephone_txt);

		// The extra-address field must be bound before any prefill, because prefillWithAddressData
		// and fillAddress write to whichever key it picked.
		initAdditional();
		initParcelStationChoise();
		initSpinners();
		initPersonNumber();
		// The phone watcher is built with the country resolved at this moment and reports each
		// validity change to onPhoneValidation.
		setWatcher(Edits.PHONE, PhoneUtils.getPhoneWatcher(this.getCurrentCountry(), this::onPhoneValidation));
	}

	private void onPhoneValidation(boolean isValid) {
		// ALWAYS_WRONG never matches, so the given message is always applied: the country-specific
		// error when the phone is invalid, or the clear-error string when it is valid.
		checkPattern(Edits.PHONE, ALWAYS_WRONG, isValid ? R.string.cmn_clear_err : getCountrySpecificPhoneError());
	}

	private void initPersonNumber() {
		if (getView() != null) {
			personNumber = (TextInputEditText) getView().findViewById(R.id.sub_address_personnumber_txt);
			// The person-number row exists only in some layouts. Without it, the other
			// person-number views stay null and the lookup cannot be started.
			if (personNumber != null) {
				personNumberLayout = (TextInputLayout) getView().findViewById(R.id.sub_address_personnumber_lay);
				personNumberButton = (Button) getView().findViewById(R.id.sub_address_personnumber_btn);
				personNumberProgress = (AppCompatImageView) getView().findViewById(R.id.sub_address_personnumber_progress);
				personNumberButton.setOnClickListener(view -> goForPersonNumber());
			}
		}
	}

	private void goForPersonNumber() {
		// Normalizes the trimmed input, then checks it for emptiness and against
		// PERSON_NUMBER_PATTERN. Only a number that matches hides the keyboard, clears the error
		// and starts the lookup.
		String number = KlarnaUtils.normalizeId(personNumber.getText().toString().trim());
		if (TextUtils.isEmpty(number)) {
			personNumberLayout.setError(getString(R.string.cmn_empty_field_err));
		} else if (!Constants.PERSON_NUMBER_PATTERN.matcher(number).matches()) {
			personNumberLayout.setError(getString(R.string.cmn_invalid_value_err));
		} else {
			InputUtils.hideKeyboard(getActivity());
			personNumberLayout.setError(null);
			performPersonNumberRequest(number);
		}
	}

	private PresenterFragment.Listener getAddressByIdListener() {
		if (addressByIdListener == null) {
			// Works only once: on its first delivery it unsubscribes itself, then opens the picker
			// when the result status is true, or else shows the server message, falling back to a
			// generic network text when that message is empty. It does nothing if the fragment is
			// being removed or is detached, and in that case the spinner is not hidden.
			addressByIdListener = type -> {
				if (!isRemoving() && !isDetached()) {
					removeAddressByIdListener();
					if (getPresenter() != null && getPresenter().getGetAddressByIdResult() != null) {
						if (getPresenter().getGetAddressByIdResult().isStatus()) {
							showAddressPicker();
						} else {
							String errorMessage = getPresenter().getGetAddressByIdResult().getErrorMessage();
							if (TextUtils.isEmpty(errorMessage)) {
								showMessage(R.string.cmn_network_error_unexpected_msg);
							} else {
								showMessage(errorMessage);
							}
						}
					}
					hidePersonProgress();
				}
			};
		}
		return addressByIdListener;
	}

	private void removeAddressByIdListener() {
		// Clearing the field makes the next lookup create a fresh listener. If there is no
		// presenter, the field is left as it is.
		if (addressByIdListener != null && getPresenter() != null) {
			getPresenter().removeListener(CallType.POST_GET_ADDRESS_BY_ID, addressByIdListener);
			addressByIdListener = null;
		}
	}

	private void performPersonNumberRequest(@NonNull String number) {
		if (getPresenter() == null) {
			return;
		}
		// Resets any earlier result before subscribing, so the new listener never reads a status
		// left over from an earlier lookup. The request is then sent and the spinner shown.
		getPresenter().resetGetAddressById();
		getPresenter().addListenerWeak(CallType.POST_GET_ADDRESS_BY_ID, getAddressByIdListener());
		getPresenter().goForGetAdressById(number);
		showPersonProgress();
	}

	private void showPersonProgress() {
		// Swaps the button for the progress image. The animation runs only if the drawable is
		// Animatable.
		personNumberProgress.setVisibility(View.VISIBLE);
		personNumberButton.setVisibility(View.INVISIBLE);
		Drawable drawable = personNumberProgress.getDrawable();
		if (drawable instanceof Animatable) {
			((Animatable) drawable).start();
		}
	}

	private void hidePersonProgress() {
		Drawable drawable = personNumberProgress.getDrawable();
		if (drawable instanceof Animatable) {
			((Animatable) drawable).stop();
		}
		// INVISIBLE rather than GONE keeps the row's layout unchanged while the two views swap.
		personNumberProgress.setVisibility(View.INVISIBLE);
		personNumberButton.setVisibility(View.VISIBLE);
	}

	public AddressPickerSe.AddressPickerListener getAddressPickerListener() {
		if (addressPickerListener == null) {
			// Both callbacks clear isAddressPicker so that a closed picker is not reattached after
			// recreation. Only a pick fills the fields.
			addressPickerListener = new AddressPickerSe.AddressPickerListener() {
				@Override
				public void onPickAddress(Addresse addresse) {
					isAddressPicker = false;
					fillAddress(addresse);
				}

				@Override
				public void onDismiss() {
					isAddressPicker = false;
				}
			};
		}
		return addressPickerListener;
	}

	private void fillAddress(Addresse addresse) {
		// When the lookup gives no separate house number, the number is split out of the street
		// string. The street is replaced only when a house part was found, so a street with no
		// number stays whole.
		String street = addresse.getStreet();
		String house = addresse.getHouseNumber();
		if (TextUtils.isEmpty(house)) {
			house = KlarnaUtils.getHouseFromAddress(street);
			if (!TextUtils.isEmpty(house)) {
				street = KlarnaUtils.getStreetFromAddress(street);
			}
		}

		// keepFilled is false here, so each field is overwritten whatever the user typed.
		setValue(Edits.FIRSTNAME, addresse.getFname(), false);
		setValue(Edits.LASTNAME, addresse.getLname(), false);
		setValue(Edits.STREET, street, false);
		setValue(Edits.NUMBER, house, false);
		setValue(Edits.CITY, addresse.getCity(), false);
		setValue(Edits.COMPANY, addresse.getCompany(), false);
		setValue(Edits.ZIP, addresse.getZip(), false);
		setValue(Edits.PHONE, addresse.getTelno(), false);
		// The lookup's country code is converted to a two-letter id, with "SE" passed as the
		// fallback, and then mapped to a label. An id that is not in countries gives null.
		String countryId = KlarnaUtils.numericCodeToAlpha2Code(addresse.getCountry(), "SE");
		String countryName = getCountryLabelById(countryId);
		setValue(Edits.COUNTRY, countryName);
		// additional is null when the layout has no extra-address field.
		if (additional != null) {
			setValue(additional, addresse.getHouseExtension(), false);
		}
	}

	/**
	 * Called from onCreate before any view exists. It only reconnects a picker that is already in
	 * the manager to this instance's listener.
	 */
	private void restoreAddressPicker() {
		if (getActivity() != null) {
			Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(ADDRESS_PICKER_TAG);
			if (f instanceof AddressPickerSe) {
				((AddressPickerSe) f).setAddressPickerListener(getAddressPickerListener());
			}
		}
	}

	private void showAddressPicker() {
		if (getView() == null) {
			Assert._assert("View isn't initialized");
			return;
		}
		if (getPresenter() == null) {
			Assert._assert("Presenter isn't initialized");
			return;
		}
		// Moves focus to the label view before the picker opens.
		getView().findViewById(R.id.sub_address_personnnames_manual_lab).requestFocus();

		if (getActivity() != null) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			Fragment f = fm.findFragmentByTag(ADDRESS_PICKER_TAG);
			// An existing picker is reused instead of adding a second one. commitAllowingStateLoss
			// lets the add go through even if the lookup response arrives after state was saved.
			if (f == null) {
				AddressPickerSe pickerSe = AddressPickerSe.newInstance(getPresenter().getAddressPickerOptions(), getAddressPickerListener());
				fm.beginTransaction().add(pickerSe, ADDRESS_PICKER_TAG).commitAllowingStateLoss();
				isAddressPicker = true;
			} else if (f instanceof AddressPickerSe) {
				((AddressPickerSe) f).setAddressPickerListener(getAddressPickerListener());
				isAddressPicker = true;
			}
		}
	}

	/**
	 * Looks for the candidate extra-address fields in a fixed order and binds only the first one
	 * found. Any later candidates in the same layout are ignored.
	 */
	private void initAdditional() {
		if (getView() == null) {
			Assert._assert("View isn't initialized");
			return;
		}
		if (getView().findViewById(R.id.sub_address_number2_txt) != null) {
			add(getView(), Edits.NUMBER2, R.id.sub_address_number2_lay, R.id.sub_address_number2_txt);
			additional = Edits.NUMBER2;
			return;
		}

		if (getView().findViewById(R.id.sub_secondary_address_txt) != null) {
			add(getView(), Edits.SECONDARY, R.id.sub_secondary_address_lay, R.id.sub_secondary_address_txt);
			additional = Edits.SECONDARY;
			return;
		}

		if (getView().findViewById(R.id.sub_complement_txt) != null) {
			add(getView(), Edits.COMPLEMENT, R.id.sub_complement_lay, R.id.sub_complement_txt);
			additional = Edits.COMPLEMENT;
			return;
		}

		if (getView().findViewById(R.id.sub_address_bus_txt) != null) {
			add(getView(), Edits.BUS, R.id.sub_address_bus_lay, R.id.sub_address_bus_txt);
			additional = Edits.BUS;
		}
	}

	private void initParcelStationChoise() {
		if (getView() != null) {
			parcelStationChoice = (TextInputEditText) getView().findViewById(R.id.sub_address_deliver_to_txt);
			parcelStationChoiceLayout = (TextInputLayout) getView().findViewById(R.id.sub_address_deliver_to_lay);
			if (parcelStationChoice != null) {

				// The home-delivery option embeds the configured surcharge, normalized and then
				// formatted as a local price.
				double normalizeSum = Format.normalizeDouble(DranelorApp.getAppComponent().getAppConfigurationService().getDeliverySurcharge());

				String formattedSum = LocaleUtils.formatPrice(normalizeSum);
				deliverToHomeVal = String.format(getString(R.string.sub_address_deliver_to_home_txt), formattedSum);
				deliverToDefaultVal = getString(R.string.sub_address_deliver_to_default_txt);
				parcelStationChoiceOptions = new ArrayList<>();
				parcelStationChoiceOptions.add(deliverToDefaultVal);
				parcelStationChoiceOptions.add(deliverToHomeVal);

				parcelStationChoice.setOnClickListener(v -> goSelectStationConfirmationDialog());
				// The presenter's dialog setup and the choice based on the address run only when a
				// presenter exists. Without an address, the text stays empty and the fallback
				// below applies.
				if (getPresenter() != null) {
					getPresenter().assignSpinnerDialog(parcelStationChoice);
					setParcelChoiceFromAddress();
				}
				// Falls back to the default option so the field is never empty at first.
				if (TextUtils.isEmpty(parcelStationChoice.getText())) {
					parcelStationChoice.setText(deliverToDefaultVal);
				}
			}
		}
	}

	private void setParcelChoiceFromAddress() {
		if (parcelStationChoice != null && address != null) {
			// A pickup address selects the default text and any other address selects the
			// home-delivery text. Nothing changes until both the field and an address exist.
			if (address.isPickup()) {
				parcelStationChoice.setText(deliverToDefaultVal);
			} else {
				parcelStationChoice.setText(deliverToHomeVal);
			}
		}
	}

	private void goSelectStationConfirmationDialog() {
		// Set before the dialog shows so that onResult writes the chosen text into the delivery
		// field.
		isParcelPicker = true;
		CharSequence[] items = parcelStationChoiceOptions.toArray(new CharSequence[0]);
		String current = parcelStationChoice.getText().toString().trim();
		// Preselects the current option. Text that matches no option gives -1, which is replaced
		// by the first option.
		int selectIndex = parcelStationChoiceOptions.indexOf(current);
		ConfirmationDialogFragment
				.newInstance(selectIndex >= 0 ? selectIndex : 0, items, getString(R.string.sub_address_deliver_to_lab), null)
				.show(getChildFragmentManager(), DIALOG_TAG);
	}

	private void initSpinners() {
		country.setOnClickListener(view -> goConfirmationDialog());
	}

	private void goConfirmationDialog() {
		// Cleared so that onResult treats the result as a country label.
		isParcelPicker = false;
		ArrayList<String> values = new ArrayList<>(countries.values());
		// selectIndex is -1 when the field holds no known label. It is passed on unchanged, unlike
		// in the delivery dialog.
		int selectIndex = values.indexOf(getValue(Edits.COUNTRY));
		ConfirmationDialogFragment
				.newInstance(selectIndex, values.toArray(new CharSequence[0]), getString(R.string.sub_address_select_country_ttl), null)
				.show(getChildFragmentManager(), DIALOG_TAG);
	}

	@Override
	public void onResult(CharSequence value, String requestCode) {
		if (isParcelPicker) {
			parcelStationChoice.setText(value);
			isParcelPicker = false;
		} else {
			// Both values here are labels, because the country field stores labels and not ids.
			String countryIdBeforeChanged = getValue(Edits.COUNTRY);
			setValue(Edits.COUNTRY, value.toString(), false);

			String countryId = this.getValue(Edits.COUNTRY);

			// The analytics event receives the new label, or an empty string when the same country
			// was picked again. requestCode is not used.
			countryId = countryIdBeforeChanged.equals(countryId) ? "" : countryId;

			// --- analytics  -------------------------------- //
			CheckoutCountryPickerAppEvent appEvent = new CheckoutCountryPickerAppEvent(this.getForm(), countryId);
			this.getAppEventService().push(appEvent);
		}
	}

	/**
	 * Returns the id of the first entry whose label matches, or null for an empty or unknown
	 * label.
	 */
	private String getCountryIdByLabel(String countryLabel) {
		if (!TextUtils.isEmpty(countryLabel)) {
			for (Map.Entry<String, String> country : countries.entrySet()) {
				if (TextUtils.equals(countryLabel, country.getValue())) {
					return country.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the label for an id, or null for an empty id or one that is not in the current list.
	 */
	private String getCountryLabelById(String countryId) {
		if (!TextUtils.isEmpty(countryId)) {
			for (Map.Entry<String, String> country : countries.entrySet()) {
				if (TextUtils.equals(country.getKey(), countryId)) {
					return country.getValue();
				}
			}
		}
		return null;
	}

	@Override
	public String getCurrentCountry() {
		// Uses the id behind the label shown in the field, falling back to the configured country
		// when the field is empty or holds an unknown label.
		String res = getCountryIdByLabel(getValue(Edits.COUNTRY));
		return TextUtils.isEmpty(res) && getPresenter() != null ?
				getPresenter().getCountryFromConfig() :
				res;
	}


	private void initCountries(List<CountryShorten> list) {
		// Rebuilt from scratch on every refresh, keeping the server's order. The country field is
		// set to the configured country's label, and the lock rule applied, only when the field is
		// still empty.
		countries.clear();
		for (CountryShorten item : list) {
			countries.put(item.getValue(), item.getLabel());
		}
		if (getPresenter() != null && TextUtils.isEmpty(getValue(Edits.COUNTRY))) {
			String countryName = getCountryLabelById(getPresenter().getCountryFromConfig());
			if (!TextUtils.isEmpty(countryName)) {
				setValue(Edits.COUNTRY, countryName);
				lockStandaloneCountries();
			}
		}
	}

	private void prefillWithCustomerData() {
		// Stored customer data provides only the names. The country comes from the store name in
		// the config, not from the countries map.
		CustomerData data = this.getSh().getObject("key_customer_data", CustomerData.class);
		if (data != null) {
			setValue(Edits.FIRSTNAME, data.getFirstname(), false);
			setValue(Edits.LASTNAME, data.getLastname(), false);
			if (getPresenter() != null && TextUtils.isEmpty(getValue(Edits.COUNTRY))) {
				String countryName = getPresenter().getStoreNameFromConfig();
				if (!TextUtils.isEmpty(countryName)) {
					setValue(Edits.COUNTRY, countryName);
					lockStandaloneCountries();
				}
			}
		}
	}

	private void prefillOnColdStart() {
		// A current address of this card's type wins. Without one, only the shipping card falls
		// back to customer data, so billing starts empty.
		if (initDataWithPresenter()) {
			prefillWithAddressData(false);
		} else if (addressType == AddressFragment.AddressType.SHIPPING) {
			prefillWithCustomerData();
		}
	}

	/**
	 * True when the loaded checkout result holds at least one address-book entry.
	 */
	private boolean isAddressBook()	{
		if (getPresenter() == null) {
			return false;
		}
		List<AddressShipping> address = getPresenter().getCheckoutAddressResult().getAddressBookData();
		return getPresenter().getCheckoutAddressResult() != null 
			&& address != null && address.size() > 0;
	}
	
	private void prefillWithAddressData(boolean keepFilled) {
		// Does nothing before the fields are bound, without an address or presenter, or when the
		// address's country differs from the configured one.
		if (!isEditsInitialized || address == null || getPresenter() == null) {
			return;
		}

		if (!isValidAddress(address)) {
			return;
		}
		
		setValue(Edits.FIRSTNAME, address.getFirstname(), keepFilled);
		setValue(Edits.LASTNAME, address.getLastname(), keepFilled);
		setValue(Edits.STREET, address.getStreetName(), keepFilled);
		setValue(Edits.NUMBER, address.getStreetNumber(), keepFilled);
		setValue(additional, address.getStreetAdditional(), keepFilled);
		setValue(Edits.ZIP, address.getPostcode(), keepFilled);
		setValue(Edits.CITY, address.getCity(), keepFilled);
		setValue(Edits.COMPANY, address.getCompany(), keepFilled);
		setValue(Edits.PHONE, address.getTelephone(), keepFilled);
		// The country is set, and the lock rule applied, only when the id maps to a known label.
		String countryName = getCountryLabelById(address.getCountryId());
		if (!TextUtils.isEmpty(countryName)) {
			setValue(Edits.COUNTRY, countryName);
			lockStandaloneCountries();
		}
	}

	// when keepFilled is set, only empty fields are overwritten
	private void setValue(Enum edit, String value, boolean keepFilled) {
		if (!keepFilled || TextUtils.isEmpty(getValue(edit))) {
			super.setValue(edit, value);
		}
	}

	@Override
	public void offerNewAddress(AddressCheckoutBase address) {
		// Accepted only while no address is set. Once one is set, later offers are ignored and
		// never overwrite the fields.
		if (this.address == null) {
			this.address = address;
			prefillWithAddressData(false);
		}
	}

	private void lockStandaloneCountries() {
		if (getPresenter() != null) {
			// The country stays selectable when the result lists more than one country, or when
			// the configured store code is "1" or "10". Otherwise the field is disabled and its
			// right-hand drawable (index 2) is removed.
			if (getPresenter().getCheckoutAddressResult() != null 
				&& getPresenter().getCheckoutAddressResult().getContryList() != null
				&& getPresenter().getCheckoutAddressResult().getContryList().size() > 1 ) {
				country.setEnabled(true);		
				country.setClickable(true);
			} else if ( "1".equals(getPresenter().getStoreFromConfig()) ||  "10".equals(getPresenter().getStoreFromConfig()) ) {
				country.setEnabled(true);		
				country.setClickable(true);
			} else {
				country.setEnabled(false);
				country.setClickable(false);
				country.setCompoundDrawables(
						country.getCompoundDrawables()[0],
						country.getCompoundDrawables()[1],
						null,
						country.getCompoundDrawables()[3]);
			}
		}
	}

	private void refreshAddress() {
		CheckoutPresenterFragment p = getPresenter();
		// Needs a presenter, a known type and a loaded result. Otherwise it waits for the next
		// GET_CHECKOUT_ADDRESS callback.
		if (p == null || addressType == null || p.getCheckoutAddressResult() == null) {
			return;
		}

		initCountries(p.getCheckoutAddressResult().getContryList());
		List<AddressShipping> addressBook = getPresenter().getCheckoutAddressResult().getAddressBookData();
		// The choice order is the current address, then the default, then the first address-book
		// entry for the configured country. Current and default must match the configured country,
		// and when nothing qualifies the previous address is kept.
		if (addressType == AddressFragment.AddressType.BILLING) {
			AddressBilling current = p.getCheckoutAddressResult().getCurrentBillingAddress();
			AddressBilling def = p.getCheckoutAddressResult().getDefaultBillingAddress();
			if (current != null && isValidAddress(current)) {
				address = current;
			} else if (def != null && isValidAddress(def)) {
				address = def;
			} else if (isAddressBook())	{
				address = getForCountry(addressBook) != null ? getForCountry(addressBook) : address;
			}
		} else if (addressType == AddressFragment.AddressType.SHIPPING) {
			AddressShipping current = p.getCheckoutAddressResult().getCurrentShippingAddress();
			AddressShipping def = p.getCheckoutAddressResult().getDefaultShippingAddress();
			if (current != null && isValidAddress(current)) {
				address = current;
			} else if (def != null && isValidAddress(def)) {

				address = def;
			} else if (isAddressBook())	{
				address = getForCountry(addressBook) != null ? getForCountry(addressBook) : address;
			}
			// Only the shipping card updates the delivery choice from the chosen address.
			setParcelChoiceFromAddress();
		}
		// When the presenter reports isAddressLate, only empty fields are filled, so anything
		// already typed is kept. Otherwise every field is overwritten.
		prefillWithAddressData(getPresenter().isAddressLate());
	}

	/**
	 * Checks only that the address's country id equals the configured country. Without a
	 * presenter, every address fails.
	 */
	private boolean isValidAddress(AddressCheckoutBase address) {
		if (getPresenter() != null) {
			String countryCode = getPresenter().getCountryFromConfig();			
			return TextUtils.equals(address.getCountryId(), countryCode); 
		}
		return false;
	}

	/**
	 * Returns the first entry in list order whose country equals the configured one, or null.
	 */
	private AddressCheckoutBase getForCountry(@NonNull List<AddressShipping> source) {
		if (getPresenter() != null) {
			String countryCode = getPresenter().getCountryFromConfig();
			for (AddressShipping item : source) {
				if (TextUtils.equals(item.getCountryId(), countryCode)) {
					return item;
				}
			}
		}
		return null;
	}

	@Override
	public Form getForm() {
		// Maps the type to its analytics form. Any other value falls through to the superclass
		// form.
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
		// Each new check is placed before the && with the earlier result, so it still runs after a
		// failure and every invalid field shows its error.
		boolean isValid = super.haveValidValues();
		boolean isPhoneValidAndNormalized = checkAndBeautifyPhone() && isValid;

		isValid = checkPattern(Edits.ZIP, PostcodeUtils.getPatternForLocale(getCurrentCountry()), R.string.sub_address_wrong_postcode_err)
				&& isPhoneValidAndNormalized;
		// When the two names together exceed NAMES_LENGTH_QUOTA, both fields are marked and a
		// snackbar appears on the parent's view if the parent has one.
		if (getValue(Edits.FIRSTNAME).length() + getValue(Edits.LASTNAME).length() > Constants.NAMES_LENGTH_QUOTA) {
			isValid = checkPattern(Edits.FIRSTNAME, ALWAYS_WRONG, getString(R.string.create_account_names_length_quota_err))
					&& isValid;
			isValid = checkPattern(Edits.LASTNAME, ALWAYS_WRONG, getString(R.string.create_account_names_length_quota_err))
					&& isValid;
			if (getParentFragment() != null && getParentFragment().getView() != null) {
				Snackbar.make(getParentFragment().getView(), R.string.create_account_names_length_quota_err, Snackbar.LENGTH_LONG).show();
			}
		}
		// When the street and number texts are identical, the number gets a blank error and the
		// street gets the street-name error.
		if (TextUtils.equals(getValue(Edits.STREET), getValue(Edits.NUMBER))) {
			isValid = checkPattern(Edits.NUMBER, ALWAYS_WRONG, " ");
			checkPattern(Edits.STREET, ALWAYS_WRONG, R.string.sub_address_wrong_streetname_err);
		}

		if (!isValid) {
			ensureFirstErrorVisible();
		}
		
		// The delivery check runs after ensureFirstErrorVisible, so a failure there alone shows
		// its error without scrolling to it.
		return checkParcelStationChoice() && isValid;
	}

	private boolean checkParcelStationChoice() {
		// Layouts without the delivery field always pass this check.
		if (parcelStationChoice != null) {
			if (TextUtils.isEmpty(parcelStationChoice.getText())) {
				parcelStationChoiceLayout.setError(getString(R.string.cmn_empty_field_err));
				return false;
			} else {
				parcelStationChoiceLayout.setError(null);
			}
		}
		return true;
	}

	private boolean checkAndBeautifyPhone() {
		boolean isValid;
		// An empty phone fails without any error being set here.
		if (TextUtils.isEmpty(getValue(Edits.PHONE))) {
			isValid = false;
		} else {
			String rawPhone = getValue(Edits.PHONE);
			// A phone equal to the loaded address's number is only checked against Patterns.PHONE
			// and kept as it is. A changed number is also normalized for the selected country: an
			// empty result fails with the country-specific error, and a different result replaces
			// the typed text.
			if (address != null && TextUtils.equals(address.getTelephone(), rawPhone)) {
				isValid = checkPattern(Edits.PHONE, Patterns.PHONE);
			} else {
				isValid = checkPattern(Edits.PHONE, Patterns.PHONE);
				if (isValid) {
					String phone = PhoneUtils.normalizePhone(getSelectedCountryCode(), rawPhone);
					if (TextUtils.isEmpty(phone)) {
						isValid = false;
						phoneLayout.setError(getString(getCountrySpecificPhoneError()));
					} else {
						phoneLayout.setError(null);
						if (!TextUtils.equals(phone, rawPhone)) {
							setValue(Edits.PHONE, phone);
						}
					}
				}
			}
		}
		return isValid;
	}

	@StringRes
	private int getCountrySpecificPhoneError() {
		@StringRes int res;
		// SE and ES get the cell-phone message. Every other code gets the general one, including
		// the empty string returned for an unknown label.
		switch (getSelectedCountryCode()) {
			case "SE":
			case "ES":
				res = R.string.sub_address_cell_phone_error_msg;
				break;
			default:
				res = R.string.sub_address_wrong_phone_err;
				break;
		}
		return res;
	}

	@NonNull
	private String getSelectedCountryCode() {
		// Returns an empty string instead of null so the string switch in
		// getCountrySpecificPhoneError cannot fail on an unknown label.
		String code = getCountryIdByLabel(getValue(Edits.COUNTRY));
		return code == null ? "" : code;
	}


	/**
	 * Boxed so that a layout without the delivery field passes null as the builders' pickup flag.
	 * Otherwise the flag is true exactly when the text equals the default option.
	 */
	private Boolean getIsPickupValue() {
		return parcelStationChoice != null ?
				TextUtils.equals(parcelStationChoice.getText(), deliverToDefaultVal) :
				null;
	}

	@Override
	public AddressCheckoutBase getAddressIfInputValid(boolean sameAsBilling) {
		if (getPresenter() == null) {
			return null;
		}
		// Returns null when the presenter is missing, validation fails or a builder throws.
		// Validation may also rewrite the phone text before it is read here.
		if (haveValidValues()) {
			if (addressType == AddressFragment.AddressType.BILLING) {
				try {
					// For billing, the use-for-shipping flag carries sameAsBilling and the id is
					// the presenter's current billing address id.
					AddressBilling addr = (new AddressBilling.Builder())
							.setFirstname(getValue(Edits.FIRSTNAME)).setLastname(getValue(Edits.LASTNAME))
							.setCity(getValue(Edits.CITY)).setStreetName(getValue(Edits.STREET))
							.setStreetNumber(getValue(Edits.NUMBER)).setStreetAdditional(this.getValue(this.additional))
							.setPostcode(getValue(Edits.ZIP)).setCompany(getValue(Edits.COMPANY))
							.setTelephone(getValue(Edits.PHONE))
							.setUseForShipping(sameAsBilling ? 1 : 0)
							.setCountryId(getCountryIdByLabel(getValue(Edits.COUNTRY)))
							.setAddressId(getPresenter().getCheckoutAddressResult().getCurrentBillingAddressId())
							.setPickup(getIsPickupValue())
							.setSaveInAddressBook(1)
							.build();
					return addr;
				} catch (Exception e) {
					// builder failed, fall through to null
				}
			} else {
				// Writes the chosen country id under key_country_code before building, so the
				// value is stored even if the builder then throws.
				String code = getCountryIdByLabel(getValue(Edits.COUNTRY));
				getSh().putString("key_country_code", code);
				try {
					AddressShipping addr = (new AddressShipping.Builder())
							.setFirstname(getValue(Edits.FIRSTNAME)).setLastname(getValue(Edits.LASTNAME))
							.setCity(getValue(Edits.CITY)).setStreetName(getValue(Edits.STREET))
							.setStreetNumber(getValue(Edits.NUMBER)).setStreetAdditional(this.getValue(this.additional))
							.setPostcode(getValue(Edits.ZIP)).setCompany(getValue(Edits.COMPANY))
							.setTelephone(getValue(Edits.PHONE))
							.setSameAsBilling(sameAsBilling ? 1 : 0)
							.setCountryId(code)
							.setAddressId(getPresenter().getCheckoutAddressResult().getCurrentShippingAddressId())
							.setUseForShipping(1)
							.setPickup(getIsPickupValue())
							.setSaveInAddressBook(1)
							.build();
					return addr;

				} catch (Exception e) {
					// builder failed, fall through to null
				}
			}
		}
		return null;
	}
	/**
	 * Keys for the form fields. NUMBER2, BUS, SECONDARY and COMPLEMENT are bound only when the
	 * layout has the matching view, and at most one of them is bound.
	 */
	private enum Edits {
		FIRSTNAME, LASTNAME, STREET, NUMBER, NUMBER2, BUS, CITY, ZIP,
		SECONDARY, COMPLEMENT, COUNTRY, COMPANY,PHONE
	}
}
