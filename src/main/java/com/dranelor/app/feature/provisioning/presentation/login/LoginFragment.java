/*
 * Login tab of the login/register pager. Email and password edits, button clicks and Facebook
 * login results are sent to the presenter as hit calls. The presenter's model comes back through
 * handleModelChanged, which fills the fields, shows errors and disables the buttons while the
 * model is locked. Facebook login is set up once, on the first onResume, and activity results are
 * passed to the Facebook callback manager so that setup receives the login outcome.
 */
package com.dranelor.app.feature.provisioning.presentation.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;
import com.dranelor.app.R;
import com.dranelor.app.common.TextWatcherAdapter;
import com.dranelor.app.facebook.FacebookHelper;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.utils.ui.InputUtils;

public class LoginFragment extends BaseLoginRegisterTabFragment {
    private LoginButton goFacebookNativeButton;
    private TextInputLayout emailLay;
    private TextInputEditText emailTxt;
    private TextInputLayout passLay;
    private TextInputEditText passTxt;
    private Button signInButton;
    private View focusSnap;
    private Button forgotButton;

    /**
     * False until the first onResume; it makes initFacebook run once per fragment instance.
     */
    private boolean isFacebookLoginButtonInitialized;

    public static LoginFragment newInstance() {

        // Empty arguments bundle; the fragment takes no parameters.
        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager gets the result first so the callback registered in
        // initFacebook can see a finished login.
        FacebookHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_layout, container, false);

        // Views must be looked up before initClickables and initWatchers, which use these fields.
        findViews(view);

        initClickables();

        initWatchers();

        return view;
    }

    private void initWatchers() {
        // Each edit is pushed to the presenter; when the model echoes the same text back,
        // checkText skips it and no loop forms.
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
    }

    private void initFacebook() {
        FacebookHelper.initializeButton(goFacebookNativeButton, this);
        // On a successful Facebook login, tells the presenter and shows a success snackbar.
        FacebookHelper.registerCallback(getActivity(), loginResult -> {
            getPresenter().hitFacebook();
            showMessage(getString(R.string.login_screen_facebook_success_msg));
        });
    }

    private void showMessage(String text) {
        // A Snackbar needs an attached view, so nothing is shown once the view is gone.
        if (null == getView()) {
            return;
        }
        Snackbar.make(getView(), text, Snackbar.LENGTH_LONG).show();
    }

    private void initClickables() {
        goFacebookNativeButton.setOnClickListener(v -> goFacebook());

        signInButton.setOnClickListener(v -> {
            InputUtils.hideKeyboard(getActivity());
            // While the presenter is locked, sign-in only pings the network instead of logging in.
            if (getPresenter().isLocked()) {
                getPresenter().hitPingNetwork();
            } else {
                getPresenter().hitLogin();
            }
        });

        forgotButton.setOnClickListener(v -> {
            InputUtils.hideKeyboard(getActivity());
            getPresenter().hitStartForgotPassword();
        });

        // Done on the password field moves focus to the wrapper view, taking it off the inputs.
        this.initLastEditChangeFocus(passTxt, focusSnap);
    }

    private void findViews(@NonNull View view) {
        goFacebookNativeButton = view.findViewById(R.id.fb_login_button);

        forgotButton = view.findViewById(R.id.login_screen_forgot_password_btn);
        // OR keeps the button's existing paint flags while adding the underline.
        forgotButton.setPaintFlags(
                forgotButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        signInButton = view.findViewById(R.id.login_screen_sign_in_btn);
        emailLay = view.findViewById(R.id.login_screen_email_lay);
        emailTxt = view.findViewById(R.id.login_screen_email_txt);
        passLay = view.findViewById(R.id.login_screen_password_lay);
        passTxt = view.findViewById(R.id.login_screen_password_txt);
        focusSnap = view.findViewById(R.id.login_screen_wrapper);
    }

    @Override
    protected void handleModelChanged(@NonNull ProvisioningViewModel model) {
        super.handleModelChanged(model);

        checkText(emailTxt, model.getEmail());
        checkText(passTxt, model.getPassword());
        checkError(emailLay, model.getEmailError());
        checkError(passLay, model.getPasswordError());
        // Locking disables the three buttons; the text fields stay editable.
        checkLocked(forgotButton, model.isLocked());
        checkLocked(signInButton, model.isLocked());
        checkLocked(goFacebookNativeButton, model.isLocked());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes, a Facebook login that the presenter reports through isFaceTime is
        // stopped instead.
        if (!isFacebookLoginButtonInitialized) {
            isFacebookLoginButtonInitialized = true;
            initFacebook();
        } else if (getPresenter().isFaceTime()) {
            getPresenter().hitStopFacebookLoggingIn();
        }
    }

    /**
     * Ignores clicks until the presenter reports Facebook ready. With no current access token it
     * starts the Facebook login flow; with a token it acts like sign-in, pinging the network when
     * locked and otherwise calling hitFacebook.
     */
    private void goFacebook() {
        if (!getPresenter().isFacebookReady()) {
            return;
        }
        if (null == AccessToken.getCurrentAccessToken()) {
            getPresenter().hitStartFacebookLoggingIn();
        } else {
            if (getPresenter().isLocked()) {
                getPresenter().hitPingNetwork();
            } else {
                getPresenter().hitFacebook();
            }
        }
    }
}
