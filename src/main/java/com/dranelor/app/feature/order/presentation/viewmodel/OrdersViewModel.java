/*
 * Turns a page trigger into the list of order rows shown on screen. When page is set to a value
 * above -1, all orders are fetched sorted by date on the IO schedulers and converted to OrderItem
 * rows, and the result replaces the contents of items. The first order gets the "last order" label
 * as its header. Each later order gets a month/year header only where its month differs from the
 * order before it. The chain is built in the constructor, and items is refilled from doOnNext, so
 * it changes only while something is subscribed to whenOrderItemsChanges.
 */
package com.dranelor.app.feature.order.presentation.viewmodel;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.order.domain.OrderEntityInteractor;
import com.dranelor.app.feature.order.domain.model.OrderEntity;
import com.dranelor.app.feature.order.presentation.model.OrderItem;
import com.dranelor.app.mvvm.RxObservableArrayList;
import com.dranelor.app.mvvm.RxObservableField;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.date.DateUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class OrdersViewModel {
    public final RxObservableField<Integer> page = new RxObservableField<>();
    public final RxObservableArrayList<OrderItem> items = new RxObservableArrayList<>();
    public final Observable<List<OrderItem>> whenOrderItemsChanges;


    public OrdersViewModel(OrderEntityInteractor orderEntityInteractor) {
        // Starting at -1 keeps the filter below from passing, so nothing is fetched until page is
        // set to 0 or more. The page value is not passed to the interactor, so any value above -1
        // reloads the whole sorted list.
        page.set(-1);

        whenOrderItemsChanges = page.whenPropertyChanges()
                .filter(v -> v > -1)
                .flatMapSingle(i -> orderEntityInteractor.getOrdersSortedByDate()
                        .compose(RxUtils.applySingleSchedulersIO())
                )
                .map(orderEntities -> {
                    List<OrderItem> list = new ArrayList<>();

                    // This label heads only the first, most recent row.
                    String h = DranelorApp.getAppContext().getString(R.string.my_order_last_order_lab);

                    if (orderEntities.size()>0) {
                        OrderEntity head = orderEntities.get(0);
                        // Removing the head from the interactor's list means the loop starts at
                        // the second order. It also changes the list that was passed in.
                        orderEntities.remove(0);
                        list.add(createOrderItemWithHeader(head, h));
                    }

                    // a month/year header is shown only where the month changes
                    String prev = null;
                    for (OrderEntity oe : orderEntities) {
                        String margeHeader = DateUtils.monthYear(oe.getDate(), LocaleUtils.getDefaultLocale());
                        // The first order after the head always gets its month header. For
                        // example, with later orders dated March, March and February, the headers
                        // are monthYear(March), null and monthYear(February).
                        String header = prev == null ? margeHeader : null;
                        if (prev != null && !prev.equals(margeHeader)) {
                            header = margeHeader;
                        }
                        prev = margeHeader;
                        list.add(createOrderItemWithHeader(oe, header));
                    }
                    return list;
                })
                .doOnNext(list -> {
                    // Clearing before adding replaces the list instead of appending to it, so a
                    // second page change does not duplicate rows.
                    items.clear();
                    items.addAll(list);
                });
    }

    /**
     * A null header means the row is shown without a header.
     */
    private OrderItem createOrderItemWithHeader(OrderEntity oe, String header) {
        return new OrderItem.Builder()
                .id(oe.getId())
                .orderId(oe.getOrderId())
                .date(oe.getDate())
                .total(oe.getTotal())
                .status(oe.getStatus())
                .quantity(oe.getQuantity())
                .currency(oe.getCurrency())
                .header(header)
                .build();
    }
}
