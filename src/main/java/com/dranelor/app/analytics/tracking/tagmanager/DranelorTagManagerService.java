/*
 * Sends app tracking data to the Google Tag Manager data layer. Construction starts loading the
 * tag container asynchronously and pushes the analytics property ID right away, without waiting
 * for the load. The push methods write user, hardware and store values under fixed keys.
 * pushDataLayer(DataLayerMap) first clears event-scoped keys with EmptyDataLayer, then pushes the
 * layer's map, dispatching at once for purchase layers. pushSpecialPurchaseEvent is static and
 * works from any Context without a service instance.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.dranelor.app.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class DranelorTagManagerService implements TagManagerService {

    private static final String CONTAINER_ID = "GTM-XXXXXXX";

    /**
     * Pushed in place of a null or empty user or hardware ID, so those keys never carry an empty
     * value.
     */
    private static final String NO_ID = "no_id";
    /**
     * The container-load callback waits at most this many milliseconds for a result.
     */
    private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 2000;

    private Context context;
    private ContainerHolder containerHolder;

    private TagManager getTagManagerInstance() {
        return TagManager.getInstance(context);
    }

    private DataLayer getDataLayer() {
        return getTagManagerInstance().getDataLayer();
    }

    @Inject
    public DranelorTagManagerService(Context context) {
        // The context must be set first, because both init steps reach TagManager through it.
        this.context = context;
        initContainerHolder();
        initDataLayer();
    }

    private void initDataLayer() {
        pushDataLayer("gaPropertyID", "UA-00000000-0");
    }

    private void initContainerHolder() {

        PendingResult<ContainerHolder> pending =
                getTagManagerInstance().loadContainerPreferFresh(CONTAINER_ID, R.raw.gtm_5rsfj85);

        // Declare a callback, the [method] will be called when a result is available.
        ResultCallback<ContainerHolder> callback = containerHolder -> {
            // On failure or timeout the holder field stays unset and only an error is logged;
            // pushes go to the data layer either way.
            if (containerHolder.getStatus().isSuccess()) {
                this.containerHolder = containerHolder;
            } else {
                Timber.e("Failure loading container");
            }
        };

        // Wait at most this long for the container to load
        long timeout    = TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS;
        TimeUnit unit   = TimeUnit.MILLISECONDS;
        pending.setResultCallback(callback, timeout, unit);
    }

    @Override
    public void pushUserId(@Nullable String userId) {

        String loginState = "logged in";
        // A null or empty ID is pushed as "no_id" with state "anonymous"; any other ID is pushed
        // as given, with "logged in".
        if (TextUtils.isEmpty(userId)) {
            userId = NO_ID;
            loginState = "anonymous";
        }
        pushDataLayer("userID", userId);
        pushDataLayer("Dranelor_customer", loginState);
    }

    @Override
    public void pushHardwareId(String hardwareId) {

        if (TextUtils.isEmpty(hardwareId)) {
            hardwareId = NO_ID;
        }
        pushDataLayer("hardwareID", hardwareId);
    }

    @Override
    public void pushStoreCountryCode(String countryCode) {
        pushDataLayer("store", countryCode);
    }

    @Override
    public void pushDataLayer(DataLayerMap dataLayer) {

        // Some parts of the pushed layer will be overwritten by the new layer.
        // Push an empty layer first, to reset those event-scoped parts of the data layer.
        getDataLayer().push(EmptyDataLayer.toMap());

        Map<String, Object> map = dataLayer.toMap();
        // The reset above has already been pushed, so a layer whose map is null still clears the
        // event-scoped keys and then pushes nothing more.
        if (map == null) {
            return;
        }

        try {
            if (dataLayer instanceof PurchaseDataLayer) {
                // Purchase data is dispatched immediately
                pushDataLayerNow(map);
            } else {
                // Other data layers are dispatched the normal way
                pushDataLayer(map);
            }
        } catch (Exception e) {
            // Exceptions thrown inside the try are reported to Crashlytics and not rethrown;
            // exceptions from the reset push or from toMap above still reach the caller.
            Crashlytics.logException(e);
        }
    }

    private void pushDataLayer(String key, Object value) {
        getDataLayer().push(key, value);
    }

    private void pushDataLayer(Map<String, Object> map) {
        getDataLayer().push(map);
    }

    private void pushDataLayerNow(Map<String, Object> map) {
        getDataLayer().push(map);
        // dispatch() sends queued hits now instead of on Tag Manager's normal schedule.
        getTagManagerInstance().dispatch();
    }

    public static void pushSpecialPurchaseEvent(Context context, String orderNr) {

        // A null or empty orderNr gives "no Order ID"; "123" gives "Order ID 123".
        String orderString = orderNr != null && !TextUtils.isEmpty(orderNr) ? "Order ID " + orderNr : "no Order ID";

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.push(EmptyDataLayer.toMap());

        Map<String, Object> purchaseLayer = DataLayer.mapOf(

                "interactionScreen", "checkout success",
                "interactionAction", "transaction successful",
                "interactionObject", orderString,
                "interactionValue", 1);

        // Pushed as a user_interaction event; unlike pushDataLayerNow, it forces no dispatch.
        dataLayer.pushEvent("user_interaction", purchaseLayer);
    }
}
