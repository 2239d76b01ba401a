/*
 * Shows the details of one order whose id is read from the fragment arguments, and goes back at
 * once if no id is present. In onViewCreated the views are looked up first, then the order is
 * fetched through orderService on IO schedulers, and processData receives the response.
 * processData stores the response in orderDetails, sets the toolbar title and installs the inner
 * adapter. The adapter's constructor adds a header view with totals, addresses and tracking rows,
 * and each list row shows one ordered item. Taps on rows, tracking entries and review buttons hand
 * navigation to ShopActivity, and onDestroy disposes the pending request.
 */
package com.dranelor.app.feature.order.presentation.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.main.ShopBottomNavigationBar;
import com.dranelor.app.feature.order.data.network.OrderBackendService;
import com.dranelor.app.feature.order.data.network.OrderBillingAddressDto;
import com.dranelor.app.feature.order.data.network.OrderDetailResponse;
import com.dranelor.app.feature.order.data.network.OrderItemDto;
import com.dranelor.app.feature.order.data.network.OrderItemOptionDto;
import com.dranelor.app.feature.order.data.network.OrderShippingAddressDto;
import com.dranelor.app.feature.order.data.network.OrderTrackingDto;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.date.DateUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.payment.CardNumberUtils;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class OrderDetailsFragment extends Fragment {

    /**
     * Public tag under which callers can register this fragment.
     */
    public static final String FRAGMENT_ORDER_DETAILS_TAG = "order_details_fragment";
    /**
     * Bundle key that toBundle writes and getOrderId reads, so the two must use the same constant.
     */
    private static final String ORDER_ID_KEY = "order_id";

    /**
     * Both services are set by the app component in onCreate and must not be used before it runs.
     */
    @Inject AppEventService appEventService;
    @Inject OrderBackendService orderService;

    private ListView listView;
    /**
     * Handle to the in-flight order request, kept so onDestroy can cancel it; it stays null when
     * the fragment leaves early for lack of an order id.
     */
    private Disposable getDataSubscription;
    /**
     * Response shared by processData, the adapter and the item click listener; it is null until
     * the request succeeds.
     */
    private OrderDetailResponse orderDetails;
    private Toolbar toolbar;

    /**
     * Convenience factory that combines toBundle and newInstance; toBundle is also public so a
     * caller can build the arguments and pass them to newInstance later.
     */
    public static OrderDetailsFragment create(@NonNull String orderId) {
        return newInstance(toBundle(orderId));
    }

    public static OrderDetailsFragment newInstance(Bundle bundle) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle toBundle(@NonNull String orderId) {
        Bundle args = new Bundle();
        args.putString(ORDER_ID_KEY, orderId);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so both services are set before any later
        // lifecycle callback can use them.
        DranelorApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up before the request starts, so listView and toolbar are set by the
        // time processData runs.
        initViewComponents(view);

        String orderId = getOrderId();
        if (orderId == null) {
            goBack();
            return;
        }

        // The result comes back through processData and errors are only logged, in which case the
        // list stays empty and the toolbar keeps its default title.
        getDataSubscription = orderService.getOrderDetails(orderId)
                .compose(RxUtils.applySingleSchedulersIO())
                .subscribe(this::processData, Timber::e);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the shared bottom bar on every resume, because this screen runs inside
        // ShopActivity, which owns that bar.
        ShopActivityUtils.apply(getActivity(), activity -> {
            ShopBottomNavigationBar bottomNavBar = activity.getShopBottomNavBar();
            if (bottomNavBar != null) {
                bottomNavBar.hideBottomNavBar();
            }
        });

        // An open event is pushed on every resume, so returning to this screen counts as another
        // open.
        appEventService.push(ScreenOpenAppEvent.create(Screen.ACCOUNT_ORDER_DETAILS));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getDataSubscription != null) {
            getDataSubscription.dispose();
        }
    }

    private void processData(OrderDetailResponse orderDetails) {
        // The response can arrive after the fragment has been detached, and touching views or
        // resources at that point would fail, so such results are dropped.
        if (!AlivenessUtils.isAlive(this) || getActivity() == null) {
            return;
        }

        this.orderDetails = orderDetails;

        if (toolbar != null) {
            // Replaces the default title set in initToolbar with the order number, filled into a
            // localized format string.
            String title = String.format(getString(R.string.my_order_no_frm), this.orderDetails.getOrder().getId());
            toolbar.setTitle(title);
        }

        // Creating the adapter also adds the header view, so the header is already in place before
        // setAdapter is called, an order that older ListView versions require.
        listView.setAdapter(new OrdersDetailsListAdapter(getContext(), R.layout.order_list_item, this.orderDetails));
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // When the header was added it sits before the items, so list position i maps to
            // item index i minus the header count. Each link of the chain is checked because any
            // part of the response may be null.
            final int idx = i - listView.getHeaderViewsCount();
            if (idx >= 0) {
                if (getActivity() != null && orderDetails != null && orderDetails.getOrder() != null && orderDetails.getOrder().getItems() != null &&
                        orderDetails.getOrder().getItems().size() > idx && orderDetails.getOrder().getItems().get(idx) != null &&
                        orderDetails.getOrder().getItems().get(idx).getProductId() != null) {
                    ShopActivityUtils.apply(getActivity(), activity -> activity.openProductDetailsScreen(new Bundle(
                            Pdp2MainFragment.getLaunchExtras(orderDetails.getOrder().getItems().get(idx).getProductId()))));
                }
            }
        });
        listView.deferNotifyDataSetChanged();
    }

    /**
     * Must run before processData, which uses both listView and toolbar.
     */
    private void initViewComponents(View view) {
        listView = view.findViewById(R.id.product_list_details);
        initToolbar(view);
    }

    private void initToolbar(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.about_user_item_my_orders);
        // The toolbar's navigation button leads to the same previous-screen action that is used
        // when the order id is missing.
        toolbar.setNavigationOnClickListener(v -> goBack());
    }

    private void goBack() {
        ShopActivityUtils.apply(getActivity(), ShopActivity::openPreviousScreen);
    }

    /**
     * Returns null when there are no arguments or the key is absent, which onViewCreated treats as
     * a reason to leave.
     */
    private String getOrderId() {
        Bundle args = getArguments();
        if ((args != null) && args.containsKey(ORDER_ID_KEY)) {
            return args.getString(ORDER_ID_KEY);
        } else {
            return null;
        }
    }

    @FunctionalInterface
    private interface StringSupplier {
        String get();
    }

    /**
     * Inner class, so it reads the fragment's orderDetails, listView and toolbar directly instead
     * of receiving them as arguments.
     */
    private class OrdersDetailsListAdapter extends ArrayAdapter<OrderItemDto> {
        private Context mContext;

        private OrdersDetailsListAdapter(Context context, int resourceId, OrderDetailResponse orderDetailResponse) {
            // The list rows are the order's items, taken from the response passed in here.
            super(context, resourceId, orderDetailResponse.getOrder().getItems());
            mContext = context;
            populateHeaderWithOrderData();
        }

        /**
         * Exactly two address entries are required, because the header reads shipping data from
         * index 0 and billing data from index 1.
         */
        private boolean isOrderValid() {
            return orderDetails != null && orderDetails.getOrder() != null &&
                    orderDetails.getOrder().getAddresses() != null &&
                    orderDetails.getOrder().getAddresses().size() == 2;
        }

        private void populateHeaderWithOrderData() {
            // Without a valid order no header is added, so list positions equal item indexes.
            if (!isOrderValid()) {
                return;
            }

            View header = getLayoutInflater().inflate(R.layout.order_details_header, null, false);
            Locale currentLocale = LocaleUtils.getDefaultLocale();
            String shippingAddressFullName = Format.normalizeStr(orderDetails.getOrder().getShippingAddressFullName());
            OrderShippingAddressDto shipping = orderDetails.getOrder().getAddresses().get(0).getShippingAddress();
            OrderBillingAddressDto billing = orderDetails.getOrder().getAddresses().get(1).getBillingAddress();

            // Every header field goes through setTextSafely, so if one value is missing only that
            // field keeps its layout default while the rest are still filled.
            setTextSafely(header.findViewById(R.id.order_header_date), () -> DateUtils.localizedDate(orderDetails.getOrder().getOrderDate(), currentLocale));

            StringSupplier deliveredQtySupplier = () -> {
                String qty = CardNumberUtils.removeCharsAfterDot(orderDetails.getOrder().getQtyOrdered());
                // The singular text is used only when the trimmed quantity parses to exactly 1,
                // and the plural text is used for every other value.
                int stringRes = Format.normalizeLong(qty) == 1L ? R.string.my_order_delivered_singular_frm : R.string.my_order_delivered_plural_frm;
                return String.format(getString(stringRes), qty);
            };

            setTextSafely(header.findViewById(R.id.qty_ordered), deliveredQtySupplier);
            // The same delivered-count text is also written into the product name field of the
            // header.
            setTextSafely(header.findViewById(R.id.product_name_header), deliveredQtySupplier);
            setTextSafely(header.findViewById(R.id.subtotal_incl_tax), () -> LocaleUtils.formatPrice(orderDetails.getOrder().getSubtotalInclTax()));
            setTextSafely(header.findViewById(R.id.shipping_incl_tax), () -> LocaleUtils.formatPrice(orderDetails.getOrder().getShippingInclTax()));
            setTextSafely(header.findViewById(R.id.grand_total), () -> LocaleUtils.formatPrice(orderDetails.getOrder().getGrandTotal()));
            ((TextView) header.findViewById(R.id.shipping_title_first_last_name)).setText(shippingAddressFullName);
            // The street is built from its first two lines; if the list has fewer than two lines,
            // get(1) throws and the field is left unchanged.
            setTextSafely(header.findViewById(R.id.shipping_street), () -> shipping.getStreet().get(0) + " " + shipping.getStreet().get(1));
            setTextSafely(header.findViewById(R.id.shipping_postcode_city), () -> shipping.getPostcode() + " " + shipping.getCity());
            ((TextView) header.findViewById(R.id.billing_title_first_last_name)).setText(shippingAddressFullName);
            setTextSafely(header.findViewById(R.id.billing_street), () -> billing.getStreet().get(0) + " " + billing.getStreet().get(1));
            setTextSafely(header.findViewById(R.id.billing_postcode_city), () -> billing.getPostcode() + " " + billing.getCity());
            setTextSafely(header.findViewById(R.id.order_review_total_cost), () -> LocaleUtils.formatPrice(orderDetails.getOrder().getGrandTotal()));
            ((TextView) header.findViewById(R.id.order_review_user_name)).setText(shippingAddressFullName);

            // Tracking rows are built before the header is attached, so the header arrives in the
            // list already complete.
            inflateTrackingInfo(header);

            listView.addHeaderView(header);
        }

        private void inflateTrackingInfo(@NonNull View header) {
            final LinearLayout trackingInfoContainer = header.findViewById(R.id.my_order_shipment_tracking_container);
            final View trackingInfoHeading = header.findViewById(R.id.my_order_shipment_tracking_lab);

            // Both views are looked up first, but they keep their layout visibility when there is
            // no order.
            if (orderDetails == null || orderDetails.getOrder() == null) {
                return;
            }

            List<OrderTrackingDto> trackings = orderDetails.getOrder().getTrackings();

            // With no tracking data, the heading and container are hidden together, so no empty
            // section is shown.
            if (trackings == null || trackings.isEmpty()) {
                trackingInfoHeading.setVisibility(View.GONE);
                trackingInfoContainer.setVisibility(View.GONE);
                return;
            } else {
                trackingInfoHeading.setVisibility(View.VISIBLE);
                trackingInfoContainer.setVisibility(View.VISIBLE);
            }

            // A divider is inflated after each row but only added before the next row, so dividers
            // fall only between rows. For example, three trackings give three rows and two
            // dividers, and the last divider is never added.
            View divider = null;
            for (OrderTrackingDto trackingInfo : trackings) {
                if (divider != null) {
                    trackingInfoContainer.addView(divider);
                }

                View trackingItem = getLayoutInflater().inflate(R.layout.order_details_tracking_item, trackingInfoContainer, false);
                // The row's own DTO is stored as its tag, so the shared click logic reads the data
                // from the clicked view rather than from the loop variable.
                trackingItem.setTag(trackingInfo);
                trackingItem.setOnClickListener(v -> {
                    Object tag = v.getTag();
                    if (tag instanceof OrderTrackingDto) {
                        // Passes the current toolbar title, normally the order number, as the page
                        // title, or an empty string if the toolbar has none.
                        String title = !TextUtils.isEmpty(toolbar.getTitle()) ? toolbar.getTitle().toString() : "";
                        String trackingUrl = ((OrderTrackingDto) tag).getTracking();
                        if (!TextUtils.isEmpty(trackingUrl)) {
                            ShopActivityUtils.apply(getActivity(), activity -> activity.openTrackingPageScreen(title, trackingUrl));
                        }
                    }
                });

                // Shows the tracking number when there is one, and otherwise the shipped-at time
                // in short localized form, which may itself be empty.
                String trackingDataString = TextUtils.isEmpty(trackingInfo.getTrackingNumber()) ?
                        getTrackingIdent(trackingInfo.getShippedAt()) :
                        trackingInfo.getTrackingNumber();
                ((TextView) trackingItem.findViewById(R.id.my_order_shipment_tracking_no_txt)).setText(trackingDataString);

                trackingInfoContainer.addView(trackingItem);

                divider = getLayoutInflater().inflate(R.layout.order_details_tracking_divider, trackingInfoContainer, false);
            }
        }

        @NonNull
        private String getTrackingIdent(String dataString) {
            String result = "";
            Date date = null;
            // The shipped-at value must match this exact pattern; text that fails to parse yields
            // an empty string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = dateFormat.parse(dataString);
            } catch (ParseException ignored) {
            }
            if (date != null) {
                // Short date and time styles in the app's default locale.
                result = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, LocaleUtils.getDefaultLocale()).format(date);
            }
            return result;
        }

        private void setTextSafely(TextView textView, StringSupplier supplier) {
            // Any failure while building the text leaves the view unchanged.
            try {
                textView.setText(supplier.get());
            } catch (Exception ignored) {
            }
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // The button's original label is stored in its tag only when the row is first
            // inflated. A recycled row that showed the thank-you text can then get its label back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false);
                Button newReviewBtn = convertView.findViewById(R.id.product_review_button);
                newReviewBtn.setTag(newReviewBtn.getText());
            }

            OrderItemDto item = (OrderItemDto)(getItem(position));

            if (item != null) {
                ImageView productImage = convertView.findViewById(R.id.thumbnail);
                // The URL requests a 120 by 120 thumbnail, and Picasso then scales to 336 pixels
                // wide, with height 0 keeping the aspect ratio. onlyScaleDown keeps smaller images
                // from being enlarged.
                String imageUrl = ImageUrlBuilder.with(getContext()).path(item.getThumbnailPathCdn()).useNewCdn().width(120).height(120).toUrl();
                // The memory policy makes these loads neither read nor write Picasso's memory
                // cache.
                Picasso.get().load(imageUrl).resize(336, 0).onlyScaleDown().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .error(PicassoUtilsKt.getPicassoErrorResource())
                        .into(productImage);

                ((TextView) convertView.findViewById(R.id.product_name)).setText(item.getName());
                ((TextView) convertView.findViewById(R.id.product_price_actual))
                        .setText(LocaleUtils.formatPrice(item.getPriceInclTax()));

                // Each quantity is passed through removeCharsAfterDot before it is filled into the
                // stats format string.
                String statsText = String.format(getString(R.string.my_order_stats_frm), CardNumberUtils.removeCharsAfterDot(item.getQtyOrdered()),
                        CardNumberUtils.removeCharsAfterDot(item.getQtyShipped()), CardNumberUtils.removeCharsAfterDot(item.getQtyRefunded()),
                        CardNumberUtils.removeCharsAfterDot(item.getQtyCanceled()));
                ((TextView) convertView.findViewById(R.id.product_status_info)).setText(statsText);
                ((TextView) convertView.findViewById(R.id.product_options_list)).setText(formatProductOptions(item.getProductOptions()));
                ((TextView) convertView.findViewById(R.id.product_options_quantity)).setText(String.format(getString(R.string.my_order_quantity_frm),
                        CardNumberUtils.removeCharsAfterDot(item.getQtyOrdered())));
                ((TextView) convertView.findViewById(R.id.product_options_delivery)).setText(String.format(getString(R.string.my_order_delivery_time_frm),
                        item.getCustomerEadFrom(), item.getCustomerEadTo(), item.getLogisticTimeMeasure()));

                Button reviewBtn = convertView.findViewById(R.id.product_review_button);
                // Rated items get a disabled, non-underlined thank-you button, and unrated items
                // get the original label underlined. Both branches set text and flags, so a
                // recycled row never keeps the previous item's state.
                reviewBtn.setEnabled(!item.isRated());
                if (item.isRated()) {
                    reviewBtn.setText(R.string.product_review_thank_you);
                    reviewBtn.setPaintFlags(reviewBtn.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    reviewBtn.setText((CharSequence) reviewBtn.getTag());
                    reviewBtn.setPaintFlags(reviewBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }

                // The listener is replaced on every bind, so a recycled row opens the review for
                // the item it currently shows.
                reviewBtn.setOnClickListener(v -> {
                    if ((getActivity() != null) && (getActivity() instanceof ShopActivity)) {
                        ((ShopActivity) getActivity()).openProductReviewScreen(item.getOrderItemId());
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Each option becomes a "label: value" line, and the trailing newline is then removed. For
     * example, Color/Red and Size/M give "Color: Red\nSize: M". A null or empty list gives "".
     */
    private String formatProductOptions(List<OrderItemOptionDto> options) {
        StringBuilder sb = new StringBuilder();

        if (options != null && !options.isEmpty()) {
            for (OrderItemOptionDto option : options) {
                sb.append(option.getLabel());
                sb.append(": ");
                sb.append(option.getValue());
                sb.append("\n");
            }
            if (sb.length() > 1) {
                sb.setLength(sb.length() - 1);
            }
        }

        return sb.toString();
    }
}
