/*
 * Renders the payment-and-shipping tab from a parcelled Pdp2ViewModel and the app configuration: a
 * country shipping image, payment-method icons wrapped over two rows, free-delivery and
 * shipping-cost labels, and a delivery time. The view model arrives through arguments in onCreate,
 * or from saved state, and is written back in onSaveInstanceState. Views are looked up in
 * onViewCreated and filled in onViewStateRestored, which also subscribes to the view model's
 * option subject; that subscription lives in a CompositeDisposable disposed in onDestroyView. When
 * no delivery time is known yet, an options button opens a picker dialog, and the delivery text is
 * re-derived on each option event.
 */
package com.dranelor.app.feature.pdp2.presentation.pdd;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.pdp2.presentation.picker2.Pdp2PickerConfirmationDialogFragment;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.PickerData;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.payment.PaymentMethodUtils;
import com.dranelor.app.utils.payment.PaymentMethodUtils.PaymentType;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class PaymentAndShippingDetailsFragment extends RootFragment {
    private static final String LOG_TAG = PaymentAndShippingDetailsFragment.class.getSimpleName();
    /**
     * Shared key for the view model in both the arguments bundle and saved state, so initData can
     * read either one.
     */
    private static final String KEY_VIEW_MODEL = "key_view_model";
    private AppCompatImageView shippingSpeditionImg;

    private LinearLayout paymentAvailableContainer;
    private LinearLayout paymentAvailableContainer2;

    private TextView freeDeliveryTxt;
    private TextView freeDeliveryCostTxt;

    private TextView deliveryTimeTxt;

    /**
     * Created lazily by getCompositeDisposable and replaced once disposed, so a recreated view can
     * subscribe again.
     */
    private CompositeDisposable compositeDisposable;
    private View freeDeliveryCostContainer;
    private View deliveryTimeContainer;

    private Button productOptionsButton;

    /**
     * Outlives view recreation because it belongs to the fragment instance;
     * addAvailablePaymentTypes keeps it free of duplicates and in insertion order, which is the
     * order the icons are laid out.
     */
    private final List<PaymentType> availablePaymentTypes = new ArrayList<>();
    private Pdp2ViewModel viewModel;
    /**
     * Last picker dialog shown, held weakly so a dismissed and removed dialog can be collected;
     * showOptions reads it to avoid stacking a second dialog.
     */
    private WeakReference<Fragment> lastAddToCardDialogRef = null;


    /**
     * Passes the view model through arguments, which the framework restores when it recreates the
     * fragment, instead of through a constructor.
     */
    public static PaymentAndShippingDetailsFragment newInstance(@NonNull Pdp2ViewModel viewModel) {
        final Bundle args = new Bundle();
        args.putParcelable(KEY_VIEW_MODEL, viewModel);
        final PaymentAndShippingDetailsFragment fragment = new PaymentAndShippingDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so after onDestroyView
     * the next call creates a fresh one.
     */
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }


    /**
     * Saved state wins over arguments, so the copy written in onSaveInstanceState is the one
     * restored; if neither holds the key, viewModel stays null and subscribePickerEvents and
     * presentSpinnerDialog skip their work.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VIEW_MODEL)) {
            viewModel = savedInstanceState.getParcelable(KEY_VIEW_MODEL);
        } else {
            if (getArguments() != null && getArguments().containsKey(KEY_VIEW_MODEL)) {
                viewModel = getArguments().getParcelable(KEY_VIEW_MODEL);
            }
        }
    }

    /**
     * Each option event re-derives the delivery time; an error is logged and, by Rx rules, ends
     * the subscription.
     */
    private void subscribePickerEvents() {
        if (viewModel != null) {
            final Disposable optionChangeDisposable = viewModel.getOptionPublishSubject()
                    .subscribe(result -> PaymentAndShippingDetailsFragment.this.refreshDeliveryTime(), Timber::e);
            getCompositeDisposable().add(optionChangeDisposable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdp_payment_shipping_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
    }

    @Override
    public void onDestroyView() {
        // Ties the option subscription to the view, since refreshDeliveryTime writes to views that
        // are about to be released.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated has found the views that initViews dereferences, and runs on
        // every view creation whether or not there is saved state.
        initViews();
        subscribePickerEvents();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_VIEW_MODEL, viewModel);
    }


    private void initViews() {
        final String countryCode = getCountryCode();
        final Drawable shippingDrawable = LocaleUtils.getSafeShippingWithDrawable(getContext(), countryCode);
        shippingSpeditionImg.setBackgroundDrawable(shippingDrawable);
        initPayments();
        initFreeDeliveryLabels();
        initDeliveryTime();
        // Set on every view creation; a tap is ignored while the last picker dialog is still
        // added.
        productOptionsButton.setOnClickListener(view -> showOptions());
    }


    /**
     * Falls back to "DE" when no store is selected; the result picks the shipping image in
     * initViews.
     */
    private String getCountryCode() {
        final AppConfigurationService appConfigurationService = DranelorApp.getAppComponent().getAppConfigurationService();
        if(appConfigurationService.getCurrentStore() == null) {
            return "DE";
        } else {
            return appConfigurationService.getCurrentStore().getCountryCode();
        }
    }


    private void findViews(View view) {
        shippingSpeditionImg = view.findViewById(R.id.pdp_shipping_spedition_img);
        paymentAvailableContainer = view.findViewById(R.id.pdp_payment_methods);
        paymentAvailableContainer2 = view.findViewById(R.id.pdp_payment_methods2);
        freeDeliveryTxt = view.findViewById(R.id.pdp_free_delivery_lab);
        freeDeliveryCostTxt = view.findViewById(R.id.pdp_delivery_cost_lab);
        freeDeliveryCostContainer = view.findViewById(R.id.pdp_free_delivery_container);
        deliveryTimeContainer = view.findViewById(R.id.sub_pdd_delivery_time_container);
        deliveryTimeTxt = view.findViewById(R.id.sub_pdd_delivery_time_txt);
        productOptionsButton = view.findViewById(R.id.pdp_product_options_btn);
    }

    public Pdp2ViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Nothing opens while the previous picker dialog is still attached. Example: once that dialog
     * is dismissed and removed, isAdded() is false, so the next tap opens a new one at the option
     * the view model reports as missing.
     */
    private void showOptions() {
        Fragment showedFragment = null;
        if (lastAddToCardDialogRef != null && lastAddToCardDialogRef.get() != null) {
            showedFragment = lastAddToCardDialogRef.get();
        }
        if (showedFragment == null || !showedFragment.isAdded()) {
            final String missedOption = Pdp2ViewModelUtilsKt.getMissedOption(getViewModel());
            // An empty result from getMissedOption means there is no option to ask for, so nothing
            // opens and the stored reference is left as it was.
            if (!TextUtils.isEmpty(missedOption)) {
                Fragment presentFragment = presentSpinnerDialog(missedOption);
                if (presentFragment != null) {
                    lastAddToCardDialogRef = new WeakReference<>(presentFragment);
                } else {
                    // A null dialog (fragment not alive or no view model) clears the reference, so
                    // the next tap tries again.
                    lastAddToCardDialogRef = null;
                }
            }
        }
    }

    /**
     * Builds picker data for the primary and secondary attributes, starting at afterCode, and adds
     * the dialog through the child fragment manager so that it belongs to this fragment.
     * commitAllowingStateLoss lets the add go through even after state is saved, though such a
     * dialog is not restored later. Returns null without showing anything when the fragment is not
     * alive or has no view model.
     */
    @Nullable
    public Fragment presentSpinnerDialog(String afterCode) {
        if (AlivenessUtils.isAlive(this)
                && getViewModel() != null) {
            final FragmentManager manager = getChildFragmentManager();
            PickerData pickerData = new PickerData.Builder()
                    .setPrimaryLabel(getAttributeLabel(getViewModel().getPrimaryCode()))
                    .setPrimaryCode(getViewModel().getPrimaryCode())
                    .setSecondaryLabel(getAttributeLabel(getViewModel().getSecondaryCode()))
                    .setSecondaryCode(getViewModel().getSecondaryCode())
                    .setStartFromCode(afterCode)
                    .setNeedAllOptions(true)
                    .build();
            final Pdp2PickerConfirmationDialogFragment dialog = Pdp2PickerConfirmationDialogFragment.newInstance(pickerData, getViewModel().getProductDetailResult());
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(dialog, "spinner");
            transaction.commitAllowingStateLoss();
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null view model, which presentSpinnerDialog checks first. Returns null for an
     * empty code or a missing product result, and the default label string when the configurable
     * attributes hold no label for the code.
     */
    private String getAttributeLabel(String attributeCode) {
        if (!TextUtils.isEmpty(attributeCode)
                && getViewModel().getProductDetailResult() != null) {
            final String label = Pdp2ViewModelUtilsKt
                    .getAttributeLabelByCode(attributeCode, getViewModel().getProductDetailResult().getAttributesConfigurable());
            return TextUtils.isEmpty(label) ? getString(R.string.pdp_default_lab) : label;
        }
        return null;
    }

    /**
     * With options, the container is always shown and refreshDeliveryTime chooses between the time
     * and a default prompt. Without options, a missing time hides the container, and a present one
     * hides the options button because there is nothing to choose.
     */
    private void initDeliveryTime() {
        if (Pdp2ViewModelUtilsKt.hasOptions(viewModel)) {
            deliveryTimeContainer.setVisibility(View.VISIBLE);
            refreshDeliveryTime();
        } else {
            final String formatStr = getString(R.string.pdp_delivery_time_in_bdays_frm);
            final String availabilityFromViewModel = Pdp2ViewModelUtilsKt.getDeliveryTime(viewModel, formatStr);
            if (TextUtils.isEmpty(availabilityFromViewModel)) {
                deliveryTimeContainer.setVisibility(View.GONE);
            } else {
                deliveryTimeTxt.setText(availabilityFromViewModel);
                productOptionsButton.setVisibility(View.GONE);
                deliveryTimeContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the first fill and on each option event. Example: no time for the current selection
     * gives the default text and a visible options button; once a selection yields a time, that
     * text replaces it and the button hides.
     */
    private void refreshDeliveryTime() {
        final String value = getString(R.string.pdp_delivery_time_in_bdays_frm);
        final String availabilityFromViewModel = Pdp2ViewModelUtilsKt.getDeliveryTime(viewModel, value);
        if (TextUtils.isEmpty(availabilityFromViewModel)) {
            deliveryTimeTxt.setText(getString(R.string.pdp_delivery_time_default_txt));
            productOptionsButton.setVisibility(View.VISIBLE);
        } else {
            deliveryTimeTxt.setText(availabilityFromViewModel);
            productOptionsButton.setVisibility(View.GONE);
        }
    }

    /**
     * A shipping rate above zero fills both labels from formatted prices: the free-delivery label
     * gets the minimum price for free shipping, and the cost label gets that minimum followed by
     * the rate. A rate of zero or below hides the cost container and the cost text.
     */
    private void initFreeDeliveryLabels() {
        AppConfigurationService appConfigurationService = DranelorApp.getAppComponent().getAppConfigurationService();
        final float minPriceForFreeShipping = appConfigurationService.getMinPriceForFreeShipping();
        final float deliveryCost = appConfigurationService.getShippingRate();
        if (deliveryCost > 0f) {
            final String deliveryCostStr = LocaleUtils.formatPrice(deliveryCost);
            final String minForShippingStr = LocaleUtils.formatPrice(minPriceForFreeShipping);
            final String freeDeliveryLabTxt = String.format(getString(R.string.pdp_free_delivery_lab), minForShippingStr);
            final String deliveryCostLabTxt = String.format(getString(R.string.pdp_delivery_cost_lab), minForShippingStr, deliveryCostStr);

            freeDeliveryTxt.setText(freeDeliveryLabTxt);
            freeDeliveryCostTxt.setText(deliveryCostLabTxt);
        } else {
            freeDeliveryCostContainer.setVisibility(View.GONE);
            freeDeliveryCostTxt.setVisibility(View.GONE);
        }
    }


    private float getRate(Map<String, String> store) {
        float rate = -1;
        if (store != null) {
            String currentCountryName = getCountryCode();
            currentCountryName = TextUtils.isEmpty(currentCountryName) ? LocaleUtils.getDefaultLocale().getCountry() : currentCountryName;
            String rateValue = store.get(currentCountryName);
            if (rateValue != null) {
                try {
                    rate = Float.parseFloat(rateValue);
                } catch (NumberFormatException e) {
                    Timber.e(e, "Something went wrong with rate");
                }
            }
        } else {
            Log.e(LOG_TAG, "Something went wrong with rate");
        }
        return rate;
    }


    /**
     * Types must be collected before rendering, because renderPaymentPictures only walks
     * availablePaymentTypes.
     */
    private void initPayments() {
        initAvailablePaymentTypesByConfig();
        renderPaymentPictures();
    }

    /**
     * Only the map's keys matter. Each key is mapped with PaymentType.fromAlias, and aliases it
     * does not know (null) are skipped. The resulting order follows the map's key iteration.
     */
    private void initAvailablePaymentTypesByConfig() {
        final AppConfigurationService appConfigurationService = DranelorApp.getAppComponent().getAppConfigurationService();
        final Map<String, ?> paymentsFromConfig = appConfigurationService.getPaymentMethods();
        for (String paymentFromConfig : paymentsFromConfig.keySet()) {
            final PaymentType paymentType = PaymentType.fromAlias(paymentFromConfig);
            if (paymentType != null) {
                addAvailablePaymentTypes(paymentType);
            }
        }
    }


    // Icons that no longer fit into the first row go to the second row.
    private void renderPaymentPictures() {
        // Does nothing without a context. Icons are deduplicated by drawable id, so two payment
        // types that share one image show a single icon.
        if (getContext() != null) {
            final int margin = (int) getContext().getResources().getDimension(R.dimen.margin_large);
            // The screen width, not the container's width, is the limit the first row is measured
            // against.
            int divider = getWidth();
            Set<Integer> added = new HashSet<>();
            boolean mainContainerFilled = true;
            // The first icon gets no left margin; every later one gets margin_large.
            boolean first = true;
            for (final PaymentType paymentType : availablePaymentTypes) {
                int drawableId = PaymentMethodUtils.getDrawableForPaymentType(getActivity(), paymentType);
                if (!added.contains(drawableId)) {
                    added.add(drawableId);
                    AppCompatImageView appCompatImageView = new AppCompatImageView(getContext());
                    appCompatImageView.setImageResource(drawableId);
                    appCompatImageView.setContentDescription(PaymentMethodUtils.getContentDescriptionForPaymentType(getActivity(), paymentType));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;

                    // The same params object stays attached, so the margin set just below still
                    // applies.
                    appCompatImageView.setLayoutParams(layoutParams);
                    if (!first) {
                        layoutParams.leftMargin = margin;
                    } else {
                        first = false;
                    }
                    if (mainContainerFilled) {
                        paymentAvailableContainer.addView(appCompatImageView);
                        // measure(0, 0) is an unspecified measure and gives the row's natural
                        // width, including all its icons and margins. Example: screen width 1080
                        // px and a row at 1000 px; the next icon adds 120 px, 1120 > 1080, so that
                        // icon moves to row two.
                        paymentAvailableContainer.measure(0, 0);
                        int widthOfContainer = paymentAvailableContainer.getMeasuredWidth();
                        if (widthOfContainer > divider) {
                            paymentAvailableContainer.removeView(appCompatImageView);
                            // Row two starts with this icon, so its margin is dropped; with
                            // mainContainerFilled false, every later icon goes straight to row
                            // two.
                            layoutParams.leftMargin = 0;
                            paymentAvailableContainer2.addView(appCompatImageView);
                            paymentAvailableContainer2.setVisibility(View.VISIBLE);
                            mainContainerFilled = false;
                        }
                    } else {
                        // Row two is not width-checked, so every remaining icon is appended to it.
                        paymentAvailableContainer2.addView(appCompatImageView);
                    }
                }
            }
        }
    }


    /**
     * Returns 0 without an activity; then the first icon with any width already exceeds the limit,
     * and every icon lands in row two.
     */
    private int getWidth() {
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        } else {
            return 0;
        }
    }

    /**
     * indexOf compares with equals, so a type seen twice, whether in the configuration or again on
     * a later view creation, is kept once in its first position.
     */
    private void addAvailablePaymentTypes(PaymentType paymentType) {
        final int indexOfNewElement = availablePaymentTypes.indexOf(paymentType);
        if (indexOfNewElement == -1) {
            availablePaymentTypes.add(paymentType);
        }
    }

}
