/*
 * Base fragment that injects two services in onCreate before super, so they are ready during
 * creation. It also gives access to shared Gson and preferences singletons and shows short
 * Snackbar messages.
 */
package com.dranelor.app.fragment.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;

import javax.inject.Inject;

public class RootFragment extends Fragment {

    @Inject AppEventService appEventService;

    public AppEventService getAppEventService() {
        return appEventService;
    }

    @Inject EmarsysPredictService emarsysPredictService;

    public EmarsysPredictService getEmarsysPredictService() {
        return emarsysPredictService;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DranelorApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    protected Gson getGson() {
        return GsonInitializer.getInstance();
    }

    protected PreferencesProvider getSh(){
        return MocableSharedPreferencesManager.getInstance();
    }

    /**
     * Skipped when detached, because resolving the string needs an attached fragment.
     */
    public void showMessage(int messgeId) {
        if (getActivity() != null) {
            showMessage(getString(messgeId));
        }
    }

    protected void showMessage(String text) {
        if (getActivity() != null) {
            // Anchors the Snackbar to the activity's content view, so it works even when this
            // fragment has no view of its own.
            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
        }
    }
}
