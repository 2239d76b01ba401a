/*
 * Runs the invoice payment form inside checkout: a personal number, birth date, phone and gender
 * spinner, plus a consent checkbox and terms text. The country from the presenter's config decides
 * which of these sections are shown and which links open. The first onViewCreated fills the fields
 * from saved, draft or account data. On performPayment, haveValidValues checks every field, a
 * Payment and request param are built and handed to the presenter, and the field values are stored
 * back on the presenter so a later form can be refilled. findViews runs in onCreateView before any
 * init code, because every later step uses the views it stores.
 */
package com.dranelor.app.fragment.checkout;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.common.Constants;
import com.dranelor.app.model.checkout.AddressCheckoutBase;
import com.dranelor.app.model.checkout.Payment;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.model.common.CustomerData;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.net.api.checkout.PostPaymentRequest;
import com.dranelor.app.utils.date.DateUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.model.GenderUtils;
import com.dranelor.app.utils.payment.KlarnaUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Edit fields are registered with the base class in findViews under the Edits keys and read back
 * through getValue/setValue. The gender spinner is not an edit, so it travels in the same maps
 * under Extra.GENDER.
 */
public class PaymentKlarnaFragment extends PaymentMethodFragment {

    enum Edits {PERSONAL, BIRTH, PHONE}

    /**
     * Besides carrying the gender, the presence of this key is how prefillData tells that a map
     * was written by editsToMap.
     */
    enum Extra {GENDER}

    private TextView klarnaTermText;
    private TextView klarnaAcknowledgementLink;
    private TextView klarnaAcknowledgementText;
    private View klarnaLinkWrapper;
    private View klarnaPnoWrapper;

    /**
     * Set on the first onViewCreated so initEdits runs only once per fragment instance, even if
     * the view is created again.
     */
    private boolean isEditsInitialized;
    private TextInputLayout birthEditLayout;
    private TextInputEditText klarnaPnoTxt;
    private Spinner genderEditSpinner;
    private TextInputEditText birthEditText;

    /**
     * Built lazily and cached, so each map's list index is its spinner position: 0 is female, 1 is
     * male.
     */
    private ArrayList<Map<String, Object>> genderOptions;
    private View germanCheckContainer;
    private TextInputLayout germanCheckDescriptionLayout;
    /**
     * Consent gate checked in haveValidValues; outside AT and DE it is ticked in code, so that
     * check passes without user action.
     */
    private Checkable germanCheck;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class may supply the view; this layout is inflated only when it returns null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_payment_klarna_layout, container, false);
        }
        findViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isEditsInitialized) {
            isEditsInitialized = true;
            initEdits();
        }
    }

    private void initEdits() {
        initKlarnaContent();
        initSpinners();
    }

    /**
     * Country content and prefill run only with a presenter and a non-empty country; otherwise the
     * sections keep their layout visibility and nothing is prefilled.
     */
    private void initKlarnaContent() {
        if (getPresenter() != null) {
            String country = getPresenter().getCountryFromConfig();
            if (!TextUtils.isEmpty(country)) {
                initKlarnaTerm(country);
                initKlarnaPno(country);
                initKlarnaCheckbox(country);
                initKlarnaWebView(country);
                prefillData();
            }
        }
    }

    /**
     * SE and DK are also the only countries for which checkKlarnaSweden demands a personal number.
     */
    private void initKlarnaPno(@NonNull String country) {
        switch (country) {
            case "SE":
            case "DK":
                klarnaPnoWrapper.setVisibility(View.VISIBLE);
                break;
            default:
                klarnaPnoWrapper.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * DE, SE and AT show both the link block and the pay-later text, NL only the link block, and
     * every other country neither.
     */
    private void initKlarnaTerm(@NonNull String country) {
        switch (country) {
            case "DE":
            case "SE":
            case "AT":
                klarnaLinkWrapper.setVisibility(View.VISIBLE);
                klarnaTermText.setVisibility(View.VISIBLE);
                break;
            case "NL":
                klarnaLinkWrapper.setVisibility(View.VISIBLE);
                klarnaTermText.setVisibility(View.GONE);
                break;
            default:
                klarnaLinkWrapper.setVisibility(View.GONE);
                klarnaTermText.setVisibility(View.GONE);
        }
    }

    /**
     * Only AT, DE and NL reach the code below. Inside the acknowledgement text, the word from
     * getSecondaryKey becomes a tappable span that opens the consent page, and the separate
     * acknowledgement link opens the terms page.
     */
    private void initKlarnaWebView(@NonNull String country) {
        if (!isKlarnaSpecialCountry(country)) {
            return;
        }

        if (klarnaAcknowledgementLink != null) {
            String text = getString(R.string.sub_payment_klarna_agb_lb);
            String key = getSecondaryKey(country);

            int index = text.indexOf(key);
            // If the resource text lacks the key, the acknowledgement text is left as the layout
            // set it, but the terms link below is still shown.
            if (index != -1) {
                //handle link
                Spannable linkableLink = new SpannableString(text);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Guards against taps after the fragment has detached, when no context is
                        // left to launch from.
                        if (getContext() != null) {
                            launchSecondaryWithCountry(country);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        // Keeps the linked word at normal weight with no underline; the colour is
                        // applied only while a context exists.
                        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));

                        if (getContext() != null) {
                            ds.setColor(ContextCompat.getColor(getContext(), R.color.turquoise));
                        }
                    }
                };

                // The span covers exactly the key: a key of length 12 found at index 10 spans
                // characters 10 to 22.
                linkableLink.setSpan(clickableSpan, index, index + key.length(), 0);

                klarnaAcknowledgementText.setText(linkableLink);
                // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
                klarnaAcknowledgementText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            klarnaAcknowledgementLink.setVisibility(View.VISIBLE);
            klarnaAcknowledgementLink.setOnClickListener(view -> launchWithCountry(country));
        }
    }

    /**
     * AT and DE show the checkbox container and start it unticked, so the user must tick it. Other
     * countries get it ticked, and the container keeps its layout visibility.
     */
    private void initKlarnaCheckbox(@NonNull String country) {
        switch (country) {
            case "AT":
            case "DE":
                germanCheckContainer.setVisibility(View.VISIBLE);
                germanCheck.setChecked(false);
                break;
            default:
                germanCheck.setChecked(true);
                break;
        }
    }

    private void launchSecondaryWithCountry(String country) {
        launchLinkWithCountry(getSecondaryLink(country));
    }

    private void launchWithCountry(String country) {
        launchLinkWithCountry(getLink(country));
    }

    /**
     * The resolve check makes the tap do nothing when no installed activity can view the URI,
     * instead of startActivity throwing.
     */
    private void launchLinkWithCountry(String url) {
        if (getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            boolean isIntentSafe = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
            if (isIntentSafe) {
                startActivity(intent);
            }
        }
    }

    /**
     * AT and NL get their own locale path; DE and every other country fall through to the default
     * path.
     */
    private String getLink(String country) {
        switch (country) {
            case "AT":
                return "https://cdn.klarna.com/1.0/shared/content/legal/terms/" + getEid(country) + "/de_at/invoice?fee=0";
            case "NL":
                return "https://cdn.klarna.com/1.0/shared/content/legal/terms/" + getEid(country) + "/nl_nl/invoice?fee=0";
            default:
                return "https://cdn.klarna.com/1.0/shared/content/legal/terms/" + getEid(country) + "/de_de/invoice?fee=0";
        }
    }

    /**
     * Every country returns the same word, and that word must appear in the resource string for
     * the span to be created.
     */
    private String getSecondaryKey(String country) {
        switch (country) {
            case "AT":
            case "DE":
            case "NL":
            default:
                return "Einwilligung";
        }
    }

    private String getSecondaryLink(String country) {
        switch (country) {
            case "AT":
                return "https://cdn.klarna.com/1.0/shared/content/legal/terms/" + getEid(country) + "/de_at/consent";
            case "NL":
                return "https://cdn.klarna.com/1.0/shared/content/legal/terms/" + getEid(country) + "/nl_nl/consent";
            default:
                return "https://cdn.klarna.com/1.0/shared/content/legal/terms/" + getEid(country) + "/de_de/consent";
        }
    }

    /**
     * Supplies the id segment of both URL builders; AT and NL have their own, and every other
     * country shares the default.
     */
    private String getEid(String country) {
        switch (country) {
            case "AT":
                return "36887";
            case "NL":
                return "39857";
            default:
                return "36886";
        }
    }

    /**
     * Each add call pairs a layout with its edit text under an Edits key; getValue, setValue and
     * checkPattern in the base class use these keys.
     */
    private void findViews(@NonNull View view) {
        klarnaPnoWrapper = view.findViewById(R.id.sub_payment_klarna_pno_wrapper);
        klarnaLinkWrapper = view.findViewById(R.id.sub_payment_klarna_link_wrapper);
        klarnaPnoTxt = (TextInputEditText) view.findViewById(R.id.sub_payment_klarna_pno_txt);
        genderEditSpinner = (Spinner) view.findViewById(R.id.sub_payment_klarna_gender_spn);
        birthEditText = (TextInputEditText) view.findViewById(R.id.sub_payment_klarna_birth_txt);
        birthEditLayout = (TextInputLayout) view.findViewById(R.id.sub_payment_klarna_birth_lay);
        klarnaTermText = (TextView) view.findViewById(R.id.sub_payment_klarna_pay_later_lab);
        klarnaAcknowledgementLink = (TextView) view.findViewById(R.id.sub_payment_klarna_link);
        germanCheckContainer = view.findViewById(R.id.sub_checkout_german_check_container);
        germanCheck = (Checkable) view.findViewById(R.id.sub_checkout_german_checker);
        germanCheckDescriptionLayout = (TextInputLayout) view.findViewById(R.id.sub_payment_klarna_german_lay);
        klarnaAcknowledgementText = (TextView) view.findViewById(R.id.sub_payment_klarna_agb_txt);

        add(view, Edits.BIRTH, R.id.sub_payment_klarna_birth_lay, R.id.sub_payment_klarna_birth_txt);
        add(view, Edits.PHONE, R.id.sub_payment_klarna_phone_lay, R.id.sub_payment_klarna_phone_txt);
        add(view, Edits.PERSONAL, R.id.sub_payment_klarna_pno_lay, R.id.sub_payment_klarna_pno_txt);
    }

    /**
     * The birth field opens a date picker on click rather than taking typed input.
     */
    private void initSpinners() {
        ensureGenderSpinnerAdapter();
        birthEditText.setOnClickListener(view -> goBirth());
    }

    /**
     * Setting the adapter only when none is present keeps the current selection, since a new
     * adapter would reset it.
     */
    private void ensureGenderSpinnerAdapter() {
        if (genderEditSpinner.getAdapter() == null) {
            genderEditSpinner.setAdapter(getGenderSpinnerAdapter());
        }
    }

    /**
     * The spinner shows each map's "value" string in text1; the "source" entry holds the Gender
     * used for lookups.
     */
    private SimpleAdapter getGenderSpinnerAdapter() {
        SimpleAdapter adapter = new SimpleAdapter(getContext(),
                getGenderOptions(),
                R.layout.spinner_item,
                new String[]{"value"},
                new int[]{android.R.id.text1});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private ArrayList<Map<String, Object>> getGenderOptions() {
        if (genderOptions == null) {
            genderOptions = new ArrayList<>();

            Map<String, Object> female = new HashMap<>();
            female.put("value", getString(R.string.cmn_female_lab));
            female.put("source", Gender.FEMALE);

            genderOptions.add(female);

            Map<String, Object> male = new HashMap<>();
            male.put("value", getString(R.string.cmn_male_lab));
            male.put("source", Gender.MALE);

            genderOptions.add(male);
        }
        return genderOptions;
    }

    /**
     * Matches by enum identity and selects that option's list index; a null or unmatched gender
     * leaves the selection unchanged.
     */
    private void setGenderSpinnerValue(Gender gender) {
        if (gender != null) {
            ensureGenderSpinnerAdapter();
            if (genderEditSpinner.getAdapter() != null) {
                ArrayList<Map<String, Object>> options = getGenderOptions();
                for (Map<String, Object> option : options) {
                    if (gender == option.get("source")) {
                        genderEditSpinner.setSelection(options.indexOf(option));
                        return;
                    }
                }
            }
        }
    }

    private Gender getGenderSpinnerValue() {
        ensureGenderSpinnerAdapter();
        // The cast holds because the adapter's items are the HashMaps built in getGenderOptions.
        HashMap<String, Object> selectedItem = (HashMap<String, Object>) genderEditSpinner.getSelectedItem();
        return (Gender) selectedItem.get("source");
    }

    /**
     * The picker opens at the latest birth date that meets the legal age: with an age of N years
     * it starts N years before today. If the field already holds an earlier parsable date, it
     * opens there instead.
     */
    private void goBirth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -Constants.KLARNA_LEGAL_AGE);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Empty or unparsable text makes calendarFromBirth return null, so the default date is
        // kept.
        Calendar birthCalendar = calendarFromBirth(birthEditText.getText().toString());
        if (birthCalendar != null && birthCalendar.before(calendar)) {
            calendar = birthCalendar;
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // The chosen date is written in the short local format that calendarFromBirth and
        // checkMinDate parse.
        DatePickerDialog datePickerDialog = new DatePickerDialog(birthEditText.getContext(), (view, y, m, d) -> birthEditText.setText(DateUtils.getShortLocalFromDateComponents(y, m, d)), year, month, day);
        datePickerDialog.show();
    }

    /**
     * Only SE and DK require the personal number: an empty field gets an error on its layout and
     * fails, and a filled one must match the person-number pattern. Without a presenter the check
     * passes.
     */
    private boolean checkKlarnaSweden() {
        if (getPresenter() == null) {
            return true;
        }
        String country = getPresenter().getCountryFromConfig();
        if (("SE".equals(country) || "DK".equals(country)) && getView() != null) {
            String data = getValue(Edits.PERSONAL);
            if (TextUtils.isEmpty(data)) {
                ((TextInputLayout) getView().findViewById(R.id.sub_payment_klarna_pno_lay)).setError(getString(R.string.cmn_empty_field_err));
                return false;
            } else
                return checkPattern(Edits.PERSONAL, Constants.PERSON_NUMBER_PATTERN);
        }
        return true;
    }

    /**
     * Each check is called before its result is combined with the earlier ones, so all field
     * errors are shown in one pass. The birth-date dialog takes priority over the consent dialog,
     * so the consent error appears only when the birth date passes.
     */
    @Override
    protected boolean haveValidValues() {

        boolean valid = super.haveValidValues();

        boolean validPhone = checkPattern(Edits.PHONE, Patterns.PHONE) && valid;

        boolean validSweden = checkKlarnaSweden() && validPhone;

        FragmentActivity activity = getActivity();
        // checkMinDate passes for an empty birth field, so that case falls through to the consent
        // check and is caught by the empty check further down.
        if (!checkMinDate()) {
            if (activity != null) {
                AlertDialog alert = new AlertDialog.Builder(activity)
                        .setMessage(R.string.sub_payment_birthdate_error_msg)
                        .setPositiveButton(R.string.cmn_ok_btn, null)
                        .create();
                alert.show();
            }
            validSweden = false;
        } else if (!germanCheck.isChecked()) {
            if (activity != null) {
                AlertDialog alert = new AlertDialog.Builder(activity)
                        .setMessage(R.string.sub_payment_klarna_agb_error_msg)
                        .setPositiveButton(R.string.cmn_ok_btn, null)
                        .create();
                alert.show();
            }
            germanCheckDescriptionLayout.setError(getString(R.string.sub_payment_klarna_agb_err));
            validSweden = false;
        } else
            germanCheckDescriptionLayout.setError(null);

        // An empty birth date fails directly here, whatever the other checks returned.
        if (TextUtils.isEmpty(birthEditText.getText().toString())) {
            birthEditLayout.setErrorEnabled(true);
            birthEditLayout.setError(getString(R.string.cmn_invalid_value_err));
            return false;
        } else {
            birthEditLayout.setErrorEnabled(false);
            birthEditLayout.setError(null);
        }

        return validSweden;
    }

    /**
     * An empty field passes, because emptiness is reported in haveValidValues. A filled date must
     * parse in the short locale format and fall strictly before the moment exactly legal-age years
     * ago. Unparsable text counts as invalid, and the ALWAYS_WRONG pattern makes the base class
     * mark the field as failed.
     */
    private boolean checkMinDate() {
        String dateS = getValue(Edits.BIRTH);
        if (!TextUtils.isEmpty(dateS)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -Constants.KLARNA_LEGAL_AGE);
            Date dateLegalS = new Date(calendar.getTimeInMillis());
            DateFormat dateFormat = DateUtils.getShortDateFormatWithLocale();
            boolean validDate = false;
            try {
                Date date = dateFormat.parse(dateS);
                validDate = date.before(dateLegalS);
            } catch (ParseException e) {
                Timber.e("Error parsing date");
            }
            if (!validDate) {
                checkPattern(Edits.BIRTH, ALWAYS_WRONG);
                return false;
            }
        }
        return true;
    }

    /**
     * Sources are tried in order: saved payment data from an earlier performPayment, then draft
     * data, then the billing address and stored customer data. Saved data also ticks the consent
     * box, since it was stored only after validation passed.
     */
    private void prefillData() {
        if (getPresenter() == null) {
            return;
        }

        Map<Enum, String> data = ((CheckoutPresenterFragment) getPresenter()).getPaymentData();
        if (data != null && data.containsKey(Extra.GENDER)) {
            mapToEdits(Edits.values(), data);
            germanCheck.setChecked(true);
        } else {
            Map<Enum, String> draftData = ((CheckoutPresenterFragment) getPresenter()).getDraftPaymentData();
            if (draftData != null && draftData.containsKey(Extra.GENDER))
                mapToEdits(Edits.values(), draftData);
            else {
                //Prefill phone and gender from the billing address
                if (getPresenter() != null
                        && getPresenter().getCheckoutAddressResult() != null
                        && getPresenter().getCheckoutAddressResult().getCurrentBillingAddress() != null) {
                    AddressCheckoutBase address = getPresenter().getCheckoutAddressResult().getCurrentBillingAddress();
                    // Phone and gender come from the address only while the phone field is empty,
                    // so values the user already typed are not overwritten.
                    if (TextUtils.isEmpty(getValue(Edits.PHONE))) {
                        String phone = address.getTelephone();
                        setValue(Edits.PHONE, phone);

                        // When the address prefix matches neither stored prefix, gender comes from
                        // GenderUtils with FEMALE as the default.
                        Gender genderFromAddress = getGenderFromPrefix(address.getPrefix());
                        if (genderFromAddress != null)
                            setGenderSpinnerValue(genderFromAddress);
                        else
                            setGenderSpinnerValue(GenderUtils.getGenderFromCustomerData(Gender.FEMALE));
                    }
                }
                // The birth date may be set to null when customer data has no usable birthday.
                if (TextUtils.isEmpty(getValue(Edits.BIRTH))) {
                    String birthDate = getBirthDateFromCustomerData();
                    setValue(Edits.BIRTH, birthDate);
                }
            }
        }
    }

    /**
     * TextUtils.equals accepts nulls. The female prefix is tested first, so it wins if both stored
     * prefixes are equal.
     */
    private Gender getGenderFromPrefix(String prefix) {

        String femalePrefix = getSh().getString("key_female_prefix");
        String malePrefix = getSh().getString("key_male_prefix");

        if (TextUtils.equals(prefix, femalePrefix)) {
            return Gender.FEMALE;
        }

        if (TextUtils.equals(prefix, malePrefix)) {
            return Gender.MALE;
        }

        return null;
    }

    /**
     * Returns the stored birthday only when it parses and falls strictly before the legal-age
     * cutoff; otherwise it returns null.
     */
    private String getBirthDateFromCustomerData() {
        CustomerData customerData = getSh().getObject("key_customer_data", CustomerData.class);
        if (customerData != null) {
            String birthday = customerData.getBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                Calendar current = Calendar.getInstance();
                current.add(Calendar.YEAR, -Constants.KLARNA_LEGAL_AGE);

                Calendar birth = calendarFromBirth(birthday);
                if (birth != null && current.after(birth)) {
                    return birthday;
                }
            }
        }
        return null;
    }

    @Nullable
    private Calendar calendarFromBirth(@NonNull String birth) {
        Calendar birthCalendar = Calendar.getInstance();
        DateFormat dateFormat = DateUtils.getShortDateFormatWithLocale();
        try {
            birthCalendar.setTime(dateFormat.parse(birth));
        } catch (ParseException e) {
            birthCalendar = null;
            Timber.e("Error parsing date");
        }
        return birthCalendar;
    }

    private boolean isKlarnaSpecialCountry(String country) {
        switch (country) {
            case "AT":
            case "DE":
            case "NL":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the validation result. The post is sent only when the form is valid and the birth
     * date parses, but the field values are stored on the presenter whenever validation passes.
     */
    @Override
    public boolean performPayment() {
        boolean valid = haveValidValues();
        if (valid) {

            String dob = getValue(Edits.BIRTH);
            Calendar calendar = calendarFromBirth(dob);

            if (calendar != null) {
                // Calendar.MONTH is zero-based, so March reads as 2 and is sent as "3". The
                // personal number is normalized by KlarnaUtils before it is sent.
                com.dranelor.app.model.checkout.Payment payment = new Payment.Builder()
                        .setGender(getGenderSpinnerValue())
                        .setDob(dob)
                        .setDay(calendar.get(Calendar.DATE) + "")
                        .setMonth((calendar.get(Calendar.MONTH) + 1) + "")
                        .setYear(calendar.get(Calendar.YEAR) + "")
                        .setTelephoneNumber(getValue(Edits.PHONE))
                        .setPersonalIdentityNumber(KlarnaUtils.normalizeId(getValue(Edits.PERSONAL)))
                        .setMethod(PaymentMethodType.DRANELOR_KLARNA_INVOICE)
                        .build();

                // The request adds the user token from getSh and the store id to the payment.
                PostPaymentRequest.Param param = new PostPaymentRequest.Param.Builder()
                        .setPayment(payment)
                        .setUserToken(getSh().getString("key_user_token"))
                        .setStoreId(LocaleUtils.getOldStoreId())
                        .build();

                if (getPresenter() != null) {
                    getPresenter().goForPostPayment(param);
                }
            }
            // This stored map is what prefillData reads back through getPaymentData.
            if (getPresenter() != null)
                ((CheckoutPresenterFragment) getPresenter()).setPaymentData(editsToMap(Edits.values()));
        }
        return valid;
    }

    /**
     * The gender is stored as Gson JSON, so it is decoded back into the Gender enum before the
     * spinner is set.
     */
    @Override
    protected void mapToEdits(Enum[] values, Map<Enum, String> map) {
        super.mapToEdits(values, map);
        if (map.containsKey(Extra.GENDER)) {
            setGenderSpinnerValue(getGson().fromJson(map.get(Extra.GENDER), Gender.class));
        }
    }

    /**
     * Adds the selected gender as JSON beside the base edit values, and the presence of this key
     * is what prefillData checks for.
     */
    @Override
    protected Map<Enum, String> editsToMap(Enum[] values) {
        Map<Enum, String> map = super.editsToMap(values);
        map.put(Extra.GENDER, getGson().toJson(getGenderSpinnerValue()));
        return map;
    }

    /**
     * Tells the base class which keys this form's edits are registered under.
     */
    @Override
    protected Enum[] getEditValues() {
        return Edits.values();
    }

}
