/*
 * Shows a category's Christmas banners in a grid and opens the product list when a banner button
 * is tapped. The view model arrives by injection; the fragment reads the category id from its
 * arguments and hands it to the view model, while the adapter renders viewModel.banners. The
 * category stream lives from onViewCreated to onDestroyView, and the click stream from onResume to
 * onPause, so taps are handled only while resumed. Navigation happens only inside ShopActivity,
 * which also supplies the bottom navigation bar.
 */
package com.dranelor.app.feature.christmas.presentation.view;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.christmas.domain.model.BannerRoute;
import com.dranelor.app.feature.christmas.presentation.viewmodel.ChristmasShopViewModel;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.main.ShopBottomNavigationBar;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.utils.DeviceUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class ChristmasShopFragment extends android.support.v4.app.Fragment {

    public static final String CATEGORY_ID_KEY = "category_id";

    @Inject
    ChristmasShopViewModel viewModel;

    private Disposable categorySubscription;
    private Disposable clickSubscription;
    private BannerAdapter adapter;
    private ShopBottomNavigationBar shopNavBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that viewModel is set before any later lifecycle
        // step uses it.
        DranelorApp.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.christmas_shop_fragment, container, false);
        binding.setVariable(2, viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.christmas_shop_banners);
        int spanCount = getResources().getInteger(R.integer.christmas_columns);
        if (getActivity() instanceof ShopActivity) {
            ShopActivity activity = (ShopActivity) getActivity();
            // The nav bar is found only when the host is ShopActivity; otherwise it stays null,
            // and the scroll listener and timer steps are skipped.
            shopNavBar = activity.getShopBottomNavBar();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.addItemDecoration(getItemDecoration());
        // A new adapter is made for each view, and onResume subscribes to whichever one is
        // current.
        adapter = new BannerAdapter(viewModel.banners);
        recyclerView.setAdapter(adapter);
        if (shopNavBar != null && shopNavBar.getRecyclerListener() != null) {
            recyclerView.addOnScrollListener(shopNavBar.getRecyclerListener());
        }

        // Values are ignored here and only errors are logged. Subscribing before setCategoryId
        // means the stream is already observed if setting the id emits.
        categorySubscription = viewModel.whenCategoryChanges
                .subscribe(category -> {
                }, Timber::e);

        String categoryId = getCategoryId();
        if (!TextUtils.isEmpty(categoryId))
            viewModel.setCategoryId(categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (categorySubscription != null && !categorySubscription.isDisposed())
            categorySubscription.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onViewCreated, so adapter is set. Because onPause disposes this subscription,
        // the PublishSubject drops taps made while paused.
        clickSubscription = adapter.whenRouteClicked()
                .subscribe(this::openProductList, Timber::e);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (clickSubscription != null && !clickSubscription.isDisposed())
            clickSubscription.dispose();

        if (shopNavBar != null) {
            shopNavBar.stopTimer();
        }
    }

    /**
     * Builds a Category product list request from the route's id and price filter; a main route
     * passes 0 for both prices.
     */
    private void openProductList(BannerRoute route) {
        if (getContext() == null) return;
        if (getActivity() instanceof ShopActivity) {
            Bundle bundle = ProductList2Fragment.toBundle(new ProductListInfo.Category.Builder(route.getCategoryId())
                    .filter(route.getUserFilter())
                    .build());

            ((ShopActivity) getActivity()).openProductsListScreen(bundle);
        }
    }

    /**
     * Returns null both when arguments are missing and when the id is absent or empty, so callers
     * get either a non-empty id or null.
     */
    public String getCategoryId() {
        if (getArguments() == null)
            return null;

        String categoryId = getArguments().getString(CATEGORY_ID_KEY);
        if (TextUtils.isEmpty(categoryId))
            return null;

        return categoryId;
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        // 10 dp is converted to pixels so the gaps keep their size across screen densities.
        int offset = (int) DeviceUtils.convertDpToPixel(10, getContext());
        return new BannerItemDecoration(offset);
    }

}
