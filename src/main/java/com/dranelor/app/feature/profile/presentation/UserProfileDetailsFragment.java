/*
 * Shows and edits the user's profile details: when the view is built it loads the profile from
 * UserProfileRepository into text fields and a gender spinner. On save it validates every field,
 * builds UserDetailsParams and sends them back through the repository, reporting the outcome in a
 * Snackbar. A customer-care link opens an email app or, when none can take it, copies the address
 * to the clipboard. The gender labels are built at attach time and used both to fill the spinner
 * and to map a selected label back to a Gender. Every Rx subscription is added to one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.dranelor.app.feature.profile.presentation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.profile.data.model.UserDetailsParams;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.feature.profile.presentation.mapper.Mapper;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.ClipboardUtils;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.date.DateUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class UserProfileDetailsFragment extends Fragment {

    public static UserProfileDetailsFragment newInstance() {

        return new UserProfileDetailsFragment();
    }

    /**
     * Set by the injection call in onAttach; used only to record the screen-open event.
     */
    @Inject
    AppEventService appEventService;
    /**
     * Set in onAttach; supplies the profile on load and takes the update on save.
     */
    @Inject
    UserProfileRepository userProfileRepository;

    private TextView userDeleteEmail;
    /**
     * All six are assigned in findViews and read by the validators and the save handler.
     */
    private TextInputEditText userName, userLastName, userEmail, userBirthDate, userOldPassword, userNewPassword;
    /**
     * Each layout shows the error text for its matching edit field; resetErrors clears all of them
     * before each validation pass.
     */
    private TextInputLayout userNameLayout, userLastNameLayout, userEmailLayout, userBirthDateLayout,
            userOldPasswordLayout, userNewPasswordLayout;
    private Spinner userGenderSpinner;
    private Button saveProfile;

    /**
     * Created lazily by getCompositeDisposable and disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    private Toolbar toolbar;

    /**
     * Holds the prefix from the loaded profile so that save can send it back unchanged, since no
     * field on this screen edits it.
     */
    private String namePrefix;

    /**
     * Maps each Gender to its spinner label; the same labels fill the adapter and are matched back
     * to find the selected Gender.
     */
    private HashMap<Gender, String> spinnerData;

    @Override
    public void onAttach(Context context) {
        // Injection runs first so both @Inject fields are set before any later callback uses them.
        DranelorApp.getAppComponent().inject(this);
        // Built here, before onCreateView, because initEdits fills the spinner from this map and
        // both gender helpers look labels up in it.
        initSpinnerData();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: findViews must come first because the other steps dereference
        // the view fields, and initEdits sets the spinner adapter before initUserData, because
        // setSelectedGender does nothing while the adapter is null.
        View v = inflater.inflate(R.layout.fragment_user_details_profile, container, false);
        findViews(v);
        initEdits();
        initUserData();
        initDelete();

        return v;
    }

    private void initDelete() {
        // ORs in the underline flag so any paint flags already set on the text are kept.
        userDeleteEmail.setPaintFlags(userDeleteEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        userDeleteEmail.setOnClickListener(v -> openEmailIntent());
    }

    /**
     * Builds a mailto intent with the customer-care address and subject from string resources,
     * then offers a chooser; if no installed app can handle it, the address is copied to the
     * clipboard and a toast says so.
     */
    private void openEmailIntent() {
        String email = getString(R.string.user_profile_customer_care_email_label);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + email));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.user_profile_customer_care_email_subject));

        // Nothing happens once the fragment is detached, because the package manager check and
        // startActivity both need the activity.
        if (getActivity() == null) return;

        // A null result means no app resolves the mailto intent, so the clipboard fallback below
        // is used instead of the chooser.
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(Intent.createChooser(
                    emailIntent, getString(R.string.user_profile_customer_care_email_title)));
        } else if (getContext() != null) {
            ClipboardUtils.copy(getContext(), email);
            Toast.makeText(getContext(), R.string.user_profile_customer_care_email_copy, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pushed each time the view is created, so coming back to this screen from the back stack
        // records another open event.
        appEventService.push(ScreenOpenAppEvent.create(Screen.ACCOUNT_USER_INFO));
    }

    /**
     * The casts assume the layout's view types; an id pointing at a view of another type throws
     * ClassCastException here.
     */
    private void findViews(@NonNull View rootView) {
        userName = (TextInputEditText) rootView.findViewById(R.id.create_account_screen_first_name_txt);
        userLastName = (TextInputEditText) rootView.findViewById(R.id.create_account_screen_last_name_txt);
        userEmail = (TextInputEditText) rootView.findViewById(R.id.create_account_email_txt);
        userBirthDate = (TextInputEditText) rootView.findViewById(R.id.user_account_birthday_txt);
        userOldPassword = (TextInputEditText) rootView.findViewById(R.id.create_account_old_password_txt);
        userNewPassword = (TextInputEditText) rootView.findViewById(R.id.create_account_new_password_txt);

        userNameLayout = (TextInputLayout) rootView.findViewById(R.id.create_account_screen_first_name_lay);
        userLastNameLayout = (TextInputLayout) rootView.findViewById(R.id.create_account_screen_last_name_lay);
        userEmailLayout = (TextInputLayout) rootView.findViewById(R.id.create_account_email_lay);
        userBirthDateLayout = (TextInputLayout) rootView.findViewById(R.id.user_account_birthday_lay);
        userOldPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.create_account_old_password_lay);
        userNewPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.create_account_new_password_lay);

        userDeleteEmail = (TextView) rootView.findViewById(R.id.user_profile_delete_email_button);

        userGenderSpinner = (Spinner) rootView.findViewById(R.id.user_account_gender_spinner);
        saveProfile = (Button) rootView.findViewById(R.id.create_account_screen_create_btn);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
    }

    private void initSpinnerData() {
        // Only MALE and FEMALE are offered, so any other Gender has no label and cannot be
        // selected on the spinner.
        spinnerData = new HashMap<>();
        spinnerData.put(Gender.MALE, getString(R.string.cmn_male_lab));
        spinnerData.put(Gender.FEMALE, getString(R.string.cmn_female_lab));
    }

    @NonNull
    private Gender getSelectedGender() {
        Gender selectedGender = Gender.FEMALE;
        if (!(userGenderSpinner.getSelectedItem() instanceof String) || spinnerData == null)
            return selectedGender;

        // The labels must differ from each other, because the first entry in HashMap iteration
        // order whose label matches wins.
        for (Map.Entry<Gender, String> pair : spinnerData.entrySet()) {
            if (TextUtils.equals(pair.getValue(), (String) userGenderSpinner.getSelectedItem())) {
                selectedGender = pair.getKey();
                break;
            }
        }
        return selectedGender;
    }

    @SuppressWarnings("unchecked")
    private void setSelectedGender(Gender gender) {
        if (gender == null || spinnerData == null || userGenderSpinner == null ||
                !spinnerData.containsKey(gender) || userGenderSpinner.getAdapter() == null)
            return;

        String genderTitle = spinnerData.get(gender);

        // Goes through the adapter items by index; if no item equals the label the loop ends
        // without changing the selection.
        for (int i = 0; i < userGenderSpinner.getCount(); i++) {
            Object item = userGenderSpinner.getAdapter().getItem(i);
            if (item instanceof String && TextUtils.equals((String) item, genderTitle)) {
                userGenderSpinner.setSelection(i);
                return;
            }
        }
    }

    private void initUserData() {
        // Maps the repository entity with Mapper.fromEntity and copies each value into its view,
        // so the fields show the stored profile until the user edits them.
        getCompositeDisposable().add(userProfileRepository.getUserProfile()
                .map(Mapper::fromEntity)
                .subscribe(profile -> {
                            userName.setText(profile.getFirstName());
                            userLastName.setText(profile.getLastName());
                            userEmail.setText(profile.getEmail());
                            // The stored birthday is cut to its date part and shown in the local
                            // short format that the date picker and save handler also use.
                            userBirthDate.setText(changeBirthdayDateFormat(profile.getBirthday()));
                            setSelectedGender(profile.getGender());
                            // Stored for the save handler because this screen has no field that
                            // shows or changes the prefix.
                            namePrefix = Format.normalizeStr(profile.getPrefixName());
                        },
                        throwable -> {
                            // A failed load is only logged, so the fields stay empty or keep
                            // whatever the user has already typed.
                            Timber.w(throwable);
                        }));
    }

    private void initEdits() {
        // The toolbar back arrow pops this fragment off the back stack; when the fragment has no
        // manager it does nothing.
        toolbar.setNavigationOnClickListener((view) -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        });
        userBirthDate.setOnClickListener(v -> {
            // Opens the picker on the date currently in the field; the Calendar month is
            // zero-based, which matches what DatePickerDialog expects, so it is passed on
            // unchanged.
            final Calendar userBirthday = DateUtils.getCalendarFromShortLocal(userBirthDate.getText().toString());
            int year = userBirthday.get(Calendar.YEAR);
            int month = userBirthday.get(Calendar.MONTH);
            int day = userBirthday.get(Calendar.DAY_OF_MONTH);

            new DatePickerDialog(v.getContext(), (datePicker, year2, month2, day2) -> {
                // month2 arrives zero-based from the picker and goes to DateUtils as it is, for
                // example May comes through as 4.
                userBirthDate.setText(DateUtils.getShortLocalFromDateComponents(year2, month2, day2));
            }, year, month, day).show();
        });

        // Spinner order follows HashMap iteration order, not the order of the put calls; a null
        // map gives an empty spinner.
        String[] genders = spinnerData == null ? new String[0] : spinnerData.values().toArray(new String[0]);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                userGenderSpinner.getContext(), R.layout.user_profile_gender_spinner_item_layout,
                R.id.user_profile_gender_spinner_label, genders);
        userGenderSpinner.setAdapter(adapter);

        saveProfile.setOnClickListener(v -> {
            // Nothing is sent unless every validator passes; failures are shown as errors on their
            // input layouts.
            if (haveValidValues()) {
                // changePassword is 1 only when the new-password field is non-empty, so a blank
                // field sends 0 and no password change; password and confirmation both carry the
                // same new-password text, and an empty birthday sends a null dob instead of a
                // converted date.
                UserDetailsParams userDetailsParams = new UserDetailsParams.Builder()
                        .firstname(getTrimmedText(userName))
                        .lastname(getTrimmedText(userLastName))
                        .email(getTrimmedText(userEmail))
                        .changePassword(getTrimmedText(userNewPassword).length() > 0 ? 1 : 0)
                        .currentPassword(getTrimmedText(userOldPassword))
                        .password(getTrimmedText(userNewPassword))
                        .confirmation(getTrimmedText(userNewPassword))
                        .prefix(Format.normalizeStr(namePrefix).trim())
                        .gender(getSelectedGender())
                        .dob(getTrimmedText(userBirthDate).isEmpty() ? null : DateUtils.shortIsoFromShortLocal(getTrimmedText(userBirthDate)))
                        .build();

                getCompositeDisposable().add(userProfileRepository.updateUserProfile(userDetailsParams)
                        .compose(RxUtils.applySingleSchedulersIO())
                        .doOnError(e -> {
                            if (getActivity() != null) {
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                                        e.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        })
                        .subscribe(userdetails -> {
                            // The success Snackbar is shown only while the fragment still has an
                            // activity, since its anchor is the activity's content view.
                            if (getActivity() != null) {
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                                        R.string.user_profile_successful_update_message, Snackbar.LENGTH_LONG).show();
                            }
                        }, throwable -> {
                            Timber.w(throwable);
                        }));
            }
        });

    }

    /**
     * Runs every validator, even after one fails, because each call is placed before `&& isValid`;
     * that way all field errors are shown together instead of stopping at the first one.
     */
    public boolean haveValidValues() {
        boolean isValid;
        resetErrors();
        isValid = mandatoryValidation();
        isValid = changePasswordValidation() && isValid;
        isValid = emailValidation() && isValid;
        isValid = namesLengthValidator() && isValid;
        return isValid;
    }

    private void resetErrors() {
        userNameLayout.setError(null);
        userLastNameLayout.setError(null);
        userEmailLayout.setError(null);
        userBirthDateLayout.setError(null);
        userOldPasswordLayout.setError(null);
        userNewPasswordLayout.setError(null);
    }

    /**
     * Fails when the trimmed first and last names together exceed 29 characters; for example 15
     * plus 15 gives 30, which marks both layouts, shows a Snackbar and returns false. An empty
     * name is never marked here, so 0 plus 30 marks only the last-name layout.
     */
    private boolean namesLengthValidator() {
        boolean isValid = true;
        int nameLength = getTrimmedText(userName).length();
        int lastNameLength = getTrimmedText(userLastName).length();
        if (nameLength > 0 && nameLength + lastNameLength > 29) {
            userNameLayout.setError(getString(R.string.create_account_names_length_quota_err));
        }
        if (lastNameLength > 0 && nameLength + lastNameLength > 29) {
            userLastNameLayout.setError(getString(R.string.create_account_names_length_quota_err));
        }
        // The Snackbar is shown only while the fragment is alive and has a view to anchor it.
        if (nameLength + lastNameLength > 29 && AlivenessUtils.isAlive(this) &&
                getView() != null) {
            Snackbar.make(getView(), R.string.create_account_names_length_quota_err, Snackbar.LENGTH_LONG).show();
        }
        if (nameLength + lastNameLength > 29) {
            isValid = false;
        }
        return isValid;
    }

    private boolean emailValidation() {
        boolean isValid = true;
        // An empty email passes here; the empty case is reported by mandatoryValidation instead.
        if (getTrimmedText(userEmail).length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(getTrimmedText(userEmail)).matches()) {
            userEmailLayout.setError(getString(R.string.cmn_invalid_value_err));
            isValid = false;
        }
        return isValid;
    }

    private boolean mandatoryValidation() {
        // First name, last name and email must each be non-empty after trimming; each empty one
        // gets its own error.
        boolean isValid = true;
        if (getTrimmedText(userName).length() == 0) {
            userNameLayout.setError(getString(R.string.cmn_empty_field_err));
            isValid = false;
        }
        if (getTrimmedText(userLastName).length() == 0) {
            userLastNameLayout.setError(getString(R.string.cmn_empty_field_err));
            isValid = false;
        }
        if (getTrimmedText(userEmail).length() == 0) {
            userEmailLayout.setError(getString(R.string.cmn_empty_field_err));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Accepts two cases: both password fields empty, meaning no change, or both at least 6
     * characters and different from each other. Every other combination sets errors on the
     * relevant layouts and returns false.
     */
    private boolean changePasswordValidation() {
        boolean isValid = false;
        // The same non-empty text in both fields is rejected first, so for example "secret12" in
        // both fails here even though each is long enough.
        if (getTrimmedText(userNewPassword).length() > 0 && getTrimmedText(userOldPassword).length() > 0 &&
                TextUtils.equals(getTrimmedText(userNewPassword), getTrimmedText(userOldPassword))) {
            userNewPasswordLayout.setError(getString(R.string.create_account_new_password_same_err));
        } else if (getTrimmedText(userNewPassword).length() >= 6 && getTrimmedText(userOldPassword).length() >= 6 ||
                getTrimmedText(userNewPassword).length() == 0 && getTrimmedText(userOldPassword).length() == 0) {
            // Reached when both fields are empty, or both are at least 6 characters and, since the
            // check above passed, different.
            isValid = true;
        } else if (getTrimmedText(userNewPassword).length() == 0) {
            // Only the old password was given: new is flagged empty, and old is also flagged when
            // shorter than 6.
            if (getTrimmedText(userOldPassword).length() > 0 && getTrimmedText(userOldPassword).length() < 6) {
                userOldPasswordLayout.setError(getString(R.string.create_account_screen_wrong_password_msg));
            }
            userNewPasswordLayout.setError(getString(R.string.cmn_empty_field_err));
        } else if (getTrimmedText(userOldPassword).length() == 0) {
            // Only the new password was given: old is flagged empty, and new is also flagged when
            // shorter than 6; for example new "abc" gets both errors.
            if (getTrimmedText(userNewPassword).length() > 0 && getTrimmedText(userNewPassword).length() < 6) {
                userNewPasswordLayout.setError(getString(R.string.create_account_screen_wrong_password_msg));
            }
            userOldPasswordLayout.setError(getString(R.string.cmn_empty_field_err));
        } else {
            // Both fields are non-empty but at least one is shorter than 6, so each short one is
            // flagged.
            if (getTrimmedText(userOldPassword).length() < 6) {
                userOldPasswordLayout.setError(getString(R.string.create_account_screen_wrong_password_msg));
            }
            if (getTrimmedText(userNewPassword).length() < 6) {
                userNewPasswordLayout.setError(getString(R.string.create_account_screen_wrong_password_msg));
            }
        }
        return isValid;
    }

    /**
     * Returns an empty string for a null field, so callers can take the length without a null
     * check.
     */
    private static String getTrimmedText(EditText editText) {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    /**
     * Keeps only the first whitespace-separated token, e.g. "1990-05-20 00:00:00" becomes
     * "1990-05-20", then converts it to the local short format. A null or empty birthday gives an
     * empty string.
     */
    private String changeBirthdayDateFormat(String birthday) {
        String date = "";
        if (!TextUtils.isEmpty(birthday)) {
            date = birthday.trim().split("\\s")[0];
            date = DateUtils.shortLocalFromShortIso(date);
        }
        return date;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here drops any load or update still in flight, so their callbacks never run on
        // a destroyed fragment.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Makes a new container when there is none or the current one is disposed, since RxJava
     * disposes at once anything added to a disposed CompositeDisposable.
     */
    private CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

}
