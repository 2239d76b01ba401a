/*
 * Builds the account screen: it shows either a login/register block or a profile block, fills the
 * user's name, email and thumbnail from the profile repository, and lists legal pages in a
 * RecyclerView. Each menu row leads elsewhere, either by replacing the activity's fragment
 * container and adding the change to the back stack, or by calling into ShopActivity; most of
 * these routes hide the bottom navigation bar first. Every Rx subscription goes into one
 * CompositeDisposable, which is disposed in onDestroyView and recreated lazily on the next use.
 * Dependencies are injected in onAttach, so they are set before onViewCreated reads them.
 */
package com.dranelor.app.feature.profile.presentation.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.domain.UserProfileUseCase;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.profile.domain.model.LegalPageEntity;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.feature.profile.presentation.UserProfileDetailsFragment;
import com.dranelor.app.feature.profile.presentation.UserProfileSettingsFragment;
import com.dranelor.app.feature.profile.presentation.mapper.Mapper;
import com.dranelor.app.feature.profile.presentation.ui.help.UserProfileHelpFragment;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.feature.provisioning.presentation.SmallNavigationCircle;
import com.dranelor.app.feature.ratemyapp.presentation.view.RateMyAppController;
import com.dranelor.app.feature.voucher.presentation.view.VouchersFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

public class UserProfileMainFragment extends Fragment {

    /**
     * Tag pushed onto ScreenTransitionTracer.screenStack in onResume.
     */
    public static final String TAG = "user_profile_fragment";

    @Inject
    PreferencesProvider preferencesProvider;
    @Inject
    AppEventService appEventService;
    @Inject
    UserProfileRepository userProfileRepository;
    /**
     * Used only by logout(), which subscribes to the Completable it returns.
     */
    @Inject
    UserProfileUseCase userLogoutUseCase;
    /**
     * Null until getCompositeDisposable() first runs; disposed in onDestroyView and replaced on
     * the next use after that.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so all four fields are set before any later
        // lifecycle callback touches them.
        DranelorApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_profile_main_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.user_profile__register__btn)
                .setOnClickListener(v -> openRegister());

        view.findViewById(R.id.user_profile__login__btn)
                .setOnClickListener(v -> openLogin());

        view.findViewById(R.id.user_profile__my_orders)
                .setOnClickListener(v -> openOrders());

        view.findViewById(R.id.user_profile__settings)
                .setOnClickListener(v -> openSettings());

        view.findViewById(R.id.user_profile__help_faq)
                .setOnClickListener(v -> openHelpFaq());

        view.findViewById(R.id.user_profile__rate_the_app_label)
                .setOnClickListener(v -> openRateTheApp());

        view.findViewById(R.id.user_profile__edit_ic)
                .setOnClickListener(v -> openEditUserProfile());

        view.findViewById(R.id.user_profile__logout)
                .setOnClickListener(v->logout());
        view.findViewById(R.id.user_profile__voucher)
                .setOnClickListener(v->openMyVouchers());


        View loginGroup = view.findViewById(R.id.user_profile__login_group);
        View profileGroup = view.findViewById(R.id.user_profile__profile_group);

        // The two groups are shown exclusively; which one appears depends only on the stored
        // registration type, checked once when the view is created.
        if (isRegistered()) {
            loginGroup.setVisibility(View.GONE);
            profileGroup.setVisibility(View.VISIBLE);
        } else {
            loginGroup.setVisibility(View.VISIBLE);
            profileGroup.setVisibility(View.GONE);
        }

        // Mapper::fromEntity turns the repository entity into the display item. The name is "first
        // last" with each part passed through Format.normalizeStr and then trimmed, so a last name
        // that normalizes to empty leaves no trailing space. If the stream fails, the error is
        // only logged with Timber.w and the three text views keep their layout defaults.
        getCompositeDisposable().add(userProfileRepository.getUserProfile()
                .map(Mapper::fromEntity)
                .subscribe(item -> {
                    ((TextView) view.findViewById(R.id.user_profile__email_text))
                            .setText(item.getEmail());
                    ((TextView) view.findViewById(R.id.user_profile__name_text))
                            .setText(String.format("%1$s %2$s",
                                            Format.normalizeStr(item.getFirstName()),
                                            Format.normalizeStr(item.getLastName()))
                                            .trim()
                            );
                    ((TextView) view.findViewById(R.id.user_profile__thumbnail))
                            .setText(item.getThumbnailLabel());
                }, Timber::w));
        initAboutBlock(view);

        // Runs each time the view is created, so coming back from the back stack, which recreates
        // the view, logs the screen-open event again.
        appEventService.push(ScreenOpenAppEvent.create(Screen.ACCOUNT));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sub-screens opened from here hide the bottom bar; onStart runs again when one of them is
        // popped, so the bar reappears here.
        ShopActivityUtils.showBottomNavigationBar(getActivity());
        ShopActivityUtils.apply(getContext(), ShopActivity::ensureHome3ScopeKeeper);
    }

    private void initAboutBlock(View view) {
        // Tapping a row in the adapter calls openPage with that row's LegalPageEntity.
        UserProfilePagesAdapter adapter = new UserProfilePagesAdapter(this::openPage);
        RecyclerView aboutList = view.findViewById(R.id.user_profile__about_us_list);

        aboutList.setLayoutManager(new LinearLayoutManager(getContext()));
        aboutList.setAdapter(adapter);

        // Pages are fetched with the IO scheduler transformer from RxUtils. On failure the list
        // stays empty and only a fixed warning is logged, without the throwable.
        getCompositeDisposable().add(
                userProfileRepository.getPages()
                        .compose(RxUtils.applySingleSchedulersIO())
                        .subscribe(adapter::setData,
                                throwable -> Timber.w("Failed to load Options for UserProfile")
                        )
        );
    }

    private void openPage(LegalPageEntity page) {
        // Hides the bottom bar before the legal page opens; the bar comes back in onStart when the
        // user returns here.
        ShopActivityUtils.hideBottomNavigationBar(getActivity());
        ShopActivityUtils.apply(getActivity(),
                activity -> activity.openLegalPageScreen(page.getName(), page.getId()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check guards the case where no subscription was ever added and the field is still
        // null.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    private CompositeDisposable getCompositeDisposable() {
        // A disposed CompositeDisposable disposes anything added to it at once. A fresh instance
        // is therefore needed whenever the view is recreated after onDestroyView.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    private boolean isRegistered() {
        // Any non-empty value counts as registered; a null or empty string means the user is
        // treated as a guest.
        String regType = preferencesProvider.getString("key_registration_type");
        return !TextUtils.isEmpty(regType);
    }

    private void openLogin() {
        Timber.d("Open login");
        // Only a host that implements SmallNavigationCircle can open the login flow; with any
        // other host, or when detached, the tap does nothing.
        if (getActivity() instanceof SmallNavigationCircle) {
            ((SmallNavigationCircle) getActivity()).openLoginRegister(ProvisioningViewModel.LOGIN_CALLER);
        }
    }

    private void openRegister() {
        Timber.d("Open register");
        if (getActivity() instanceof SmallNavigationCircle) {
            ((SmallNavigationCircle) getActivity()).openLoginRegister(ProvisioningViewModel.REGISTER_CALLER);
        }
    }

    private void openOrders() {
        Timber.d("Open orders");
        ShopActivityUtils.apply(getActivity(), ShopActivity::openOrderListScreen);
    }

    private void openSettings() {
        Timber.d("Open settings");
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            // The transaction goes on the back stack, so Back returns to this screen and onStart
            // shows the bottom bar again.
            ShopActivityUtils.hideBottomNavigationBar(getActivity());
            ((ShopActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            UserProfileSettingsFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void openHelpFaq() {
        Timber.d("Open Help & FAQ");
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            ShopActivityUtils.hideBottomNavigationBar(getActivity());
            ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new UserProfileHelpFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void openRateTheApp() {
        Timber.d("Open rate the app");
        // When the fragment is detached there is no activity to host the dialog, so the tap is
        // ignored.
        if (getActivity() != null) {
            new RateMyAppController(getActivity(),
                    DranelorApp.getAppComponent().getRateMyAppService(),
                    DranelorApp.getAppComponent().getPreferencesProvider(),
                    appEventService
            ).openFirstDialog();
        }
    }

    private void openEditUserProfile() {
        Timber.d("Open Edit user profile");
        FragmentActivity activity = getActivity();
        // Only opens when hosted by ShopActivity, which owns R.id.fragment_container.
        if (activity instanceof ShopActivity) {
            ShopActivityUtils.hideBottomNavigationBar(getActivity());
            ((ShopActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            UserProfileDetailsFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        }
    }
    private void openMyVouchers() {
        Timber.d("Open Vouchers user profile");
        FragmentActivity activity = getActivity();
        if (activity instanceof ShopActivity) {
            // Same pattern as the other sub-screens: hide the bottom bar, then replace the
            // container and add to the back stack so Back returns here.
            ShopActivityUtils.hideBottomNavigationBar(getActivity());
            ((ShopActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            VouchersFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void logout() {
        Timber.d("Logout");
        // The logout Completable runs with the IO scheduler transformer. On success proceedLogout
        // runs; on failure the error is only logged and the screen stays as it was.
        getCompositeDisposable().add(userLogoutUseCase.logout()
                .compose(RxUtils.applyCompletableSchedulersIO())
                .subscribe(
                        this::proceedLogout,
                        throwable -> Timber.w(throwable, "Failed logout")
                )
        );
    }

    private void proceedLogout() {
        // Clears the Home2 subcomponent before handing over to the login flow.
        DranelorApp.clearHome2Subcomponent();
        openLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds the tag on every resume, so repeated resumes put the same tag on the stack more
        // than once.
        ScreenTransitionTracer.screenStack.add(UserProfileMainFragment.TAG);
    }
}
