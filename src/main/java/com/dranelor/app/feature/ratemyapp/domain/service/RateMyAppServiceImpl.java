/*
 * Connects the rating prompt to storage and to the backend. The decision is taken on a stats
 * snapshot read from the repository, and feedback goes to the remote endpoint. Each recorded
 * choice stores the current time. setPresented also stores the current normalized version, which
 * the stats later compare against so the prompt is not shown twice in one version.
 */
package com.dranelor.app.feature.ratemyapp.domain.service;

import android.text.TextUtils;

import com.dranelor.app.feature.ratemyapp.data.model.FeedbackRequest;
import com.dranelor.app.feature.ratemyapp.data.model.FeedbackResult;
import com.dranelor.app.feature.ratemyapp.data.network.BackendRateMyAppService;
import com.dranelor.app.feature.ratemyapp.domain.model.RateMyAppStats;
import com.dranelor.app.feature.ratemyapp.domain.repository.RateMyAppRepository;
import com.dranelor.app.utils.StringUtils;

import io.reactivex.Single;

import java.util.Date;

import javax.inject.Inject;

public class RateMyAppServiceImpl implements RateMyAppService {

    private final BackendRateMyAppService backendRateMyAppService;
    private final RateMyAppRepository rateMyAppRepository;

    @Inject
    public RateMyAppServiceImpl(
            BackendRateMyAppService backendRateMyAppService,
            RateMyAppRepository rateMyAppRepository) {
        this.backendRateMyAppService = backendRateMyAppService;
        this.rateMyAppRepository = rateMyAppRepository;
    }

    @Override
    public Single<Boolean> shouldOpen(String currentAppVersion) {
        // fromCallable defers the repository read until subscription, so the read runs on the
        // subscriber's scheduler and not on the calling thread.
        return Single.fromCallable(() -> rateMyAppRepository.fetchStats(currentAppVersion))
                .map(RateMyAppStats::shouldAsk);
    }

    @Override
    public Single<Boolean> submitFeedback(String email, String text) {
        FeedbackRequest.Builder builder = new FeedbackRequest.Builder();

        // A null or empty email is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(email)) {
            builder.email(email);
        }

        builder.text(text);
        FeedbackRequest feedbackRequest = builder.build();

        return backendRateMyAppService.sendFeedback(feedbackRequest)
                .map(result -> Boolean.TRUE.equals(result.getSuccess()));
    }

    @Override
    public void setPresented() {
        Date lastPresented = new Date();

        rateMyAppRepository.setLastPresented(lastPresented.getTime());
        rateMyAppRepository.setLastVersion(StringUtils.getNormalizedVersionName());
    }

    @Override
    public void setReminder() {
        Date reminderTimestamp = new Date();

        rateMyAppRepository.setReminder(reminderTimestamp.getTime());
    }

    @Override
    public void setRated() {
        Date ratedTime = new Date();

        rateMyAppRepository.setRated(ratedTime.getTime());
    }
}
