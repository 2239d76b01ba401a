/*
 * Puts the user's last order into the host's component list. init gets the order interactor from
 * the app component and subscribes to its single last-order result, which is passed to
 * refreshData. refreshData replaces the slot found by the last order tag with an order item when
 * the order has an increment id, or with a tagged position marker otherwise, and notifies the host
 * of one changed position.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentView;
import com.dranelor.app.feature.home3.presentation.firstpage.item.Home3LastOrder;
import com.dranelor.app.feature.order.domain.OrderEntityInteractor;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.order.lastorder.LastOrder;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Track LastOrder entity
 */
public class LastOrderDataHelper implements Home2DataHelper {
    public static final String LAST_ORDER_TAG = "last_order_tag";

    private final Home3FirstPageFragmentView host;

    public LastOrderDataHelper(@NonNull Home3FirstPageFragmentView host) {this.host = host;}

    protected void refreshData(@NonNull LastOrder lastOrder) {
        // EMPTY is compared by reference, so only that exact shared instance is skipped; it leaves
        // the current slot in place rather than replacing it with a marker.
        if (!host.isAlive() || lastOrder == LastOrder.EMPTY) return;

        Range range = ContentUtils.seekTargetRange(host.getComponents(), LAST_ORDER_TAG);
        int adapterIndex = 0;
        int updatePosition = 0;

        // When the tag is found, the new entry takes the removed entry's index; otherwise it is
        // inserted at position 0 and adapter index 0 is reported.
        if (range.getComponentLower() >= 0) {
            host.getComponents().remove(range.getComponentLower());
            updatePosition = range.getComponentLower();
            adapterIndex = range.getAdapterLowerMeanIndex();
        }

        // Both the wrapped order and its increment id must be non-null for an order item; either
        // one being null gives the placeholder marker.
        if (lastOrder.getLastOrder() != null && lastOrder.getLastOrder().getOrderIncrementId() != null) {
            host.getComponents().add(updatePosition, new Home3LastOrder(lastOrder.getLastOrder()));
        } else {
            host.getComponents().add(updatePosition, new GenericPositionMarker(LAST_ORDER_TAG));
        }

        host.notifyChanged(ChangeRange.singleChanged(adapterIndex));
    }

    @Override
    public void init() {
        OrderEntityInteractor orderEntityInteractor = DranelorApp.getAppComponent().getOrderEntityInteractor();

        // A failed lookup is only logged and leaves the list unchanged; the subscription is handed
        // to the host's composite disposable so the host can end it.
        Disposable disposable = orderEntityInteractor.getLastOrder()
                                                    .compose(RxUtils.applySingleSchedulersIO())
                                                    .subscribe(this::refreshData,
                                                          e -> Timber.e(e, "Something went wrong with last order"));
        host.getCompositeDisposable().add(disposable);
    }
}
