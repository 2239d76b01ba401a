/*
 * Fetches home content from Home2Sevice and caches the latest result in a BehaviorSubject that
 * callers read through getHomeContentRequestResult. initHomeContent picks one endpoint from the
 * request type held by GenderUtils. The request runs only when the returned Completable is
 * subscribed, and only a result that differs from the cached one is pushed into the subject. Trend
 * products are fetched directly for the default gender and are not cached.
 */
package com.dranelor.app.feature.home2.data.repository;

import com.dranelor.app.feature.home2.data.network.Home2Sevice;
import com.dranelor.app.feature.home2.di.qualifiers.Home2Scope;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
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

@Home2Scope
public class Home2RepositoryImpl implements Home2Repository {

    /**
     * Replays the most recent home content to each new subscriber; it starts empty, so subscribers
     * see nothing until a first request succeeds. Errors are never pushed into it, so request
     * failures reach only the Completable's subscriber.
     */
    private BehaviorSubject<Home2ContentRequestResult> getHomeContentRequestResult = BehaviorSubject.create();

    private Home2Sevice service;

    @Inject
    public Home2RepositoryImpl(Home2Sevice service){
        this.service = service;
    }
    @Override
    public void storeWasHomeVisited() {
        GenderUtils.storeWasHomeVisited();
    }

    @Override
    public Single<TrendProductsRequestResult> getTrendProductsRequestResult(int page){
        // The default gender is read when this method is called, not when the returned Single is
        // subscribed.
        return service.getTrendProducts(page, GenderUtils.genderToCode(GenderUtils.getDefaultGender()));
    }

    @Override
    public BehaviorSubject<Home2ContentRequestResult> getHomeContentRequestResult() {
        return getHomeContentRequestResult;
    }

    @Override
    public Completable initHomeContent() {
        Single<Home2ContentRequestResult> request;
        // The request type decides both the endpoint and the gender sent; any type other than the
        // four listed falls back to the plain newhome call with no gender parameter.
        CallType callType = GenderUtils.getHome2RequestType();
        switch (callType){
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
            default:
                request = service.getHome2();
                break;
        }
        // doOnSuccess updates the cache before completion is signalled, so a subscriber reacting
        // to completion can already read the new value; ignoreElement drops the payload and keeps
        // only success or error.
        return request.doOnSuccess(this::processHome2Result).ignoreElement();
    }

    /**
     * What counts as identical is whatever Home2ContentRequestResult.equals defines.
     */
    private void processHome2Result(Home2ContentRequestResult result) {
        // A result equal to the cached one is dropped, so subscribers are not notified again.
        if (this.getHomeContentRequestResult.hasValue() && this.getHomeContentRequestResult.getValue().equals(result)) {
            Timber.v("New Home2ContentRequestResult is identical to cached one, so ignored");
        } else {
            this.getHomeContentRequestResult.onNext(result);
        }

    }
}
