/*
 * Declares the tracking reports the app sends to the backend, each returned as a Completable that
 * finishes when the report is accepted or fails.
 */
package com.dranelor.app.feature.tracking.domain.service;

import io.reactivex.Completable;

public interface TrackingService {

    Completable categoryOpen(String hardwareId, String categoryId, String userToken);

    Completable productOpen(String hardwareId, String productId, String userToken);

    Completable notificationOpen(String hardwareId, String sid);

    Completable login(String hardwareId);

    Completable logout(String hardwareId);
}
