/*
 * Shows the user's vouchers in a list and handles a picked code in one of two modes chosen by the
 * host: inside VouchersActivity (checkout) the code is returned as that activity's result, and
 * anywhere else it is copied to the clipboard and confirmed with a snackbar. Codes reach
 * performAction from two paths, the adapter's action buttons and the view model's selectedVoucher
 * LiveData. onCreateView must run first, because onViewCreated uses the view model it obtains, and
 * the load started in onViewCreated is held in compositeDisposable until onDestroy.
 */
package com.dranelor.app.feature.voucher.presentation.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.databinding.VouchersFragmentBinding;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.voucher.presentation.adapter.VoucherAdapter;
import com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel;
import com.dranelor.app.utils.ClipboardUtils;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class VouchersFragment extends Fragment {

    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private VouchersViewModel viewModel;
    private Snackbar snackbar;

    public static VouchersFragment newInstance() {
        return new VouchersFragment();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        VouchersFragmentBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.vouchers_fragment, container, false);

        // Obtained through the app component's factory and scoped to this fragment, so the same
        // view model survives configuration changes; with this fragment as lifecycle owner, the
        // binding observes its LiveData fields.
        viewModel = ViewModelProviders.of(this, DranelorApp.getAppComponent().getViewModelFactory())
                .get(VouchersViewModel.class);
        binding.setVariable(2, viewModel);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);

        RecyclerView recyclerView = view.findViewById(R.id.vouchersRecyclerView);
        // A span count of 1 gives a single-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
        recyclerView.setNestedScrollingEnabled(false);
        VoucherAdapter adapter = new VoucherAdapter(viewModel.vouchers, this, isCheckout());
        adapter.setOnActionClickListener(this::performAction);
        recyclerView.setAdapter(adapter);

        // The mode is posted after the adapter is built; the view model then shows the code input
        // and suppresses the empty state.
        if (isCheckout()) {
            viewModel.setCheckoutMode();
        }

        // Codes posted by the view model's verify go through the same performAction as the list
        // buttons.
        viewModel.selectedVoucher.observe(this, this::performAction);
        String copySuccessMessage = getString(R.string.voucher_snackbar_copy_success);
        // No snackbar is created in checkout mode, so showSnackbar does nothing there.
        if (!isCheckout()) {
            snackbar = Snackbar.make(view, copySuccessMessage, Snackbar.LENGTH_SHORT);
        }
        // The button with this id in the fragment layout opens the system app details screen for
        // this package.
        Button settingsView = view.findViewById(R.id.voucher_item_action_button);
        settingsView.setOnClickListener(v -> openSettings());

        // Load errors are logged and end the progress. The list arrives through the view model's
        // LiveData, and the subscription is disposed in onDestroy.
        compositeDisposable.add(
                viewModel.load().subscribe(
                        () -> {/* Unused */},
                        throwable -> {
                            Timber.e(throwable);
                            viewModel.showProgress.postValue(false);
                        }
                )
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    private void openSettings() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * In checkout mode the code finishes the host activity with RESULT_OK; otherwise it is copied
     * and confirmed. If the fragment is detached, the code is dropped.
     */
    private void performAction(@NonNull String code) {
        if (isCheckout()) {
            VouchersActivity activity = (VouchersActivity) getActivity();
            if (activity != null) {
                activity.setCodeAndFinish(code);
            } else {
                return;
            }
        } else {
            if (getContext() == null) {
                return;
            }
            ClipboardUtils.copy(getContext(), code);
            showSnackbar();
        }
    }

    private void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.about_user_my_vouchers);
        toolbar.setNavigationOnClickListener(v -> goBack());
    }

    /**
     * The standalone picker simply closes; in any other host, ShopActivityUtils is asked to run
     * ShopActivity's openPreviousScreen.
     */
    private void goBack() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof VouchersActivity) {
            getActivity().finish();
        } else {
            ShopActivityUtils.apply(getActivity(), ShopActivity::openPreviousScreen);
        }
    }

    /**
     * False while the fragment is detached and in any host other than VouchersActivity.
     */
    private boolean isCheckout() {
        return getActivity() != null && getActivity() instanceof VouchersActivity;
    }

    private void showSnackbar() {
        if (snackbar == null) {
            return;
        }
        snackbar.show();
    }
}
