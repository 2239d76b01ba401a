/*
 * Shows one product's detail screen and runs its add-to-cart flow. On creation it reads the
 * product id and behaviour flags from the arguments, restores a parcelled Pdp2ViewModel if there
 * is one, and asks Pdp2Service to refresh the product. Every emission of the service's product
 * stream calls refresh, which stores the result in the view model and (re)builds the RecyclerView
 * through Pdp2ContentManager. Adding to cart runs goForAddToCart, then the picker dialog for any
 * missing option, then proceedAddToCart, then Pdp2Service.addProduct, then either going back or
 * showing cross-selling. Subscriptions tied to the view live in compositeDisposable, and those
 * tied to the started state live in startedSubscriptions.
 */
package com.dranelor.app.feature.pdp2.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.feature.cart.domain.exception.AddToCartServerException;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.home2.presentation.Home2FirstPageTypes;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2RecyclerViewAdapter;
import com.dranelor.app.feature.pdp2.presentation.pdd.DetailsType;
import com.dranelor.app.feature.pdp2.presentation.pdd.PdpDetailsMainFragment;
import com.dranelor.app.feature.pdp2.presentation.picker2.Pdp2PickerConfirmationDialogFragment;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.OptionChangeResult;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.PickerData;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.PickerEvent;
import com.dranelor.app.feature.pdp2.presentation.utils.AdapterUtils;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.feature.pdp2.presentation.view.AddToCartBlockView;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.feature.productlist.presentation.utils.PaginationLastElementOnScrollListener;
import com.dranelor.app.feature.ratemyapp.presentation.view.RateMyAppController;
import com.dranelor.app.fragment.common.PdpCrossSellingDialogFragment;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.fragment.common.genericrv.item.ProductList2GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.common.ServerError;
import com.dranelor.app.model.order.Share;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.utils.Misc;
import com.dranelor.app.utils.ProgressUtils;
import com.dranelor.app.utils.RetrofitUtils;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Implements Pdp2MainView so that Pdp2Service, which receives this instance through
 * injectCurrentView, can call refresh, goForAddToCart, openPDD and the other view methods.
 */
public class Pdp2MainFragment extends RootFragment implements Pdp2MainView {

    /**
     * Key under which onSaveInstanceState parcels the whole view model and initViewData reads it
     * back.
     */
    public static final String KEY_VIEW_MODEL = "key_view_model";
    public static final String TAG = "product_details_fragment";
    public static final String CROSS_SELLING_TAG = "PdpAddToCartCrossSelling";
    public static final String KEY_SCROLL_POSITION = "scroll_position";
    /**
     * Built with this fragment, and its initComponents and initDataHelpersOnly calls are made only
     * from initMainRecyclerView, after the adapter has been attached.
     */
    private final Pdp2ContentManager dataManager = new Pdp2ContentManager(this);
    /**
     * Filled by the app component in onAttach, so it is null before attach and must not be used
     * from static helpers.
     */
    @Inject
    Pdp2Service pdp2Service;
    /**
     * Created lazily by getCompositeDisposable and disposed in onDestroyView, so it covers the
     * view's lifetime.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set while a refreshProduct request is in flight so refreshProductsDetailsDataIfEmpty does
     * not start a second one; cleared on completion, on error and in onStop.
     */
    private boolean isLoading;
    private RecyclerView mainRecyclerView;
    private Pdp2ViewModel viewModel;
    /**
     * These three flags come from the launch arguments written by toBundle and do not change
     * afterwards.
     */
    private boolean needRemoveFromWishlist;
    private boolean needBackWhenAdd;
    private boolean needAddToCart;
    private AppCompatImageView progress;
    /**
     * Holds the adapter that onStop detaches, so initMainRecyclerView can reattach it with its
     * items instead of rebuilding the components.
     */
    private Pdp2RecyclerViewAdapter savedAdapter;
    private AddToCartBlockView addToCartView;
    private View backButton;
    private View cartButtonExtraWrapper;
    /**
     * -1 means no pending scroll restore; any value of 0 or more is applied once by
     * initMainRecyclerView and then reset to -1.
     */
    private int scrollPosition = -1;
    public static final String QUANTITY = "quantity";
    public static final String ADD_TO_CARD_SPINNER_TAG = "spinner";
    /**
     * Makes the automatic add-to-cart requested by needAddToCart run only once per fragment
     * instance, even though refresh runs on every product emission.
     */
    private boolean addToCartExecuted;
    public static final String LOG_TAG = "tag";
    private RateMyAppController rateMyAppController;
    /**
     * Holds subscriptions made in onStart; onStop clears them, and the next onStart makes them
     * again.
     */
    private final CompositeDisposable startedSubscriptions = new CompositeDisposable();
    /**
     * Kept so each onResume can drop the previous resume subscription before adding a new one,
     * which stops repeated resumes from stacking subscribers.
     */
    private Disposable resumeProductSubscription;
    /**
     * Kept so initMainRecyclerView can remove the previous listener before adding a new one on
     * each refresh.
     */
    private PaginationLastElementOnScrollListener paginationScrollListener;


    public static Pdp2MainFragment newInstance(@NonNull Bundle args) {
        Pdp2MainFragment fragment = new Pdp2MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle getLaunchExtras(String productId) {
        // Launches with all three flags false: no back after add, no wishlist removal and no
        // automatic add-to-cart.
        return getLaunchExtras(productId, false, false, false);
    }

    /**
     * The parameter order here differs from toBundle, which takes needRemoveFromWishList before
     * needBackAfterAdd; the call below passes them in toBundle's order.
     */
    public static Bundle getLaunchExtras(String productId, boolean needBackAfterAdd, boolean needRemoveFromWishList, boolean needAddToCart) {
        //pre-conditions
        Misc.checkNotNull(productId);
        //launch
        return toBundle(productId, needRemoveFromWishList, needBackAfterAdd, needAddToCart);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parcels the whole view model, including the product id, the loaded result and the chosen
        // options, so initViewData can restore it in place of a fresh one.
        outState.putParcelable(KEY_VIEW_MODEL, viewModel);
    }

    /**
     * The string keys written here must match the ones initViewData reads; the scroll position key
     * is added to the same arguments later by tryPreserveScrollPosition.
     */
    public static Bundle toBundle(String productId, boolean needRemoveFromWishList, boolean needBackAfterAdd, boolean needAddToCart) {
        final Bundle bundle = new Bundle();
        bundle.putString("key_product_id", productId);
        bundle.putBoolean("key_need_remove_from_wish_list", needRemoveFromWishList);
        bundle.putBoolean("key_need_add_to_cart", needAddToCart);
        bundle.putBoolean("key_need_back_after_add", needBackAfterAdd);
        return bundle;
    }

    @NotNull
    @Override
    public CompositeDisposable getCompositeDisposable() {
        // A disposed CompositeDisposable disposes anything added to it straight away, so after
        // onDestroyView a new container is made for the next view's subscriptions.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public RecyclerView getMainRecyclerView() {
        return mainRecyclerView;
    }

    @Nullable
    public ArrayList<GenericRecycledViewAdapterDelegate> getComponents() {
        // Returns null before the view exists or while onStop has detached the adapter.
        if (mainRecyclerView != null && mainRecyclerView.getAdapter() instanceof Pdp2RecyclerViewAdapter) {
            return ((Pdp2RecyclerViewAdapter) mainRecyclerView.getAdapter()).getComponents();
        } else {
            return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        // The injection must come first because injectCurrentView needs pdp2Service to be set.
        DranelorApp.getAppComponent().inject(this);
        pdp2Service.injectCurrentView(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewData runs first because it sets up the view model and starts the product load.
        initViewData(savedInstanceState);
        initRateMyApp();
    }

    private void initRateMyApp() {
        // Without an activity the controller stays null; onViewCreated and onDestroy both check
        // for null before using it.
        if (getActivity() == null) {
            return;
        }
        rateMyAppController = new RateMyAppController(getActivity(),
                DranelorApp.getAppComponent().getRateMyAppService(),
                DranelorApp.getAppComponent().getPreferencesProvider(),
                getAppEventService());
    }

    /**
     * Sets the product id and flags from the arguments on a view model first. A saved view model
     * then replaces that one, so on restore the parcelled state wins. The load is started only if
     * the chosen model has no product yet.
     */
    private void initViewData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            getViewModel().setProductId(getArguments().getString("key_product_id"));
            needRemoveFromWishlist = getArguments().getBoolean("key_need_remove_from_wish_list", false);
            needBackWhenAdd = getArguments().getBoolean("key_need_back_after_add", false);
            needAddToCart = getArguments().getBoolean("key_need_add_to_cart", false);
            if (savedInstanceState == null) {
                // Reads the scroll position only on a fresh creation, where it comes from the
                // arguments updated by tryPreserveScrollPosition; on a state restore it stays -1.
                scrollPosition = getArguments().getInt(KEY_SCROLL_POSITION, scrollPosition);
            }
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VIEW_MODEL)) {
            viewModel = savedInstanceState.getParcelable(KEY_VIEW_MODEL);
        }
        refreshProductsDetailsDataIfEmpty();
    }

    private void initModelObservers() {
        // The picker events are moved onto threads through the RxUtils transform, and errors are
        // only logged.
        Disposable subscription = getViewModel().getPickerEvents()
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::onPickerEvent, Timber::e);

        // Because this lives in startedSubscriptions, exactly one picker-event subscription exists
        // during each started period.
        startedSubscriptions.add(subscription);
    }

    private void onPickerEvent(@NonNull PickerEvent event) {
        switch (event) {
            // Only a confirmed picker leads to an add; every other event is ignored here.
            case ADD_TO_CART_CONFIRMED:
                proceedAddToCart();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this view with the service on each start as well as in onAttach.
        pdp2Service.injectCurrentView(this);
        // Retries the load if an earlier attempt failed or was cut off, since onStop resets
        // isLoading.
        refreshProductsDetailsDataIfEmpty();

        initOptionListener();
        initModelObservers();
    }

    private void refreshProductsDetailsDataIfEmpty() {
        // Does nothing when a product is already held or a request is still running.
        if (getProductDetailResult() != null || isLoading) {
            return;
        }
        isLoading = true;
        //refresh here
        Disposable subscription = pdp2Service.refreshProduct(getViewModel().getProductId())
                .compose(RxUtils.applyCompletableSchedulersIO())
                .subscribe(
                        () -> isLoading = false,
                        error -> {
                            isLoading = false;
                            // Errors can arrive after the fragment has left the screen, so they
                            // are shown only while it is alive.
                            if (AlivenessUtils.isAlive(this)) {
                                showProductError(error);
                            }
                        });
        // This can run from onCreate before any view exists; getCompositeDisposable creates the
        // container on demand.
        getCompositeDisposable().add(subscription);
    }

    private void subscribeProductData() {
        // Subscribed once per view creation. Each emission runs refresh on the stream's own
        // thread, because no scheduler transform is applied here, and errors are only logged.
        Disposable subscription = pdp2Service.getProductDetailById(getViewModel().getProductId())
                .subscribe(this::refresh, Timber::d);
        getCompositeDisposable().add(subscription);
    }

    @Override
    public void refresh(@NonNull final ProductDetailResult result) {
        // Emissions that arrive after the fragment is gone are dropped, so no view or view-model
        // work is done then.
        if (!AlivenessUtils.isAlive(this)) {
            return;
        }
        pdp2Service.pushProductDetails(result);
        getViewModel().setProductDetailResult(result);
        // For example, a screen launched with needAddToCart true and a product that emits twice
        // starts the add flow on the first emission only, because addToCartExecuted is then true.
        if (needAddToCart && !addToCartExecuted) {
            addToCartExecuted = true;
            goForAddToCart();
        }
        //init main view
        initMainRecyclerView();
    }

    @Override
    @NonNull
    public Pdp2ViewModel getViewModel() {
        // Created lazily so callers such as initViewData and onSaveInstanceState never receive
        // null.
        if (viewModel == null) {
            viewModel = new Pdp2ViewModel();
        }
        return viewModel;
    }

    @Nullable
    public ProductDetailResult getProductDetailResult() {
        return getViewModel().getProductDetailResult();
    }


    public void presentShareProduct() {

        // Nothing is shown until a product with share data is loaded.
        if (getProductDetailResult() == null || getProductDetailResult().getShare() == null) {
            return;
        }

        final FragmentManager fragmentManager = getChildFragmentManager();
        final ShareProductFragment spinnerProductDialogFragment = new ShareProductFragment();
        final Bundle args = new Bundle();

        final Share share = getProductDetailResult().getShare();

        if (share == null) {
            return;
        }

        // An invalid share is first filled from the service's web URL, the share title and a title
        // formatted with the product name; if it is still invalid afterwards, no dialog opens.
        if (!share.isValid()) {
            share.normalize(
                    getPdp2Service().getWebUrl(),
                    getString(R.string.pdp_share_ttl),
                    String.format(getString(R.string.pdp_share_ttl_frm), getProductDetailResult().getName())
            );
        }

        if (!share.isValid()) {
            return;
        }

        // The dialog receives the share as JSON under "key_product".
        args.putString("key_product", getGson().toJson(share));

        spinnerProductDialogFragment.setArguments(args);

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the same tag as the option picker, so presentSpinnerDialog will remove this dialog
        // if it is still alive when a picker opens.
        transaction.add(spinnerProductDialogFragment, ADD_TO_CARD_SPINNER_TAG);
        // commitAllowingStateLoss lets this run after the state is saved without throwing, at the
        // cost of the dialog not being restored.
        transaction.commitAllowingStateLoss();
    }


    private void initOptionListener() {
        // Option changes made in the picker arrive here while the fragment is started.
        Disposable subscription = getViewModel().getOptionPublishSubject()
                .subscribe(this::goOptionChanged, error -> {
                    Timber.e(error, "Something went wrong with option");
                });
        startedSubscriptions.add(subscription);
    }

    private void goOptionChanged(OptionChangeResult result) {
        // Results without an option id are ignored. A quantity change adds straight away. Other
        // options continue the chain only while needAllOptions is set, which goForAddToCart sets
        // and proceedAddToCart clears.
        if (result.getOptionId() != null) {
            if (TextUtils.equals(result.getCode(), QUANTITY)) {
                proceedAddToCart();
            } else if (getViewModel().needAllOptions()) {
                // If another option is still missing, the picker opens again at it; otherwise the
                // quantity defaults to 1 and the add proceeds.
                final String startFromCode = getViewModel().getMissedOption();
                if (!TextUtils.isEmpty(startFromCode)) {
                    presentSpinnerDialog(startFromCode);
                } else {
                    if (getViewModel().getChosenQuantity() <= 0) {
                        getViewModel().setChosenQuantity(1);
                    }
                    proceedAddToCart();
                }
            }
        }
    }

    public void presentSpinnerDialog(String startFromCode) {
        if (!AlivenessUtils.isAlive(this)) {
            return;
        }
        final FragmentManager fragmentManager = getChildFragmentManager();
        // Looked up by tag so that a still-alive picker or share dialog can be removed and only
        // one dialog with this tag remains.
        final Fragment currentSpinner = fragmentManager.findFragmentByTag(ADD_TO_CARD_SPINNER_TAG);
        // The labels come from getAttributeLabel, which returns null for an empty code, so a
        // product with one option has a null secondary label.
        final Pdp2PickerConfirmationDialogFragment spinnerProductDialogFragment = Pdp2PickerConfirmationDialogFragment
                .newInstance(new PickerData.Builder()
                        .setPrimaryLabel(getAttributeLabel(getViewModel().getPrimaryCode()))
                        .setPrimaryCode(getViewModel().getPrimaryCode())
                        .setSecondaryLabel(getAttributeLabel(getViewModel().getSecondaryCode()))
                        .setSecondaryCode(getViewModel().getSecondaryCode())
                        .setStartFromCode(startFromCode)
                        .setNeedAllOptions(getViewModel().needAllOptions())
                        .build(), getProductDetailResult());
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (AlivenessUtils.isAlive(currentSpinner)) {
            transaction.remove(currentSpinner);
        }
        transaction.add(spinnerProductDialogFragment, ADD_TO_CARD_SPINNER_TAG);
        transaction.commitAllowingStateLoss();
    }


    @Deprecated
    public Fragment presentSpinnerDialogLegacy(String startFromCode) {
        if (!AlivenessUtils.isAlive(this)) {
            return null;
        }
        final FragmentManager fragmentManager = getChildFragmentManager();
        final Pdp2PickerConfirmationDialogFragment spinnerProductDialogFragment = Pdp2PickerConfirmationDialogFragment
                .newInstance(new PickerData.Builder()
                        .setPrimaryLabel(getAttributeLabel(getViewModel().getPrimaryCode()))
                        .setPrimaryCode(getViewModel().getPrimaryCode())
                        .setSecondaryLabel(getAttributeLabel(getViewModel().getSecondaryCode()))
                        .setSecondaryCode(getViewModel().getSecondaryCode())
                        .setStartFromCode(startFromCode)
                        .build(), getProductDetailResult());
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(spinnerProductDialogFragment, ADD_TO_CARD_SPINNER_TAG);
        transaction.commitAllowingStateLoss();
        return spinnerProductDialogFragment;
    }

    @Override
    public void goForAddToCart() {
        // Shows a sold-out snackbar when no product is loaded or the product is not available, and
        // only when a view exists.
        if (getProductDetailResult() == null || !Pdp2ViewModelUtilsKt.isAvailable(getProductDetailResult())) {
            if (getView() != null) {
                Snackbar.make(getView(), getString(R.string.pdp_sold_out_lab), Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Marks the chain as needing every option so that goOptionChanged keeps opening the
            // picker until none are missing.
            getViewModel().setNeedAllOptions(true);
            // Opens the picker at the first missing option if there is one.
            final String startFromCode = Pdp2ViewModelUtilsKt.getMissedOption(getViewModel());
            if (!TextUtils.isEmpty(startFromCode)) {
                presentSpinnerDialog(startFromCode);
            } else {
                // With all options chosen, a quantity of zero or less defaults to 1 before the
                // add.
                if (getViewModel().getChosenQuantity() <= 0) {
                    getViewModel().setChosenQuantity(1);
                    proceedAddToCart();
                } else {
                    proceedAddToCart();
                }
            }
        }
    }

    public void proceedAddToCart() {
        // A quantity of 0 is the state clearStatus leaves after a successful add, so a direct call
        // such as the picker confirmation does nothing until a quantity is set again.
        if (getViewModel().getChosenQuantity() == 0 || getProductDetailResult() == null) {
            return;
        }
        // Clears the option chain so that later option changes no longer trigger goOptionChanged's
        // chain.
        getViewModel().setNeedAllOptions(false);
        //optional options that available;
        final Map<String, String> optionsArray = new HashMap<>();
        // Maps each attribute id to its selected option id in picker-chain order. For example, the
        // chain ["color", "size"] gives {id of color: chosen color, id of size: chosen size}. A
        // null chain sends an empty map, and codes that share an id keep the last value.
        final List<String> pickerChainOrder = getViewModel().getPickerChainOrder();
        if (pickerChainOrder != null) {
            for (String code : pickerChainOrder) {
                final String selectedOptionId = Pdp2ViewModelUtilsKt.getSelectedOptionByCode(getViewModel(), code);
                optionsArray.put(Pdp2ViewModelUtilsKt.getAttributeIdByCode(getProductDetailResult().getAttributesConfigurable(), code), selectedOptionId);
            }
        }
        // The quantity and the product are captured before the request, so the success message
        // uses the name of the product that was added.
        final int chosenQuantity = getViewModel().getChosenQuantity();
        final ProductDetailResult productDetailResult = getProductDetailResult();
        if (productDetailResult == null) {
            return;
        } else {
            getCompositeDisposable().add(pdp2Service.addProduct(getViewModel().getProductId(), chosenQuantity, optionsArray, needRemoveFromWishlist)
                    .doOnSubscribe(disposable -> addToCartView.disableButtons())
                    .doOnEvent((e) -> addToCartView.enableButtons())
                    .subscribe(() -> {
                        Timber.d("Product added");
                        // On success the quantity is reset, the wishlist message is shown if
                        // needed, and the screen goes back or shows cross-selling.
                        clearStatus();
                        showProductAddedFromWishList(productDetailResult.getName());
                        backOrShowCrossSelling();
                    }, error -> {
                        showCartError(error);
                    }));
        }
    }

    private void showProductAddedFromWishList(@NonNull String productName) {
        // This message is shown only when the screen was opened to move an item from the wishlist
        // into the cart.
        if (!needRemoveFromWishlist) {
            return;
        }
        final String message = String.format(getString(R.string.wish_list_add_success_message_frm), productName);
        Toast.makeText(LocaleUtils.getWrappedAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showConnectivityError() {
        // ShopActivity has its own no-connectivity screen; any other host only gets a toast.
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).openNoConnectivity();
        } else {
            Toast.makeText(LocaleUtils.getWrappedAppContext(), R.string.cmn_network_error_unexpected_msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showProductError(Throwable error) {
        Timber.d(error, "Product with id=%s fetch failed", getViewModel().getProductId());
        if (!AlivenessUtils.isAlive(this)) {
            return;
        }
        // A connectivity error opens that screen. An HTTP error shows the server's message, or
        // nothing if there is none. Any other error is logged to Crashlytics, shown as a toast,
        // and leaves the screen.
        if (RetrofitUtils.isConnectivityError(error)) {
            showConnectivityError();
        } else if (error instanceof HttpException) {
            final ServerError serverError = RetrofitUtils.parseHttpException(error);
            if (serverError != null && !TextUtils.isEmpty(serverError.getAnyMessage())) {
                final String message = serverError.getAnyMessage();
                Toast.makeText(LocaleUtils.getWrappedAppContext(), message, Toast.LENGTH_LONG).show();
            }
        } else {
            if (error != null) {
                Crashlytics.logException(error);
            }
            Toast.makeText(LocaleUtils.getWrappedAppContext(), R.string.pdp_cant_open_no_data_from_server, Toast.LENGTH_LONG).show();
            // openPreviousScreen is skipped once the state is saved, since fragment transactions
            // then can no longer run normally.
            if (getActivity() instanceof ShopActivity && !isStateSaved()) {
                ((ShopActivity) getActivity()).openPreviousScreen();
            }
        }

    }

    private void showCartError(Throwable error) {
        Timber.d(error, "Add to cart request failed");
        if (!AlivenessUtils.isAlive(this)) {
            return;
        }
        if (RetrofitUtils.isConnectivityError(error)) {
            showConnectivityError();
        } else {
            String serverMessage = null;
            // Server messages come either from AddToCartServerException or from the parsed HTTP
            // body; when neither gives a message, a generic error toast is shown.
            if (error instanceof AddToCartServerException) {
                serverMessage = ((AddToCartServerException) error).getServerErrorMessage();
            } else if (error instanceof HttpException) {
                final ServerError serverError = RetrofitUtils.parseHttpException(error);
                if (serverError != null && !TextUtils.isEmpty(serverError.getAnyMessage())) {
                    serverMessage = serverError.getAnyMessage();
                } else {
                    // An HTTP error without a readable message leaves only a Crashlytics
                    // breadcrumb before the generic toast.
                    Crashlytics.log("Unknown server cart error");
                }
            }
            if (serverMessage != null) {
                Toast.makeText(LocaleUtils.getWrappedAppContext(), serverMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LocaleUtils.getWrappedAppContext(), R.string.cmn_network_error_unexpected_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean isAlive() {
        return AlivenessUtils.isAlive(this);
    }

    private String getAttributeLabel(String code) {
        // Returns null for an empty code or a product that has not loaded; a found attribute with
        // an empty label falls back to the default label string.
        if (!TextUtils.isEmpty(code) && getProductDetailResult() != null) {
            final String attributeLabel = Pdp2ViewModelUtilsKt.getAttributeLabelByCode(code, getProductDetailResult().getAttributesConfigurable());
            return TextUtils.isEmpty(attributeLabel) ? getString(R.string.pdp_default_lab) : attributeLabel;
        } else {
            return null;
        }
    }

    @Override
    public void openPDD(DetailsType prePostSelectedIndex) {
        // Opens the details screen only after the product has loaded and only inside ShopActivity;
        // it packs the view model and the selected details type into the bundle.
        if (getProductDetailResult() == null) {
            return;
        }
        final Bundle bundle = PdpDetailsMainFragment.toBundle(getViewModel(), prePostSelectedIndex);
        final FragmentActivity activity = getActivity();
        if (activity instanceof ShopActivity) {
            ((ShopActivity) activity).openProductDetailDetailsScreen(bundle);
        }
    }

    private void backOrShowCrossSelling() {
        // With needBackWhenAdd set, the screen goes back only in ShopActivity, and cross-selling
        // is never shown in that case.
        if (needBackWhenAdd && AlivenessUtils.isAlive(this)) {
            Activity activity = getActivity();
            if (activity instanceof ShopActivity) {
                activity.onBackPressed();
            }
        } else if (AlivenessUtils.isAlive(this)) {
            showCrossSelling();
        }
    }

    private void showCrossSelling() {

        // The tracking push happens before the aliveness check, so it is sent even when the dialog
        // is not shown.
        pdp2Service.pushTrackPopUpWhichHasGoToCart();


        if (AlivenessUtils.isAlive(this)) {
            PdpCrossSellingDialogFragment fragment = PdpCrossSellingDialogFragment.newInstance();
            if (getActivity() != null) {
                // Added through the activity's fragment manager, not the child manager used for
                // the picker and share dialogs.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(fragment, CROSS_SELLING_TAG);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    //helpers

    private void clearStatus() {
        // A quantity of 0 makes proceedAddToCart return early until a new quantity is set.
        getViewModel().setChosenQuantity(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen-open event is pushed on every resume, not only the first.
        getAppEventService().push(ScreenOpenAppEvent.create(Screen.PDP));
        hideBnb();
        // Removing the previous resume subscription keeps a single subscriber from this path
        // across repeated resumes.
        if (resumeProductSubscription != null) {
            getCompositeDisposable().remove(resumeProductSubscription);
        }
        Disposable subscription = pdp2Service.getProductDetailById(getViewModel().getProductId())
                .subscribe(
                        result -> addToCartView.setProductDetailsResult(result),
                        Timber::e);
        resumeProductSubscription = subscription;
        getCompositeDisposable().add(subscription);
        ShopActivityUtils.hideBottomNavigationBar(getActivity());
        // Adds this fragment's tag to the screen stack on every resume.
        ScreenTransitionTracer.screenStack.add(TAG);
    }

    private void hideBnb() {
        ShopActivityUtils.apply(getActivity(), activity -> {
            // The activity may have no bottom navigation bar, so null is checked before hiding it.
            if (activity.getShopBottomNavBar() != null) {
                activity.getShopBottomNavBar().hideBottomNavBar();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdp2_main_fragment_layout, container, false);
        // findViews must come first, because the progress, product subscription and click setup
        // all use the views it finds.
        findViews(view);
        initProgress();
        subscribeProductData();
        initClickables();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must run before the adapter is detached, because tryPreserveScrollPosition needs an
        // attached adapter.
        tryPreserveScrollPosition();
        // Detaches the adapter unless the state was saved by something other than a replace,
        // keeping it in savedAdapter for initMainRecyclerView to reattach.
        if (!isStateSaved() || AlivenessUtils.isFragmentReplacing(this)) {
            savedAdapter = (Pdp2RecyclerViewAdapter) mainRecyclerView.getAdapter();
            mainRecyclerView.setAdapter(null);
        }
        // Reset so the next onStart can start the load again.
        isLoading = false;
        // clear rather than dispose keeps the container usable, so onStart can add new
        // subscriptions to it.
        startedSubscriptions.clear();
    }


    private void tryPreserveScrollPosition() {
        // Saves the first visible position into the arguments only while the state can still
        // change; initViewData reads it back on a fresh creation.
        if (!isStateSaved()
                && getArguments() != null
                && mainRecyclerView != null
                && mainRecyclerView.getAdapter() != null
                && mainRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            Bundle args = getArguments();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) mainRecyclerView.getLayoutManager();
            scrollPosition = gridLayoutManager.findFirstVisibleItemPosition();
            args.putInt(KEY_SCROLL_POSITION, scrollPosition);
            setArguments(args);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the add-to-cart block in step with the product stream for this view.
        Disposable subscription = pdp2Service.getProductDetailById(getViewModel().getProductId())
                .subscribe(
                        result -> addToCartView.setProductDetailsResult(result),
                        Timber::e);
        getCompositeDisposable().add(subscription);

        if (rateMyAppController != null) {
            // Null when no activity was available in onCreate.
            rateMyAppController.check();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes every view-level subscription; getCompositeDisposable makes a new container on
        // next use.
        getCompositeDisposable().dispose();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        if (rateMyAppController != null) {
            rateMyAppController.dispose();
        }

        super.onDestroy();
    }

    private void initAdditionalAddToCartView() {
        final int addToCartPosition = AdapterUtils.findFirstPositionForTag(getComponents(), "add_to_cart_tag");
        // fall back to a fixed position when the add-to-cart component is not found
        int position = addToCartPosition >= 0 ? addToCartPosition : 5;

        // The decorator ties the floating add-to-cart view to an adapter position: the found
        // index, such as 3, or 5 when findFirstPositionForTag returns a negative value.
        final Pdp2AddToCartItemDecorator addToCartItemDecorator = new Pdp2AddToCartItemDecorator.Builder()
                .setFloatingView(addToCartView)
                .setCorrelatedPosition(position)
                .setTag("add_to_cart_tag")
                .build();
        mainRecyclerView.addItemDecoration(addToCartItemDecorator);
    }

    private void findViews(@NonNull View view) {
        mainRecyclerView = view.findViewById(R.id.pdp2_recycler_view);
        addToCartView = view.findViewById(R.id.pdp2_add_to_cart_block);
        progress = view.findViewById(R.id.splash_screen_loader);
        // The block's add button and its scroll-to-related action call back into this fragment.
        addToCartView.setAddToCartCallback(this::goForAddToCart);
        addToCartView.setScrollToRelatedCallback(this::scrollToRelated);
        backButton = view.findViewById(R.id.pdp_back_button);
        cartButtonExtraWrapper = view.findViewById(R.id.pdp2_cart_badge);
    }


    public Pdp2Service getPdp2Service() {
        return pdp2Service;
    }

    private void initProgress() {
        // The loader is shown only while no product is held and is hidden on the first emission;
        // errors are only logged, so on failure the loader stays visible.
        if (getProductDetailResult() == null) {
            ProgressUtils.showProgress(progress);
            getCompositeDisposable().add(pdp2Service.getProductDetailById(getViewModel().getProductId())
                    .subscribe(result -> {
                        ProgressUtils.hideProgress(progress);
                        addToCartView.setProductDetailsResult(result);
                    }, error -> {
                        Timber.e(error, "Something went wrong with product details");
                    }));
        }
    }

    private void initClickables() {
        backButton.setOnClickListener((v) -> onTopBackButtonPressed());
        cartButtonExtraWrapper.setOnClickListener((v) -> onCartButtonPressed());
    }

    private void onTopBackButtonPressed() {
        getAppEventService().push(new ButtonPressedAppEvent(ButtonPressedAppEvent.ButtonName.TOP_BACK));
        final FragmentActivity activity = getActivity();
        if (activity instanceof ShopActivity) {
            ((ShopActivity) activity).emulateHomeBackPressed();
        }
    }

    private void onCartButtonPressed() {
        getAppEventService().push(new ButtonPressedAppEvent(ButtonPressedAppEvent.ButtonName.TOP_CART));
        if (getActivity() instanceof ShopActivity) {
            ((ShopActivity) getActivity()).openCartScreen(false);
        }
    }

    private void initMainRecyclerView() {
        // A new grid manager is built on each call but set only when none is present, so the
        // column count is fixed when the manager is first set.
        final GridLayoutManager layoutManager = getGridLayoutManager();
        if (!(mainRecyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            mainRecyclerView.setLayoutManager(layoutManager);
        }
        if (mainRecyclerView.getAdapter() == null) {
            // Reattaches the adapter that onStop kept so its components survive; otherwise a new,
            // empty one is used.
            final Pdp2RecyclerViewAdapter adapter = savedAdapter != null ? savedAdapter : new Pdp2RecyclerViewAdapter();
            mainRecyclerView.setAdapter(adapter);
        }
        // An empty adapter gets all components built and the related fetch started; a filled one
        // only has its data helpers rebound.
        if (mainRecyclerView.getAdapter().getItemCount() == 0) {
            dataManager.initComponents();
            initEmarsysComponents();
        } else {
            dataManager.initDataHelpersOnly();
        }

        // Applies a saved scroll position once, then clears it so later emissions do not jump
        // back.
        if (scrollPosition >= 0) {
            mainRecyclerView.scrollToPosition(scrollPosition);
            scrollPosition = -1;
        }

        // Removed first because this method runs on every product emission and would otherwise add
        // another listener each time.
        if (paginationScrollListener != null) {
            mainRecyclerView.removeOnScrollListener(paginationScrollListener);
        }
        // When the last element is reached, every product-list component in the adapter is asked
        // to load its next page.
        paginationScrollListener = new PaginationLastElementOnScrollListener((GridLayoutManager) mainRecyclerView.getLayoutManager(), () -> {
            final List<GenericRecycledViewAdapterDelegate> components = ((Pdp2RecyclerViewAdapter) mainRecyclerView.getAdapter()).getComponents();
            for (GenericRecycledViewAdapterDelegate component : components) {
                if (component instanceof ProductList2GenericRecycledViewAdapterDelegate) {
                    ((ProductList2GenericRecycledViewAdapterDelegate) component).triggerPagination();
                }
            }
        });
        mainRecyclerView.addOnScrollListener(paginationScrollListener);

        // Posted to the view's queue so that it runs after this call returns, once the components
        // added above are in place for the tag lookup.
        mainRecyclerView.postDelayed(Pdp2MainFragment.this::initAdditionalAddToCartView, 0);
    }

    private void initEmarsysComponents() {
        final ProductDetailResult productDetailResult = getProductDetailResult();
        if (productDetailResult == null) {
            return;
        }
        // The fetch result is handed to the content manager; failures are only logged and leave
        // the related components as they are.
        getCompositeDisposable().add(getPdp2Service().fetchEmarsysComplex(productDetailResult.getId())
                .subscribe(
                        result -> dataManager.initEmarsys(result),
                        throwable -> Timber.d(throwable, "Failed to get Emarsys multiple fetch")));
    }

    @Override
    public PaginationAdapter getPaginationAdapterForTag(String tag) {
        return dataManager.getPaginationAdapterForTag(tag);
    }

    public int itemsInRow() {
        // Portrait gives 2 columns and any other orientation gives 3.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return isPortrait ? 2 : 3;
    }

    private GridLayoutManager getGridLayoutManager() {
        final int spanCount = itemsInRow();
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows of ITEM_TYPE take one column and every other row spans the full width. In
                // portrait, for example, product cards sit two per row while headers take both
                // columns.
                int finalSpanCount = spanCount;
                final RecyclerView.Adapter adapter = mainRecyclerView.getAdapter();
                if (adapter != null && adapter.getItemViewType(position) == Home2FirstPageTypes.ITEM_TYPE.ordinal()) {
                    finalSpanCount = 1;
                }
                return finalSpanCount;
            }
        });
        return layoutManager;
    }

    @Override
    public void scrollToRelated() {
        if (getMainRecyclerView() == null) {
            return;
        }
        // Finds the related-products header; a negative result means it is not in the list and
        // nothing scrolls.
        final int scrollPosition = AdapterUtils.findFirstPositionForTag(getComponents(), "extra_header_tag");
        if (scrollPosition >= 0) {
            final RecyclerView.LayoutManager layoutManager = getMainRecyclerView().getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                final float offsetRaw = getResources().getDimension(R.dimen.pdp_extra_header_item_top_padding);
                // The dimension is truncated to whole pixels and negated, so the header's top
                // padding is placed above the start edge. For example, 16.5 px of padding gives an
                // offset of -16.
                final int offset = -(int) offsetRaw;
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(scrollPosition, offset);
            } else {
                getMainRecyclerView().scrollToPosition(scrollPosition);
            }
        }
    }
}
