/*
 * Onboarding screen that holds two steps in one ConstraintLayout: a gender choice, then a
 * country/language choice with login, register and go-directly actions. It slides between the
 * steps by moving two guidelines. Taps are forwarded to the presenter as hit calls. The model
 * comes back through handleModelChanged, whose state picks the visible step and whose country sets
 * the flag image and the spinner selection. Picking a country asks the presenter to change
 * language, then sets the default Locale and may recreate the activity. The spinner adapter has to
 * exist before the selection listener reads its position, which onViewCreated ensures by building
 * it first.
 */
package com.dranelor.app.feature.provisioning.presentation.onboarding;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.configuration.domain.model.Store;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragment;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragmentView;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.model.provisioning.Country;
import com.dranelor.app.utils.ProgressUtils;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class LanguageOnboarding2MainFragment extends BaseProvisioningFragment implements BaseProvisioningFragmentView {

    public static final String TAG = "language_onboarding_fragment";

    /**
     * Locale string last applied by setLanguageAndReload. A repeat of the same string returns
     * early.
     */
    String lastLocale;

    private Button maleButton;
    private Button femaleButton;
    private Button goDirectlyButton;
    private Button loginButton;
    private Button registerButton;
    private ImageView countryFlagImage;
    private Spinner countrySpinner;
    private AppCompatImageView loader;
    private AppCompatImageButton backButton;
    private TextView whoAreYouLabel;
    /**
     * Spinner position last handled. onItemSelected ignores any report of this same position.
     */
    private int current;

    /**
     * True once an adapter has been built for the current view. onCreateView resets it so that a
     * new view gets its own adapter.
     */
    boolean isLoadingSpinner = false;

    /**
     * False until the first model update has gone through handleModelChanged.
     */
    private boolean firstStart;

    public static LanguageOnboarding2MainFragment newInstance(@NonNull ProvisioningViewModel model) {
        Bundle b = new Bundle();
        // The model is stored under "key_state". This class does not read it back itself.
        b.putParcelable("key_state", model);
        LanguageOnboarding2MainFragment frg = new LanguageOnboarding2MainFragment();
        frg.setArguments(b);
        return frg;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.language_onboarding2_layout, container, false);
        findViews(v);
        isLoadingSpinner = false;
        return v;
    }
    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must be set before initClickListeners records the spinner's selected
        // position in current.
        checkSpinnerAdapter();
        initClickListeners();
    }

    private void findViews(@NonNull View v){
        maleButton = v.findViewById(R.id.language_male_btn);
        femaleButton = v.findViewById(R.id.language_female_btn);
        goDirectlyButton = v.findViewById(R.id.language_onboarding_go_directly_btn);
        countryFlagImage = v.findViewById(R.id.language_country_flag_img);
        countrySpinner = v.findViewById(R.id.language_country_spn);
        loginButton = v.findViewById(R.id.language_login_btn);
        registerButton = v.findViewById(R.id.language_register_btn);
        loader = v.findViewById(R.id.language_onboarding_loader);
        backButton = v.findViewById(R.id.language_back_btn);
        whoAreYouLabel = v.findViewById(R.id.gender_choice_shopping_for_lab);
    }

    private void initClickListeners(){
        maleButton.setOnClickListener(v -> {
            getPresenter().hitMale();
            // After either gender tap the label switches to the login question. The back button
            // restores the gender question.
            whoAreYouLabel.setText(R.string.onboarding_screen_would_you_like_to_login);
        });
        femaleButton.setOnClickListener(v -> {
            getPresenter().hitFemale();
            whoAreYouLabel.setText(R.string.onboarding_screen_would_you_like_to_login);
        });
        goDirectlyButton.setOnClickListener(v -> {
            goDirectly();
        });
        loginButton.setOnClickListener(v -> {
            getPresenter().hitStartLogin();
        });
        registerButton.setOnClickListener(v -> {
            getPresenter().hitStartRegister();
        });
        backButton.setOnClickListener(v ->{
            getPresenter().hitBackFromLanguageToGender();
            whoAreYouLabel.setText(R.string.gender_choice_shopping_for_lab);
        });
        initCountrySpinnerListener();
    }

    private void goDirectly(){
        // While the presenter reports locked, the tap pings the network instead of continuing.
        if (getPresenter().isLocked()) {
            getPresenter().hitPingNetwork();
        } else {
            getPresenter().hitGoDirectly();
        }
    }

    // The first model update is applied without running the layout transition
    @Override protected boolean handleModelChanged(@NonNull ProvisioningViewModel model) {
        // The flag is read before it is set. So the first call passes false and every later call
        // passes true.
        boolean handle = handleModelChanged(model, firstStart);
        firstStart = true;
        return handle;
    }

    /**
     * The step switch and the country values are applied only when the base handler returns false.
     * States other than the two steps still run checkValues. The method always returns true.
     */
    protected boolean handleModelChanged(@NonNull ProvisioningViewModel model, boolean doAnimationsForGenderAndLanguage) {
        if (!super.handleModelChanged(model)) {
            switch (model.getState()) {
                case GENDER_SELECTION: {
                    switchGender(doAnimationsForGenderAndLanguage);
                    break;
                }
                case LANGUAGE_ONBOARDING: {
                    switchOnboarding(doAnimationsForGenderAndLanguage);
                    break;
                }

                default:
                    break;
            }

            checkValues(model);
        }
        return true;
    }

    private void switchGender(boolean doAnimation) {
        if (getView() instanceof ConstraintLayout) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) getView());

            // Moving left to 0 and right to 2 puts the gender step in view. switchOnboarding uses
            // -0.999 and 1 instead.
            constraintSet.setGuidelinePercent(R.id.left_guid, 0);
            constraintSet.setGuidelinePercent(R.id.right_guid, 2);

            // beginDelayedTransition records the current layout so that applyTo animates to the
            // new constraints. endTransitions right after it jumps straight to the end state.
            TransitionManager.beginDelayedTransition((ViewGroup) getView());
            constraintSet.applyTo((ConstraintLayout) getView());
            if (!doAnimation) {
                TransitionManager.endTransitions((ViewGroup) getView());
            }
        }
    }

    private void switchOnboarding(boolean doAnimation) {
        if (getView() instanceof ConstraintLayout) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) getView());
            constraintSet.setGuidelinePercent(R.id.left_guid, -0.999f);
            constraintSet.setGuidelinePercent(R.id.right_guid, 1);

            TransitionManager.beginDelayedTransition((ViewGroup) getView());
            constraintSet.applyTo((ConstraintLayout) getView());
            if (!doAnimation) {
                TransitionManager.endTransitions((ViewGroup) getView());
            }
        }
    }

    private void initCountrySpinner(List<String> names) {
        // Spinner positions index into getCountries in handleCountrySelection, so the names list
        // must be in the same order.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(countrySpinner.getContext(),
                R.layout.language_onboarding2_country_spinner_item, names);
        adapter.setDropDownViewResource(R.layout.single_choice_picker_dropdown_item);
        countrySpinner.setAdapter(adapter);

        // The picker-opened hit fires only on ACTION_DOWN. performClick runs for every event this
        // listener receives, and its result is returned as consumed.
        countrySpinner.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                getPresenter().hitCountryPickerOpened();
            }
            return v.performClick();
        });
    }

    private void initCountrySpinnerListener(){
        // Taking the position the spinner already shows means the selection callback for that same
        // position is skipped.
        current = countrySpinner.getSelectedItemPosition();
        countrySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View v, int position, long id) {
                // Suppose current is 0. A report of position 0 does nothing; picking 3 sets
                // current to 3 and handles it. A setSelection from selectCountry that changes the
                // position also lands here.
                if (current != position){
                    current = position;
                    handleCountrySelection(parent, v, position, id);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    private void handleCountrySelection(android.widget.AdapterView<?> parent, View v, int position, long id){
        List<Store> countries = getPresenter().getCountries();
        // A position beyond the countries list, or a null list, is ignored.
        if (countries != null && countries.size() > position) {
            Store selectedCountry = countries.get(position);
            // The subscription is added to the fragment's composite, and errors are logged through
            // Timber.
            getCompositeDisposable().add(
                    getPresenter().hitLanguage(selectedCountry)
                            .subscribe(bool -> setLanguageAndReload(selectedCountry.getLocale(), bool), Timber::e)
            );
        }
    }

    private void setLanguageAndReload(String locale, Boolean doReload){
        // Returns early for the locale already applied or once the fragment has no context.
        if (locale.equals(lastLocale)){
            return;
        }
        if (getContext() == null){
            return;
        }

        // Recorded before parsing, so a string that splits into nothing is not tried again.
        lastLocale = locale;
        // "de_AT" gives Locale("de", "AT"). A string without an underscore, such as "fr", gives
        // Locale("fr").
        String[] loc = locale.split("_");
        if (loc.length == 0){
            return;
        }
        Locale myLocale = loc.length > 1 ? new Locale(loc[0], loc[1]) : new Locale(loc[0]);
        // Changes the JVM-wide default Locale for the whole process, not only for this fragment.
        Locale.setDefault(myLocale);

        Resources res = getContext().getResources();
        Configuration config = new Configuration(res.getConfiguration());

        config.setLocale(myLocale);
        getContext().createConfigurationContext(config);

        final Activity activity = getActivity();
        // The activity is recreated only when the presenter emitted true. The call is posted to
        // the UI thread because it runs from the subscription callback.
        if (activity != null && doReload) {
            activity.runOnUiThread(activity::recreate);
        }
    }

    private void checkValues(@NonNull ProvisioningViewModel model) {
        if (model.getCountry() != null) {
            // Store id "10", and a model with no country, both show the same R.drawable.com image
            // instead of looking up a flag.
            if ("10".equals(model.getCountry().getStoreId())) {
                countryFlagImage.setImageResource(R.drawable.com);
                countryFlagImage.setVisibility(View.VISIBLE);
            } else {
                refreshFlag(model.getCountry());
            }
            // Ensures an adapter exists before selectCountry searches the presenter's countries to
            // set a position.
            checkSpinnerAdapter();
            selectCountry(model.getCountry());
        } else {
            countryFlagImage.setImageResource(R.drawable.com);
            countryFlagImage.setVisibility(View.VISIBLE);
        }
    }

    private void checkSpinnerAdapter() {
        if (!isLoadingSpinner) {
            isLoadingSpinner = true;
            initCountrySpinner(getPresenter().getCountryNames());
        }
    }

    private void selectCountry(@NonNull Country country) {
        int i = 0;
        // The spinner row must match both the country code and the store id. The store's id is
        // turned into a string to compare with the country's store id. With no match, the
        // selection stays as it is.
        for (Store c : getPresenter().getCountries()) {
            String cC = c.getCountryCode();
            String sId = String.valueOf(c.getId());
            if (cC.equals(country.getCountryCode()) && sId.equals(country.getStoreId())) {
                countrySpinner.setSelection(i);
                break;
            }
            i++;
        }
    }

    private void refreshFlag(@NonNull Country country) {
        String isoCode = country.getCountryCode();
        if (!TextUtils.isEmpty(isoCode) && getContext() != null) {
            // Looks up a drawable named after the lower-cased ISO code, e.g. "DE" becomes drawable
            // "de" in the app package. An empty code or a missing context leaves the flag
            // untouched.
            int code = getResources().getIdentifier(isoCode.toLowerCase(), "drawable", getContext().getPackageName());
            // getIdentifier returns 0 when there is no such drawable. INVISIBLE hides the flag but
            // keeps its space in the layout.
            if (code == 0) {
                countryFlagImage.setVisibility(View.INVISIBLE);
                return;
            }
            try {
                Drawable flagDrawable = ContextCompat.getDrawable(getContext(), code);
                if (flagDrawable == null) {
                    countryFlagImage.setVisibility(View.INVISIBLE);
                } else {
                    countryFlagImage.setImageDrawable(flagDrawable);
                    countryFlagImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                countryFlagImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override protected void showProgress() {
        ProgressUtils.showProgress(loader);
    }

    @Override protected void hideProgress() {
        ProgressUtils.hideProgress(loader);
    }

    @Override public void onResume() {
        super.onResume();
        // Pushes this screen's tag onto the tracer's stack on each resume, so repeated resumes add
        // repeated entries.
        ScreenTransitionTracer.screenStack.add(TAG);
    }
}
