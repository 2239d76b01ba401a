/*
 * Wires the buttons of a no-content layout inside a fragment's view. Go-to-shop pushes an
 * analytics event and opens the home screen. Go-to-login opens login or registration and is hidden
 * for logged-in users. Try-again delegates to a ReloadCallback.
 */
package com.dranelor.app.feature.common.presentation;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.feature.provisioning.presentation.SmallNavigationCircle;
import com.dranelor.app.utils.UserUtils;

public class NoContentHelper {

    private AppEventService appEventService;
    /**
     * Button name reported in the analytics event pushed by the go-to-shop button.
     */
    private ButtonPressedAppEvent.ButtonName buttonName;

    public NoContentHelper(AppEventService appEventService, ButtonPressedAppEvent.ButtonName buttonName) {
        this.appEventService = appEventService;
        this.buttonName = buttonName;
    }

    /**
     * Must be called after the fragment's view exists; while getView returns null this returns
     * without wiring anything.
     */
    public void attach(@NonNull Fragment baseFragment, @NonNull ReloadCallback reloadCallback) {
        View rootView = baseFragment.getView();
        if (rootView == null) {
            return;
        }
        Button goToShopBtn = (Button) rootView.findViewById(R.id.go_to_product_list_btn);
        Button goToLoginBtn = (Button) rootView.findViewById(R.id.go_login_btn);
        View tryAgainBtn = rootView.findViewById(R.id.splash_screen_try_again_btn);

        // Each button is looked up by id and skipped when absent, so a layout may contain any
        // subset of the three.
        if (goToShopBtn != null) {
            goToShopBtn.setOnClickListener(v -> {
                // The event is pushed on every tap, even when the activity is not a ShopActivity
                // and no navigation follows.
                appEventService.push(new ButtonPressedAppEvent(buttonName));
                FragmentActivity activity = baseFragment.getActivity();
                if (activity != null && activity instanceof ShopActivity) {
                    ((ShopActivity) activity).openHomeScreen();
                }
            });
        }

        if (goToLoginBtn != null) {
            goToLoginBtn.setOnClickListener(v -> {
                if (baseFragment.getActivity() instanceof SmallNavigationCircle) {
                    ((SmallNavigationCircle) baseFragment.getActivity()).openLoginRegister(ProvisioningViewModel.LOGIN_CALLER);
                }
            });

            // Visibility is decided once at attach time; logging in later does not hide the
            // button.
            if (UserUtils.isLoggedIn()) {
                goToLoginBtn.setVisibility(View.GONE);
            }
        }

        if (tryAgainBtn != null) {
            tryAgainBtn.setOnClickListener(v -> reloadCallback.reload());
        }
    }

    public interface ReloadCallback {

        void reload();
    }
}
