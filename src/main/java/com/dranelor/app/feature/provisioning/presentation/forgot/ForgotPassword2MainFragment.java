/*
 * Forgot-password screen. It forwards every email edit to the presenter, and its button either
 * pings the network while the flow is locked or requests a password reset. The presenter pushes
 * new snapshots into handleModelChanged, which redraws the loader, button lock state, email text
 * and error. Each resume records this screen's tag in ScreenTransitionTracer.
 */
package com.dranelor.app.feature.provisioning.presentation.forgot;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.common.TextWatcherAdapter;
import com.dranelor.app.feature.provisioning.presentation.BaseProvisioningFragment;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.utils.ProgressUtils;
import com.dranelor.app.utils.ui.InputUtils;

public class ForgotPassword2MainFragment extends BaseProvisioningFragment {

    public static final String TAG = "forgot_password_fragment";
    private AppCompatImageView loader;
    private AppCompatButton requestButton;
    private TextInputLayout emailLay;
    private TextInputEditText emailTxt;
    private View focusSnap;

    /**
     * Parcels the snapshot into the fragment arguments under "key_state", so it travels with the
     * fragment when Android recreates it.
     */
    public static ForgotPassword2MainFragment newInstance(@NonNull ProvisioningViewModel viewModel) {
        Bundle args = new Bundle();
        args.putParcelable("key_state", viewModel);
        ForgotPassword2MainFragment forgotMainFragment = new ForgotPassword2MainFragment();
        forgotMainFragment.setArguments(args);
        return forgotMainFragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so state must come from
     * the arguments rather than constructor parameters.
     */
    public ForgotPassword2MainFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run first, because the toolbar, click and watcher setup all use the view
        // fields it fills.
        View view = inflater.inflate(R.layout.forgot_password_2_fragment_layout, container, false);
        findViews(view);
        initToolbar(view);
        initClickListeners();
        initWatchers();
        return view;

    }

    private void findViews(@NonNull View view) {
        loader = (AppCompatImageView) view.findViewById(R.id.language_onboarding_loader);
        requestButton = (AppCompatButton) view.findViewById(R.id.forgot_password_screen_request_new_password_btn);
        emailLay = (TextInputLayout) view.findViewById(R.id.forgot_password_screen_email_lay);
        emailTxt = (TextInputEditText) view.findViewById(R.id.forgot_password_screen_email_txt);
        focusSnap = view.findViewById(R.id.forgot_password_screen_request_focus_snap);
    }

    private void initClickListeners() {
        requestButton.setOnClickListener(v -> {
            // Hides the keyboard and moves focus onto the snap view before sending, so the email
            // field no longer holds focus during the request.
            InputUtils.hideKeyboard(getActivity());
            focusSnap.requestFocus();
            // When the presenter reports the flow locked, a tap only triggers a network ping;
            // otherwise it starts the forgot-password request.
            if (getPresenter().isLocked()) {
                getPresenter().hitPingNetwork();
            } else {
                getPresenter().hitForgotPassword();
            }
        });
    }

    private void initWatchers() {
        emailTxt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Sends the whole current text on every change, not just the edited characters.
                getPresenter().hitEmail(s.toString());
            }
        });
    }

    private void initToolbar(@NonNull View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.forgot_password_ttl);
        // Uses the close icon only when the flow was opened from elsewhere (isCaller); otherwise
        // the layout's default navigation icon stays.
        if (getPresenter().getCurrentModel().isCaller()) {
            toolbar.setNavigationIcon(R.drawable.close_white);
        }
        toolbar.setNavigationOnClickListener((View v) -> {
            // The fragment may already be detached when the click arrives, so getActivity() can be
            // null here.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected boolean handleModelChanged(@NonNull ProvisioningViewModel viewModel) {
        super.handleModelChanged(viewModel);

        // Redraws from the pushed snapshot, while the email text is read from the presenter's
        // current model.
        checkLoader(viewModel);

        checkLocked(requestButton, viewModel.isLocked());

        checkText(emailTxt, getPresenter().getCurrentModel().getEmail());

        checkError(emailLay, viewModel.getEmailError());

        initLastEditChangeFocus(emailTxt, focusSnap);

        return true;
    }

    private void checkLoader(@NonNull ProvisioningViewModel viewModel) {
        // The loader follows the same locked flag that locks the request button.
        if (viewModel.isLocked()) {
            ProgressUtils.showProgress(loader);
        } else {
            ProgressUtils.hideProgress(loader);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds the tag on every resume, so returning to this screen pushes it onto the stack
        // again.
        ScreenTransitionTracer.screenStack.add(TAG);
    }
}
