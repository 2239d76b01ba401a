/*
 * Holds the state of a multi-step checkout in one fragment and sends its network calls: address,
 * payment, review, coupon, order save, the 3-D secure check, the redirect-payment verification,
 * order cancel and address lookup by number. Most goFor/go methods send their request only when
 * the fragment is bound, online and alive; otherwise they set a need flag in DataContainer and
 * call goBackOff. checkRequestedData later resends every flagged request when onBound,
 * onPingNetwork or pingData runs. Each listener stores its result in DataContainer and then calls
 * informListeners with the matching CallType, and screens read the result back through the
 * getters. DataContainer goes into the saved-instance Bundle as JSON, with the two payment maps
 * saved separately, and is read back in onCreate.
 */
package com.dranelor.app.fragment.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.activity.checkout.WebViewPaymentActivity;
import com.dranelor.app.analytics.AnalyticsCheckoutHelper;
import com.dranelor.app.analytics.tracking.tagmanager.DranelorTagManagerService;
import com.dranelor.app.feature.app.common.FirebaseConfig;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.fragment.common.ApiFragment;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.checkout.Addresse;
import com.dranelor.app.model.checkout.AdyenSuccess;
import com.dranelor.app.model.checkout.BillpayPaymentOption;
import com.dranelor.app.model.checkout.CancelOrderResult;
import com.dranelor.app.model.checkout.CheckoutNavigation;
import com.dranelor.app.model.checkout.GetAddressByIdResult;
import com.dranelor.app.model.checkout.GetCheckoutAddressErrorResult;
import com.dranelor.app.model.checkout.GetCheckoutAddressResult;
import com.dranelor.app.model.checkout.GetCheckoutPaymentResult;
import com.dranelor.app.model.checkout.GetCheckoutReviewResult;
import com.dranelor.app.model.checkout.PayPalPaymentOptions;
import com.dranelor.app.model.checkout.Payment;
import com.dranelor.app.model.checkout.PaymentMethod;
import com.dranelor.app.model.checkout.PaymentMethodType;
import com.dranelor.app.model.checkout.PostAddressResult;
import com.dranelor.app.model.checkout.PostPaymentResult;
import com.dranelor.app.model.checkout.ProductCheckedOut;
import com.dranelor.app.model.checkout.SaveOrderResult;
import com.dranelor.app.model.checkout.Section;
import com.dranelor.app.model.checkout.SecureCheckResult;
import com.dranelor.app.model.common.ServerError;
import com.dranelor.app.model.coupon.PostCouponResult;
import com.dranelor.app.net.api.checkout.Get3dSecureCheckRequest;
import com.dranelor.app.net.api.checkout.GetAdyenSuccessRequest;
import com.dranelor.app.net.api.checkout.GetCancelOrderRequest;
import com.dranelor.app.net.api.checkout.GetCheckoutAddressRequest;
import com.dranelor.app.net.api.checkout.GetCheckoutPaymentRequest;
import com.dranelor.app.net.api.checkout.GetCheckoutReviewRequest;
import com.dranelor.app.net.api.checkout.PostAddressRequest;
import com.dranelor.app.net.api.checkout.PostGetAddressByIdRequest;
import com.dranelor.app.net.api.checkout.PostPaymentRequest;
import com.dranelor.app.net.api.checkout.PostSaveOrderRequest;
import com.dranelor.app.net.api.coupon.PostCouponRequest;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.NavigationUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.URI;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Presenter behind the checkout screens. Every result and pending-retry flag lives in
 * dataContainer so it can be saved and restored, while cart, the listeners and the two
 * active-selection fields live only in this instance.
 */
public class CheckoutPresenterFragment extends PresenterFragment {

    private final static String KEY_PAYMENT_DATA = "key_payment_data";
    private final static String KEY_DRAFT_PAYMENT_DATA = "key_draft_payment_data";

    /**
     * Only a response with this code is parsed as a checkout error body in parseAdressError; any
     * other code shows the generic network message.
     */
    private final static int HTTP_CODE_BAD_REQUEST = 400;

    /**
     * Error codes read from a 400 body in parseAdressError. Each one selects a specific toast
     * before the activity is finished.
     */
    private static final String ERROR_CODE_QUOTE_HAS_ERROR = "quote_has_error";
    private static final String ERROR_CODE_EMPTY_BASKET = "empty_basket";

    /**
     * Set by the component injection in onAttach; supplies the cart observable that
     * subScribeCartChanges listens to.
     */
    @Inject
    CartRepository cartRepository;

    /**
     * Read directly only by getBillPayFormUrl; every other user-token read in this class goes
     * through getSh().
     */
    @Inject SharedPreferences sharedPreferences;

    /**
     * All state that is saved and restored. restoreState can replace this whole object, so reach
     * it through getDataContainer rather than keeping a reference to an old instance.
     */
    private DataContainer dataContainer = new DataContainer();

    /**
     * Each listener is created lazily by its getter and then reused for every later request of its
     * CallType.
     */
    private PendingRequestListener<GetCheckoutReviewResult> reviewListener;
    private PendingRequestListener<GetCheckoutPaymentResult> paymentListener;
    private PendingRequestListener<GetCheckoutAddressResult> addressListener;
    private PendingRequestListener<PostCouponResult> couponListener;
    private PendingRequestListener<CancelOrderResult> cancelOrderListener;
    private PendingRequestListener<SecureCheckResult> secureCheckListener;
    private PendingRequestListener<AdyenSuccess> adyenSuccessListener;
    private PendingRequestListener<SaveOrderResult> saveOrderListener;
    private PendingRequestListener<GetAddressByIdResult> getAddressByIdListener;
    /**
     * Last cart seen on the repository stream. It is null until the first emission, and that first
     * emission is only stored and does not trigger a review.
     */
    private CartEntity cart;
    private CompositeDisposable compositeDisposable;
    /**
     * Kept apart from the composite so subScribeCartChanges can tell whether a cart subscription
     * is still running.
     */
    private Disposable cartDisposable;
    /**
     * Set by setCurrentActivePayment. It is neither in DataContainer nor in the Bundle, so it
     * starts as null again after recreation, as activeAddressType does.
     */
    private Enum currentActivePayment;
    private AddressFragment.AddressType activeAddressType;

    /**
     * Makes a new composite when none exists or the old one is disposed, because RxJava's
     * CompositeDisposable disposes anything added to it at once after it has been disposed.
     */
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    /**
     * Adds a subscription to the composite only when no active one exists. It is called on every
     * successful review load.
     */
    private void subScribeCartChanges () {
        if (cartDisposable != null && !cartDisposable.isDisposed()) return;
        CheckoutPresenterFragment that = this;
        // Errors on the cart stream are only logged. An error ends the subscription and marks its
        // disposable disposed, so the next successful review load subscribes again.
        Disposable disposable = cartRepository.getCartObservable()
                .subscribe(that::ensureActualCartData, Timber::e);
        cartDisposable = disposable;
        getCompositeDisposable().add(disposable);
    }

    /**
     * Decides what a cart emission does. The first emission is only stored. An emission with a
     * null or empty item list is stored and logged. Any other cart that differs from the stored
     * one replaces it and, once a payment result exists, sends a new review request.
     */
    private void ensureActualCartData(CartEntity cartEntity) {
        if (cart == null) {
            cart = cartEntity;
            return;
        }

        // An emptied cart is stored without a review request, so an empty basket never triggers a
        // review call from here.
        if (cartEntity != null && (cartEntity.getItems() == null || cartEntity.getItems().isEmpty())) {
            cart = cartEntity;
            Timber.d("Came empty cart (if it's not a success screen -- something went wrong server side)");
            return;
        }

        // Equality comes from CartEntity.equals. Example: the item count changes after the payment
        // step has loaded, so the carts differ and goForCheckoutReview runs. Before the payment
        // result exists, the cart is only stored.
        if (!cart.equals(cartEntity)) {
            cart = cartEntity;
            if (getDataContainer().checkoutPaymentResult != null) goForCheckoutReview();
        }

    }

    @Override
    public void onAttach(Context context) {
        // Injection runs first so that cartRepository and sharedPreferences are set before any
        // later lifecycle callback of this fragment uses them.
        DranelorApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring in onCreate means the need flags in the saved container are in place before
        // onBound calls checkRequestedData.
        restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Ends the cart subscription along with anything else in the composite. A later
        // getCompositeDisposable call would build a fresh composite.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onBound() {
        super.onBound();
        // Requests are resent only once a registration type is stored, so the need flags stay set
        // until login has passed.
        if (hasLoginPassed()) checkRequestedData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole container is written as JSON, including every need flag and the arguments
        // stored with it, so pending retries resume after recreation.
        outState.putString("key_data_container", getGson().toJson(dataContainer));

        // Only HashMap instances go into the Bundle; a payment map of any other Map type is not
        // saved.
        if (getDataContainer().paymentData instanceof HashMap) {
            outState.putSerializable(KEY_PAYMENT_DATA, (HashMap) getDataContainer().paymentData);
        }
        if (getDataContainer().draftPaymentData instanceof HashMap) {
            outState.putSerializable(KEY_DRAFT_PAYMENT_DATA, (HashMap) getDataContainer().draftPaymentData);
        }
    }

    private void restoreState(@Nullable Bundle savedState) {
        // With a saved container the flags come from the JSON, and needShowSalutation keeps its
        // saved value. Without one, the address is marked as needed and the salutation setting is
        // read from FirebaseConfig once.
        if (savedState != null && savedState.containsKey("key_data_container")) {
            String dataJson = savedState.getString("key_data_container");
            if (!TextUtils.isEmpty(dataJson)) {
                // An empty or missing JSON string leaves the freshly built container in place,
                // with all flags false.
                dataContainer = getGson().fromJson(dataJson, DataContainer.class);
            }

            if (savedState.containsKey(KEY_PAYMENT_DATA)) {
                // The maps are put back after the JSON is read, because the JSON restore builds a
                // new container.
                getDataContainer().paymentData = (HashMap) savedState.getSerializable(KEY_PAYMENT_DATA);
            }

            if (savedState.containsKey(KEY_DRAFT_PAYMENT_DATA)) {
                getDataContainer().draftPaymentData = (HashMap) savedState.getSerializable(KEY_DRAFT_PAYMENT_DATA);
            }

            // If no address result was saved, the address load is forced again, whatever the saved
            // flag says.
            if (getDataContainer().checkoutAddressResult == null) {
                getDataContainer().needCheckoutAddress = true;
            }
        } else {
            getDataContainer().needCheckoutAddress = true;
            boolean needShowSalutation = FirebaseConfig.needShowSalutation();
            getDataContainer().needShowSalutation = needShowSalutation;
        }
    }

    public DataContainer getDataContainer() {
        return dataContainer;
    }

    public GetCheckoutReviewResult getCheckoutReviewResult() {
        return getDataContainer().checkoutReviewResult;
    }

    private void setCheckoutReviewResult(GetCheckoutReviewResult checkoutReviewResult) {
        getDataContainer().checkoutReviewResult = checkoutReviewResult;
    }

    public GetCheckoutPaymentResult getCheckoutPaymentResult() {
        return getDataContainer().checkoutPaymentResult;
    }

    private void setCheckoutPaymentResult(GetCheckoutPaymentResult checkoutPaymentResult) {
        getDataContainer().checkoutPaymentResult = checkoutPaymentResult;
    }

    public GetCheckoutAddressResult getCheckoutAddressResult() {
        return getDataContainer().checkoutAddressResult;
    }

    private void setCheckoutAddressResult(GetCheckoutAddressResult checkoutAddressResult) {
        getDataContainer().checkoutAddressResult = checkoutAddressResult;
    }

    public CheckoutNavigation getNavigationResult() {
        return getDataContainer().navigationResult;
    }

    public SaveOrderResult getSaveOrderResult() {
        return getDataContainer().saveOrderResult;
    }

    public CancelOrderResult getCancelOrderResult() {
        return getDataContainer().cancelOrderResult;
    }

    private void setCancelOrderResult(CancelOrderResult cancelOrderResult) {
        getDataContainer().cancelOrderResult = cancelOrderResult;
    }

    /**
     * Sets the stored cancel result back to null so that a later reader does not see an older
     * cancel result.
     */
    public void clearCancelOrderResult() {
        setCancelOrderResult(null);
    }

    /**
     * Stores the payment result and informs both GET_CHECKOUT_PAYMENT and POST_ADDRESS.
     * goForPostAddress hands over to goForCheckoutPayment when the next section is PAYMENT, so the
     * POST_ADDRESS listeners hear back only once payment data has loaded.
     */
    private PendingRequestListener<GetCheckoutPaymentResult> getPaymentListener() {
        if (paymentListener == null) {
            paymentListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<GetCheckoutPaymentResult>() {
                @Override
                public void onSuccess(GetCheckoutPaymentResult result) {
                    setCheckoutPaymentResult(result);
                    informListeners(CallType.GET_CHECKOUT_PAYMENT);
                    informListeners(CallType.POST_ADDRESS);
                    super.onSuccess(result);
                }

                @Override
                public void onNetworkError(Exception e) {
                    // A MalformedJsonException comes from parsing a response that did arrive, so
                    // only other network errors are queued for retry.
                    if (!(e instanceof MalformedJsonException)) {
                        retryAfterPayment();
                    }
                    super.onNetworkError(e);
                }
            }, CallType.GET_CHECKOUT_PAYMENT);
        }
        return paymentListener;
    }

    private PendingRequestListener<GetCheckoutReviewResult> getReviewListener() {
        if (reviewListener == null) {
            reviewListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<GetCheckoutReviewResult>() {
                @Override
                public void onSuccess(GetCheckoutReviewResult result) {
                    // Starts the cart subscription on the first successful review; later calls
                    // return at once while that subscription is active.
                    subScribeCartChanges();
                    setCheckoutReviewResult(result);
                    informListeners(CallType.GET_CHECKOUT_REVIEW);
                    super.onSuccess(result);
                }

                @Override
                public void onNetworkError(Exception e) {
                    if (!(e instanceof MalformedJsonException)) {
                        retryAfterReview();
                    }
                    super.onNetworkError(e);
                }
            }, CallType.GET_CHECKOUT_REVIEW);
        }
        return reviewListener;
    }

    /**
     * HTTP errors are parsed only while the fragment is alive, because parseAdressError shows
     * toasts and may finish the activity. A malformed response body counts as a finished cancel:
     * an empty CancelOrderResult is stored and the listeners are informed. Other network errors
     * are not queued here.
     */
    private PendingRequestListener<CancelOrderResult> getCancelOrderListener() {
        if (cancelOrderListener == null) {
            cancelOrderListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<CancelOrderResult>() {
                @Override
                public void onSuccess(CancelOrderResult result) {
                    setCancelOrderResult(result);
                    informListeners(CallType.GET_CANCEL_ORDER);
                    super.onSuccess(result);
                }

                @Override
                public void onHTTPError(int code, String result) {
                    if (isAlive()) {
                        parseAdressError(code, result);
                        super.onHTTPError(code, result);
                    }
                }

                @Override
                public void onNetworkError(Exception e) {
                    if (e instanceof MalformedJsonException) {
                        setCancelOrderResult(new CancelOrderResult());
                        informListeners(CallType.GET_CANCEL_ORDER);
                    }
                    super.onNetworkError(e);
                }
            }, CallType.GET_CANCEL_ORDER);
        }
        return cancelOrderListener;
    }

    /**
     * goForCheckoutAddress already clears needCheckoutAddress when it sends, a network failure
     * sets it again through retryAfterAddress, and success clears it once more. isAddressLate is
     * therefore true from a failed load until a successful one.
     */
    private PendingRequestListener<GetCheckoutAddressResult> getAddressListener() {
        if (addressListener == null) {
            addressListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<GetCheckoutAddressResult>() {
                @Override
                public void onSuccess(GetCheckoutAddressResult result) {
                    setCheckoutAddressResult(result);
                    informListeners(CallType.GET_CHECKOUT_ADDRESS);
                    getDataContainer().needCheckoutAddress = false;
                    super.onSuccess(result);
                }

                @Override
                public void onHTTPError(int code, String result) {
                    // A 400 body may close the activity through parseAdressError; other codes show
                    // only the generic network message.
                    parseAdressError(code, result);
                    super.onHTTPError(code, result);
                }

                @Override
                public void onNetworkError(Exception e) {
                    if (!(e instanceof MalformedJsonException)) {
                        retryAfterAddress();
                    }
                    super.onNetworkError(e);
                }
            }, CallType.GET_CHECKOUT_ADDRESS);
        }
        return addressListener;
    }

    /**
     * True on a fresh start until the address request is sent, and again after a failed send,
     * until a successful load.
     */
    public boolean isAddressLate() {
        return getDataContainer().needCheckoutAddress;
    }

    /**
     * Each retryAfter helper records what to resend, together with any argument it needs, and then
     * calls goBackOff; checkRequestedData reads these fields later.
     */
    private void retryEnsure3dSecureIsSuccess() {
        getDataContainer().needEnsureCheck = true;
        goBackOff();
    }

    /**
     * The order id is stored next to the flag because checkRequestedData resends the cancel only
     * when that id is non-empty.
     */
    private void retryAfterCancelOrder(String orderId) {
        getDataContainer().needCancelOrderId = orderId;
        getDataContainer().needCancel = true;
        goBackOff();
    }

    /**
     * The verification string is kept as adyenResultUrl, which checkRequestedData passes back to
     * goSuccessAdyen.
     */
    private void retryAfterAdyenVerification(String result) {
        getDataContainer().needAdyenVerification = true;
        getDataContainer().adyenResultUrl = result;
        goBackOff();
    }

    private void retryAfterAddress() {
        getDataContainer().needCheckoutAddress = true;
        goBackOff();
    }

    /**
     * Used only after a network failure of the verification call; goSuccessAdyenRetry resends the
     * adyenRedirectData saved by that earlier call.
     */
    private void retryAfterPaymentResult() {
        getDataContainer().needTransactionResult = true;
        goBackOff();
    }

    private void retryAfterPayment() {
        getDataContainer().needCheckoutPayment = true;
        goBackOff();
    }

    private void retryAfterReview() {
        getDataContainer().needCheckoutReview = true;
        goBackOff();
    }

    private void retryAfterCouponCode(String couponCode) {
        getDataContainer().couponCode = couponCode;
        getDataContainer().needCouponCode = true;
        goBackOff();
    }

    private void retryAfterAddressById(String addressNumber) {
        getDataContainer().addressNumber = addressNumber;
        getDataContainer().needAddressById = true;
        goBackOff();
    }

    @Override
    protected void onPingNetwork() {
        super.onPingNetwork();
        // Each network ping resends whatever is still flagged, with no login check, unlike onBound
        // and pingData.
        checkRequestedData();
    }

    /**
     * Works through the flags in a fixed order: verification, 3-D check, cancel, address, payment,
     * review, verification retry, coupon, address lookup. Each go method clears its own flag when
     * it sends, or sets it again if still not ready. Calling this repeatedly therefore sends
     * nothing twice once a request has gone out.
     */
    private void checkRequestedData() {
        // A flag that needs an argument is acted on only when that argument is non-empty;
        // otherwise it stays set and is skipped.
        if (getDataContainer().needAdyenVerification && !TextUtils.isEmpty(getDataContainer().adyenResultUrl)) {
            goSuccessAdyen(getDataContainer().adyenResultUrl);
        }

        if (getDataContainer().needEnsureCheck) {
            goEnsure3dSecureIsSuccess();
        }

        if (getDataContainer().needCancel && !TextUtils.isEmpty(getDataContainer().needCancelOrderId)) {
            goForCancelOrder(getDataContainer().needCancelOrderId);
        }

        if (getDataContainer().needCheckoutAddress) {
            goForCheckoutAddress();
        }

        if (getDataContainer().needCheckoutPayment) {
            goForCheckoutPayment();
        }

        if (getDataContainer().needCheckoutReview) {
            goForCheckoutReview();
        }

        // Resends the verification with the adyenRedirectData stored by the last goSuccessAdyen
        // call that got past its checks.
        if (getDataContainer().needTransactionResult) {
            goSuccessAdyenRetry();
        }

        if (getDataContainer().needCouponCode && !TextUtils.isEmpty(getDataContainer().couponCode)) {
            goForPostCoupon(getDataContainer().couponCode);
        }

        if (getDataContainer().needAddressById && !TextUtils.isEmpty(getDataContainer().addressNumber)) {
            goForGetAdressById(getDataContainer().addressNumber);
        }
    }

    /**
     * Success and HTTP error both inform POST_COUPON, and screens tell them apart through
     * isCouponWrong. This listener adds nothing on a network error, so isCouponWrong keeps its
     * last value.
     */
    private PendingRequestListener<PostCouponResult> getCouponListener() {
        if (couponListener == null) {
            couponListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<PostCouponResult>() {
                @Override
                public void onSuccess(PostCouponResult result) {
                    getDataContainer().isCouponWrong = false;
                    informListeners(CallType.POST_COUPON);
                    super.onSuccess(result);
                }

                @Override
                public void onHTTPError(int code, String result) {
                    getDataContainer().isCouponWrong = true;
                    informListeners(CallType.POST_COUPON);
                    super.onHTTPError(code, result);
                }
            }, CallType.POST_COUPON);
        }
        return couponListener;
    }

    /**
     * The check result becomes navigationResult, which getPaymentCancelFailMessage reads back for
     * its error text.
     */
    public PendingRequestListener<SecureCheckResult> getSecureCheckListener() {
        if (secureCheckListener == null) {
            secureCheckListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<SecureCheckResult>() {
                @Override
                public void onSuccess(SecureCheckResult result) {
                    getDataContainer().navigationResult = result;
                    informListeners(CallType.GET_3D_SECURE_CHECK);
                    super.onSuccess(result);
                }
            }, CallType.GET_3D_SECURE_CHECK);
        }
        return secureCheckListener;
    }

    /**
     * An unsuccessful result is still stored and announced, after its server message is shown as a
     * long toast. On a network error the base handler runs first, then a retry is queued unless
     * back-off is muted or the body was malformed.
     */
    public PendingRequestListener<AdyenSuccess> getAdyenSuccessListener() {
        if (adyenSuccessListener == null) {
            adyenSuccessListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<AdyenSuccess>() {
                @Override
                public void onSuccess(AdyenSuccess result) {
                    getDataContainer().navigationResult = result;
                    if (!result.isSuccess()) {
                        Toast.makeText(LocaleUtils.getWrappedAppContext(), result.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    informListeners(CallType.GET_ADYEN_SUCCESS);
                    super.onSuccess(result);
                }

                @Override
                public void onNetworkError(Exception e) {
                    super.onNetworkError(e);

                    if (!isMutedBackOff() && !(e instanceof MalformedJsonException)) {
                        retryAfterPaymentResult();
                    }
                }
            }, CallType.GET_ADYEN_SUCCESS);
        }
        return adyenSuccessListener;
    }

    /**
     * Stores the result and the success flag, then either opens the web payment screen for a
     * redirect or informs POST_SAVE_ORDER, and finally resets home navigation in both cases. After
     * a redirect the listeners are not informed here; the outcome comes back to the activity under
     * the request code.
     */
    public PendingRequestListener<SaveOrderResult> getSaveOrderListener() {
        if (saveOrderListener == null) {
            saveOrderListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<SaveOrderResult>() {
                @Override
                public void onSuccess(SaveOrderResult result) {
                    final Activity activity = getActivity();

                    getDataContainer().saveOrderResult = result;

                    getDataContainer().isOrderSuccessful = isSuccess(result);

                    // A redirect with PAYPAL as the next section is not opened in the web view;
                    // that result is announced to listeners like a plain one.
                    if (!TextUtils.isEmpty(result.getRedirect()) && result.getGotoSection() != Section.PAYPAL) {
                        if (activity != null) {
                            Intent intent = new Intent(getContext(), WebViewPaymentActivity.class);
                            intent.putExtra("key_redirect_link", result.getRedirect());
                            intent.putExtra("key_payment_method", result.getPaymentMethod());

                            // Both credit-card types get the 3-D secure title. Example:
                            // ADYEN_IDEAL instead gets its payment name from the loaded methods as
                            // the title and request code 104.
                            if (result.getPaymentMethod() == PaymentMethodType.ADYEN_CREDITCARD ||
                                    result.getPaymentMethod() == PaymentMethodType.PAYONE_CREDITCARD) {
                                intent.putExtra("key_title", getString(R.string.secure_3d_ttl));
                            } else {
                                intent.putExtra("key_title", getPaymentName(result.getPaymentMethod()));
                            }

                            // Started from the activity, so Android delivers the result to the
                            // activity's onActivityResult and not to this fragment.
                            activity.startActivityForResult(intent, getRequestCodeFromPayment(result.getPaymentMethod()));
                        }
                    } else {
                        informListeners(CallType.POST_SAVE_ORDER);
                    }

                    if (activity != null) {
                        NavigationUtils.resetHome(activity);
                    }
                    super.onSuccess(result);
                }

                @Override
                public void onHTTPError(int code, String result) {
                    // The previous saveOrderResult is left as it was; only the success flag is set
                    // to false before informing.
                    getDataContainer().isOrderSuccessful = false;
                    informListeners(CallType.POST_SAVE_ORDER);
                    super.onHTTPError(code, result);
                }
            }, CallType.POST_SAVE_ORDER);
        }
        return saveOrderListener;
    }

    /**
     * Returns the name of the first loaded payment method of the given type, or null when no
     * payment result is loaded or none matches. In that case the title extra is null.
     */
    private String getPaymentName(PaymentMethodType paymentMethodType) {
        if (getCheckoutPaymentResult() != null && getCheckoutPaymentResult().getPaymentMethods() != null) {
            for (PaymentMethod paymentMethod : getCheckoutPaymentResult().getPaymentMethods()) {
                if (paymentMethod.getMethod() == paymentMethodType) return paymentMethod.getName();
            }
        }
        return null;
    }

    /**
     * Maps a payment type to the activity request code. Example: BILLPAY gives 105, the five bank
     * or redirect types listed give 104, and every other type, the credit cards included, gives
     * 103.
     */
    private int getRequestCodeFromPayment(PaymentMethodType paymentMethod) {
        if (paymentMethod == PaymentMethodType.ADYEN_BANCOTACT_PAYMENT || paymentMethod == PaymentMethodType.ADYEN_HPP_DIRECT_EBANKING_PAYMENT
                || paymentMethod == PaymentMethodType.ADYEN_HPP_EPS_PAYMENT || paymentMethod == PaymentMethodType.ADYEN_HPP_IBAN_PAYMENT ||
                paymentMethod == PaymentMethodType.ADYEN_IDEAL) {
            return 104;
        } else if (paymentMethod == PaymentMethodType.BILLPAY) {
            return 105;
        }
        return 103;
    }

    /**
     * getStatus takes precedence over isSuccess. Example: status false and success true gives
     * false; both null gives false.
     */
    private boolean isSuccess(SaveOrderResult result) {
        if (result == null) return false;
        if (result.getStatus() != null) {
            return result.getStatus();
        } else if (result.isSuccess() != null) {
            return result.isSuccess();
        }
        return false;
    }

    /**
     * Tracks each order id at most once. trackedOrderId sits in DataContainer, so a repeat call
     * after recreation for the same order is only logged. A missing result or order id is logged
     * as an error and nothing is sent.
     */
    public void trackPurchase() {
        if (getSaveOrderResult() == null || TextUtils.isEmpty(getSaveOrderResult().getOrderId())) {
            Timber.e(new IllegalArgumentException("Wrong result or order id to track"));
        } else if (getDataContainer().trackedOrderId != null && TextUtils.equals(getDataContainer().trackedOrderId, getSaveOrderResult().getOrderId())) {
            Timber.d("Tried to track same Order ID: %s", getSaveOrderResult().getOrderId());
        } else {
            getDataContainer().trackedOrderId = getSaveOrderResult().getOrderId();
            AnalyticsCheckoutHelper.trackPurchase(getSaveOrderResult());
            Answers.getInstance().logPurchase(getCrashLyticsObjectEvent());
            DranelorTagManagerService.pushSpecialPurchaseEvent(getActivity(), getSaveOrderResult().getOrderId());
        }
    }

    /**
     * Sums the product prices as a float, so two products at 9.99 and 5.00 give total_price 14.99
     * and items_quantity 2. items_quantity counts product entries, not units. Any exception is
     * logged to Crashlytics and the empty event made first is returned.
     */
    public PurchaseEvent getCrashLyticsObjectEvent() {
        PurchaseEvent event = new PurchaseEvent();
        try {
            final String countryCode = LocaleUtils.getCountryFromLocale(LocaleUtils.getDefaultLocale().toString());
            // Expects ISO 4217 currency code
            final String currency = LocaleUtils.getCurrencyCode();
            float price = 0;

            for (ProductCheckedOut product : getSaveOrderResult().getProducts()) {
                price += product.getPrice();
            }

            int itemsQuantity = getSaveOrderResult().getProducts().size();

            event = new PurchaseEvent().putItemId(getSaveOrderResult().getOrderId())
                    .putCustomAttribute("items_quantity", itemsQuantity)
                    .putCustomAttribute("total_price", price)
                    .putCurrency(Currency.getInstance(currency))
                    .putCustomAttribute("country", countryCode)
                    .putCustomAttribute("purchase_date", new Date().toString())
                    .putCustomAttribute("error_message", Format.normalizeStr(getSaveOrderResult().getErrorMessages()));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return event;
    }

    /**
     * An empty order id is ignored outright, with no retry flag set. When ready, the flag and the
     * stored id are cleared before sending so checkRequestedData does not send the cancel a second
     * time.
     */
    public void goForCancelOrder(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        if (isReadyForRequest()) {
            getDataContainer().needCancelOrderId = null;
            getDataContainer().needCancel = false;
            performNonOverlappingRequest(CallType.GET_CANCEL_ORDER, new GetCancelOrderRequest.Param.Builder().setUserToken(getSh().getString("key_user_token")).
                    setStoreId(LocaleUtils.getOldStoreId()).setOrderId(orderId).build(), getCancelOrderListener());
        } else {
            retryAfterCancelOrder(orderId);
        }
    }

    /**
     * Clears the flag before sending; the address listener sets it again on a network failure.
     */
    public void goForCheckoutAddress() {
        if (isReadyForRequest()) {
            getDataContainer().needCheckoutAddress = false;
            performNonOverlappingRequest(CallType.GET_CHECKOUT_ADDRESS, new GetCheckoutAddressRequest.Param.Builder().setUserToken(getSh().getString("key_user_token")).
                    setStoreId(LocaleUtils.getOldStoreId()).setBook(1).build(), getAddressListener());
        } else {
            retryAfterAddress();
        }
    }

    /**
     * Unlike the load methods, nothing is queued when not ready; the call simply returns. A null
     * result or any section other than PAYMENT informs POST_ADDRESS now. For PAYMENT, the payment
     * listener informs it once the payment load succeeds.
     */
    public void goForPostAddress(PostAddressRequest.Param param) {
        if (!isReadyForRequest()) return;

        getApi().performRequest(CallType.POST_ADDRESS, param, new ApiFragment.BasicApiResultListener<PostAddressResult>() {
            @Override
            public void onSuccess(PostAddressResult result) {
                getDataContainer().navigationResult = result;
                if (result == null || result.getGotoSection() != Section.PAYMENT) {
                    informListeners(CallType.POST_ADDRESS);
                } else {
                    goForCheckoutPayment();
                }
                super.onSuccess(result);
            }
        }, this, new Handler());
    }

    /**
     * All three must hold: bound to the service, online, and the fragment alive.
     */
    private boolean isReadyForRequest() {
        return isBound() && isOnline() && AlivenessUtils.isAlive(this);
    }

    public void goForCheckoutPayment() {
        if (isReadyForRequest()) {
            getDataContainer().needCheckoutPayment = false;
            performNonOverlappingRequest(CallType.GET_CHECKOUT_PAYMENT, new GetCheckoutPaymentRequest.Param.Builder().setUserToken(getSh()
                    .getString("key_user_token")).setStoreId(LocaleUtils.getOldStoreId()).build(), getPaymentListener());
        } else {
            retryAfterPayment();
        }
    }

    /**
     * Like goForPostAddress, this sends only when ready and queues nothing otherwise.
     */
    public void goForPostPayment(PostPaymentRequest.Param param) {
        if (!isReadyForRequest()) return;

        getApi().performRequest(CallType.POST_PAYMENT, param, new ApiFragment.BasicApiResultListener<PostPaymentResult>() {
            @Override
            public void onSuccess(PostPaymentResult result) {
                // An application_error result shows its message and leaves navigationResult
                // unchanged, yet the listeners are still informed. They then read the previous
                // navigation result.
                if ("application_error".equals(result.getErrorCode())) {
                    if (!TextUtils.isEmpty(result.getErrorMessage()) && getActivity() != null) {
                        Toast.makeText(LocaleUtils.getWrappedAppContext(), result.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    getDataContainer().navigationResult = result;
                }
                informListeners(CallType.POST_PAYMENT);
                super.onSuccess(result);
            }

            @Override
            public void onHTTPError(int code, String result) {
                // An HTTP error body that is not valid JSON leaves error null, so only the base
                // handler runs.
                ServerError error = null;
                try {
                    error = getGson().fromJson(result, ServerError.class);
                } catch (JsonSyntaxException ignored) {
                }

                if (error != null && !TextUtils.isEmpty(error.getErrorMessage()) && getActivity() != null) {
                    Toast.makeText(LocaleUtils.getWrappedAppContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                super.onHTTPError(code, result);
            }
        }, this, new Handler());
    }

    /**
     * Marks the review as needed without sending it; the next checkRequestedData, from bind, a
     * network ping or pingData, sends it.
     */
    public void deferCheckoutReview() {
        getDataContainer().needCheckoutReview = true;
    }

    public void goForCheckoutReview() {
        if (isReadyForRequest()) {
            getDataContainer().needCheckoutReview = false;
            performNonOverlappingRequest(CallType.GET_CHECKOUT_REVIEW, new GetCheckoutReviewRequest.Param.Builder().setUserToken(getSh()
                    .getString("key_user_token")).setStoreId(LocaleUtils.getOldStoreId()).build(), getReviewListener());
        } else {
            retryAfterReview();
        }
    }

    public void goForPostCoupon(String code) {
        if (isReadyForRequest()) {
            getDataContainer().needCouponCode = false;
            getDataContainer().couponCode = null;

            performNonOverlappingRequest(CallType.POST_COUPON, new PostCouponRequest.Param.Builder().setCouponCode(code).
                    setUserToken(getSh().getString("key_user_token")).setStoreId(LocaleUtils.getOldStoreId()).build(), getCouponListener());
        } else {
            retryAfterCouponCode(code);
        }
    }

    /**
     * Sends only when ready; no flag is set otherwise, so an order save is never resent by
     * checkRequestedData.
     */
    public void goForSaveOrder(PostSaveOrderRequest.Param request) {
        if (isReadyForRequest()) {
            performNonOverlappingRequest(CallType.POST_SAVE_ORDER, request, getSaveOrderListener());
        }
    }

    /**
     * The flag is cleared even when no saved order id exists, in which case no check is sent and
     * none is queued.
     */
    public void goEnsure3dSecureIsSuccess() {
        if (isReadyForRequest()) {
            getDataContainer().needEnsureCheck = false;
            if (getSaveOrderResult() != null && !TextUtils.isEmpty(getSaveOrderResult().getOrderId())) {
                Get3dSecureCheckRequest.Param param = new Get3dSecureCheckRequest.Param.Builder()
                        .setOrderId(getSaveOrderResult().getOrderId()).setStoreId(LocaleUtils.getOldStoreId()).
                        setUserToken(getSh().getString("key_user_token")).build();
                performNonOverlappingRequest(CallType.GET_3D_SECURE_CHECK, param, getSecureCheckListener());
            }
        } else {
            retryEnsure3dSecureIsSuccess();
        }
    }

    /**
     * When not ready, needTransactionResult stays set, so the next checkRequestedData tries again.
     */
    public void goSuccessAdyenRetry() {
        if (isReadyForRequest()) {
            getDataContainer().needTransactionResult = false;
            goSuccessAdyen(getDataContainer().adyenRedirectData);
        }
    }

    /**
     * needAdyenVerification is cleared before the order and argument checks, so a missing order id
     * or an empty argument drops the call for good. When not ready, the argument is stored as
     * adyenResultUrl for checkRequestedData.
     */
    public void goSuccessAdyen(String result) {
        if (isReadyForRequest()) {
            getDataContainer().needAdyenVerification = false;

            if (getSaveOrderResult() == null || TextUtils.isEmpty(getSaveOrderResult().getOrderId()) ||
                    TextUtils.isEmpty(result)) return;

            // Saved before sending so a network failure can resend the same data through
            // goSuccessAdyenRetry.
            getDataContainer().adyenRedirectData = result;
            GetAdyenSuccessRequest.Param param = new GetAdyenSuccessRequest.Param.Builder().setParams(result)
                    .setStoreId(LocaleUtils.getOldStoreId()).setUserToken(getSh().getString("key_user_token")).build();

            performNonOverlappingRequest(CallType.GET_ADYEN_SUCCESS, param, getAdyenSuccessListener());
        } else {
            retryAfterAdyenVerification(result);
        }
    }

    /**
     * Requests a new review (queued if not ready), then moves the checkout activity to its REVIEW
     * state when the activity is alive and a CheckoutActivity.
     */
    public void goBillpay() {
        goForCheckoutReview();
        if (AlivenessUtils.isAlive(getActivity()) && getActivity() instanceof CheckoutActivity) {
            ((CheckoutActivity) getActivity()).goToState(CheckoutActivity.Flow.REVIEW);
        }
    }

    /**
     * Handles only 400 bodies. A body that fails to parse, or one whose status is true, shows the
     * generic unexpected-error message and keeps the activity open. Otherwise a toast is chosen by
     * error code and the activity is finished. Example: code empty_basket shows the server message
     * briefly and closes the screen.
     */
    private void parseAdressError(int code, String result) {
        if (code == HTTP_CODE_BAD_REQUEST) {
            GetCheckoutAddressErrorResult errorResult = null;
            try {
                errorResult = getGson().fromJson(result, GetCheckoutAddressErrorResult.class);
            } catch (Throwable th) {
                Timber.e(th, "JSON parsing error");
            }

            // Parse failures are caught as Throwable and logged, so errorResult stays null and
            // falls into this branch.
            if (errorResult == null || errorResult.isStatus()) {
                showMessage(R.string.cmn_network_error_unexpected_msg);
                return;
            }

            final String errorCode = errorResult.getErrorCode();
            final String errorMessage = errorResult.getErrorMessage();

            if (getActivity() != null) {
                if (ERROR_CODE_EMPTY_BASKET.equals(errorCode)) {
                    Toast.makeText(LocaleUtils.getWrappedAppContext(), errorMessage, Toast.LENGTH_SHORT).show();
                } else if (ERROR_CODE_QUOTE_HAS_ERROR.equals(errorCode) && getActivity() != null) {
                    Toast.makeText(LocaleUtils.getWrappedAppContext(), R.string.sub_address_wrong_quote_msg, Toast.LENGTH_LONG).show();
                } else {
                    // For other error codes the server message is shown when present, else the
                    // generic unexpected-error text.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Toast.makeText(LocaleUtils.getWrappedAppContext(), errorMessage, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LocaleUtils.getWrappedAppContext(), R.string.cmn_network_error_unexpected_msg, Toast.LENGTH_LONG).show();
                    }
                }

                getActivity().finish();
            }
        } else {
            showMessage(R.string.cmn_network_error_msg);
        }
    }

    /**
     * Login counts as passed when a non-empty registration type is stored.
     */
    private boolean hasLoginPassed() {
        return !TextUtils.isEmpty(getSh().getString("key_registration_type"));
    }

    @Override
    protected boolean isProgressDialogCancelable() {
        // The progress dialog shown for these requests cannot be dismissed by the user.
        return false;
    }

    /**
     * Public way to resend the flagged requests, with the same login check as onBound plus a bound
     * check.
     */
    public void pingData() {
        if (hasLoginPassed() && isBound()) {
            checkRequestedData();
        }
    }

    public Enum getCurrentActivePayment() {
        return currentActivePayment;
    }

    void setCurrentActivePayment(Enum paymentMethodCode) {
        this.currentActivePayment = paymentMethodCode;
    }

    /**
     * Payment maps keyed by a payment enum. They are saved to the Bundle only when they are
     * HashMaps.
     */
    Map<Enum, String> getDraftPaymentData() {
        return getDataContainer().draftPaymentData;
    }

    void setDraftPaymentData(Map<Enum, String> paymentData) {
        getDataContainer().draftPaymentData = paymentData;
    }

    Map<Enum, String> getPaymentData() {
        return getDataContainer().paymentData;
    }

    void setPaymentData(Map<Enum, String> paymentData) {
        getDataContainer().paymentData = paymentData;
    }

    public String getCouponCode() {
        return getDataContainer().couponCode;
    }

    public boolean isCouponWrong() {
        return getDataContainer().isCouponWrong;
    }

    public boolean isOrderSuccessful() {
        return getDataContainer().isOrderSuccessful;
    }

    /**
     * Needs a loaded payment result, which is used without a null check. Returns the options of
     * the first PAYPAL_STANDARD method, or null when there is none.
     */
    public PayPalPaymentOptions getPayPalPaymentOptions() {
        for (PaymentMethod paymentMethod : getCheckoutPaymentResult().getPaymentMethods()) {
            if (paymentMethod.getMethod() == PaymentMethodType.PAYPAL_STANDARD) {
                return paymentMethod.getOptionsAdapter().getPayPalPaymentOptions();
            }
        }
        return null;
    }

    /**
     * Returns null when there is no BILLPAY method, no stored user token or no current store id.
     * Otherwise it returns the method's form URL with store_id and user_token query parameters
     * added by Uri.Builder, which encodes them.
     */
    @Nullable
    public String getBillPayFormUrl() {
        BillpayPaymentOption paymentOption = null;
        for (PaymentMethod paymentMethod : getCheckoutPaymentResult().getPaymentMethods()) {
            if (paymentMethod.getMethod() == PaymentMethodType.BILLPAY) {
                paymentOption = paymentMethod.getOptionsAdapter().getBillpayPaymentoptions();
                break;
            }
        }

        if (paymentOption == null) {
            return null;
        }

        String userToken = sharedPreferences.getString("key_user_token", null);
        // This uses getCurrentStoreId, while every request in this class uses getOldStoreId.
        String storeId = LocaleUtils.getCurrentStoreId();

        if (userToken == null || storeId == null) {
            return null;
        }

        Uri uri = Uri.parse(paymentOption.getFormUrl()).buildUpon()
                .appendQueryParameter("store_id", storeId)
                .appendQueryParameter("user_token", userToken)
                .build();

        return uri.toString();
    }

    AddressFragment.AddressType getActiveAddressType() {
        return activeAddressType;
    }

    void setActiveAddressType(AddressFragment.AddressType activeAddressType) {
        this.activeAddressType = activeAddressType;
    }

    /**
     * Kept in DataContainer, so it is part of the saved JSON and outlives recreation.
     */
    public void storeCurrentAdyenPayment(Payment adyenPayment) {
        getDataContainer().currentAdyenPayment = adyenPayment;
    }

    public Payment getCurrentAdyenPayment() {
        return getDataContainer().currentAdyenPayment;
    }

    /**
     * All three outcomes inform POST_GET_ADDRESS_BY_ID. An HTTP error body is parsed into the same
     * result type, with a parse failure giving null, and a network error stores null, so readers
     * must handle a null result.
     */
    public PendingRequestListener<GetAddressByIdResult> getGetAddressByIdListener() {
        if (getAddressByIdListener == null) {
            getAddressByIdListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<GetAddressByIdResult>() {
                @Override
                public void onSuccess(GetAddressByIdResult result) {
                    getDataContainer().getAddressByIdResult = result;
                    informListeners(CallType.POST_GET_ADDRESS_BY_ID);
                    super.onSuccess(result);
                }

                @Override
                public void onHTTPError(int code, String result) {
                    GetAddressByIdResult addressByIdResult = null;
                    try {
                        addressByIdResult = getGson().fromJson(result, GetAddressByIdResult.class);
                    } catch (Exception ignored) {

                    }
                    getDataContainer().getAddressByIdResult = addressByIdResult;
                    informListeners(CallType.POST_GET_ADDRESS_BY_ID);
                    super.onHTTPError(code, result);
                }

                @Override
                public void onNetworkError(Exception e) {
                    getDataContainer().getAddressByIdResult = null;
                    informListeners(CallType.POST_GET_ADDRESS_BY_ID);
                    super.onNetworkError(e);
                }
            }, CallType.POST_GET_ADDRESS_BY_ID);
        }
        return getAddressByIdListener;
    }

    /**
     * Stores the number and clears the flag when sending; when not ready, the number and flag are
     * kept so checkRequestedData resends the lookup.
     */
    public void goForGetAdressById(String pno) {
        if (isReadyForRequest()) {
            getDataContainer().needAddressById = false;
            getDataContainer().addressNumber = pno;

            PostGetAddressByIdRequest.Param param = new PostGetAddressByIdRequest.Param.Builder().setStoreId(LocaleUtils.getOldStoreId()).
                    setUserToken(getSh().getString("key_user_token")).setPno(pno).build();

            performNonOverlappingRequest(CallType.POST_GET_ADDRESS_BY_ID, param, getGetAddressByIdListener());
        } else {
            retryAfterAddressById(pno);
        }
    }

    /**
     * Drops the last lookup so the picker and getChosenAddress return nothing until a new lookup
     * succeeds.
     */
    public void resetGetAddressById() {
        getDataContainer().getAddressByIdResult = null;
    }

    public GetAddressByIdResult getGetAddressByIdResult() {
        return getDataContainer().getAddressByIdResult;
    }

    public URI getBaseUrl() {
        final String baseUrl = DranelorApp.getAppComponent().getAppConfigurationService().getBaseImageUrl();
        // URI.create throws IllegalArgumentException when the configured string is not valid URI
        // syntax.
        return URI.create(baseUrl);
    }

    /**
     * Returns a zero-length array when no lookup result is stored.
     */
    @NonNull
    public String[] getAddressPickerOptions() {
        String[] chosenAddress = new String[0];
        if (getGetAddressByIdResult() != null) {
            chosenAddress = getGetAddressByIdResult().getAddresseStringArray();
        }

        return chosenAddress;
    }

    /**
     * Returns null when no lookup result is stored or the index is past the end. Example: three
     * addresses and index 3 gives null.
     */
    public Addresse getChosenAddress(int indexAddresses) {
        GetAddressByIdResult gabi = getGetAddressByIdResult();
        if (gabi != null) {
            final Addresse[] addressArray = getGetAddressByIdResult().getAddresseArray();
            if (indexAddresses < addressArray.length) {
                return addressArray[indexAddresses];
            }
        }
        return null;
    }

    /**
     * Gives text only when the current navigation result is a SecureCheckResult with a non-empty
     * error message; every other case, thrown exceptions included, gives null.
     */
    public String getPaymentCancelFailMessage() {
        String errorMessage = null;
        try {
            if (this.getNavigationResult() instanceof SecureCheckResult) {
                SecureCheckResult checkResult = (SecureCheckResult) this.getNavigationResult();
                if (!TextUtils.isEmpty(checkResult.getErrorMessage())) {
                    errorMessage = checkResult.getErrorMessage();
                }
            }
        } catch (Exception ignored) {
        }
        return errorMessage;
    }

    /**
     * Read from FirebaseConfig on a fresh start only; after recreation it comes from the saved
     * JSON.
     */
    public boolean needShowSalutation() {
        return getDataContainer().needShowSalutation;
    }

    /**
     * Plain field holder, converted to and from JSON with Gson for the saved-instance Bundle. Each
     * need flag marks a request waiting to be resent, and the String fields beside the flags hold
     * that request's argument.
     */
    private static class DataContainer {
        private GetCheckoutReviewResult checkoutReviewResult;
        private GetCheckoutPaymentResult checkoutPaymentResult;
        private GetCheckoutAddressResult checkoutAddressResult;
        private CancelOrderResult cancelOrderResult;
        private CheckoutNavigation navigationResult;
        private SaveOrderResult saveOrderResult;
        /**
         * Order id already sent to analytics by trackPurchase, used to skip a repeat call for the
         * same order.
         */
        private String trackedOrderId;

        /**
         * Set by the retryAfter helpers, or by restoreState for the address, and cleared by the
         * matching go method when it sends.
         */
        private boolean needCheckoutAddress;
        private boolean needCheckoutPayment;
        private boolean needCheckoutReview;
        private boolean needAdyenVerification;
        private boolean needTransactionResult;
        private boolean needEnsureCheck;
        private boolean needCancel;
        private boolean needCouponCode;
        private boolean needAddressById;
        private boolean needShowSalutation;

        /**
         * adyenResultUrl holds the argument waiting for goSuccessAdyen; adyenRedirectData holds
         * the last argument actually sent, which goSuccessAdyenRetry reuses.
         */
        private String adyenResultUrl;
        private String adyenRedirectData;
        /**
         * Holds the order id waiting to be cancelled.
         */
        private String needCancelOrderId;
        private String couponCode;
        private String addressNumber;
        /**
         * Outcome flags set by the coupon and save-order listeners and read through isCouponWrong
         * and isOrderSuccessful.
         */
        private boolean isCouponWrong;
        private boolean isOrderSuccessful;

        @Exclude private Map<Enum, String> paymentData;
        @Exclude private Map<Enum, String> draftPaymentData;
        private Payment currentAdyenPayment;

        private GetAddressByIdResult getAddressByIdResult;
    }
}
