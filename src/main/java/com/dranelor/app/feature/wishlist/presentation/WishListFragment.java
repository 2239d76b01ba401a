/*
 * Screen showing the wishlist with pull-to-refresh, an empty state and an undo snackbar for
 * removals, built on Mosby's load-content-error fragment with a retained view state. Results reach
 * it through setData, showContent and showError; showContent picks between the empty view and the
 * list from the adapter's rows. Removing a row in the adapter ends in showItemRemovedMessage,
 * which tells the presenter to remove the item and offers an undo that re-adds it to both the
 * presenter and the adapter. Tapping a product and pressing add-to-cart both open the product
 * details screen, the latter with all its cart flags set.
 */
package com.dranelor.app.feature.wishlist.presentation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hannesdorfmann.mosby3.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.data.RetainingLceViewState;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.analytics.event.ProductClickAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.presentation.NoContentHelper;
import com.dranelor.app.feature.common.presentation.ToolbarHelper;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.feature.wishlist.domain.repository.WrappedEmarsysRepository;
import com.dranelor.app.feature.wishlist.presentation.model.WishListItem;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.RetrofitUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

import timber.log.Timber;

public class WishListFragment extends
        MvpLceViewStateFragment<SwipeRefreshLayout, List<DisplayableItem>, WishListView, WishListPresenter>
        implements WishListView {

    public static final String TAG = "wishlist_fragment";
    private static final int PRODUCT_TILES_IN_ROW_PORTRAIT = 1;

    @Inject
    WishlistRepository wishlistRepository;

    @Inject
    WrappedEmarsysRepository emarsysRepository;

    @Inject
    AppEventService appEventService;

    private FrameLayout emptyView;
    private RecyclerView recyclerView;
    private Snackbar snackbar;
    private ToolbarHelper toolbarHelper;
    private WishListAdapter adapter;

    @Override
    public List<DisplayableItem> getData() {
        // Returns a copy, so a caller holding the result is unaffected when the adapter later
        // clears and refills its list.
        return new ArrayList<>(adapter.getItems());
    }

    @NonNull
    @Override
    public LceViewState<List<DisplayableItem>, WishListView> createViewState() {
        return new RetainingLceViewState<>();
    }

    @Override
    public void onViewStateInstanceRestored(boolean fromPullToRefresh) {
        super.onViewStateInstanceRestored(fromPullToRefresh);
        // The restored state is shown first, then the presenter is asked to reload through
        // loadDataSilently.
        presenter.loadDataSilently();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPresenter and onViewCreated read the injected fields, so injection runs before
        // anything else here.
        DranelorApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so the adapter's rows, across configuration changes.
        // initRecyclerView reuses the existing rows.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wishlist_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        toolbarHelper = new ToolbarHelper(view, R.string.wish_list_screen_title);
        new NoContentHelper(appEventService, ButtonPressedAppEvent.ButtonName.CONTINUE_SHOPPING_WISHLIST)
                .attach(this, () -> loadData(false));
        // Must run after findViews, since initRecyclerView uses recyclerView.
        initContentView();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShopActivityUtils.showBottomNavigationBar(getActivity());
        ((ShopActivity) getActivity()).getShopBottomNavBar().makeWishListTabActive();
        ScreenTransitionTracer.screenStack.add(TAG);
    }

    @NonNull
    @Override
    public WishListPresenter createPresenter() {
        return new WishListPresenter(wishlistRepository, emarsysRepository);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // Hides the empty view so a reload started from the empty state shows the spinner, and
        // brings back the toolbar that showEmptyWishList hid.
        emptyView.setVisibility(View.GONE);
        toolbarHelper.show();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh spinner that a refresh load left running.
        contentView.setRefreshing(false);
        // Decided from the adapter's rows, so setData has to run before showContent for the choice
        // to reflect new data.
        if (getData().isEmpty()) {
            showEmptyWishList();
        } else {
            showWishListWithData();
        }
    }

    /**
     * Hides Mosby's content, error and loading views along with the toolbar, and pushes the
     * empty-screen event on every call.
     */
    private void showEmptyWishList() {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        toolbarHelper.hide();

        appEventService.push(ScreenOpenAppEvent.create(Screen.WISHLIST_EMPTY));
    }

    private void showWishListWithData() {
        emptyView.setVisibility(View.GONE);
        toolbarHelper.show();

        appEventService.push(ScreenOpenAppEvent.create(Screen.WISHLIST));
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The same connection message is used for every kind of error.
        return getString(R.string.cmn_connection_msg);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Records the error in the view state directly instead of calling super.showError, so the
        // screen shows either the no-connectivity screen or the empty view with a light error.
        getViewState().setStateShowError(e, pullToRefresh);
        contentView.setRefreshing(false);
        if (RetrofitUtils.isConnectivityError(e)) {
            ShopActivityUtils.apply(getActivity(), ShopActivity::openNoConnectivity);
        } else {
            showEmptyWishList();
            showLightError(getErrorMessage(e, pullToRefresh));
        }
    }

    @Override
    public void setData(List<DisplayableItem> data) {
        // null is ignored here, and adapter.setItems ignores it as well.
        if (data != null) {
            adapter.setItems(data);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadWishList(pullToRefresh);
    }

    private void findViews(@NonNull View rootView) {
        emptyView = rootView.findViewById(R.id.contentEmptyView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    private void initContentView() {
        // A swipe reloads with pullToRefresh set to true, which is passed on to the presenter.
        contentView.setOnRefreshListener(() -> loadData(true));
        contentView.setEnabled(true);
    }

    private void initRecyclerView() {
        // Created for each new view with the current context. The rows of the previous adapter
        // are carried over, so they survive view recreation.
        List<DisplayableItem> items = adapter == null
                ? new ArrayList<>()
                : new ArrayList<DisplayableItem>(adapter.getItems());
        adapter = new WishListAdapter(
                recyclerView.getContext(),
                items,
                this::showItemRemovedMessage,
                this::addToCart,
                this::openProduct
        );

        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), PRODUCT_TILES_IN_ROW_PORTRAIT));
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new FadeInDownAnimator());
        // The remove animation lasts 320 ms.
        recyclerView.getItemAnimator().setRemoveDuration(320);
    }

    private void openProduct(Product product) {
        // A failure in analytics is caught and logged so the product still opens.
        try {
            String currency = LocaleUtils.getCurrencyCode();
            appEventService.push(new ProductClickAppEvent(product, product.getCategory(), currency));
        } catch (Exception e) {
            Timber.e(e, "Something went wrong at open product tracking");
        }

        openPdp(product.getId(), false);
    }

    private void addToCart(String productId) {
        // Add-to-cart does not add directly; it opens the product details screen with
        // openedFromCart true.
        openPdp(productId, true);
    }

    private void openPdp(String productId, boolean openedFromCart) {
        // The single flag fills all three launch extras, so they are either all true or all false.
        ShopActivityUtils.apply(getActivity(), activity ->
                activity.openProductDetailsScreen(Pdp2MainFragment.getLaunchExtras(productId, openedFromCart, openedFromCart, openedFromCart)));
    }

    private void showItemRemovedMessage(WishlistProductEntity item, int position) {
        // Returns early when the view is gone, since Snackbar.make needs a view to anchor to.
        if (getView() == null) {
            return;
        }

        // Only one snackbar is shown at a time; an earlier one still on screen is dismissed, and
        // its undo can no longer be pressed.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

        Timber.d("Removing product from wish list with id= %s", item.getProductId());
        // The removal is sent right away, and undo reverses it with presenter.add rather than
        // delaying the removal.
        presenter.remove(item);
        String text = getString(R.string.wish_list_item_removed_from_list_msg, item.getName());
        snackbar = Snackbar.make(getView(), text, Snackbar.LENGTH_LONG)
                .setAction(R.string.wishlist_undo_button, view -> {
                    Timber.d("User cancel removing product from wish list with id= %s", item.getProductId());
                    presenter.add(item);
                    // Reinserts at the position captured at removal; if the list has shrunk since,
                    // addItem appends when that position is out of range.
                    adapter.addItem(position, new WishListItem(item));
                    // Scrolls only for positions strictly between the first and last rows.
                    // Example: with 5 rows, positions 1 to 3 scroll, while 0 and 4 do not.
                    if (position != RecyclerView.NO_POSITION && position > 0
                            && position < recyclerView.getAdapter().getItemCount() - 1) {
                        recyclerView.smoothScrollToPosition(position);
                    }
                });
        snackbar.show();
    }
}
