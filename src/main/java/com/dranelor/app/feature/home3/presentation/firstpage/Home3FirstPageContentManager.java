/*
 * Builds and holds the first page's fixed list of row delegates and the per-section data helpers
 * that feed them, all keyed by the same tag strings. The host fragment calls initComponents, then
 * initDataHelpers, and later posts initPagination once its adapter is attached. After that,
 * getPaginationAdapterForTag serves paging lookups through the host. The components list and both
 * maps live as long as this manager, so repeated init calls reuse what already exists instead of
 * rebuilding it. The host's current orientation sets how many items some sections start with.
 */
package com.dranelor.app.feature.home3.presentation.firstpage;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.feature.home3.presentation.firstpage.data.BeQuickSectionDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.BestsellersMenDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.BestsellersWomenDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.CartWishlistOrderRecommendationsDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.DiscountSaleListDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.EmarsysBestsellersCategoryDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.EmarsysPersonalRecommendationsDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.EventCarouselDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.HeroBannerDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.Home2DataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.LastOrderDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.MenWomenDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.NewInListDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.PromoBannerDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.SpecialNoticeDataHelper;
import com.dranelor.app.feature.home3.presentation.firstpage.data.TrendProductsListDataHelper;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.fragment.common.genericrv.item.GenericLegalNotice;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.item.GenericProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages home3 first page components, their data holders, pagination.
 */

public class Home3FirstPageContentManager {

    /**
     * Number of grid rows the list-style sections start with. Multiplied by itemsInRow() it gives
     * 2 items in portrait and 3 in landscape.
     */
    private static final int ROWS_TO_SHOW = 1;

    /**
     * The fragment whose resources decide the row width; each data helper receives it at
     * construction.
     */
    @NonNull
    private final Home3FirstPageFragment host;
    /**
     * Data helpers keyed by section tag. An entry is created on the first init and kept, so later
     * init calls reuse the same helper object.
     */
    private final Map<String, Home2DataHelper> dataHelpers = new HashMap<>();
    /**
     * Holds only tags registered by initPagination; until then, lookups for them return null.
     */
    private final Map<String, PaginationAdapter> paginationAdapters = new HashMap<>();
    /**
     * Ordered row delegates that the host exposes as its components.
     */
    private final List<GenericRecycledViewAdapterDelegate> components = new ArrayList<>();

    Home3FirstPageContentManager(@NonNull Home3FirstPageFragment host) {
        this.host = host;
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and any change they
     * make to it.
     */
    public List<GenericRecycledViewAdapterDelegate> getComponents() {
        return components;
    }

    /**
     * Adds one delegate per section in a fixed order: placeholder markers for most sections, a
     * progress item for the trend products list, and a legal notice last. The size check makes the
     * call idempotent. Because deinitComponents never empties the list, a call after deinit adds
     * nothing and the same delegates stay in place.
     */
    void initComponents() {
        if (components.size() > 0) return;
        components.add(new GenericPositionMarker("promo_banner_tag"));
        components.add(new GenericPositionMarker("hero_banner_tag"));
        components.add(new GenericPositionMarker("last_order_tag"));
        components.add(new GenericPositionMarker("special_notice_tag"));
        components.add(new GenericPositionMarker("men_women_categories_list_tag"));
        components.add(new GenericPositionMarker("emarsys_personal_recommendations_tag"));
        components.add(new GenericPositionMarker("be_quick_section_tag"));
        components.add(new GenericPositionMarker("cart_wishlist_order_recommendations_step1_tag"));
        components.add(new GenericPositionMarker("bestsellers_women_tag"));
        components.add(new GenericPositionMarker("bestsellers_men_tag"));
        components.add(new GenericPositionMarker("emarsys_bestsellers_category_tag"));
        components.add(new GenericPositionMarker("event_carousel_tag"));
        components.add(new GenericPositionMarker("new_in_list_tag"));
        components.add(new GenericPositionMarker("discount_sale_list_tag"));
        // The trend products section starts as a progress item rather than a marker. Its tag is
        // the same one initPagination registers for paging.
        components.add(new GenericProgress("trend_products_list_tag"));
        components.add(new GenericLegalNotice());
    }

    /**
     * Creates or re-inits one helper per section. The call order differs from the order in
     * initComponents, so it only decides when each helper's init runs. The trend products helper
     * is the only one later checked for paging.
     */
    void initDataHelpers() {
        initEmarsysPersonalRecommendationsDataHelper();
        initCartWishlistOrderRecommendationsDataHelper();
        initDiscountSaleListDataHelper();
        initBestsellersWomenDataHelper();
        initBestsellersMenDataHelper();
        initEmarsysBestsellersCategoryDataHelper();
        initBeQuickSectionHelper();
        initHeroBannerHelper();
        initPromoBannerHelper();
        initLastOrderDataHelper();
        initSpecialNoticeDataHelper();
        initMenWomenDataHelper();
        initNewInListDataHelper();
        initEventCarouselDataHelper();
        initTrendProductsListDataHelper();
    }

    /**
     * Registers the trend products helper for paging when it implements PaginationAdapter. A
     * missing helper fails the instanceof test, so nothing is registered if initDataHelpers has
     * not run yet. The host posts this call after setting its adapter.
     */
    void initPagination() {
        if (dataHelpers.get("trend_products_list_tag") instanceof PaginationAdapter) {
            paginationAdapters.put(
                    "trend_products_list_tag",
                    (PaginationAdapter) dataHelpers.get("trend_products_list_tag")
            );
        }
    }

    /**
     * The same create-or-reinit pattern as every init method below. The first call builds the
     * helper with the host, runs init and stores it under its tag. Later calls only run init again
     * on the stored helper.
     */
    private void initBeQuickSectionHelper() {
        if (dataHelpers.get("be_quick_section_tag") == null) {
            BeQuickSectionDataHelper beQuickSectionDataHelper = new BeQuickSectionDataHelper(host);
            beQuickSectionDataHelper.init();
            dataHelpers.put("be_quick_section_tag", beQuickSectionDataHelper);
        } else {
            dataHelpers.get("be_quick_section_tag").init();
        }
    }

    private void initHeroBannerHelper() {
        if (dataHelpers.get("hero_banner_tag") == null) {
            HeroBannerDataHelper heroBannerDataHelper = new HeroBannerDataHelper(host);
            heroBannerDataHelper.init();
            dataHelpers.put("hero_banner_tag", heroBannerDataHelper);
        } else {
            dataHelpers.get("hero_banner_tag").init();
        }
    }

    private void initPromoBannerHelper() {
        if (dataHelpers.get("promo_banner_tag") == null) {
            PromoBannerDataHelper promoBannerDataHelper = new PromoBannerDataHelper(host);
            promoBannerDataHelper.init();
            dataHelpers.put("promo_banner_tag", promoBannerDataHelper);
        } else {
            dataHelpers.get("promo_banner_tag").init();
        }
    }

    private void initTrendProductsListDataHelper() {
        if (dataHelpers.get("trend_products_list_tag") == null) {
            TrendProductsListDataHelper trendProductsListDataHelper = new TrendProductsListDataHelper(host);
            trendProductsListDataHelper.init();
            dataHelpers.put("trend_products_list_tag", trendProductsListDataHelper);
        } else {
            dataHelpers.get("trend_products_list_tag").init();
        }
    }

    /**
     * The item count is read from the orientation only when the helper is first built. A later
     * call re-inits the stored helper, which keeps its original count: for example 2 if it was
     * built in portrait, even when the device is now in landscape.
     */
    private void initDiscountSaleListDataHelper() {
        if (dataHelpers.get("discount_sale_list_tag") == null) {
            final int defaultItemsQty = itemsInRow() * ROWS_TO_SHOW;
            DiscountSaleListDataHelper discountSaleListDataHelper = new DiscountSaleListDataHelper(host, defaultItemsQty);
            discountSaleListDataHelper.init();
            dataHelpers.put("discount_sale_list_tag", discountSaleListDataHelper);
        } else {
            dataHelpers.get("discount_sale_list_tag").init();
        }
    }

    /**
     * Built with itemsInRow() times ROWS_TO_SHOW items, like the discount sale and both bestseller
     * helpers, so its count is fixed at first creation too.
     */
    private void initNewInListDataHelper() {
        if (dataHelpers.get("new_in_list_tag") == null) {
            final int defaultItemsQty = itemsInRow() * ROWS_TO_SHOW;
            NewInListDataHelper newInListDataHelper = new NewInListDataHelper(host, defaultItemsQty);
            newInListDataHelper.init();
            dataHelpers.put("new_in_list_tag", newInListDataHelper);
        } else {
            dataHelpers.get("new_in_list_tag").init();
        }
    }

    private void initEmarsysBestsellersCategoryDataHelper() {
        if (dataHelpers.get("emarsys_bestsellers_category_tag") == null) {
            EmarsysBestsellersCategoryDataHelper emarsysBestsellersCategoryDataHelper = new EmarsysBestsellersCategoryDataHelper(host);
            emarsysBestsellersCategoryDataHelper.init();
            dataHelpers.put("emarsys_bestsellers_category_tag", emarsysBestsellersCategoryDataHelper);
        } else {
            dataHelpers.get("emarsys_bestsellers_category_tag").init();
        }
    }

    private void initBestsellersMenDataHelper() {
        if (dataHelpers.get("bestsellers_men_tag") == null) {
            final int defaultItemsQty = itemsInRow() * ROWS_TO_SHOW;
            BestsellersMenDataHelper bestsellersMenDataHelper = new BestsellersMenDataHelper(host, defaultItemsQty);
            bestsellersMenDataHelper.init();
            dataHelpers.put("bestsellers_men_tag", bestsellersMenDataHelper);
        } else {
            dataHelpers.get("bestsellers_men_tag").init();
        }
    }

    private void initBestsellersWomenDataHelper() {
        if (dataHelpers.get("bestsellers_women_tag") == null) {
            final int defaultItemsQty = itemsInRow() * ROWS_TO_SHOW;
            BestsellersWomenDataHelper bestsellersWomenDataHelper = new BestsellersWomenDataHelper(host, defaultItemsQty);
            bestsellersWomenDataHelper.init();
            dataHelpers.put("bestsellers_women_tag", bestsellersWomenDataHelper);
        } else {
            dataHelpers.get("bestsellers_women_tag").init();
        }
    }

    private void initCartWishlistOrderRecommendationsDataHelper() {
        // The key carries a step1 suffix. The marker in initComponents uses the identical string,
        // so both must change together.
        if (dataHelpers.get("cart_wishlist_order_recommendations_step1_tag") == null) {
            CartWishlistOrderRecommendationsDataHelper cartWishlistOrderRecommendationsDataHelper = new CartWishlistOrderRecommendationsDataHelper(host);
            cartWishlistOrderRecommendationsDataHelper.init();
            dataHelpers.put("cart_wishlist_order_recommendations_step1_tag", cartWishlistOrderRecommendationsDataHelper);
        } else {
            dataHelpers.get("cart_wishlist_order_recommendations_step1_tag").init();
        }
    }

    private void initEmarsysPersonalRecommendationsDataHelper() {
        if (dataHelpers.get("emarsys_personal_recommendations_tag") == null) {
            EmarsysPersonalRecommendationsDataHelper emarsysPersonalRecommendationsDataHelper = new EmarsysPersonalRecommendationsDataHelper(host);
            emarsysPersonalRecommendationsDataHelper.init();
            dataHelpers.put("emarsys_personal_recommendations_tag", emarsysPersonalRecommendationsDataHelper);
        } else {
            dataHelpers.get("emarsys_personal_recommendations_tag").init();
        }
    }

    private void initLastOrderDataHelper() {
        if (dataHelpers.get("last_order_tag") == null) {
            LastOrderDataHelper lastOrderDataHelper = new LastOrderDataHelper(host);
            lastOrderDataHelper.init();
            dataHelpers.put("last_order_tag", lastOrderDataHelper);
        } else {
            dataHelpers.get("last_order_tag").init();
        }
    }

    private void initSpecialNoticeDataHelper() {
        if (dataHelpers.get("special_notice_tag") == null) {
            SpecialNoticeDataHelper specialNoticeDataHelper = new SpecialNoticeDataHelper(host);
            specialNoticeDataHelper.init();
            dataHelpers.put("special_notice_tag", specialNoticeDataHelper);
        } else {
            dataHelpers.get("special_notice_tag").init();
        }
    }

    private void initMenWomenDataHelper() {
        if (dataHelpers.get("men_women_categories_list_tag") == null) {
            MenWomenDataHelper menWomenDataHelper = new MenWomenDataHelper(host);
            menWomenDataHelper.init();
            dataHelpers.put("men_women_categories_list_tag", menWomenDataHelper);
        } else {
            dataHelpers.get("men_women_categories_list_tag").init();
        }
    }

    private void initEventCarouselDataHelper() {
        if (dataHelpers.get("event_carousel_tag") == null) {
            EventCarouselDataHelper eventCarouselDataHelper = new EventCarouselDataHelper(host);
            eventCarouselDataHelper.init();
            dataHelpers.put("event_carousel_tag", eventCarouselDataHelper);
        } else {
            dataHelpers.get("event_carousel_tag").init();
        }
    }

    /**
     * Returns 2 when the host is in portrait and 3 for any other orientation value. This is the
     * same rule the host uses for its grid span count.
     */
    private int itemsInRow() {
        int itemsInRow;
        if (host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            itemsInRow = 2;
        } else {
            itemsInRow = 3;
        }
        return itemsInRow;
    }

    /**
     * Calls deinit on each non-null delegate but leaves them all in the list, so a later
     * initComponents will not add fresh ones.
     */
    void deinitComponents() {
        for (GenericRecycledViewAdapterDelegate delegate : components) {
            if (delegate == null) continue;
            delegate.deinit();
        }
    }

    /**
     * Returns null for a null or empty tag and for any tag not registered by initPagination. For
     * example, a lookup for the trend products tag before the posted initPagination has run
     * returns null.
     */
    @Nullable
    PaginationAdapter getPaginationAdapterForTag(String tag) {
        if (TextUtils.isEmpty(tag)) return null;
        return paginationAdapters.get(tag);
    }
}
