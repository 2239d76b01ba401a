/*
 * Binds the host fragment's activity to ApiService and exposes the facade it returns.
 * bindToService asks for the binding, and serviceConnection stores the facade from
 * ApiServiceBinder and then calls BindCallback. unbindService releases the binding. isBound and
 * getApi depend both on the bind result and on the connection callback.
 */
package com.dranelor.app.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dranelor.app.utils.lifecycle.AlivenessUtils;

public class ApiServiceBindWrapper {

    private final Fragment host;
    private final BindCallback callback;
    /**
     * volatile: written from the serviceConnection callbacks and read through getApi and isBound.
     */
    private volatile ApiFacade apiFacade;
    private volatile boolean isBound;

    public ApiServiceBindWrapper(@NonNull Fragment host, @Nullable BindCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Nullable
    private Activity getActivity() {
        return host.getActivity();
    }

    public void bindToService() {

        // Nothing is bound when the host is detached (getActivity null) or AlivenessUtils reports
        // it not alive.
        if (!isBound() && AlivenessUtils.isAlive(getActivity())) {
            Intent intent = new Intent(getActivity(), ApiService.class);
            // BIND_AUTO_CREATE creates the service if it is not running. The flag records only
            // whether the bind request was accepted; the facade arrives later in
            // onServiceConnected.
            isBound = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindService() {

        Activity activity = getActivity();

        if (isBound && activity != null) {
            // Cleared before unbinding so the flag is false even if unbindService throws.
            isBound = false;
            // unbindService throws IllegalArgumentException when the connection is not registered
            // with this activity; that case is ignored.
            try {
                activity.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                //do nothing
            }
        }
    }

    public boolean isBound() {
        // True only once onServiceConnected has delivered a facade and while the bind flag is
        // still set.
        return isBound && apiFacade != null;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Binders of any other type are ignored, leaving apiFacade and the callback untouched.
            if (service instanceof ApiService.ApiServiceBinder) {
                apiFacade = ((ApiService.ApiServiceBinder) service).getApiFacade();
                if (callback != null) callback.onBoundApi();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg) {
            // Called when the service's process dies. getApi() returns null afterwards. The binding
            // stays registered until unbindService is called.
            apiFacade = null;
        }
    };

    public Api getApi() {
        // Null before the first connection and after onServiceDisconnected.
        return apiFacade;
    }

    public interface BindCallback {
        void onBoundApi();
    }
}
