/*
 * Gives fragments a registry of weakly held listeners per CallType, and a guard that lets a given
 * PendingRequestListener have only one request in flight at a time. Subclasses call
 * informListeners when a call completes. Cleared references are pruned before each notification,
 * so registering never keeps a listener alive. performNonOverlappingRequest records the wrapping
 * listener as pending. The wrapper forwards each outcome to the wrapped listener and then removes
 * itself, which frees that listener for the next request.
 */
package com.dranelor.app.fragment.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.net.api.RequestParameters;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.service.CallType;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Main class that provides basic functionality
 * applied to different Fragments implemented through MVP
 */

public class PresenterFragment extends SpinnerPresenterFragment {

    /**
     * Filled by the app component in onCreate.
     */
    @Inject
    AppEventService eventService;

    /**
     * A listener object's presence here means its request has not yet reported success, an error
     * or an interruption.
     */
    private final Set<PendingRequestListener> pendingRequest = new HashSet<>();

    /**
     * WeakReference does not override equals, so registering the same listener twice stores two
     * entries, and removeListener removes only one of them.
     */
    private Map<CallType, Set<WeakReference<Listener>>> listeners = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the fields are set by the time superclass
        // code in onCreate runs.
        DranelorApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Matches by identity and returns right after the first removal, so the set is never changed
     * while the loop goes on.
     */
    public void removeListener(CallType type, Listener listener) {
        Set<WeakReference<Listener>> curListeners = listeners.get(type);
        if (curListeners != null) {
            for (WeakReference<Listener> lListener : curListeners) {
                if (lListener.get() == listener) {
                    curListeners.remove(lListener);
                    return;
                }
            }
        }
    }

    /**
     * Adds new Listener that will be notified about request completions
     *
     * @param type     - CallType of listened call
     * @param listener - listener
     */
    public void addListenerWeak(CallType type, Listener listener) {
        // The set for a call type is created on first registration.
        Set<WeakReference<Listener>> curListeners = listeners.get(type);
        if (curListeners == null) {
            curListeners = new HashSet<>();
            listeners.put(type, curListeners);
        }
        curListeners.add(new WeakReference<>(listener));
    }

    /**
     * Cleared references are collected and removed after the loop, since removing inside the loop
     * would throw ConcurrentModificationException. The loop runs over a copy, because a listener
     * may add or remove listeners when it is told.
     */
    protected void informListeners(CallType type) {
        // isPossibleToCallListeners prunes cleared entries first. The removal after the loop
        // catches references cleared by the time each entry is reached.
        if (isPossibleToCallListeners(type)) {
            Set<WeakReference<Listener>> curListeners = listeners.get(type);
            if (curListeners != null) {
                final List<Object> listenersToRemove = new ArrayList<>();
                for (WeakReference<Listener> listener : new ArrayList<>(curListeners)) {
                    if (listener.get() == null) {
                        listenersToRemove.add(listener);
                    } else {
                        listener.get().requestComplete(type);
                    }
                }
                curListeners.removeAll(listenersToRemove);
            }
        }
    }

    /**
     * Prunes as a side effect. Returns false when the fragment is not alive or no live listener
     * remains for the type.
     */
    protected boolean isPossibleToCallListeners(CallType type) {
        removePhantoms(type);
        return AlivenessUtils.isAlive(this) &&
                listeners.get(type) != null &&
                !listeners.get(type).isEmpty();
    }

    /**
     * Removes phantom listeners (whom there is no referencing object)
     *
     * @param type - CallType whose listeners are cleaned up
     */
    private void removePhantoms(CallType type) {
        final Set<WeakReference<Listener>> curListeners = listeners.get(type);
        if (curListeners != null) {
            final List<Object> toRemove = new ArrayList<>();
            for (WeakReference<Listener> listener : curListeners) {
                if (listener.get() == null) {
                    toRemove.add(listener);
                }
            }
            curListeners.removeAll(toRemove);
        }
    }

    /**
     * The call is dropped silently if the fragment is not alive, not bound, or this listener is
     * already pending. Callers must reuse one listener instance for the guard to work. A
     * main-looper Handler is passed to the API.
     */
    protected void performNonOverlappingRequest(CallType callType, RequestParameters requestParameters, PendingRequestListener pendingRequestListener) {
        if (AlivenessUtils.isAlive(this) && isBound() && !pendingRequest.contains(pendingRequestListener)) {
            pendingRequest.add(pendingRequestListener);
            getApi().performRequest(callType, requestParameters, pendingRequestListener, this, new Handler(Looper.getMainLooper()));
        }
    }

    @Override
    protected void runPostponedRequests() {
        super.runPostponedRequests();
    }

    public class PendingRequestListener<T extends RequestResult> implements ResultListener<T> {

        private final ResultListener<T> listener;
        private final CallType type;

        public PendingRequestListener(BasicApiResultListener<T> listener, CallType type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void onSuccess(T result) {
            // Forwards the result before leaving the pending set. A matching request started from
            // inside the callback is therefore still seen as overlapping and ignored. The same
            // order holds in the other outcome methods.
            listener.onSuccess(result);
            pendingRequest.remove(this);
        }

        @Override
        public void onHTTPError(int code, String errorText) {
            listener.onHTTPError(code, errorText);
            pendingRequest.remove(this);
        }

        @Override
        public void onInterrupted() {
            listener.onInterrupted();
            pendingRequest.remove(this);
        }

        @Override
        public boolean isAlive() {
            return AlivenessUtils.isAlive(PresenterFragment.this);
        }

        @Override
        public void onNetworkError(Exception e) {
            listener.onNetworkError(e);
            pendingRequest.remove(this);
        }

    }

    /**
     * Interface that is required for notification about completed requests
     *
     * @see PresenterFragment#informListeners(CallType)
     */
    public interface Listener {
        /**
         * Receives the CallType passed to informListeners.
         */
        void requestComplete(CallType type);
    }
}
