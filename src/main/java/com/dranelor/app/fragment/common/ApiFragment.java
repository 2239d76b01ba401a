/*
 * Base fragment for screens that call the API through a bound service and that drive a test idling
 * resource. A retained instance binds the service in onStart and unbinds it in onStop. Each
 * BasicApiResultListener created for a request joins a queue and leaves it when the request ends;
 * tryBecomeIdle then goes idle once the queue is empty and no back-off or connectivity wait is
 * pending. Network failures show a snackbar or reach a custom listener. Retries either wait for a
 * connectivity broadcast or follow a back-off schedule that calls runPostponedRequests. freeze and
 * unfreeze count nested progress requests against one progress dialog, or forward to registered
 * Freezable objects, and one master fragment per activity goes idle only once its slaves are idle.
 */
package com.dranelor.app.fragment.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.activity.common.EspressoIdleness;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.service.Api;
import com.dranelor.app.service.ApiServiceBindWrapper;
import com.dranelor.app.service.Freezable;
import com.dranelor.app.utils.Misc;
import com.dranelor.app.utils.idleness.IdlingResourceAdapter;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.time.BackOff;
import com.dranelor.app.utils.time.ExponentialBackOff;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class ApiFragment extends RootFragment implements Freezable {

    /**
     * Inner class, so each listener belongs to one fragment: the constructor adds it to that
     * fragment's queue, making the fragment busy, and every end callback calls finish to remove
     * it. A subclass overriding a callback must still call super or finish, or the queue never
     * empties and the idling resource stays busy.
     */
    public class BasicApiResultListener<T extends RequestResult> implements ResultListener<T> {

        /**
         * Taken from the static counter shared by every fragment, so each listener gets its own
         * value across all instances.
         */
        private final long hashcode;

        public BasicApiResultListener() {
            hashcode = counter.getAndIncrement();
            queue.add(this);
        }

        @Override
        public int hashCode() {
            // Masks the counter value to a non-negative int; for example, 5 gives 5, and a wrapped
            // counter value of -1 gives 2147483647. Equality stays identity-based, so the HashSet
            // queue keeps each listener as a separate entry.
            return (int) (hashcode & 0x7fffffff);
        }

        @Override
        public void onSuccess(T object) {
            finish();
        }

        @Override
        public void onNetworkError(Exception e) {
            if (getNetworkErrorListener() != null) {
                getNetworkErrorListener().onNetworkError(e);
            }

            // A JsonParseException counts as fatal, so retrying stops and back-off is muted;
            // nothing in this class clears that mute. Other errors go through processNetworkError.
            // In both cases the custom listener has already been called.
            if (ApiFragment.isFatal(e)) {
                processInternalError();
                isMutedBackOff = true;
                Timber.e(e, "Something went wrong");
            } else {
                processNetworkError();
            }
            finish();
        }

        @Override
        public void onHTTPError(int statusCode, String message) {
            finish();
        }

        @Override
        public void onInterrupted() {
            finish();
        }

        @Override
        public boolean isAlive() {
            return AlivenessUtils.isAlive(ApiFragment.this);
        }

        protected void finish() {
            ApiFragment.this.queue.remove(this);
            tryBecomeIdle();
        }
    }
    /**
     * A Fragment counts as alive while added, and an Activity while neither finishing nor
     * destroyed; any other non-null Freezable is always alive, and a cleared reference is dead.
     */
    private static boolean isAlive(@NonNull WeakReference<Freezable> freezableRef) {
        Freezable freezable = freezableRef.get();
        return (freezable instanceof Fragment && ((Fragment) freezable).isAdded()) ||
                (freezable instanceof Activity && (!((Activity) freezable).isFinishing() && !((Activity) freezable).isDestroyed())) ||
                !(freezable == null || freezable instanceof Fragment || freezable instanceof Activity);
    }

    private static void unfreezeAll(@NonNull Collection<Freezable> freezableCollection) {
        for (Freezable freezable : freezableCollection) {
            freezable.unfreeze();
        }
    }

    private static void freezeAll(@NonNull Collection<Freezable> freezableCollection) {
        for (Freezable freezable : freezableCollection) {
            freezable.freeze();
        }
    }

    private final static AtomicInteger counter = new AtomicInteger(0);

    private ProgressDialog dialog;

    /**
     * Count of outstanding freeze calls on the progress dialog; unfreeze keeps it at 0 or above,
     * and it is reset to 1 whenever a new dialog is shown.
     */
    protected final AtomicLong freezeCounter = new AtomicLong(0);

    private WeakReference<NetworkErrorListener> networkErrorListenerRef;
    private final Set<BasicApiResultListener> queue = new HashSet<>();
    private BroadcastReceiver networkListener;
    private ApiServiceBindWrapper apiServiceWrapper;
    private Snackbar networkErrorSnackbar;
    private Snackbar internalErrorSnackbar;
    private boolean isListening;

    private IdlingResourceAdapter idlingResource;
    private boolean isSlave;

    /**
     * Keyed by each slave's idling resource name, so registering another slave with the same name
     * replaces the earlier entry.
     */
    private final Map<String/*Resource key*/, WeakReference<ApiFragment>> slaves = new HashMap<>();
    private BackOff backOff;

    private final List<WeakReference<Freezable>> customFreezableRefs = new ArrayList<>();
    private boolean isMutedBackOff = false;
    private boolean isMutedNetworkErrorMessage;

    private boolean isBackOff = false;
    private boolean isInitialized;
    /**
     * Clears isBackOff before retrying, so a failure during the retry can call goBackOff again and
     * schedule the next delay.
     */
    private final Runnable backOffRunnable = () -> {
        isBackOff = false;
        processBackOff();
    };

    public static boolean isFatal(Exception e) {
        return e instanceof JsonParseException;
    }

    public ApiFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            initIdlingResource(getActivity());
            // With setRetainInstance(true) the same instance survives activity recreation.
            // isInitialized is set in initService during the first onStart, so initialize runs
            // only on the first onActivityCreated. The idling resource, however, is registered
            // again with each new activity.
            if (!isInitialized) {
                initialize();
            }
        } else {
            Timber.e("ALERT! Wrong context in onAttach");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initService();
    }

    @Override
    public void onStop() {
        // The connectivity receiver is unregistered while getActivity is still set, then the
        // service is unbound, then one pending freeze is released.
        deinitNetwrokListener();
        deinitService();
        unfreeze();
        super.onStop();
    }

    protected void initialize() {
        getSh();
    }

    protected boolean isMutedBackOff() {
        return isMutedBackOff;
    }

    private void deinitService() {
        if (this.apiServiceWrapper != null) {
            this.apiServiceWrapper.unbindService();
        }
    }

    private void initService() {
        if (getActivity() != null && AlivenessUtils.isAlive(this)) {
            // A new wrapper is made on each onStart, and its callback holds this fragment weakly.
            // Without the INTERNET permission the service is not bound and isInitialized stays
            // false; a network error message is shown instead.
            this.apiServiceWrapper = new ApiServiceBindWrapper(this, new BindCallbackImpl(this)
            );

            if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.INTERNET) ==
                    PackageManager.PERMISSION_GRANTED) {
                isInitialized = true;
                this.apiServiceWrapper.bindToService();
            } else {
                showMessage(R.string.cmn_network_error_msg);
            }
        }
    }

    @NonNull
    protected Api getApi() {
        // Usable only after onStart while the service is bound; the wrapper and its Api are
        // checked separately because the wrapper exists before binding completes.
        Misc.checkNotNull(apiServiceWrapper);
        Api api = this.apiServiceWrapper.getApi();
        Misc.checkNotNull(api);
        return api;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Setting the counter to 1 makes the following unfreeze take it to 0 and dismiss the
        // progress dialog, however many freezes were outstanding.
        this.freezeCounter.set(1);
        this.unfreeze();

        unslaveMe();

        // A master destroyed while busy goes idle here, so tests waiting on its resource are
        // released.
        forceIdleIfMaster();

        super.onDestroy();
    }

    private void forceIdleIfMaster() {
        if (!isSlave && // I'm a Master
                !getIdlingResource().isIdleNow()// And not paused
                ) {
            getIdlingResource().becomeIdle();
        }
    }

    protected boolean isBound() {
        return apiServiceWrapper != null && apiServiceWrapper.isBound();
    }

    /**
     * Called from BindCallbackImpl once the service is bound; requests deferred until binding can
     * run here through the runPostponedRequests hook.
     */
    protected void onBound() {
        runPostponedRequests();
    }

    protected void runPostponedRequests() {
        // callback
    }

    protected void showInternalErrorMessage() {
        // Skips a new snackbar while one is still visible, so repeated internal errors show one
        // message at a time.
        if (getActivity() != null &&
                (internalErrorSnackbar == null || !internalErrorSnackbar.isShown())) {

            internalErrorSnackbar = Snackbar.make(getActivity().getWindow()
                    .getDecorView()
                    .findViewById(android.R.id.content), R.string.cmn_internal_error_msg, Snackbar.LENGTH_SHORT);
            internalErrorSnackbar.show();
        }
    }

    protected void processInternalError() {
        if (isBackOff) {
            stopBackOff();
        }
        showInternalErrorMessage();
    }

    protected void processNetworkError() {
        if (!isMutedNetworkErrorMessage) {
            // The snackbar is only for screens without a custom listener, since
            // BasicApiResultListener has already handed the error to that listener.
            if (getNetworkErrorListener() == null) {
                showNetworkErrorMessage();
            }// Error listener handles response

            // An error that arrives while a back-off delay is pending sets the mute flag; from
            // then on this method shows nothing, and no code in this class clears the flag.
            if (isBackOff) {
                isMutedNetworkErrorMessage = true;
            }

        }
    }

    public void showNetworkErrorMessage() {
        // Shown only while the device reports a connected network, so offline failures get no
        // snackbar here; up to 10 text lines keep a long message from being cut.
        if (getActivity() != null && (networkErrorSnackbar == null || !networkErrorSnackbar.isShown()) && isOnline()) {
            networkErrorSnackbar = Snackbar.make(getActivity().getWindow()
                    .getDecorView()
                    .findViewById(android.R.id.content), R.string.cmn_network_error_msg, Snackbar.LENGTH_SHORT);

            View view = networkErrorSnackbar.getView();
            TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
            textView.setMaxLines(10);

            networkErrorSnackbar.show();
        }
    }

    /**
     * Each of these store getters asks the configuration service twice and returns null when no
     * current store is set; otherwise the value passes through String.valueOf.
     */
    public String getCountryFromConfig() {
        String country = null;
        if(DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore()!=null) {
            country = String.valueOf(DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore().getCountryCode());
        }
        return country;
    }

    public String getStoreNameFromConfig(){
        String storeName = null;
        if(DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore()!=null) {
                storeName = String.valueOf(DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore().getName());
        }
        return storeName;
    }

    @Override
    public void freeze() {
        // Live custom Freezables take over from the progress dialog; getCustomFreezable returns
        // null when none are alive, which selects the dialog path. Example: the first freeze moves
        // the counter 0 to 1 and shows the dialog, a second moves it to 2, and the dialog closes
        // only after two unfreezes. Any exception is swallowed, keeping counter changes already
        // made.
        try {
            List<Freezable> customFreezable = getCustomFreezable();
            if (customFreezable != null) {
                freezeAll(customFreezable);
            } else {
                long count = freezeCounter.incrementAndGet();

                if (dialog == null || !dialog.isShowing()) {
                    // A new dialog always restarts the count at 1, dropping any count left from a
                    // dialog that closed another way, such as being cancelled, which
                    // isProgressDialogCancelable allows by default.
                    freezeCounter.set(1);
                    dialog = ProgressDialog.show(getContext(), null, getString(R.string.cmn_progress_lb), true, isProgressDialogCancelable());
                } else if (count < 1) {
                    freezeCounter.set(1);
                }
            }
        } catch (Exception e) {
            //
        }

    }

    @Override
    public void unfreeze() {
        try {
            List<Freezable> customFreezable = getCustomFreezable();
            if (customFreezable != null) {
                unfreezeAll(customFreezable);
            } else {
                long count = freezeCounter.decrementAndGet();
                if ((dialog != null && dialog.isShowing()) && count <= 0) {
                    freezeCounter.set(0);
                    dialog.dismiss();
                    dialog = null;
                }

                if (count < 0) {// In case of errors
                    freezeCounter.set(0);
                }
            }
            // Runs after every unfreeze, on the custom path as well, since releasing progress may
            // be the last thing keeping the fragment busy.
            tryBecomeIdle();
        } catch (Exception e) {
            //
        }
    }

    protected boolean isProgressDialogCancelable() {
        return true;
    }

    private void deinitNetwrokListener() {
        if (isListening && getActivity() != null) {
            isListening = false;
            getActivity().unregisterReceiver(getReachibilityListener());
        }
    }

    protected void initNetwrokListener() {
        if (!isListening && getActivity() != null) {
            // Registered with the current activity, so deinitNetwrokListener must run while that
            // activity is attached; isListening prevents double registration and double
            // unregistration.
            IntentFilter callInterceptFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            getActivity().registerReceiver(getReachibilityListener(), callInterceptFilter);
            isListening = true;
        }
    }

    private BroadcastReceiver getReachibilityListener() {
        // Created once and reused, so the same instance is passed to register and to unregister.
        if (networkListener == null) {
            networkListener = new BroadcastReceiver() {
                @Override
                public void onReceive(@NonNull Context context,
                                      Intent intent) {
                    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivity != null) {
                        NetworkInfo info = connectivity.getActiveNetworkInfo();
                        if (info != null) {
                            // Only a connected active network triggers the retry; the receiver
                            // then unregisters itself, so each registration leads to one retry at
                            // most.
                            if (info.isConnected()) {
                                ApiFragment.this.onPingNetwork();
                                deinitNetwrokListener();
                            }
                        }
                    }
                }
            };
        }
        return networkListener;
    }


    public boolean isOnline() {
        if (getActivity() == null) {
            return false;
        }

        boolean isOnline = false;

        NetworkInfo info = null;
        // Any exception from the connectivity lookup leaves info null, which counts as offline.
        try {
            ConnectivityManager connectivity =
                    ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivity != null) {
                info = connectivity.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            //
        }
        if (info != null) {
            if (info.isConnected()) {
                isOnline = true;
            }
        }
        return isOnline;
    }

    protected void onPingNetwork() {
        runPostponedRequests();
    }

    private BackOff getDefaultBackOff() {
        if (backOff == null) {
            // Built lazily and kept for the fragment's life: 2000 ms first delay, 10000 ms cap per
            // delay, and 1200000 ms (20 minutes) in total before nextBackOffMillis returns -1.
            backOff = new ExponentialBackOff.Builder()
                    .setInitialIntervalMillis(2000)
                    .setMaxElapsedTimeMillis(1200000)
                    .setMaxIntervalMillis(10000)
                    .build();
        }
        return backOff;
    }

    protected void goBackOff() {
        // A pending delay is not rescheduled, and a muted back-off, set after a fatal error, never
        // starts.
        if (!isBackOff && !isMutedBackOff) {
            long nextBackOff = getDefaultBackOff().nextBackOffMillis();
            // -1 means the back off has run out
            if (nextBackOff != -1L && getActivity() != null) {
                getActivity().getWindow()
                        .getDecorView()
                        .postDelayed(backOffRunnable, nextBackOff);
                isBackOff = true;
            } else {
                // When the schedule has run out or no activity is attached, the schedule is reset
                // for the next failure and goBackOffRunOff releases one freeze.
                isBackOff = false;
                getDefaultBackOff().reset();
                goBackOffRunOff();
            }
        }
    }

    private void processBackOff() {
        onPingNetwork();
    }

    protected void goBackOffRunOff() {
        unfreeze();
    }

    protected void stopBackOff() {
        // getActivity may be null after detach; the exception is swallowed and isBackOff is
        // cleared either way.
        try {
            getActivity().getWindow().getDecorView()
                    .removeCallbacks(backOffRunnable);
        } catch (Exception e) {
            // In case of nullpointer. There mustn't be so for now

        }
        isBackOff = false;
    }

    @SuppressLint("LogNotTimber")
    public void tryBecomeIdle() {

        // The last test needs the resource to be busy, so an idle resource is not signalled again.
        if (/*Idle when*/queue.isEmpty() && // All operations are done and
                !isBackOff && // Back off isn't performed and
                !isListening && // isn't waiting for network and
                !getIdlingResource().isIdleNow() // Not paused
                ) {

            if (!isSlave && // I'm a Master and
                    slavesAreIdle()// All slaves are done or
                    ) {
                getIdlingResource().becomeIdle();
            } else if (isSlave) {
                getIdlingResource().becomeIdle();
                begMaster();
            }
        }
    }

    private IdlingResourceAdapter getIdlingResource() {
        if (idlingResource == null) {
            idlingResource = new IdlingResourceAdapter();
        }
        return idlingResource;
    }

    @SuppressLint("LogNotTimber")
    private void initIdlingResource(Context context) {
        if (isMaster(context)) {
            becomeMaster(context);
        } else {
            becomeSlave(context);
        }
    }

    private void becomeMaster(Context context) {
        isSlave = false;
        // Only an activity implementing EspressoIdleness receives the master's resource; slaves
        // are reached through the master's slave map.
        if (context instanceof EspressoIdleness) {
            ((EspressoIdleness) context).setIdlingResource(
                    getIdlingResource()
            );
        }
    }

    @SuppressLint("LogNotTimber")
    private void becomeSlave(Context context) {
        isSlave = true;
        if (context instanceof FragmentWithPresenter.PresenterSupplier) {
            ((FragmentWithPresenter.PresenterSupplier) context).getPresenter()
                    .registerSlave(this);
        }
    }

    /**
     * A fragment is master only when its activity supplies a presenter equal to this fragment;
     * every other fragment in that activity becomes a slave.
     */
    private boolean isMaster(Context context) {
        return context instanceof FragmentWithPresenter.PresenterSupplier &&
                ((FragmentWithPresenter.PresenterSupplier) context).getPresenter()
                        .equals(this);
    }

    void registerSlave(@NonNull ApiFragment slave) {
        String key = slave.getIdlingResource().getName();

        // A slave that is already busy makes the master busy at once, so tests also wait for work
        // started before registration.
        boolean isSlaveWorks = !slave.getIdlingResource().isIdleNow();
        if (isSlaveWorks) {
            getIdlingResource().becomeBusy();
        }
        slaves.put(key, new WeakReference<>(slave));
    }

    void unregisterSlave(@NonNull ApiFragment slave) {
        String key = slave.getIdlingResource().getName();
        slaves.remove(key);
    }

    @SuppressLint("LogNotTimber")
    private void unslaveMe() {
        if (isActiveSlave() && getActivity() instanceof FragmentWithPresenter.PresenterSupplier) {
            ((FragmentWithPresenter.PresenterSupplier) getActivity()).getPresenter()
                    .unregisterSlave(this);
        }
    }

    private boolean slavesAreIdle() {
        // Starting at true means an empty map, or one holding only cleared references, counts as
        // idle. Cleared entries are removed through the iterator to avoid a
        // ConcurrentModificationException, and the loop stops at the first busy slave.
        boolean isSlavesIdle = true;
        Iterator<String> keyIterator = slaves.keySet().iterator();
        while (keyIterator.hasNext()) {// Kill dead slaves
            String key = keyIterator.next();
            WeakReference<ApiFragment> slaveRef = slaves.get(key);
            ApiFragment slave = slaveRef.get();
            if (slave == null) {
                keyIterator.remove();
            } else {
                // Only the slave's idling state is checked; if the slave is idle, the Master is informed
                isSlavesIdle = slaveRef.get().getIdlingResource().isIdleNow();

                if (!isSlavesIdle) {
                    break;
                }
            }
        }

        return isSlavesIdle;
    }

    private void begMaster() {
        // Only a slave attached to an activity that supplies a presenter can reach its master.
        if (isActiveSlave() && getActivity() instanceof FragmentWithPresenter.PresenterSupplier) {
            ((FragmentWithPresenter.PresenterSupplier) getActivity()).getPresenter()
                    .tryBecomeIdle();
        }

    }

    private boolean isActiveSlave() {
        return isSlave && getActivity() != null && getActivity() instanceof FragmentWithPresenter.PresenterSupplier;
    }

    public void setCustomNetworkErrorListenerWeak(NetworkErrorListener networkErrorListener) {
        this.networkErrorListenerRef = new WeakReference<>(networkErrorListener);
    }


    @Nullable
    public NetworkErrorListener getNetworkErrorListener() {
        return this.networkErrorListenerRef == null ? null : this.networkErrorListenerRef.get();
    }

    /**
     * Held weakly; entries whose targets are gone are pruned on the next getCustomFreezable call.
     */
    public void addCustomFreezableWeak(Freezable freezable) {
        WeakReference<Freezable> freezableRef = new WeakReference<>(freezable);
        this.customFreezableRefs.add(freezableRef);
    }

    @Nullable
    protected List<Freezable> getCustomFreezable() {
        List<Freezable> freezableList = null;
        List<WeakReference<Freezable>> deadRefs = new ArrayList<>();
        for (WeakReference<Freezable> freezableRef : customFreezableRefs) {
            if (isAlive(freezableRef)) {
                if (freezableList == null) {
                    freezableList = new ArrayList<>();
                }
                freezableList.add(freezableRef.get());
            } else {
                deadRefs.add(freezableRef);
            }
        }
        customFreezableRefs.removeAll(deadRefs);
        return freezableList;
    }


    /**
     * Static, with a weak reference, so a bind that completes after the fragment is gone neither
     * keeps it in memory nor calls into it.
     */
    private static class BindCallbackImpl implements ApiServiceBindWrapper.BindCallback {
        private WeakReference<ApiFragment> fragmentRef;

        BindCallbackImpl(ApiFragment apiFragment) {
            fragmentRef = new WeakReference<>(apiFragment);
        }

        @Override
        public void onBoundApi() {
            if (fragmentRef != null && AlivenessUtils.isAlive(fragmentRef.get())) {
                ApiFragment fragment = fragmentRef.get();
                // onBound runs before tryBecomeIdle, so listeners for the requests it starts join
                // the queue first and keep the resource busy.
                fragment.onBound();
                fragment.tryBecomeIdle();
            }
        }
    }

    protected void startRetryAfter() {
        // While waiting for connectivity, isListening is true, which keeps tryBecomeIdle from
        // going idle.
        if (isOnline()) { // Try retry
            goBackOff();
        } else {// Retry by network availability
            initNetwrokListener();// Waiting for connectivity from network change
        }
    }

    public interface NetworkErrorListener {

        void onNetworkError(Exception e);
    }

    public String getStoreFromConfig() {
        String store = null;
        if(DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore()!=null) {
            store = String.valueOf(DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore().getId());
        }
        return store;
    }

}
