/*
 * Storage contract for the rating prompt: the counters and timestamps it records, the stored user
 * email, and a RateMyAppStats snapshot for a given version.
 */
package com.dranelor.app.feature.ratemyapp.domain.repository;

import com.dranelor.app.feature.ratemyapp.domain.model.RateMyAppStats;

public interface RateMyAppRepository {

    RateMyAppStats fetchStats(String currentAppVersion);

    String getUserEmail();

    void incrementAppOpen();

    void incrementPurchase();

    void incrementProductView();

    void setLastPresented(long time);

    void setLastVersion(String versionName);

    void setReminder(long time);

    void setRated(long time);
}
