/*
 * Declares the recommendation service used by the app: setting the merchant and user on the
 * session, one-logic recommendation Singles, tag-grouped home requests, pushing a transaction, and
 * batched fetches that return one typed response per screen.
 */
package com.dranelor.app.feature.emarsys.domain.service;

import android.support.annotation.NonNull;

import com.emarsys.predict.Transaction;
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EmarsysPredictService {

    void setMerchantId(String merchantId);

    /**
     * In the implementation, email takes priority over the customer id, and the phone is used as
     * the customer id only when both are empty.
     */
    void setUser(@Nullable String customerId, @Nullable String email, @NotNull String phone);

    /**
     * Calls whose tags match once TERMINAL_TAG and HIDDEN_TAG are removed add to one pending
     * request set; the call that contains TERMINAL_TAG sends it.
     */
    Single<EmarsysRecommendations> home3Recommendations(int limit, @NonNull String logic, @NonNull String tags);

    Single<EmarsysRecommendations> alsoBoughtRecommendations(String productId, int limit);

    Single<EmarsysRecommendations> relatedRecommendations(String productId, int limit);

    Single<EmarsysRecommendations> searchRecommendations(String query, int limit);

    Single<EmarsysRecommendations> homeRecommendations(int limit);

    Single<EmarsysRecommendations> personalRecommendations(int limit);

    Single<EmarsysRecommendations> getPopular(int limit);

    Single<EmarsysRecommendations> cartRecommendations(int limit);

    Completable pushTransaction(Transaction transaction);

    Single<EmarsysPredictServiceImpl.EmarsysComplexTransactionResponse> fetchPdpProducts(@NonNull String productId);

    Single<EmarsysPredictServiceImpl.EmarsysHomeTransactionResponse> fetchHomeProducts();

    Single<EmarsysPredictServiceImpl.EmarsysSearchTransactionResponse> fetchSearchProducts(@NonNull String query);

    /**
     * These markers are removed with replaceAll, which reads them as regular expressions, so they
     * must not contain regex metacharacters.
     */
    String TERMINAL_TAG = ":terminal";
    String HIDDEN_TAG = ":hidden";
}
