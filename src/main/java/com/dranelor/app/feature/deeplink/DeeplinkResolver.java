/*
 * Acts on the intents that InternalDeeplinkInterceptor builds for ShopActivity. tryResolve checks
 * for the deeplink action, reads the DeeplinkTarget extra and calls the matching ShopActivity
 * screen method with IDs taken from other extras. DEFAULT and unmatched targets go to a backend
 * service, whose returned URL is opened with a view intent; voucher links redeem the voucher first
 * and then open home. Both asynchronous paths run on the io scheduler, come back on the main
 * thread and are held in one CompositeDisposable. After handling, the intent's action and data are
 * cleared so the same intent is handled once.
 */
package com.dranelor.app.feature.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.deeplink.network.DeeplinkBackendService;
import com.dranelor.app.feature.deeplink.network.LinkResponse;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.navigation.ActiveHomeTab;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class DeeplinkResolver {

    static final String PRODUCT_ID = "deeplink_product_id";
    static final String ORDER_ID = "deeplink_order_id";
    static final String TARGET = "deeplink_target";
    static final String HOME_TAB = "deeplink_home_tab";
    static final String EVENT_ID = "deeplink_event_id";
    static final String VOUCHER_HASH = "deeplink_voucher_hash";
    static final String SEARCH_QUERY = "deeplink_search_query";
    static final String CATEGORY_ID = "deeplink_category_id";
    public static final String ACTION = "action_deeplink";
    /**
     * A weak reference, so pending RxJava work does not keep the activity alive; the asynchronous
     * callbacks check it for null.
     */
    private final WeakReference<ShopActivity> activityRef;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final DeeplinkBackendService backendService;
    private VoucherUseCase voucherUseCase;

    public DeeplinkResolver(final DeeplinkBackendService backendService, ShopActivity shopActivity, VoucherUseCase voucherUseCase) {
        this.activityRef = new WeakReference<>(shopActivity);
        this.backendService = backendService;
        this.voucherUseCase = voucherUseCase;
    }

    /**
     * Dereferences the activity without a null check, so callers need the activity to still exist.
     */
    private Intent getIntent() {
        return activityRef.get().getIntent();
    }

    /**
     * Returns false only when the intent is absent or lacks ACTION, leaving ShopActivity to its
     * normal handling; every other path returns true, the splash fallback included.
     */
    public boolean tryResolve() {
        if (activityRef.get().getIntent() == null) {
            return false;
        }

        if (!ACTION.equals(getIntent().getAction())) {
            return false;
        }

        // Without the app configuration service the target is never read; ShopActivity is
        // restarted instead.
        if (!hasApiConfig()) {
            goToSplashScreen();
            return true;
        }

        final DeeplinkTarget target = (DeeplinkTarget) getIntent().getSerializableExtra(TARGET);

        switch (target) {
            case CART:
                goToCart();
                break;
            case WISHLIST:
                goToWishlist();
                break;
            case HOME:
                goToHome();
                break;
            case PRODUCT:
                goToPdp();
                break;
            case ORDER_DETAIL:
                goToOrderDetail();
                break;
            case CATEGORY:
                goToCategory();
                break;
            case EVENT:
                goToEvent();
                break;
            case SEARCH:
                goToSearch();
                break;
            case VOUCHER:
                goToVoucher();
                break;
            case ACCOUNT:
                goToAccount();
                break;
            case TRENDING:
                goToTrending();
                break;
            // DEFAULT and any target without its own case go to the backend lookup.
            case DEFAULT:
            default:
                resolveWithBackend();
                break;
        }

        // Clearing the action makes a later tryResolve on the same intent stop at the action check
        // and return false.
        activityRef.get().getIntent().setAction(null);
        activityRef.get().getIntent().setData(null);
        return true;
    }

    private boolean hasApiConfig() {
        return DranelorApp.getAppComponent().getAppConfigurationService() != null;
    }

    private void goToAccount() {
        activityRef.get().onUserProfileTabClick();

    }

    private void goToCart() {
        activityRef.get().openCartScreen();

    }

    private void goToWishlist() {
        activityRef.get().openWishListScreen();

    }

    private void goToVoucher() {
        final String voucherHash = getIntent().getStringExtra(VOUCHER_HASH);
        // The hash is removed before the request starts, so reading this intent again does not
        // generate the same voucher twice. Generation must finish before all vouchers are linked;
        // only then does home open, and an error at either step is logged with no navigation.
        getIntent().removeExtra(VOUCHER_HASH);
        final DeeplinkResolver resolver = this;
        compositeDisposable.add(voucherUseCase.generate(voucherHash).andThen(voucherUseCase.linkAllVouchers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resolver::goToHome, Timber::e));
    }

    /**
     * The null check matters because this also runs as the voucher callback, when the activity may
     * already be gone.
     */
    private void goToHome() {
        if (activityRef.get() == null) {
            return;
        }
        // Only the interceptor's home links set this extra; a voucher intent carries none, so
        // homeTab is null on that path.
        final ActiveHomeTab homeTab = (ActiveHomeTab) getIntent().getSerializableExtra(HOME_TAB);
        activityRef.get().openHomeScreenWithTab(homeTab);
    }

    private void goToPdp() {
        final Bundle bundle = Pdp2MainFragment.toBundle(getIntent().getStringExtra(PRODUCT_ID), false, false, false);
        activityRef.get().openProductDetailsScreen(bundle);
    }

    private void goToOrderDetail() {
        final String orderId = getIntent().getStringExtra(ORDER_ID);
        activityRef.get().openOrderDetailsScreen(orderId);
    }

    private void goToCategory() {
        final String categoryId = getIntent().getStringExtra(CATEGORY_ID);
        final ProductListInfo.Category category = new ProductListInfo.Category.Builder(categoryId).build();
        activityRef.get().openProductsListScreen(ProductList2Fragment.toBundle(category));
    }

    private void goToTrending() {
        activityRef.get().openTrendProductList();
    }

    private void goToEvent() {
        final String eventId = getIntent().getStringExtra(EVENT_ID);
        // An event is opened with its ID alone; the second argument is null.
        final ProductListInfo.Event event = new ProductListInfo.Event(eventId, null);
        activityRef.get().openProductsListScreen(ProductList2Fragment.toBundle(event));
    }

    private void goToSearch() {
        final String searchQuery = getIntent().getStringExtra(SEARCH_QUERY);
        // The query string fills both Search arguments.
        final ProductListInfo.Search search = new ProductListInfo.Search(searchQuery, searchQuery);
        activityRef.get().openProductsListScreen(ProductList2Fragment.toBundle(search));

    }


    private void goToSplashScreen() {
        final Intent intent = new Intent(activityRef.get(), ShopActivity.class);
        // CLEAR_TOP closes the activities above an existing ShopActivity instance and delivers the
        // intent to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityRef.get().startActivity(intent);
    }


    private void resolveWithBackend() {
        // The incoming link is read from the deep_link_uri extra and passed through
        // replaceUriIfDebug first.
        final String url = replaceUriIfDebug(getIntent().getStringExtra("deep_link_uri"));
        final DeeplinkResolver resolver = this;
        final Disposable resolve = backendService.getDeeplinkFromUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resolver::parseResponse, resolver::onError);
        compositeDisposable.add(resolve);
    }

    private String replaceUriIfDebug(String uri) {
        // Both comparisons test the constant "release", so both are false and the URI comes back
        // unchanged; the other branch would swap the www host for the app-testing host.
        if ("release".equals("beta") || "release".equals("debug")) {
            uri = uri.replace("https://www.storefront-de.example", "https://app-testing.storefront-de.example");
            return uri;
        } else {
            return uri;
        }
    }

    /**
     * Nothing happens once the activity is gone. Otherwise a plain ShopActivity opens, unless the
     * response holds a URL, which is opened with a view intent for the system to route.
     */
    private void parseResponse(final LinkResponse linkResponse) {
        if (activityRef.get() != null) {
            Intent i = new Intent(activityRef.get(), ShopActivity.class);

            if (linkResponse != null && linkResponse.getUrl() != null) {
                final Uri url = linkResponse.getUrl();
                i = new Intent(Intent.ACTION_VIEW, url);
            }
            activityRef.get().startActivity(i);
        }
    }

    /**
     * A failed lookup is logged and the user still lands in ShopActivity.
     */
    private void onError(Throwable e) {
        Timber.e(e);
        if (activityRef.get() != null) {
            final Intent intent = new Intent(activityRef.get(), ShopActivity.class);
            activityRef.get().startActivity(intent);
        }
    }
}
