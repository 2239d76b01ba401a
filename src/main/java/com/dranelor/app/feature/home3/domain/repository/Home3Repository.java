/*
 * Home content data as reactive streams: a Completable to initialise content, an Observable of
 * content results, a Single per rank number, and a call that stores the home-visited state.
 */
package com.dranelor.app.feature.home3.domain.repository;

import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

@ApplicationScope
public interface Home3Repository {

    Completable initHomeContent();

    void storeWasHomeVisited();

    Observable<Home2ContentRequestResult> getHomeContentRequestResult();

    Single<TrendProductsRequestResult> getTrendProductsRequestResult(int rankNr);
}
