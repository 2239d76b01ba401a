/*
 * Registration tab of the login/register screen. It collects email, password, first and last name
 * and a gender choice, and shows a consent sentence with two tappable legal-page links. Every
 * edit, toggle tap and button tap is passed to the presenter as a hit call instead of changing
 * state here. The presenter's model comes back through handleModelChanged, which writes the text,
 * the field errors, the gender toggles and the register button's lock state back into the views.
 * onCreateView has to look up the views before it builds the span text, listeners and watchers,
 * and only then asks the presenter to refresh its legal pages.
 */
package com.dranelor.app.feature.provisioning.presentation.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranelor.app.R;
import com.dranelor.app.common.TextWatcherAdapter;
import com.dranelor.app.feature.profile.domain.model.LegalPageEntity;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.ui.InputUtils;

public class RegisterFragment extends BaseLoginRegisterTabFragment {

    private ToggleButton maleBtn;
    private ToggleButton femaleBtn;

    private Button registerButton;

    private TextInputLayout emailLay;
    private TextInputLayout firstLay;
    private TextInputLayout lastLay;
    private TextInputLayout passLay;

    private TextInputEditText emailTxt;
    private TextInputEditText firstTxt;
    private TextInputEditText lastTxt;
    private TextInputEditText passTxt;

    private TextView privacyPolicy;

    /**
     * Passed with the password field to the inherited initLastEditChangeFocus in initClickables.
     */
    private View focusSnap;

    /**
     * The argument bundle is left empty, and this class reads nothing from it.
     */
    public static RegisterFragment newInstance() {
        Bundle b = new Bundle();
        RegisterFragment frg = new RegisterFragment();
        frg.setArguments(b);
        return frg;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.register_fragment_layout, container, false);
        findViews(v);
        initPrivacyAndPolicyText();
        initClickables();
        initWatchers();

        // Requested after the views are wired. The link spans read getLegalPages on each tap and
        // ignore the tap while that list is null or has fewer than two entries.
        getPresenter().refreshLegalPages();

        return v;
    }

    private void findViews(@NonNull View v) {
        maleBtn = v.findViewById(R.id.create_account_screen_male_btn);
        femaleBtn = v.findViewById(R.id.create_account_screen_female_btn);
        registerButton = v.findViewById(R.id.create_account_screen_create_btn);
        focusSnap = v.findViewById(R.id.create_account_screen_focus_snap);

        emailLay = v.findViewById(R.id.create_account_email_lay);
        emailTxt = v.findViewById(R.id.create_account_email_txt);
        passLay = v.findViewById(R.id.create_account_password_lay);
        passTxt = v.findViewById(R.id.create_account_password_txt);

        firstLay = v.findViewById(R.id.create_account_screen_first_name_lay);
        firstTxt = v.findViewById(R.id.create_account_screen_first_name_txt);
        lastLay = v.findViewById(R.id.create_account_screen_last_name_lay);
        lastTxt = v.findViewById(R.id.create_account_screen_last_name_txt);
        privacyPolicy = v.findViewById(R.id.registration_privacy_policy);

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscriptions collected through getCompositeDisposable when the view is
        // destroyed.
        getCompositeDisposable().dispose();
    }

    private void openPage(LegalPageEntity page) {
        getPresenter().hitLegalPage(page);
    }

    /**
     * Builds "begin link1 middle link2" with a single space after each of the first three parts,
     * and places each span by measuring the builder right after the relevant append.
     */
    private void initPrivacyAndPolicyText() {
        TextView view = this.privacyPolicy;
        String beginText = getString(R.string.login_screen_with_my_registration_accept).trim();
        String clickableTextFirst = getString(R.string.login_screen_terms_and_conditions);
        String middleText = getString(R.string.login_screen_and_the).trim();
        String clickableTextSecond = getString(R.string.login_screen_data_privacy_policy);
        int greyColor = ContextCompat.getColor(view.getContext(), R.color.warm_grey);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(beginText + " ");
        spannableString.append(clickableTextFirst).append(" ");
        // With a begin text of 8 chars and a first link of 5, the builder is 15 long at this
        // point. The span runs from 15-1-5=9 to 15, so it covers the link text plus its trailing
        // space. A tap opens the legal page at index 1.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (getPresenter() != null && getPresenter().getLegalPages() != null && getPresenter().getLegalPages().size() >= 2) {
                    openPage(getPresenter().getLegalPages().get(1));
                }

            }
        }, spannableString.length() - 1 - clickableTextFirst.length(), spannableString.length(), 0);
        spannableString.append(middleText).append(" ");
        // Greys everything from the end of the begin text (the space before it) through the first
        // link and the middle text appended so far.
        spannableString.setSpan(new ForegroundColorSpan(greyColor), beginText.length(), spannableString.length(), 0);

        spannableString.append(clickableTextSecond);
        // The second link covers exactly its own text at the end of the builder and opens the
        // legal page at index 0. It needs the same at-least-two guard because it reads index 0 of
        // the same list.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (getPresenter() != null && getPresenter().getLegalPages() != null && getPresenter().getLegalPages().size() >= 2) {
                    openPage(getPresenter().getLegalPages().get(0));
                }

            }
        }, spannableString.length() - clickableTextSecond.length(), spannableString.length(), 0);

        // The start offset is the sum of the three part lengths without the separator spaces, and
        // the span runs to the end, so the second link text is greyed.
        spannableString.setSpan(new ForegroundColorSpan(greyColor), beginText.length() + clickableTextFirst.length() + middleText.length(), spannableString.length(), 0);

        // Without LinkMovementMethod, the ClickableSpans would not receive taps on the TextView.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private void initClickables() {
        registerButton.setOnClickListener(v -> {
            InputUtils.hideKeyboard(getActivity());
            // While the presenter reports locked, the button pings the network instead of
            // registering. The button's enabled look is driven by checkLocked in
            // handleModelChanged.
            if (getPresenter().isLocked()) {
                getPresenter().hitPingNetwork();
            } else {
                getPresenter().hitRegister();
            }
        });

        // The ToggleButton flips its own checked state on click. The final state is then set from
        // the model's gender in handleModelChanged.
        maleBtn.setOnClickListener(v -> {
            getPresenter().hitMaleToggler();
        });
        femaleBtn.setOnClickListener(v -> {
            getPresenter().hitFemaleToggler();
        });
        initLastEditChangeFocus(passTxt, focusSnap);

    }

    private void initWatchers() {
        // Each watcher forwards the field's whole text after every change. The model values come
        // back into the same fields through checkText in handleModelChanged.
        emailTxt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().hitEmail(s.toString());
            }
        });
        passTxt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                getPresenter().hitPass(s.toString());
            }
        });
        firstTxt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().hitFirstName(s.toString());
            }
        });
        lastTxt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                getPresenter().hitLastName(s.toString());
            }
        });

    }

    @Override protected void handleModelChanged(@NonNull ProvisioningViewModel model) {
        super.handleModelChanged(model);

        // If the gender is neither MALE nor FEMALE, both toggles keep whatever state they have.
        if (model.getGender() == Gender.MALE) {
            maleBtn.setChecked(true);
            femaleBtn.setChecked(false);
        }
        if (model.getGender() == Gender.FEMALE) {
            femaleBtn.setChecked(true);
            maleBtn.setChecked(false);
        }

        checkText(emailTxt, model.getEmail());
        checkText(passTxt, model.getPassword());

        checkText(firstTxt, model.getFirstName());
        checkText(lastTxt, model.getLastName());

        // Each error from the model goes to the TextInputLayout that wraps the matching field.
        checkError(emailLay, model.getEmailError());
        checkError(passLay, model.getPasswordError());
        checkError(firstLay, model.getFirstNameError());
        checkError(lastLay, model.getLastNameError());

        checkLocked(registerButton, model.isLocked());

    }
}
