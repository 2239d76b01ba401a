/*
 * Shows the account settings screen: it inflates the layout, wires the toolbar back arrow, the
 * country row and the notification row, and fills in the app version and the current store's name.
 * Dependencies are injected in onCreate, and an analytics screen-open event is pushed each time
 * the view is created. Choosing to change country asks for confirmation and then logs out through
 * UserProfileUseCase on IO schedulers. On success it swaps the activity's scope keeper, clears the
 * Home3 and then Home2 subcomponents, and opens onboarding. Subscriptions live in a lazily created
 * CompositeDisposable that is disposed in onDestroyView.
 */
package com.dranelor.app.feature.profile.presentation;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.model.Store;
import com.dranelor.app.feature.common.domain.UserProfileUseCase;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.feature.provisioning.presentation.SmallNavigationCircle;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.provisioning.Country;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

public class UserProfileSettingsFragment extends Fragment {

    public static final String TAG = "user_profile_settings_fragment";

    /**
     * Takes no arguments and sets no arguments bundle, so every instance starts in the same state.
     */
    public static UserProfileSettingsFragment newInstance() {
        UserProfileSettingsFragment fragment = new UserProfileSettingsFragment();
        return fragment;
    }

    /**
     * Set by the app component in onCreate and null before that, so it must not be used earlier in
     * the lifecycle.
     */
    @Inject
    AppEventService appEventService;
    @Inject
    UserProfileUseCase userProfileUseCase;

    /**
     * Created on demand by getCompositeDisposable and disposed in onDestroyView, so it follows the
     * view's lifetime rather than the fragment's.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so both injected fields are set before onViewCreated pushes its
        // analytics event.
        DranelorApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile_settings, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is rebuilt when the fragment returns from the back stack, so this event is
        // pushed again on each return, not once per instance.
        appEventService.push(ScreenOpenAppEvent.create(Screen.ACCOUNT_SETTINGS));
    }

    private void initViews(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            // The fragment manager is null once the fragment is detached, and a back-arrow tap in
            // that state is ignored.
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        });

        RelativeLayout changeCountryRow = view.findViewById(R.id.change_country_option);
        changeCountryRow.setOnClickListener(v -> showChangeCountryDialog());

        TextView notificationRow = view.findViewById(R.id.push_notification_setting);
        notificationRow.setOnClickListener(v -> showPushNotificationDialog());

        TextView appBuildVersion = view.findViewById(R.id.app_build_version);
        appBuildVersion.setText(getAppBuildVersion());

        TextView currentCountryLabel = view.findViewById(R.id.current_country);
        // With no current store the label keeps whatever text the layout gives it.
        Country country = getStoredCountry();
        if (country != null) {
            currentCountryLabel.setText(country.getLabel());
        }
    }

    /**
     * Returns null when the configuration service has no current store, and otherwise builds a
     * Country from that store's fields.
     */
    public Country getStoredCountry() {
        Store store = DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore();
        if (store == null) {
            return null;
        }
        return getCountryFromStore(store);
    }

    private Country getCountryFromStore(Store store) {
        // The numeric store id becomes a string: for example, id 12 is stored as "12".
        return new Country.Builder()
                .setLabel(store.getName())
                .setStoreId(String.valueOf(store.getId()))
                .setCountryCode(store.getCountryCode())
                .setLocale(store.getLocale())
                .build();
    }

    private void logout() {
        Timber.d("Logout");
        // On failure the error is only logged and the user stays on this screen. Because the
        // subscription is in the composite, destroying the view cancels a pending logout, and
        // proceedLogout then never runs.
        getCompositeDisposable().add(userProfileUseCase.logout().compose(RxUtils.applyCompletableSchedulersIO())
                        .subscribe(this::proceedLogout, e -> Timber.w(e, "Failed logout"))
        );
    }

    private void proceedLogout() {
        // The scope keeper is replaced first, then the Home3 and Home2 subcomponents are cleared,
        // and only then does navigation start.
        ShopActivityUtils.apply(getActivity(), (ShopActivity::replaceHome3ScopeKeeper));
        DranelorApp.clearHome3Subcomponent();
        DranelorApp.clearHome2Subcomponent();
        openOnboardingScreen();
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:<this app's package>" URI targets this app's own details page; requireNonNull
        // throws if the fragment has no context.
        intent.setData(Uri.fromParts("package", Objects.requireNonNull(getContext()).getPackageName(), null));
        startActivity(intent);
    }

    private void openOnboardingScreen() {
        Timber.d("Open login");
        // Onboarding opens only when the host activity implements SmallNavigationCircle; otherwise
        // logout completes with no navigation.
        if (getActivity() instanceof SmallNavigationCircle) {
            ((SmallNavigationCircle) getActivity()).openOnboarding(ProvisioningViewModel.LANGUAGE_CALLER);
        }
    }

    /**
     * Formats the name and code, for example versionName "2.3.1" with versionCode 45 gives "2.3.1
     * (45)". It returns an empty string when there is no activity or the package lookup fails.
     */
    private String getAppBuildVersion(){
        if(getActivity()!=null) {
            PackageInfo pInfo;
            try {
                pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
            String version = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            return (version + " (" + String.valueOf(versionCode) + ")");

        }
        return "";
    }

    private CompositeDisposable getCompositeDisposable() {
        // A disposed CompositeDisposable immediately disposes anything added to it, so a new one
        // is needed after onDestroyView if the fragment builds a new view.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onDestroyView() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * The system notification switch decides which title and message are shown; both dialogs use
     * the same button, which opens this app's settings page.
     */
    protected void showPushNotificationDialog() {
        if (getActivity() != null) {
            AlertDialog alertDialog;

            if (!NotificationManagerCompat.from(Objects.requireNonNull(getContext())).areNotificationsEnabled()) {
                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.user_profile_push_notifications_disabled_title)
                        .setMessage(R.string.user_profile_push_notifications_disabled_message)
                        .setPositiveButton(R.string.cmn_ok_btn, (dialog, which) -> openAppSettings())
                        .create();

            } else {
                alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.user_profile_push_notifications_enabled_title)
                    .setMessage(R.string.user_profile_push_notifications_enabled_message)
                    .setPositiveButton(R.string.cmn_ok_btn, (dialog, which) -> openAppSettings())
                    .create();
            }
            if (alertDialog != null) {
                alertDialog.show();
            }
        }
    }

    protected void showChangeCountryDialog() {
        if (getActivity() != null) {
            // Confirming starts logout, so changing country means signing out and going through
            // onboarding again; Cancel only dismisses the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.user_profile_change_country_title)
                    .setMessage(R.string.user_profile_change_country_message)
                    .setPositiveButton(R.string.cmn_ok_btn, (dialog, which) -> logout())
                    .setNegativeButton(R.string.cmn_cancel_btn, (dialog, which) -> {
                    }).create();
            alertDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag is appended on every resume, including a return from the app settings page, so
        // it can appear on the stack more than once.
        ScreenTransitionTracer.screenStack.add(TAG);
    }

}
