/*
 * Collects the md and paRes values and the order id for a 3-D Secure check, and sends one post
 * request once all three are present. The two values may arrive through setMdValue and
 * setPaResValue in either order. Each setter tries the request, and onPingNetwork tries it again
 * after connectivity returns. All state lives in a DataContainer that is written to the saved
 * state as JSON and read back in onCreate. The result, or an empty result on failure, is announced
 * to listeners under the request's call type and read through getAdyen3dSecureResult.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.stream.MalformedJsonException;
import com.dranelor.app.fragment.common.ApiFragment;
import com.dranelor.app.fragment.common.PresenterFragment;
import com.dranelor.app.model.checkout.PostAdyen3dSecureResult;
import com.dranelor.app.net.api.checkout.PostAdyen3dSecureRequest;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.localization.LocaleUtils;

public class Check3dSecurePresenterFragment extends PresenterFragment {
    /**
     * Stored in httpError in place of a status code for network failures; it lies outside the HTTP
     * status range, so analyzeError can tell the two apart.
     */
    private static final int NETWORK_EXCEPTION = 999;
    private static final String KEY_ORDER_ID = "order_id";

    public static Check3dSecurePresenterFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, orderId);
        Check3dSecurePresenterFragment fragment = new Check3dSecurePresenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PendingRequestListener<PostAdyen3dSecureResult> resultListener;

    /**
     * restoreState replaces this whole object, so code reads it through getDataContainer each time
     * instead of keeping a reference.
     */
    private DataContainer dataContainer = new DataContainer();

    private DataContainer getDataContainer() {
        return dataContainer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved container is used instead of the arguments, which keeps the
        // isPerformed flag and any values already received.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            if (getArguments() != null && getArguments().containsKey(KEY_ORDER_ID)) {
                getDataContainer().orderId = getArguments().getString(KEY_ORDER_ID);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes the container's private fields, including any received result, as one JSON
        // string under this key.
        outState.putString("key_data_container", getGson().toJson(dataContainer));
    }

    private void restoreState(@NonNull Bundle savedInstanceState) {
        String dcStr = savedInstanceState.getString("key_data_container");
        dataContainer = getGson().fromJson(dcStr, DataContainer.class);
    }

    public void setMdValue(String mdValue) {
        getDataContainer().mdValue = mdValue;
        tryPerformFinalRequest();
    }

    public void setPaResValue(String paResValue) {
        getDataContainer().paResValue = paResValue;
        tryPerformFinalRequest();
    }

    /**
     * True while either value is still empty and no request is marked performed; for example, md
     * set, paRes empty and isPerformed false gives true, but once a request starts, isPerformed
     * makes it false.
     */
    public boolean isFailed() {
        return (TextUtils.isEmpty(getDataContainer().mdValue) ||
                TextUtils.isEmpty(getDataContainer().paResValue)) && !getDataContainer().isPerformed;
    }

    /**
     * The isPerformed check stops a second setter call or a network ping from sending the request
     * again.
     */
    private boolean isReadyToCheck() {
        return !TextUtils.isEmpty(getDataContainer().mdValue) &&
                !TextUtils.isEmpty(getDataContainer().paResValue) &&
                !TextUtils.isEmpty(getDataContainer().orderId) &&
                !getDataContainer().isPerformed;
    }

    public PendingRequestListener<PostAdyen3dSecureResult> getResultListener() {
        // Created once on first use and then reused, so every attempt reports through the same
        // pending listener.
        if (resultListener == null) {
            resultListener = new PendingRequestListener<>(new ApiFragment.BasicApiResultListener<PostAdyen3dSecureResult>() {
                @Override
                public void onSuccess(PostAdyen3dSecureResult result) {
                    // Set before listeners are told, so isFailed already reads false when they
                    // react.
                    getDataContainer().isPerformed = true;
                    getDataContainer().adyen3dSecureResult = result;
                    informListeners(CallType.POST_ADYEN_3D_SECURE_REQUEST);
                    super.onSuccess(result);
                }

                @Override
                public void onHTTPError(int statusCode, String errorMsg) {
                    // Cleared so that a later setter call or ping can send the request again.
                    getDataContainer().isPerformed = false;
                    super.onHTTPError(statusCode, errorMsg);
                    getDataContainer().httpError = statusCode;
                    analyzeError();
                }

                @Override
                public void onNetworkError(Exception e) {
                    getDataContainer().isPerformed = false;
                    super.onNetworkError(e);
                    // A malformed JSON body ends the check at once, with no retry.
                    if (e instanceof MalformedJsonException) {
                        goBackWithFailure();
                    } else {
                        getDataContainer().httpError = NETWORK_EXCEPTION;
                        analyzeError();
                    }
                }
            }, CallType.POST_ADYEN_3D_SECURE_REQUEST);
        }
        return resultListener;
    }

    public PostAdyen3dSecureResult getAdyen3dSecureResult() {
        return getDataContainer().adyen3dSecureResult;
    }

    private void tryPerformFinalRequest() {
        if (isReadyToCheck()) {
            // Marked before sending, so calls that arrive while the request is in flight skip it.
            getDataContainer().isPerformed = true;
            PostAdyen3dSecureRequest.Param param = new PostAdyen3dSecureRequest.Param.Builder()
                    .setMd(getDataContainer().mdValue)
                    .setPaRes(getDataContainer().paResValue)
                    .setOrderId(getDataContainer().orderId)
                    .setStoreId(LocaleUtils.getOldStoreId())
                    .setUserToken(getSh().getString("key_user_token"))
                    .build();
            performNonOverlappingRequest(CallType.POST_ADYEN_3D_SECURE_REQUEST, param, getResultListener());
        }
    }

    public void goBackWithFailure() {
        // An empty result object tells listeners the check failed; they read it through
        // getAdyen3dSecureResult.
        getDataContainer().adyen3dSecureResult = new PostAdyen3dSecureResult();
        informListeners(CallType.POST_ADYEN_3D_SECURE_REQUEST);
    }

    @Override
    protected void onPingNetwork() {
        super.onPingNetwork();
        tryPerformFinalRequest();
    }

    private void analyzeError() {
        // Network failures are retried once connectivity returns; other errors end the check
        if (getDataContainer().httpError == NETWORK_EXCEPTION) {
            // If the device is online, goBackOff is called; if it is offline, a network listener
            // is set up so that onPingNetwork can try the request again.
            if (isOnline()) {
                goBackOff();
            } else {
                initNetwrokListener();
            }
        } else {
            goBackWithFailure();
        }
    }

    /**
     * Holds all state that must survive recreation. Its fields are private, so only Gson and this
     * outer class read and write them.
     */
    private class DataContainer {
        private String mdValue;
        private String paResValue;
        private String orderId;
        private PostAdyen3dSecureResult adyen3dSecureResult;
        private boolean isPerformed;
        private int httpError;
    }
}
