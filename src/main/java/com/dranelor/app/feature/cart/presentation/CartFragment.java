/*
 * Shows the cart screen as a Mosby load-content-error fragment: the presenter loads cart rows,
 * setData pushes them into CartAdapter and feeds the sticky checkout button from the total row,
 * and showContent then picks the empty layout or the list. The fragment is retained, so the
 * adapter built in initRecyclerView survives view recreation and is detached in onDestroyView. The
 * flag passed to newInstance decides whether the bottom navigation bar is hidden and the toolbar
 * gets a back action. Product taps open product details, checkout checks connectivity first, and
 * errors become messages or a no-connectivity screen.
 */
package com.dranelor.app.feature.cart.presentation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hannesdorfmann.mosby3.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.hannesdorfmann.mosby3.mvp.viewstate.lce.data.RetainingLceViewState;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.analytics.event.ProductClickAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.domain.interactor.CartInteractor;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.cart.presentation.model.CartTotalItem;
import com.dranelor.app.feature.cart.presentation.view.CartStickyButtonHelper;
import com.dranelor.app.feature.common.presentation.NoContentHelper;
import com.dranelor.app.feature.common.presentation.ToolbarHelper;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.model.common.ServerError;
import com.dranelor.app.utils.RetrofitUtils;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

import retrofit2.HttpException;

import timber.log.Timber;

public class CartFragment
		extends MvpLceViewStateFragment<RelativeLayout, List<DisplayableItem>, CartView, CartPresenter>
		implements CartView {

	/**
	 * Pushed onto ScreenTransitionTracer.screenStack on every resume.
	 */
	public static final String TAG = "cart_fragment";
	private static final String KEY_HIDE_BNB = "key_hide_bnb";
	/**
	 * One column, so the GridLayoutManager lays rows out as a plain vertical list.
	 */
	private static final int PRODUCT_TILES_IN_ROW_PORTRAIT = 1;

	@Inject
	CartInteractor cartInteractor;
	@Inject
	WishlistRepository wishlistRepository;
	@Inject
	CartRepository cartRepository;
	@Inject
	EmarsysPredictService emarsysPredictService;
	@Inject
	AppEventService appEventService;
	@Inject
	AppConfigurationService appConfigurationService;

	private ToolbarHelper toolbarHelper;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private CartAdapter adapter;
	private CartStickyButtonHelper cartStickyButtonHelper;
	private FrameLayout emptyView;

	public static CartFragment newInstance(boolean hideBnb) {
		Bundle args = new Bundle();
		args.putBoolean(KEY_HIDE_BNB, hideBnb);
		CartFragment fragment = new CartFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * False when no arguments are set, for example on a fragment not built through newInstance.
	 */
	public boolean hideBnb() {
		return getArguments() != null && getArguments().getBoolean(KEY_HIDE_BNB, false);
	}

	/**
	 * Returns a copy, so the view state and showContent read the rows without being able to change
	 * the adapter's list.
	 */
	@Override
	public List<DisplayableItem> getData() {
		return new ArrayList<>(adapter.getItems());
	}

	// create the ViewState instance
	@Override
	@NonNull
	public LceViewState<List<DisplayableItem>, CartView> createViewState() {
		return new RetainingLceViewState<>();
	}

	@Override
	public void onViewStateInstanceRestored(boolean viewStateInstanceRestored) {
		super.onViewStateInstanceRestored(viewStateInstanceRestored);
		// Reloads without the pull-to-refresh indicator whether or not a view state was restored,
		// so shown data is always refreshed from the presenter.
		presenter.loadData(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before the base onCreate so the services read by createPresenter are set
		// before any base lifecycle handling.
		DranelorApp.getAppComponent().inject(this);
		super.onCreate(savedInstanceState);
		// The retained instance keeps the adapter field across configuration changes;
		// initRecyclerView reuses it instead of building a new one.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cart_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Only when the bottom navigation is hidden does the toolbar get a back action, which
		// emulates the home back press; otherwise no action is set.
		Runnable callback = hideBnb() ? this::navigationBack : null;
		toolbarHelper = new ToolbarHelper(view, R.string.cart_header_text, callback);
		new NoContentHelper(
				appEventService,
				ButtonPressedAppEvent.ButtonName.CONTINUE_SHOPPING_CART_EMPTY)
				.attach(this, () -> loadData(false));

		findViews(view);
		initContentView();
		initRecyclerView();

		// Built after initRecyclerView because it attaches to the already configured RecyclerView
		// and calls openCheckout on tap.
		cartStickyButtonHelper = new CartStickyButtonHelper.Builder()
				.setView(view)
				.setRecyclerView(recyclerView)
				.setAction(this::openCheckout)
				.setHideBnb(hideBnb())
				.build();
	}

	private void navigationBack() {
		ShopActivityUtils.apply(getActivity(), ShopActivity::emulateHomeBackPressed);
	}

	private void findViews(@NonNull View view) {
		swipeRefreshLayout = view.findViewById(R.id.contentView_swipeToRefresh);
		recyclerView = view.findViewById(R.id.recyclerView);
		emptyView = view.findViewById(R.id.contentEmptyView);
	}

	private void initContentView() {
		swipeRefreshLayout.setOnRefreshListener(() -> presenter.loadData(true));
		// Pull-to-refresh starts disabled; the listener is still registered, and a refresh would
		// force a reload with pullToRefresh true.
		swipeRefreshLayout.setEnabled(false);
	}

	private void initRecyclerView() {
		// Without an attached context neither the adapter nor the layout manager is set up.
		if (getContext() == null) {
			return;
		}

		// Reuses the retained adapter so rows survive view recreation; the callbacks bound here
		// belong to the first presenter and fragment methods.
		if (adapter == null) {
			adapter = new CartAdapter(getContext(),
					this::openPdp,
					this::addToCart,
					presenter::removeProduct,
					presenter::updateProductQuantity,
					this::openCheckout);
		}

		GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), PRODUCT_TILES_IN_ROW_PORTRAIT);
		// Prefetch is off, so rows are bound only when they scroll into view.
		layoutManager.setItemPrefetchEnabled(false);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new FadeInDownAnimator());
		// Removal animations of rows dropped by removeItemInternal run for 320 ms.
		recyclerView.getItemAnimator().setRemoveDuration(320);
	}

	@Override
	public void onDestroyView() {
		// Detaching lets the retained adapter drop its tie to the RecyclerView that is being
		// destroyed.
		recyclerView.setAdapter(null);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-applied on every resume, because other screens may have changed the bar's visibility.
		if (hideBnb()) {
			ShopActivityUtils.hideBottomNavigationBar(getActivity());
		} else {
			ShopActivityUtils.showBottomNavigationBar(getActivity());
		}
		ScreenTransitionTracer.screenStack.add(TAG);
	}

	@Override
	@NonNull
	public CartPresenter createPresenter() {
		return new CartPresenter(cartInteractor, cartRepository, emarsysPredictService, appEventService, appConfigurationService);
	}

	@Override
	public void showLoading(boolean pullToRefresh) {
		super.showLoading(pullToRefresh);
		emptyView.setVisibility(View.GONE);
		toolbarHelper.show();
	}

	@Override
	public void showContent() {
		super.showContent();
		swipeRefreshLayout.setRefreshing(false);

		// Decides from the adapter's rows, so setData must run before showContent for new data to
		// count.
		if (getData().isEmpty()) {
			showEmpty();
		} else {
			showWithData();
		}
	}

	public void showEmpty() {
		contentView.setVisibility(View.GONE);
		// The empty state hides the error and loading views as well as the content, and removes
		// the toolbar.
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		toolbarHelper.hide();
	}

	public void showWithData() {
		emptyView.setVisibility(View.GONE);
		toolbarHelper.show();
	}

	@Override
	protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
		// Checks are ordered: a parsed server error wins, using the generic text when its message
		// is empty; then a 401; then connectivity; otherwise the generic text is logged and
		// returned. Example: an HttpException with code 401 and no parsable body yields the
		// generic unexpected-error message.
		ServerError error = RetrofitUtils.parseHttpException(e);
		if (error != null) {
			String message = error.getAnyMessage();

			if (TextUtils.isEmpty(message)) {
				message = getString(R.string.cmn_network_error_unexpected_msg);
			}

			return message;
		}

		if (e instanceof HttpException && ((HttpException) e).code() == 401) {
			Timber.e(e, "Unauthorized (wrong token)");
			return getString(R.string.cmn_network_error_unexpected_msg);
		}

		boolean isConnectivityError = RetrofitUtils.isConnectivityError(e);
		if (isConnectivityError) {
			return getString(R.string.cmn_network_error_msg);
		}

		Timber.e(e, "Unexpected result with cart");
		return getString(R.string.cmn_network_error_unexpected_msg);
	}

	@Override
	public void showError(Throwable e, boolean pullToRefresh) {
		// Records the error in the view state first, so it is restored after recreation even when
		// this method returns early.
		getViewState().setStateShowError(e, pullToRefresh);
		swipeRefreshLayout.setRefreshing(false);

		boolean isConnectivityError = RetrofitUtils.isConnectivityError(e);
		// Connectivity failures open the no-connectivity screen instead of showing a message.
		if (isConnectivityError) {
			ShopActivityUtils.apply(getActivity(), ShopActivity::openNoConnectivity);
			return;
		}

		showLightError(getErrorMessage(e, pullToRefresh));
	}

	@Override
	public void setData(@NonNull List<DisplayableItem> data) {
		// The adapter is updated first so the diff animates, then the sticky button is refreshed
		// from the same list.
		adapter.setItems(data);
		updatePrice(data);
	}

	@Override
	public void loadData(boolean pullToRefresh) {
		presenter.loadData(pullToRefresh);
	}

	private void updatePrice(List<DisplayableItem> cartItems) {
		// Every CartTotalItem in the list updates the sticky button; with no total row the button
		// keeps its previous data.
		for (DisplayableItem item : cartItems) {
			if (item instanceof CartTotalItem) {
				cartStickyButtonHelper.setData(((CartTotalItem) item).getCartEntity());
				cartStickyButtonHelper.fireStickyBehaviour(recyclerView);
			}
		}
	}

	// ---- Product selection ----

	private void addToCart(String productId) {
		// Adding from a recommendation tile does not change the cart here; it opens the product
		// details screen for that id with launch flags.
		ShopActivityUtils.apply(getActivity(), activity ->
				activity.openProductDetailsScreen(
						Pdp2MainFragment.getLaunchExtras(
								productId,
								false,
								false,
								true)));
	}

	private void openPdp(Product product) {
		trackOpenProduct(product);

		ShopActivityUtils.apply(getActivity(), activity ->
				activity.openProductDetailsScreen(
						Pdp2MainFragment.getLaunchExtras(product.getId())));
	}

	private void trackOpenProduct(Product product) {
		// Tracking failures are logged and swallowed, so navigation to the product still happens.
		try {
			String currencyCode = LocaleUtils.getCurrencyCode();

			appEventService.push(new ProductClickAppEvent(product, product.getCategory(), currencyCode));
		} catch (Exception e) {
			Timber.e(e, "Something went wrong at open product tracking");
		}
	}

	private void openCheckout() {
		// Checks connectivity before opening checkout; offline users see the no-connectivity
		// screen instead.
		if (AlivenessUtils.isOnline(getActivity())) {
			ShopActivityUtils.apply(getActivity(), ShopActivity::openCheckout);
		} else {
			ShopActivityUtils.apply(getActivity(), ShopActivity::openNoConnectivity);
		}
	}

}
