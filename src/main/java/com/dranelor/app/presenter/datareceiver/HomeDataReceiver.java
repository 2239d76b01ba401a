/*
 * Receiver side of HomePresenter, called with each successful home-content result.
 */
package com.dranelor.app.presenter.datareceiver;

import com.dranelor.app.model.home.HomeContentRequestResult;

public interface HomeDataReceiver {
    void onHomeDataReceived(HomeContentRequestResult result);
}
