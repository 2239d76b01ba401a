/*
 * Shows the signed-in user's orders: a view model built from the injected interactor feeds a
 * recycler view and switches an empty-state layout on or off, and tapping a row opens that order's
 * details. When nobody is logged in, the fragment opens login/register through the host activity,
 * and if the user comes back still logged out it pops the back stack. Two flags coordinate this.
 * hasSwitchedToLogIn survives state saving; isAlreadyExecutingTransactions lets the next onStart
 * skip one pop. Content is built in onViewCreated or, after a later login, in onStart, which also
 * moves paging back to page 1.
 */
package com.dranelor.app.feature.order.presentation.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.crashes.ScreenTransitionTracer;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.order.domain.OrderEntityInteractor;
import com.dranelor.app.feature.order.presentation.model.OrderItem;
import com.dranelor.app.feature.order.presentation.viewmodel.OrdersViewModel;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningViewModel;
import com.dranelor.app.feature.provisioning.presentation.SmallNavigationCircle;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.utils.UserUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class OrderListFragment extends Fragment {

    public static final String TAG  = "order_list_fragment";

    /**
     * Bundle key under which hasSwitchedToLogIn is saved, so a recreated fragment knows login was
     * already offered.
     */
    private static final String KEY_HAS_SWITCHED_TO_LOGIN = "key_has_switched_to_login";

    @Inject AppEventService appEventService;
    @Inject OrderEntityInteractor orderEntityInteractor;

    private OrdersViewModel     viewModel;
    private View                emptyLayout;
    private CompositeDisposable compositeDisposable;

    /**
     * hasSwitchedToLogIn becomes true only once the login screen has actually been opened.
     * isAlreadyExecutingTransactions is set by initFlowAndViewComponents and consumed, reset to
     * false, by the next resumeFlowIfNeeded instead of popping.
     */
    private boolean hasSwitchedToLogIn            = false;
    private boolean isAlreadyExecutingTransactions = false;

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so appEventService and orderEntityInteractor are set before
        // onViewCreated and onStart use them.
        DranelorApp.getAppComponent().inject(this);

        // Without saved state the field keeps its default, false.
        hasSwitchedToLogIn = savedInstanceState != null ? savedInstanceState.getBoolean(KEY_HAS_SWITCHED_TO_LOGIN, hasSwitchedToLogIn) : hasSwitchedToLogIn;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // After recreation this lets a still-logged-out user be popped rather than sent to login a
        // second time.
        outState.putBoolean(KEY_HAS_SWITCHED_TO_LOGIN, hasSwitchedToLogIn);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list,
                                container,
                                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initFlowAndViewComponents(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        ShopActivityUtils.hideBottomNavigationBar(getActivity());
        appEventService.push(ScreenOpenAppEvent.create(Screen.ACCOUNT_ORDER_LIST));

        // Order matters: resumeFlowIfNeeded may create the view model, and only then can
        // refreshModelIfReady reset its page.
        resumeFlowIfNeeded();
        refreshModelIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only cleared, not disposed, so the container can be reused if the view is recreated;
        // full disposal waits for onDestroy.
        if (compositeDisposable != null) compositeDisposable.clear();
        // A null view model makes the next resumeFlowIfNeeded rebuild content for a new view.
        viewModel = null;
        emptyLayout = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) compositeDisposable.dispose();
    }

    private CompositeDisposable getCompositeDisposable() {
        // A disposed container would dispose anything added to it at once, so a fresh one replaces
        // it.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }

    private void refreshModelIfReady() {
        if (viewModel != null) {
            // Page is written only when it differs from 1: null or 3 both become 1, while 1 is
            // left untouched.
            Integer page = viewModel.page.get();
            if(page == null || page != 1) viewModel.page.set(1);
        }
    }

    private void resumeFlowIfNeeded() {
        // Example: on first open while logged out, onViewCreated sets the flag and starts login,
        // so this onStart only resets the flag. A later onStart, still logged out, finds the flag
        // false and pops.
        if (!UserUtils.isLoggedIn() || getView() == null) {
            if (!isAlreadyExecutingTransactions) popBack();
            else isAlreadyExecutingTransactions = false;
        } else {
            // Covers a return from a successful login, or a view recreated after onDestroyView
            // nulled the view model.
            if (viewModel == null) initContent(getView());
        }
    }

    private void popBack() {
        // If the host is not an AppCompatActivity, nothing is popped.
        if (getActivity() instanceof AppCompatActivity) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void initFlowAndViewComponents(View view) {
        // Three cases: login was already offered and the user is still logged out, so leave; the
        // user is logged out for the first time, so go to login; otherwise show the orders.
        if (hasSwitchedToLogIn && !UserUtils.isLoggedIn()) {
            isAlreadyExecutingTransactions = true;
            popBack();
        } else if (!UserUtils.isLoggedIn()) {
            isAlreadyExecutingTransactions = true; //skips the pop back in the next onStart
            startLogin();
        } else initContent(view);
    }

    private void startLogin() {
        // If the host does not implement SmallNavigationCircle, no login opens and
        // hasSwitchedToLogIn stays false.
        if (getActivity() instanceof SmallNavigationCircle) {
            ((SmallNavigationCircle) getActivity()).openLoginRegister(ProvisioningViewModel.LOGIN_CALLER);
            hasSwitchedToLogIn = true;
        }
    }

    private void initContent(View view) {
        viewModel = new OrdersViewModel(orderEntityInteractor);

        emptyLayout = view.findViewById(R.id.no_paid_orders_wrapper);

        // The subscription is held in the composite so onDestroyView stops it; errors are only
        // logged.
        getCompositeDisposable()
                .add(viewModel.whenOrderItemsChanges.subscribe(this::showLayout, Timber::e));

        initToolbar(view);
        initRecyclerView(view);

        view.<Button>findViewById(R.id.my_order_explore_btn).setOnClickListener(_view -> goHome());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(android.R.id.list);

        // Span count 1 gives a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // Row clicks pass only the order id on to navigation.
        OrderAdapter adapter = new OrderAdapter(viewModel.items);
        adapter.setOnItemClickListener(o -> openOrderDetail(o.getId()));

        recyclerView.setAdapter(adapter);
    }

    private void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.about_user_item_my_orders);
        toolbar.setNavigationOnClickListener(_view -> goBack());
    }

    private void goBack() {
        ShopActivityUtils.apply(getActivity(), ShopActivity::openPreviousScreen);
    }

    private void goHome() {
        appEventService.push(new ButtonPressedAppEvent(ButtonPressedAppEvent.ButtonName.TOP_CART));
        ShopActivityUtils.apply(getActivity(), ShopActivity::openHomeScreen);
    }

    private void openOrderDetail(String orderId) {
        ShopActivityUtils.apply(getActivity(), activity -> activity.openOrderDetailsScreen(orderId));
    }

    private void showLayout(List<OrderItem> items) {
        // An empty list shows the empty-state layout; any item hides it.
        if (items.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds another TAG entry to the tracer's screen stack.
        ScreenTransitionTracer.screenStack.add(TAG);
    }
 }
