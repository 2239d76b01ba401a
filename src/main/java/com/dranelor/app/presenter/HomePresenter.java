/*
 * Loads home content once the fragment is bound and passes the result to a registered receiver.
 * onBound builds a request from the stored gender preference, the user token saved under
 * "key_user_token" and the store id. It sends that request through the fragment's Api as
 * GET_HOME_CONTENT_REQUEST, and the success callback forwards the result to dataReceiver.
 */
package com.dranelor.app.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dranelor.app.fragment.common.ApiFragment;
import com.dranelor.app.model.home.HomeContentRequestResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.net.api.home.GetHomeContentRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.presenter.datareceiver.HomeDataReceiver;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.model.GenderUtils;

@Deprecated
public class HomePresenter extends ApiFragment {
    public static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Must be set through setDataReceiver before a successful response arrives, because onSuccess
     * calls it without a null check.
     */
    protected HomeDataReceiver dataReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setDataReceiver(final HomeDataReceiver dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    @Override
    protected void onBound() {
        super.onBound();

        final Gender gender = GenderUtils.getGenderPreference();
        // The gender read on the line above is captured at bind time, so a later preference change
        // is not reflected until the next bind.
        final GetHomeContentRequest.Param requestParams = new GetHomeContentRequest.Param.Builder()
                .setUserToken(getSh().getString("key_user_token"))
                .setStoreId(LocaleUtils.getOldStoreId())
                .setGender(gender).build();

        final ResultListener<HomeContentRequestResult> resultListener = createHomeContentResultListener();
        getApi().performRequest(CallType.GET_HOME_CONTENT_REQUEST, requestParams, resultListener);
    }

    private ResultListener<HomeContentRequestResult> createHomeContentResultListener() {
        return new BasicApiResultListener<HomeContentRequestResult>() {
            @Override
            public void onSuccess(HomeContentRequestResult result) {
                // Runs the base listener's success handling before the receiver sees the result.
                super.onSuccess(result);
                dataReceiver.onHomeDataReceived(result);
            }
        };
    }

}
