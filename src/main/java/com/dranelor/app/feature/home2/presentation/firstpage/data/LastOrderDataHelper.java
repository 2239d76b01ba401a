/*
 * Puts the customer's last order into its slot on the first-page list. init asks the app's order
 * interactor for the last order once. refreshData then swaps the component tagged LAST_ORDER_TAG
 * for an order card, or for a tag marker when the order has no increment id, and reports the
 * changed adapter position.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.data;

import android.support.annotation.NonNull;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentView;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2LastOrder;
import com.dranelor.app.feature.order.domain.OrderEntityInteractor;
import com.dranelor.app.fragment.common.genericrv.data.ChangeRange;
import com.dranelor.app.fragment.common.genericrv.data.Range;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.utils.ContentUtils;
import com.dranelor.app.model.order.lastorder.LastOrder;
import com.dranelor.app.utils.RxUtils;

import timber.log.Timber;

public class LastOrderDataHelper implements Home2DataHelper {

    public static final String LAST_ORDER_TAG = "last_order_tag";
    private final Home2FirstPageFragmentView host;

    public LastOrderDataHelper(@NonNull Home2FirstPageFragmentView host) {
        this.host = host;
    }

    protected void refreshData(@NonNull LastOrder lastOrder) {
        // The EMPTY instance is matched by reference and leaves the slot untouched; there is no
        // hash check, so every other emission replaces the component.
        if (host.isAlive() && lastOrder != LastOrder.EMPTY) {

            Range target = ContentUtils.seekTargetRange(host.getComponents(), LAST_ORDER_TAG);

            int index = 0;
            int start = 0;
            // Without a tagged component the new one is inserted at index 0 and position 0 is
            // reported.
            if (target.getComponentLower() >= 0) {
                host.getComponents().remove(target.getComponentLower());
                index = target.getComponentLower();
                start = target.getAdapterLowerMeanIndex();
            }

            // A missing order or increment id shows the marker, which keeps the slot findable for
            // a later load.
            if (lastOrder.getLastOrder() != null && lastOrder.getLastOrder().getOrderIncrementId() != null) {
                host.getComponents().add(index, new Home2LastOrder(lastOrder.getLastOrder()));
            } else {
                host.getComponents().add(index, new GenericPositionMarker(LAST_ORDER_TAG));
            }

            host.notifyChanged(ChangeRange.singleChanged(start));
        }
    }

    @Override
    public void init() {
        OrderEntityInteractor interactor = DranelorApp.getAppComponent().getOrderEntityInteractor();
        // getLastOrder is a Single on IO schedulers, so each init yields at most one refresh;
        // errors are only logged.
        host.getCompositeDisposable().add(interactor.getLastOrder()
                .compose(RxUtils.applySingleSchedulersIO())
                .subscribe(
                        this::refreshData,
                        e -> Timber.e(e, "Something went wrong with last order")
                ));
    }
}
