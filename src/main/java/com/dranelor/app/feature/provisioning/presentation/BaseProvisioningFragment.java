/*
 * Base screen for the provisioning flow that renders each ProvisioningViewModel the injected
 * ProvisioningPresenter emits. onAttach injects the presenter and registers this fragment as its
 * view, onCreate loads the model from saved state or arguments, and onViewCreated subscribes
 * handleModelChanged to the presenter's model stream. For each model, handleModelChanged shows or
 * hides the progress dialog and handles the locale-reload, no-connectivity and finalize states
 * itself. For any other state it asks the host SmallNavigationCircle to open the owning screen,
 * then reports a screen-open event. The subscription lives in a CompositeDisposable disposed in
 * onDestroyView, and a ReachabilityListener is created in onStart and unregistered in onStop.
 */
package com.dranelor.app.feature.provisioning.presentation;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.AppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.common.ReachabilityListener;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.main.ShopBottomNavigationBar;
import com.dranelor.app.feature.provisioning.presentation.forgot.ForgotPassword2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.login.LoginRegister2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.onboarding.LanguageOnboarding2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.splash.Splash2MainFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.ui.InputUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseProvisioningFragment extends Fragment implements BaseProvisioningFragmentView {

    public static final String TAG_PREFIX = "PROVISIONING";
    /**
     * Bundle key for a ProvisioningViewModel in two places: fragment arguments written by
     * factories such as ProvisioningLegalPage.newInstance, and the saved instance state. initModel
     * reads the saved state first.
     */
    protected static final String KEY_STATE = "key_state";

    @Inject
    ProvisioningPresenter presenter;
    private CompositeDisposable compositeDisposable;
    /**
     * Non-null exactly while a dialog created by showProgress has not yet been dismissed by
     * hideProgress.
     */
    private ProgressDialog dialog;
    private Snackbar retry;
    /**
     * Last state that went through the default branch of handleModelChanged; RELOAD_LOCALE,
     * NO_CONNECTIVITY and FINALIZE never overwrite it, so LOGIN_REGISTER followed by
     * NO_CONNECTIVITY still reports LOGIN_REGISTER. Null until such a state arrives.
     */
    private ProvisioningViewModel.ViewState functionalState;
    private ReachabilityListener reachabilityListener;

    public BaseProvisioningFragment() {
    }

    protected ProvisioningPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before setView, so the field is filled before this fragment is registered
        // as the presenter's view and before onCreate hands the presenter a model.
        DranelorApp.getAppComponent().inject(this);
        super.onAttach(context);
        if (presenter != null) presenter.setView(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model from saved state or arguments is handed to the presenter before onViewCreated
        // subscribes to the presenter's model stream.
        initModel(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideBottomBarImmediately();
        // Subscribing per view ties the subscription to the view: onDestroyView disposes it, and
        // the next onViewCreated subscribes again through a fresh CompositeDisposable.
        initStateListener();
    }

    /**
     * Hides the host activity's bottom bar at once: it is set to GONE, any running animation is
     * cleared and its timer is stopped. Nothing happens while detached or when the layout has no
     * such bar.
     */
    private void hideBottomBarImmediately() {
        if (getActivity() != null) {
            ShopBottomNavigationBar appNavigationBar = getActivity().findViewById(R.id.navigation_bar);
            if (appNavigationBar != null) {
                appNavigationBar.setVisibility(View.GONE);
                appNavigationBar.clearAnimation();
                appNavigationBar.stopTimer();
            }
        }
    }

    @Override
    public void onDestroyView() {

        // Ends the model subscription and anything subclasses added, such as the legal page
        // download; getCompositeDisposable later hands out a new container.
        if (compositeDisposable != null)
            compositeDisposable.dispose();

        // The dialog goes away together with the view, and the field is reset so a later
        // showProgress can create a new one.
        hideProgress();

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // initModel prefers this restored model over the original arguments when the fragment is
        // recreated.
        outState.putParcelable(KEY_STATE, presenter.getCurrentModel());
    }

    /**
     * Checks whether fragment is still alive
     *
     * @return true if fragment is alive
     */
    @Override
    public boolean isAlive() {
        return AlivenessUtils.isAlive(this);
    }

    /**
     * Checks whether application has internet connection
     *
     * @return true if the app has connection.
     */
    @Override
    public boolean isOnline() {
        return AlivenessUtils.isOnline(getActivity());
    }

    /**
     * Getter for the {@link CompositeDisposable} object. Do not use it outside of the object's
     * life-cycle boundaries.
     *
     * @return the instance of {@link CompositeDisposable} that is actual at the moment; a new one
     * is created if the previous one is missing or already disposed
     */
    @Override
    public CompositeDisposable getCompositeDisposable() {
        // A disposed CompositeDisposable disposes anything added to it at once, so after
        // onDestroyView a replacement is created instead.
        if (compositeDisposable == null || compositeDisposable.isDisposed())
            compositeDisposable = new CompositeDisposable();

        return compositeDisposable;
    }

    private void initStateListener() {
        // An error is logged at debug level and ends the subscription, so no later models reach
        // this view until the next onViewCreated.
        getCompositeDisposable().add(getPresenter()
                .getModelSource()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::handleModelChanged, Timber::d));
    }

    /**
     * Helper method to get the locale used in this view.
     *
     * @return The locale based on application configuration. If the view is not bound to a context the
     * default locale is returned.
     */
    @Override
    public Locale getLocale() {
        return getContext() != null ? getContext().getResources().getConfiguration().locale : Locale.getDefault();
    }

    /**
     * Handles any model changes of passed argument. Model properties are compared to last known
     * state of the corresponding subviews and update the state accordingly.
     *
     * @param model model whose state is represented by the GUI.
     * @return <code>true</code> if there is current fragment handles side effect and navigation.
     * <code>false</code> if current fragment does not handles side effect and should ignore
     * any of its data and navigation.
     */

    protected boolean handleModelChanged(@NonNull ProvisioningViewModel model) {
        // Stays true for the three states this fragment handles itself; only the default branch
        // can turn it false.
        boolean result = true;
        ProvisioningViewModel.ViewState currentState = model.getState();

        // Show or hide progress dialog
        checkProgress(model);

        switch (currentState) {
            case RELOAD_LOCALE:
                goReloadLocale();
                break;

            case NO_CONNECTIVITY:

                showNoConnectivity();
                break;

            case FINALIZE:
                goNext();
                break;

            // Example: LOGIN_REGISTER arriving at the splash fragment is recorded as the
            // functional state and dismisses the connectivity snackbar. tryNavigate then opens the
            // login screen and returns true.
            default:

                // current state is managed by state machine
                functionalState = currentState;

                // Hide no network state
                hideNoConnectivity();
                result = tryNavigate(model);
                // The fragment that shows this state is the presenter's view again, also when it
                // returns from the back stack (it is not attached again) after another screen.
                if (!result && presenter != null) presenter.setView(this);
                break;
        }

        // Runs for every state, the transient ones included; a state with no screen event gives
        // null, which is passed on to trackEvent.
        getPresenter().trackEvent(getScreenEvent(model));

        return result;
    }

    /**
     * Returns true only when the host implements SmallNavigationCircle and the state belongs to a
     * screen other than this fragment's class. The first matching check wins; an own, unmapped or
     * foreign-host state returns false. E.g. FACEBOOK_LOGIN in Splash2MainFragment opens
     * login/register, while GENDER_SELECTION in LanguageOnboarding2MainFragment returns false.
     */
    private boolean tryNavigate(@NonNull ProvisioningViewModel model) {
        if (getActivity() instanceof SmallNavigationCircle) {

            SmallNavigationCircle circle = (SmallNavigationCircle) getActivity();
            ProvisioningViewModel.ViewState currentState = model.getState();
            if (isSplash(currentState) && !(this instanceof Splash2MainFragment)) {
                circle.openSplashScreen(model);
                return true;
            } else if (isLanguage(currentState) && !(this instanceof LanguageOnboarding2MainFragment)) {
                circle.openOnboarding(model);
                return true;
            } else if (isLogin(currentState) && !(this instanceof LoginRegister2MainFragment)) {
                circle.openLoginRegister(model);
                return true;
            } else if (isForgot(currentState) && !(this instanceof ForgotPassword2MainFragment)) {
                circle.openForgotPassword(model);
                return true;
            } else if (isLegalPage(currentState) && !(this instanceof ProvisioningLegalPage)) {
                circle.openProvisioningLegalPage(model);
                return true;
            }
        }
        return false;
    }

    private boolean isLegalPage(@NonNull ProvisioningViewModel.ViewState viewState) {
        return viewState == ProvisioningViewModel.ViewState.LEGAL_PAGE;
    }

    private boolean isSplash(@NonNull ProvisioningViewModel.ViewState viewState) {
        return viewState == ProvisioningViewModel.ViewState.SPLASH_SCREEN;
    }

    /**
     * Gender selection is routed to the same onboarding screen as language selection.
     */
    private boolean isLanguage(@NonNull ProvisioningViewModel.ViewState viewState) {
        return viewState == ProvisioningViewModel.ViewState.LANGUAGE_ONBOARDING ||
                viewState == ProvisioningViewModel.ViewState.GENDER_SELECTION;
    }

    private boolean isLogin(@NonNull ProvisioningViewModel.ViewState viewState) {
        return viewState == ProvisioningViewModel.ViewState.REGISTER_LOGIN ||
                viewState == ProvisioningViewModel.ViewState.LOGIN_REGISTER ||
                viewState == ProvisioningViewModel.ViewState.FACEBOOK_LOGIN;
    }

    private boolean isForgot(@NonNull ProvisioningViewModel.ViewState viewState) {
        return viewState == ProvisioningViewModel.ViewState.FORGOT_PASSWORD;
    }

    /**
     * The presenter is told before recreate tears down the activity and this fragment; while
     * detached only the presenter call happens.
     */
    private void goReloadLocale() {
        getPresenter().hitReloadingLocale();
        if (getActivity() != null) getActivity().recreate();
    }

    /**
     * The model's locked flag drives the modal dialog: locked shows it at most once, and unlocked
     * dismisses it.
     */
    private void checkProgress(@NonNull ProvisioningViewModel model) {
        if (model.isLocked()) showProgress();
        else hideProgress();
    }

    /**
     * Shows modal Android progress dialog if and only if dialog was not yet shown and the view is alive
     * at the moment. Otherwise - skips request.
     */
    protected void showProgress() {
        // The dialog is not cancelable, so only hideProgress, called for an unlocked model or from
        // onDestroyView, removes it.
        if (dialog == null && AlivenessUtils.isAlive(this) && getView() != null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getString(R.string.cmn_progress_lb));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Hides modal Android progress dialog
     */
    protected void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Inform user that there is no internet available
     */
    protected void showNoConnectivity() {
        // Repeated NO_CONNECTIVITY models do not stack snackbars; the retry action asks the
        // presenter to ping the network.
        if (getView() != null && AlivenessUtils.isAlive(this) && (retry == null || !retry.isShown())) {
            retry = Snackbar.make(getView(), R.string.cmn_connection_msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.cmn_retry_btn, view -> getPresenter().hitPingNetwork());
            retry.show();
        }
    }

    /**
     * Hides no network state
     */
    protected void hideNoConnectivity() {
        // A reference to a snackbar that is no longer shown is kept and simply replaced by the
        // next showNoConnectivity.
        if (retry != null && retry.isShown()) {
            retry.dismiss();
            retry = null;
        }
    }

    /**
     * Handles FINALIZE; both DranelorApp subcomponents are cleared first in every case. In
     * ShopActivity with a caller, the scope keeper is replaced and a back press leaves the flow.
     * Without a caller, the keeper is replaced, history is cleared and main navigation rebuilt.
     * Other hosts are finished.
     */
    private void goNext() {
        DranelorApp.clearHome2Subcomponent();
        DranelorApp.clearHome3Subcomponent();
        if (getActivity() instanceof ShopActivity) {
            if (getPresenter().isCaller()) {
                ShopActivityUtils.apply(getActivity(), ShopActivity::replaceHome3ScopeKeeper);
                getActivity().onBackPressed();
            } else {
                ShopActivityUtils.apply(getActivity(), activity -> {
                    activity.replaceHome3ScopeKeeper();
                    activity.clearHistory();
                    activity.initMainNavigation();
                });
            }

        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Saved state wins over arguments, and only a model from arguments is followed by
     * rereadMissingParametersFromRepo. With neither source the presenter keeps its current model.
     */
    private void initModel(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_STATE))
            getPresenter().setModel(savedInstanceState.getParcelable(KEY_STATE));
        else if (getArguments() != null && getArguments().containsKey(KEY_STATE)) {
            getPresenter().setModel(getArguments().getParcelable(KEY_STATE));
            getPresenter().rereadMissingParametersFromRepo();
        }
    }

    /**
     * Maps the state, plus the model's caller flag for login, forgot-password and legal states, to
     * a screen-open event. E.g. LOGIN_REGISTER gives ONBOARDING_LOGIN without a caller and
     * CHECKOUT_LOGIN with one. REGISTER_LOGIN with a caller, LEGAL_PAGE without one, RELOAD_LOCALE
     * and FINALIZE give null.
     */
    @Nullable
    private AppEvent getScreenEvent(@NonNull ProvisioningViewModel model) {
        final AppEvent appEvent;

        ProvisioningViewModel.ViewState state = model.getState();

        if (state == ProvisioningViewModel.ViewState.SPLASH_SCREEN) {
            appEvent = new ScreenOpenAppEvent(Screen.SPLASH);
        } else if (state == ProvisioningViewModel.ViewState.NO_CONNECTIVITY) {
            appEvent = new ScreenOpenAppEvent(Screen.NONE);
        } else if (state == ProvisioningViewModel.ViewState.LANGUAGE_ONBOARDING) {
            appEvent = new ScreenOpenAppEvent(Screen.ONBOARDING_LANGUAGE);
        } else if (state == ProvisioningViewModel.ViewState.GENDER_SELECTION) {
            appEvent = new ScreenOpenAppEvent(Screen.ONBOARDING_LANGUAGE);
        } else if ((state == ProvisioningViewModel.ViewState.LOGIN_REGISTER ||
                state == ProvisioningViewModel.ViewState.REGISTER_LOGIN) && !model.isCaller()) {
            appEvent = new ScreenOpenAppEvent(Screen.ONBOARDING_LOGIN);
        } else if (state == ProvisioningViewModel.ViewState.LOGIN_REGISTER && model.isCaller()) {
            appEvent = new ScreenOpenAppEvent(Screen.CHECKOUT_LOGIN);
        } else if (state == ProvisioningViewModel.ViewState.FORGOT_PASSWORD && !model.isCaller()) {
            appEvent = new ScreenOpenAppEvent(Screen.ONBOARDING_PASSWORD);
        } else if (state == ProvisioningViewModel.ViewState.FORGOT_PASSWORD && model.isCaller()) {
            appEvent = new ScreenOpenAppEvent(Screen.CHECKOUT_FORGOT_PASSWORD);
        } else if (state == ProvisioningViewModel.ViewState.LEGAL_PAGE && model.isCaller()) {
            appEvent = new ScreenOpenAppEvent(Screen.ACCOUNT_ABOUT);
        } else if (state == ProvisioningViewModel.ViewState.FACEBOOK_LOGIN) {
            appEvent = new ScreenOpenAppEvent(Screen.ONBOARDING_LOGIN);
        } else {
            appEvent = null;
        }

        return appEvent;
    }

    //
    // GUI components dynamic updates
    //
    protected void checkText(@NonNull TextInputEditText editText, CharSequence text) {
        // Text is set only when it differs, so a model that repeats the current text leaves the
        // field and its cursor alone.
        if (!TextUtils.equals(text, editText.getText())) {
            editText.setText(text);
        }
    }

    /**
     * Net effect: setError runs only when text differs from the shown error by TextUtils.equals.
     * E.g. a shown "Required" with null text skips the first branch and the second sets null,
     * clearing it.
     */
    protected void checkError(TextInputLayout textInput, CharSequence text) {
        if (TextUtils.isEmpty(textInput.getError()) && !TextUtils.isEmpty(text))
            textInput.setError(text);
        else if (!TextUtils.equals(text, textInput.getError()))
            textInput.setError(text);
        else if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(textInput.getError()))
            textInput.setError(null);
    }

    protected void checkLocked(View view, boolean locked) {
        view.setEnabled(!locked);
    }

    /**
     * Done or an Enter key-down hides the keyboard, moves focus to clickView and consumes the
     * event; anything else returns false so default handling runs.
     */
    protected void initLastEditChangeFocus(@NonNull TextInputEditText editor, @NonNull View clickView) {
        editor.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                InputUtils.hideKeyboard(getActivity());
                clickView.requestFocus();
                return true;
            }
            return false;
        });
    }

    /**
     * Helper method to return a user-readable message associated with specific ERROR identifier.
     *
     * @param error unique constant describing requested error.
     * @return message string associated with this error.
     */
    @Override
    public String getError(ERROR error) {
        String result;
        switch (error) {
            case EMPTY:
                result = getString(R.string.cmn_empty_field_err);
                break;
            case WRONG_EMAIL:
                result = getString(R.string.contact_fragment_email_validation_error);
                break;
            case PASS_SHORT:
                result = getString(R.string.create_account_screen_password_err);
                break;
            case NAMES_LONG:
                result = getString(R.string.create_account_names_length_quota_err);
                break;
            case FACEBOOK_FAILURE:
                result = getString(R.string.login_screen_facebook_error_msg);
                break;
            case NETWORK_FAILURE:
                result = getString(R.string.cmn_network_error_msg);
                break;
            case COUNTRY_ERROR:
                result = getString(R.string.language_select_country_lab);
                break;
            case WRONG_GENDER:
                result = getString(R.string.sub_payment_klarna_gender_ttl);
                break;
            default:
                result = getString(R.string.cmn_invalid_value_err);
        }
        return result;
    }

    /**
     * Helper method to show generic error message.
     *
     * @param text error message to be present to the user.
     */

    @Override
    public void showError(String text) {
        // Without a view the message is dropped; showMessage instead uses the application context
        // and needs no view.
        if (getView() != null) {
            Snackbar.make(getView(), text, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMessage(@NonNull String text) {
        Toast.makeText(DranelorApp.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with onStop, so reachability callbacks arrive only while the fragment is started.
        initNetworkListener();
    }

    @Override
    public void onStop() {

        deinitNetworkListener();

        super.onStop();
    }

    /**
     * Callback given to the ReachabilityListener; subclasses may override it.
     */
    protected void onPingNetwork() {
        getPresenter().hitNetworkAccessible();
    }

    private void initNetworkListener() {
        // Unregistering first keeps at most one listener held; without a context none is created.
        deinitNetworkListener();
        if (getContext() != null) {
            reachabilityListener = new ReachabilityListener(this::onPingNetwork, getContext());
        }
    }

    private void deinitNetworkListener() {
        // A listener that reports itself unregistered stays in the field until the next
        // initNetworkListener replaces it.
        if (reachabilityListener != null && reachabilityListener.isRegistered()) {
            reachabilityListener.unregister();
            reachabilityListener = null;
        }
    }

    /**
     * Returns latest functional state of the view
     *
     * @return last state handled by the state machine
     */
    @Override
    public ProvisioningViewModel.ViewState getFunctionalState() {
        return functionalState;
    }
}
