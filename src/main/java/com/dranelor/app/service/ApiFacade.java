/*
 * Turns API requests into messages on one Handler and sends each result back to the caller on a
 * chosen thread. Each performRequest wraps the caller's listener in a
 * ResultListenerHandlerAdapter. request then packs the parameters and that adapter into a Message:
 * what holds the CallType ordinal and arg1 the ExecutionMode ordinal. The adapter keeps only weak
 * references to the listener and to an optional Freezable. For each result it posts one delivery
 * to its handler that unfreezes, calls the listener and then runs finish. The static counter is
 * shared by every facade, while queue belongs to one facade.
 */
package com.dranelor.app.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.dranelor.app.model.RequestResult;
import com.dranelor.app.net.api.RequestParameters;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public class ApiFacade implements Api {
    // Shared by the adapters of every facade, so each adapter gets a distinct value until the long
    // wraps.
    private static final AtomicLong counter = new AtomicLong(0);

    // Holds registered adapters strongly until finish removes them after delivery.
    private final Set<ResultListenerHandlerAdapter> queue = new HashSet<>();
    private Handler apiHandler;

    // Every request message goes to this handler, so a null handler is rejected here and not at
    // the first sendMessage.
    ApiFacade(Handler apiHandler) {
        Misc.checkNotNull(apiHandler);

        this.apiHandler = apiHandler;
    }

    // The receiver finds a Pair in msg.obj with the parameters first and the listener second, and
    // arg2 is always -1; for example GET_USER gives what 18. executionMode is left out of the null
    // check, so a null mode fails with NullPointerException at ordinal().
    private <P extends RequestParameters, M extends RequestResult, L extends ResultListener<M>> void request(
            CallType type, P parameters, L listener, ApiCallExecutor.ExecutionMode executionMode) {
        Misc.checkNotNull(type, parameters, listener);

        Pair<P, L> pPlListenerPair = new Pair<>(parameters, listener);
        Message msg = apiHandler.obtainMessage(type.ordinal(), executionMode.ordinal(), -1, pPlListenerPair);
        apiHandler.sendMessage(msg);
    }

    @Override
    public void performRequest(CallType callType, RequestParameters parameters,
                               ResultListener<? extends RequestResult> listener) {
        // With no handler given, the adapter delivers results on the main looper.
        request(callType, parameters, new ResultListenerHandlerAdapter(listener),
                ApiCallExecutor.ExecutionMode.MAIN_THREAD);
    }

    @Override
    public void performRequest(CallType callType, RequestParameters parameters,
                               ResultListener<? extends RequestResult> listener,
                               Handler handler) {
        // A null handler falls back to the main looper inside the adapter.
        request(callType, parameters, new ResultListenerHandlerAdapter(listener, null, handler),
                ApiCallExecutor.ExecutionMode.MAIN_THREAD);
    }

    @Override
    public void performRequest(CallType callType, RequestParameters parameters,
                               ResultListener<? extends RequestResult> listener,
                               Freezable freezable, Handler handler) {
        // Freezing before the message is sent means the object is already locked when a result can
        // arrive; the adapter unfreezes it on the delivery thread even when the listener is gone.
        if (freezable != null) freezable.freeze();
        request(callType, parameters, new ResultListenerHandlerAdapter(listener, freezable, handler),
                ApiCallExecutor.ExecutionMode.MAIN_THREAD);
    }

    @Override
    public void performRequest(CallType callType, RequestParameters parameters,
                               ResultListener<? extends RequestResult> listener,
                               ApiCallExecutor.ExecutionMode executionMode) {
        // This is the only overload that lets the caller choose the execution mode; results still
        // go to the main looper.
        request(callType, parameters, new ResultListenerHandlerAdapter(listener), executionMode);
    }

    private class ResultListenerHandlerAdapter<T extends RequestResult> implements ResultListener<T> {

        /**
         * Taken once from the shared counter at construction and used as this adapter's hash.
         */
        private final long hashcode = counter.getAndIncrement();
        /**
         * Weak, so a pending request does not keep the listener from being garbage-collected; a
         * collected listener leads to silentInterruption.
         */
        private final WeakReference<ResultListener<T>> listenerRef;
        private final WeakReference<Freezable> freezableRef;
        private final Handler handler;

        private ResultListenerHandlerAdapter(ResultListener<T> listener) {
            listenerRef = new WeakReference<>(listener);
            freezableRef = new WeakReference<>(null);
            handler = normalizeHandler(null);
            // Keeps the adapter reachable through the facade until finish removes it.
            queue.add(this);
        }

        private ResultListenerHandlerAdapter(ResultListener<T> listener, Freezable freezable,
                                             Handler handler) {
            listenerRef = new WeakReference<>(listener);
            this.handler = normalizeHandler(handler);
            freezableRef = new WeakReference<>(freezable);
        }

        @Override
        public int hashCode() {
            // Keeps the low 31 bits so the hash is never negative; a counter value of
            // 0x1_0000_0005 gives 5. equals is not overridden, so set membership still goes by
            // identity.
            return (int) (hashcode & 0x0000_0000_7fff_ffffL);
        }

        private Handler normalizeHandler(Handler handler) {
            // Builds a new main-looper handler for each adapter that got no handler.
            return handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        @Override
        public void onSuccess(T result) {
            // Both references are read on the calling thread and captured strongly in the posted
            // lambda, so neither can be collected between this check and delivery.
            final ResultListener<T> listener = listenerRef.get();
            final Freezable freezable = freezableRef.get();
            // A listener that was collected or reports not alive does not get onSuccess;
            // silentInterruption runs instead.
            if (listener != null && listener.isAlive()) {
                handler.post(() -> {
                    if (freezable != null) {
                        freezable.unfreeze();
                    }
                    listener.onSuccess(result);
                    // Runs only after the listener returns, so an exception thrown by the listener
                    // skips it.
                    finish();
                });
            } else {
                silentInterruption(listener);
            }
        }

        @Override
        public void onNetworkError(Exception e) {
            // Uses the same check-then-post order as onSuccess and passes the exception through
            // unchanged.
            final ResultListener<T> listener = listenerRef.get();
            final Freezable freezable = freezableRef.get();
            if (listener != null && listener.isAlive()) {
                handler.post(() -> {
                    if (freezable != null) {
                        freezable.unfreeze();
                    }
                    listener.onNetworkError(e);
                    finish();
                });
            } else {
                silentInterruption(listener);
            }
        }

        @Override
        public void onHTTPError(int httpResponseCode, String message) {
            final ResultListener<T> listener = listenerRef.get();
            final Freezable freezable = freezableRef.get();
            // The HTTP status code and message reach the listener exactly as received.
            if (listener != null && listener.isAlive()) {
                handler.post(() -> {
                    if (freezable != null) {
                        freezable.unfreeze();
                    }
                    listener.onHTTPError(httpResponseCode, message);
                    finish();
                });
            } else {
                silentInterruption(listener);
            }
        }

        @Override
        public void onInterrupted() {
            final ResultListener<T> listener = listenerRef.get();
            final Freezable freezable = freezableRef.get();
            // A live listener gets a single onInterrupted here; a listener that is not alive gets
            // it through silentInterruption.
            if (listener != null && listener.isAlive()) {
                handler.post(() -> {
                    if (freezable != null) {
                        freezable.unfreeze();
                    }
                    listener.onInterrupted();
                    finish();
                });
            } else {
                silentInterruption(listener);
            }
        }

        /**
         * Still unfreezes and finishes, so the Freezable is not left frozen. A listener that is
         * still referenced but reports not alive gets onInterrupted, while a collected one (null)
         * gets nothing.
         */
        private void silentInterruption(@Nullable ResultListener<T> listener) {
            final Freezable freezable = freezableRef.get();
            handler.post(() -> {
                if (freezable != null) {
                    freezable.unfreeze();
                }
                if (listener != null) {
                    listener.onInterrupted();
                }
                finish();
            });
        }

        private void finish() {
            // After this, any later callback on this adapter sees a null listener and goes through
            // silentInterruption without calling anyone.
            listenerRef.clear();
            queue.remove(this);
        }

        @Override
        public boolean isAlive() {
            // The adapter itself always reports alive; the wrapped listener's isAlive is checked
            // in each callback instead.
            return true;
        }
    }
}
