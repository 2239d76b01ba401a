/*
 * Review section showing one checkout address, billing or delivery, chosen by the fragment's tag.
 * refreshData reads the cached checkout review result from the presenter, sets which lines are
 * visible, and fills name, street, city, country, company and extra street lines from the address,
 * with country names taken from the configured store list. The edit button sets the presenter's
 * active address type, then moves the checkout activity to its address step.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.analytics.model.Form;
import com.dranelor.app.configuration.domain.model.Store;
import com.dranelor.app.model.checkout.AddressCheckoutBase;
import com.dranelor.app.model.checkout.GetCheckoutReviewResult;
import com.dranelor.app.model.provisioning.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for showing address base data.
 */
public class ReviewAddressFragment extends ReviewSectionBaseFragment {

    /**
     * Shown instead of the address lines when, in the billing section, the shipping address is
     * marked as the same as billing.
     */
    private AppCompatTextView sameAsDelivery;
    private AppCompatTextView genericName;
    private AppCompatTextView streetText;
    private AppCompatTextView additionalAddressText;
    private AppCompatTextView companyText;
    private AppCompatTextView cityText;
    private AppCompatTextView countryText;

    /**
     * Format strings filled by initFormats and used by refreshWithAddressData.
     */
    private String genericNameFormat;
    private String streetFormat;
    private String cityFormat;

    /**
     * Built lazily by getCountries from the configured stores and reused after that.
     */
    private List<Country> countries;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The section layout is inflated only when the base class supplies no view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_review_address_section, container, false);
        }
        return view;
    }

    /////////
    // Init
    /////////

    @Override
    protected void initControls() {
        super.initControls();
        initFormats();
        initClickables();
    }

    private void initFormats() {
        genericNameFormat = getString(R.string.sub_review_address_names_frm);
        streetFormat = getString(R.string.sub_review_address_street_frm);
        cityFormat = getString(R.string.sub_review_address_street_frm);
    }

    @Override
    protected void findViews() {
        super.findViews();
        sameAsDelivery = (AppCompatTextView) getView().findViewById(R.id.sub_review_address_same_txt);
        genericName = (AppCompatTextView) getView().findViewById(R.id.sub_review_address_names_txt);
        streetText = (AppCompatTextView) getView().findViewById(R.id.sub_review_address_street_txt);
        additionalAddressText = (AppCompatTextView) getView().findViewById(R.id.sub_review_address_additional_txt);
        companyText = (AppCompatTextView) getView().findViewById(R.id.sub_review_address_company_txt);
        cityText = (AppCompatTextView) getView().findViewById(R.id.sub_review_address_city_txt);
        countryText = (AppCompatTextView) getView().findViewById(R.id.sub_review_address_country_txt);
    }

    @Override
    protected void initTitle() {
        // Any tag other than the billing tag gets the delivery title.
        if (isBilling()) {
            getTitle().setText(R.string.sub_review_billing_ttl);
        } else {
            getTitle().setText(R.string.sub_review_delivery_ttl);
        }
    }

    private void initClickables() {
        getEditButton().setOnClickListener(view -> goForEditAddress());
    }

    /**
     * Sets every line's visibility from scratch; refreshWithAddressData only ever hides lines, so
     * without this call lines hidden in an earlier refresh would stay hidden.
     */
    private void fixVisibility(boolean isSameAsBilling) {
        if (isSameAsBilling) {
            sameAsDelivery.setVisibility(View.VISIBLE);
            genericName.setVisibility(View.GONE);
            streetText.setVisibility(View.GONE);
            additionalAddressText.setVisibility(View.GONE);
            companyText.setVisibility(View.GONE);
            cityText.setVisibility(View.GONE);
            countryText.setVisibility(View.GONE);
        } else {
            sameAsDelivery.setVisibility(View.GONE);
            genericName.setVisibility(View.VISIBLE);
            streetText.setVisibility(View.VISIBLE);
            additionalAddressText.setVisibility(View.VISIBLE);
            companyText.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.VISIBLE);
            countryText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshData() {
        if (getPresenter() == null) {
            return;
        }
        GetCheckoutReviewResult purchaseEntity = getPresenter().getCheckoutReviewResult();
        if (purchaseEntity != null) {
            AddressCheckoutBase toShowOn = null;
            if (isBilling()) {
                toShowOn = purchaseEntity.getReviewData().getAddress().getBillingAddress();
                // Integer.valueOf(1).equals treats a null flag as false; only the value 1 shows
                // the same-as text and hides the address lines.
                Integer sameAs = purchaseEntity.getReviewData().getAddress().getShippingAddress().getSameAsBilling();
                fixVisibility(Integer.valueOf(1).equals(sameAs));
            } else {
                toShowOn = purchaseEntity.getReviewData().getAddress().getShippingAddress();
                fixVisibility(false);
            }
            // Runs in both cases; in the same-as case it fills lines that stay hidden, because it
            // only ever sets GONE.
            refreshWithAddressData(toShowOn);
        }
    }

    private void refreshWithAddressData(AddressCheckoutBase data) {
        String countryId = data.getCountryId();
        String streetAdditional = data.getStreetAdditional();
        String company = data.getCompany();
        String countryText = getCountryLabelById(countryId);
        // A null or empty prefix becomes "", and trim removes whitespace left at either end of the
        // formatted name.
        genericName.setText(String.format(
                genericNameFormat,
                TextUtils.isEmpty(data.getPrefix()) ? "" : data.getPrefix(),
                data.getFirstname(),
                data.getLastname())
                .trim()
        );
        streetText.setText(String.format(streetFormat, data.getStreetName(), data.getStreetNumber(), streetAdditional));
        cityText.setText(String.format(cityFormat, data.getPostcode(), data.getCity()));
        // Qualified with the class because the local countryText string shadows the field of the
        // same name.
        ReviewAddressFragment.this.countryText.setText(countryText);
        // Extra street text counts only for FR, GB and NL and only when non-empty. For NL it is
        // appended straight onto the street line and its own line hidden; for FR and GB it gets
        // its own line; otherwise that line is hidden.
        if (isAdditionalAddress(countryId, streetAdditional)) {
            if (TextUtils.equals("NL", countryId)) {
                if (streetText != null && streetText.getText() != null) {
                    String fixedText = streetText.getText().toString() + data.getStreetAdditional();
                    streetText.setText(fixedText);
                }
                additionalAddressText.setVisibility(View.GONE);
            } else {
                additionalAddressText.setText(streetAdditional);
            }
        } else {
            additionalAddressText.setVisibility(View.GONE);
        }
        // An empty company hides the line; only fixVisibility makes it visible again.
        if (TextUtils.isEmpty(company)) {
            companyText.setVisibility(View.GONE);
        } else {
            companyText.setText(data.getCompany());
        }
    }

    private boolean isAdditionalAddress(String countryId, String street) {
        return (TextUtils.equals("FR", countryId) || TextUtils.equals("GB", countryId) || TextUtils.equals("NL", countryId)) &&
                !TextUtils.isEmpty(street);
    }

    /**
     * Linear search by country code; the first match wins, and null comes back when no store has
     * that code.
     */
    private String getCountryLabelById(String id) {
        String result = null;
        for (Country country : getCountries()) {
            if (TextUtils.equals(country.getCountryCode(), id)) {
                result = country.getLabel();
                break;
            }
        }
        return result;
    }

    ////////////
    // Handlers
    ////////////

    private List<Country> getCountries() {
        if (countries == null) {
            initCountries();
        }
        return countries;
    }

    private void initCountries() {
        countries = new ArrayList<>();
        // One Country per configured store, labelled with the store name; if two stores share a
        // country code, the first one's name is shown.
        for (Store store : DranelorApp.getAppComponent().getAppConfigurationService().getStoreList()) {
            countries.add(getCountryFromStore(store));
        }
    }

    private Country getCountryFromStore(Store store) {
        return new Country.Builder()
                .setLabel(store.getName())
                .setStoreId(String.valueOf(store.getId()))
                .setCountryCode(store.getCountryCode())
                .setLocale(store.getLocale())
                .build();
    }

    private void goForEditAddress() {
        if (getPresenter() == null) {
            return;
        }
        // The active address type is set before the state switch, so it is already in place when
        // the address step is entered.
        if (isBilling()) {
            getPresenter().setActiveAddressType(AddressFragment.AddressType.BILLING);
        } else {
            getPresenter().setActiveAddressType(AddressFragment.AddressType.SHIPPING);
        }
        // The instanceof check also covers a null activity; outside CheckoutActivity only the
        // address type is set.
        if (getActivity() instanceof CheckoutActivity) {
            ((CheckoutActivity) getActivity()).goToState(CheckoutActivity.Flow.ADDRESS);
        }
    }

    private boolean isBilling() {
        // Compares the tag with the billing tag resource; a null tag counts as not billing.
        return TextUtils.equals(getTag(), getString(R.string.sub_review_billing_address_tag));
    }

    @Override
    public Form getForm() {
        // The review section reports no analytics form.
        return Form.NONE;
    }
}
