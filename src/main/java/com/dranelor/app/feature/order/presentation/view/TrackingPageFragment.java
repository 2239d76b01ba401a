/*
 * Shows a web page, given by URL, in a WebView under a toolbar with a title; newInstance stores
 * both values in the fragment arguments. Views are looked up in onCreateView, while the title, the
 * WebViewClient, the URL load and the back listener are set up in onViewStateRestored, once per
 * created view. The client uses this fragment's Freezable methods to show the loader while a page
 * loads and reveals the WebView when loading finishes. When hosted by ShopActivity, onResume hides
 * the shop bottom navigation bar.
 */
package com.dranelor.app.feature.order.presentation.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranelor.app.R;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.main.ShopBottomNavigationBar;
import com.dranelor.app.fragment.common.RootFragment;
import com.dranelor.app.service.Freezable;
import com.dranelor.app.utils.ProgressUtils;

import io.reactivex.disposables.CompositeDisposable;

public class TrackingPageFragment extends RootFragment implements Freezable {

    public static final String TRACKING_PAGE_TAG = "tracking_page_tag";
    private static final String KEY_PAGE_TITLE = "key_page_title";
    private static final String KEY_PAGE_URL = "key_page_url";

    private WebView pageView;
    private AppCompatImageView loader;
    private Toolbar toolbar;

    private CompositeDisposable compositeDisposable;

    public static TrackingPageFragment newInstance(String title, String pageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE_TITLE, title);
        bundle.putString(KEY_PAGE_URL, pageUrl);

        TrackingPageFragment fragment = new TrackingPageFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private String getTitle() {
        // Returns null when the fragment has no arguments, for example if it was created without
        // newInstance.
        return getArguments() != null ? getArguments().getString(KEY_PAGE_TITLE) : null;
    }

    private String getPageUrl() {
        return getArguments() != null ? getArguments().getString(KEY_PAGE_URL) : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tracking_page_screen_layout, container, false);
        // Views must be found here, before onViewStateRestored's initContent uses toolbar and
        // pageView.
        findViews(view);
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof ShopActivity) {
            ShopBottomNavigationBar shopBottomNavBar = ((ShopActivity) getActivity()).getShopBottomNavBar();
            // The activity may not have a bottom bar yet, so null is tolerated.
            if (shopBottomNavBar != null) {
                shopBottomNavBar.hideBottomNavBar();
            }
        }
    }

    private void initContent() {
        initTitle();
        initPageContent();
        initClickListeners();
    }

    private void initClickListeners() {
        toolbar.setNavigationOnClickListener(__ -> {
            if (getActivity() != null) {
                // The toolbar navigation icon reuses the activity's back handling.
                getActivity().onBackPressed();
            }
        });
    }

    private void initTitle() {
        toolbar.setTitle(getTitle());
    }

    private void initPageContent() {
        pageView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loader is shown at every page start, including navigations inside the page.
                freeze();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                unfreeze();
                // Visibility is set on every finish, so the page is revealed once the first load
                // completes.
                pageView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        });

        String pageUrl = getPageUrl();
        pageView.loadUrl(pageUrl);
    }

    @Override
    public void onDestroyView() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        super.onDestroyView();
    }

    private void findViews(@NonNull View view) {
        pageView = view.findViewById(R.id.tracking_page);
        loader = view.findViewById(R.id.tracking_loader);
        toolbar = view.findViewById(R.id.toolbar);
    }

    @Override
    public void freeze() {
        // freeze and unfreeze only toggle the loader view through ProgressUtils.
        ProgressUtils.showProgress(loader);
    }

    @Override
    public void unfreeze() {
        ProgressUtils.hideProgress(loader);
    }
}
