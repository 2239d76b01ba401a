/*
 * Fetches home content over HTTP and keeps the latest result in a BehaviorSubject that callers
 * subscribe to. initHomeContent picks an endpoint from the stored request type. On success,
 * processHome2Result pushes the result into the subject unless it equals the value already held.
 * Trend products are fetched page by page with the default gender's code and do not pass through
 * the subject.
 */
package com.dranelor.app.feature.home3.data.repository;

import android.support.annotation.VisibleForTesting;

import com.dranelor.app.feature.home3.data.network.Home2Sevice;
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.model.GenderUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

import timber.log.Timber;

@Home3Scope
public class Home3RepositoryImpl implements Home3Repository {
    private Home2Sevice service;
    /**
     * Holds the last emitted result, and a new subscriber receives it at once. Before the first
     * successful load it has no value.
     */
    private BehaviorSubject<Home2ContentRequestResult> getHomeContentRequestResult = BehaviorSubject.create();

    @Inject
    public Home3RepositoryImpl(Home2Sevice sevice) {
        this.service = sevice;
    }

    @Override
    public void storeWasHomeVisited() {
        GenderUtils.storeWasHomeVisited();
    }

    @Override
    public Single<TrendProductsRequestResult> getTrendProductsRequestResult(final int pageNumber) {
        // The default gender is looked up on every call rather than stored.
        return service.getTrendProducts(pageNumber, GenderUtils.genderToCode(GenderUtils.getDefaultGender()));
    }

    @Override
    public BehaviorSubject<Home2ContentRequestResult> getHomeContentRequestResult() {
        return getHomeContentRequestResult;
    }

    @Override
    public Completable initHomeContent() {
        // The request type is read when initHomeContent is called, not when the returned
        // Completable is subscribed.
        final CallType home2RequestType = GenderUtils.getHome2RequestType();

        Single<Home2ContentRequestResult> request;
        switch (home2RequestType) {
            case GET_HOME_2_RETURNINGFEMALE_CONTENT_REQUEST:
                request = service.getReturningFemale(GenderUtils.genderToCode(Gender.FEMALE));
                break;
            case GET_HOME_2_RETURNINGMALE_CONTENT_REQUEST:
                request = service.getReturningMale(GenderUtils.genderToCode(Gender.MALE));
                break;
            case GET_HOME_2_NEWFEMALE_CONTENT_REQUEST:
                request = service.getNewFemale(GenderUtils.genderToCode(Gender.FEMALE));
                break;
            case GET_HOME_2_NEWMALE_CONTENT_REQUEST:
                request = service.getNewMale(GenderUtils.genderToCode(Gender.MALE));
                break;
            // Any other request type falls back to the plain newhome endpoint.
            default:
                request = service.getHome2();
                break;
        }

        // The value is dropped from the returned Completable, so callers see only completion or
        // error, and the data reaches them through getHomeContentRequestResult. A failed request
        // emits nothing on the subject and leaves the cached value in place.
        return request
                .doOnSuccess(this::processHome2Result)
                .ignoreElement();
    }

    @VisibleForTesting
    public void processHome2Result(Home2ContentRequestResult home2ResultResult) {
        // Results are compared with equals. A result equal to the cached one is not emitted, so
        // subscribers get no repeat.
        if (getHomeContentRequestResult.hasValue() && getHomeContentRequestResult.getValue().equals(home2ResultResult)) {
            Timber.v("New Home2ContentRequestResult is identical to cached one, so ignored");
        } else {
            getHomeContentRequestResult.onNext(home2ResultResult);
        }
    }
}
