/*
 * Embedded product strip built on Mosby's view-state layout. The host sets what to load and how to
 * show it through the setters; the view then creates its presenter, asks for the first page when
 * there is no saved state, and switches between loading, content and error panes as the presenter
 * calls back. Products sit in a grid of 2 columns in portrait and 3 otherwise, and any other item
 * spans a full row. Each showX call also records the state in the view state, so it can be
 * restored without reloading.
 */
package com.dranelor.app.feature.productlist.presentation.embeded;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.viewstate.layout.MvpViewStateFrameLayout;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.presentation.adapterdelegates.ProductListItemAdapterDelegate;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EmbeddedProductList2FrameLayoutView extends MvpViewStateFrameLayout<EmbeddedProductList2View, EmbeddedProductList2Presenter, EmbeddedProductList2ViewState> implements EmbeddedProductList2View {
    private View contentView;
    private TextView errorView;
    private View loadingView;
    private RecyclerView recyclerView;
    private TextView headerTitleTextView;
    private GridLayoutManager layoutManager;

    private EmbeddedProductList2Adapter adapter;
    @Nullable
    private ProductListItemAdapterDelegate.OpenProductCallback openProductCallback;
    @Nullable
    private OpenProductListCallback openProductListCallback;
    @Nullable
    private String headerText;
    @Nullable
    private ProductListInfo productListInfo;

    boolean showRightArrow = false;
    private boolean showLegalNotice = false;
    private boolean pagination = false;
    /**
     * Zero or less means no limit; the presenter trims the list only when this is above zero.
     */
    private int productCountLimit;

    public interface OpenProductListCallback {
        void open(@NonNull ProductListInfo productListInfo);
    }

    public EmbeddedProductList2FrameLayoutView(Context context) {
        super(context);
        init();
    }

    public EmbeddedProductList2FrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @NonNull
    @Override
    public EmbeddedProductList2ViewState createViewState() {
        return new EmbeddedProductList2ViewState();
    }

    @Override
    public void onNewViewStateInstance() {
        loadData(false);
    }

    private void init() {
        inflate(getContext(), R.layout.product_list2_embedded_layout, this);
        contentView = findViewById(R.id.contentView);
        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        headerTitleTextView = findViewById(R.id.headerTitle);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // The column count is read once here, from the current orientation.
        layoutManager = new GridLayoutManager(getContext(), itemsInRow(getContext()));
        // Product clicks go through openProduct, so the host callback can be set after
        // construction.
        adapter = new EmbeddedProductList2Adapter(getContext(), new ArrayList<>(), this::openProduct);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Product items take one cell, any other item spans the whole row
                return adapter.getItemViewType(pos) == 0 ? 1 : itemsInRow(getContext());
            }
        });
    }

    @NonNull
    @Override
    public EmbeddedProductList2Presenter createPresenter() {
        final ProductRepository productRepository = DranelorApp.getAppComponent().getProductRepository();
        // If setProductListInfo has not been called yet, getProductListInfo installs an empty
        // preloaded list, and the presenter keeps the fetcher made from it.
        return new EmbeddedProductList2Presenter(getProductListInfo(), productRepository);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        Timber.v("showLoading");
        loadingView.setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        getViewState().setStateShowLoading(pullToRefresh);
    }

    @Override
    public void showContent() {
        Timber.v("showContent");
        loadingView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        // Saves the current adapter items and header so a restored view can show them without a
        // reload.
        getViewState().setStateShowContent(new EmbeddedProductList2ViewStateData(adapter.getItems(), getHeaderText()));
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        Timber.v(e, "Error loading");
        loadingView.setVisibility(GONE);
        contentView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        getViewState().setStateShowError(e, pullToRefresh);
        // The presenter passes null when the first page comes back empty; in that case the whole
        // strip is hidden rather than showing the error text.
        if (e == null) {
            setVisibility(GONE);
        }
    }

    @Override
    public void setData(EmbeddedProductList2ViewStateData data) {
        adapter.setItems(data.getItems());
        // The header text, click handler and arrow are set only when there is header text. The
        // arrow is added here but never removed.
        if (data.getHeaderText() != null) {
            headerTitleTextView.setText(data.getHeaderText());
            headerTitleTextView.setOnClickListener(v -> {
                // Both values are checked at click time, so they may be set after the data
                // arrives.
                if (openProductListCallback != null && productListInfo != null) {
                    openProductListCallback.open(productListInfo);
                }
            });
            if (showRightArrow) {
                Drawable icon = getResources().getDrawable(R.drawable.arrow_right_dark);
                headerTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            }
        }
    }

    @Override
    public void addData(@NonNull List<DisplayableItem> items) {
        adapter.addItems(items);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        Timber.v("loadData");
        // Without product list info, nothing is requested. An explicitly set header wins;
        // otherwise the list title is stored as the header before loading.
        if (productListInfo != null) {
            if (TextUtils.isEmpty(headerText)) {
                headerText = productListInfo.getTitle();
            }

            presenter.loadFirstPage(
                    productCountLimit, headerText,
                    showLegalNotice
            );
        }
    }

    @Nullable
    private String getHeaderText() {
        // Same fallback as loadData, but nothing is stored: the explicit header, then a non-empty
        // list title, otherwise null.
        if (!TextUtils.isEmpty(headerText)) {
            return headerText;
        }
        if (productListInfo != null && !TextUtils.isEmpty(productListInfo.getTitle())) {
            return productListInfo.getTitle();
        }
        return null;
    }

    @NonNull
    private ProductListInfo getProductListInfo() {
        if (productListInfo == null) {
            // Placeholder with no products and an empty title, stored so that later calls see the
            // same instance.
            productListInfo = new ProductListInfo.PreLoadedProducts(new ArrayList<>(), "");
        }
        return productListInfo;
    }

    public int itemsInRow(@NonNull Context context) {
        int itemsInRow = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;
        return itemsInRow;
    }

    private void openProduct(ProductEntity product) {
        if (openProductCallback != null) {
            openProductCallback.open(product);
        }
    }

    public void setOpenProductCallback(@NonNull ProductListItemAdapterDelegate.OpenProductCallback openProductCallback) {
        this.openProductCallback = openProductCallback;
    }

    //Let us know what we will be loading after init, but not right now
    @SuppressWarnings("WeakerAccess")
    public void setProductListInfo(@NonNull ProductListInfo productListInfo) {
        this.productListInfo = productListInfo;
    }

    @SuppressWarnings("WeakerAccess")
    public void setHeaderData(@NonNull String headerText) {
        this.headerText = headerText;
    }

    @SuppressWarnings("WeakerAccess")
    public void setHeaderData(@Nullable String headerText, boolean showRightArrow, @Nullable OpenProductListCallback openCallback) {
        this.headerText = headerText;
        this.showRightArrow = showRightArrow;
        this.openProductListCallback = openCallback;
    }

    @SuppressWarnings("WeakerAccess")
    public void setProductCountLimit(int count) {
        this.productCountLimit = count;
    }

    @SuppressWarnings("WeakerAccess")
    public void showLegalNotice() {
        this.showLegalNotice = true;
    }

    @SuppressWarnings("WeakerAccess")
    public void setPagination(boolean hasPagination) {
        this.pagination = hasPagination;
    }

    @SuppressWarnings("unused")
    public void loadNextPage() {
        // Ignored unless pagination was enabled. The presenter also drops repeated calls and stops
        // after the last page.
        if (pagination) {
            presenter.loadNextPage();
        }
    }
}
