/*
 * Declares application-scoped RxJava access to home screen data: a single trend-products result
 * capped by a limit, a stream of home content results, a completable content setup, and a call
 * that records a home visit.
 */
package com.dranelor.app.feature.home2.domain.repository;

import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

@ApplicationScope
public interface Home2Repository {

	Single<TrendProductsRequestResult> getTrendProductsRequestResult(int limit);

	Observable<Home2ContentRequestResult> getHomeContentRequestResult();

	Completable initHomeContent();

	void storeWasHomeVisited();
}
