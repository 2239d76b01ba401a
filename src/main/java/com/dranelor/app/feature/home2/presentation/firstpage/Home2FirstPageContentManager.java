/*
 * Builds and holds the content of the home screen's first page. It keeps three collections: an
 * ordered list of adapter delegates (position markers, a search anchor, a progress item and a
 * legal notice), a map of data helpers keyed by tag strings, and a map of pagination adapters. The
 * tag strings in the data helper map match the ones given to the markers. Each helper is created
 * once and has init() called again on every later round. initPagination finds nothing unless
 * initDataHelpers has already stored the helper under "trend_products_list_tag". Once registered,
 * that adapter can be fetched by tag through getPaginationAdapterForTag.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.feature.home2.presentation.firstpage.data.BeQuickSectionDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.BestsellersMenDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.BestsellersWomenDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.CartWishlistOrderRecommendationsDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.DiscountSaleListDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.EmarsysBestsellersCategoryDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.EmarsysPersonalRecommendationsDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.EventCarouselDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.HeroBannerDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.Home2DataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.LastOrderDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.MenWomenDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.NewInListDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.PromoBannerDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.SpecialNoticeDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.data.TrendProductsListDataHelper;
import com.dranelor.app.feature.home2.presentation.firstpage.item.Home2SearchAnchor;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.fragment.common.genericrv.item.GenericLegalNotice;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.item.GenericProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Home2FirstPageContentManager {
    /**
     * Row count for the list helpers. It is multiplied by itemsInRow() to get how many items a
     * helper receives, e.g. 1 × 2 = 2 in portrait and 1 × 3 = 3 otherwise.
     */
    private static final int ROWS_TO_SHOW = 1;

    @NonNull
    private final Home2FirstPageFragment host;

    /**
     * Keyed by the same tag strings passed to the markers in initComponents. Each tag maps to at
     * most one helper because every init method checks the key before creating.
     */
    private final Map<String, Home2DataHelper> dataHelpers;
    /**
     * Filled only by initPagination, so it holds at most the "trend_products_list_tag" entry.
     */
    private final Map<String, PaginationAdapter> paginationAdapters;

    /**
     * getComponents returns this list itself, not a copy, so callers see and can change the live
     * list.
     */
    private final List<GenericRecycledViewAdapterDelegate> components;


    /**
     * Only allocates empty collections. Components, helpers and pagination stay empty until the
     * init methods run.
     */
    Home2FirstPageContentManager(@NonNull Home2FirstPageFragment host) {
        this.dataHelpers = new HashMap<>();
        this.paginationAdapters = new HashMap<>();
        this.components = new ArrayList<>();
        this.host = host;
    }

    public List<GenericRecycledViewAdapterDelegate> getComponents() {
        return components;
    }

    void initComponents() {
        // Makes repeated calls keep the existing delegates. deinitComponents does not clear the
        // list, so calling this again after a deinit reuses the deinitialised delegates instead of
        // building new ones.
        if (components.size() > 0) return;

        // Tag strings here are the keys used in dataHelpers, so renaming one on either side breaks
        // the pairing.
        components.add(new GenericPositionMarker("promo_banner_tag"));
        components.add(new GenericPositionMarker("hero_banner_tag"));
        components.add(new Home2SearchAnchor());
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
        // The trend products tag goes on a progress item rather than a marker. It is also the only
        // tag initPagination registers.
        components.add(new GenericProgress("trend_products_list_tag"));
        components.add(new GenericLegalNotice());
    }

    /**
     * Every helper follows the same lookup, create-or-reinit step. The order here is the order in
     * which init() runs on the helpers, which differs from the order of the components list.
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

    void initPagination() {
        // instanceof is false both when no helper is stored yet and when the stored helper does
        // not implement PaginationAdapter. In either case nothing is registered, and
        // getPaginationAdapterForTag later returns null for this tag.
        if (dataHelpers.get("trend_products_list_tag") instanceof PaginationAdapter) {
            paginationAdapters.put("trend_products_list_tag", ((PaginationAdapter) dataHelpers.get("trend_products_list_tag")));
        }
    }

    /**
     * On the first call this creates the helper with the host, calls init() and stores it. Later
     * calls reuse the stored instance and only call init() again, so a helper is never replaced
     * for the life of this manager.
     */
    private void initBeQuickSectionHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("be_quick_section_tag");
        if (dataHelper == null) {
            BeQuickSectionDataHelper beQuickSectionDataHelper = new BeQuickSectionDataHelper(host);
            beQuickSectionDataHelper.init();
            dataHelpers.put("be_quick_section_tag", beQuickSectionDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initHeroBannerHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("hero_banner_tag");
        if (dataHelper == null) {
            HeroBannerDataHelper heroBannerDataHelper = new HeroBannerDataHelper(host);
            heroBannerDataHelper.init();
            dataHelpers.put("hero_banner_tag", heroBannerDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initPromoBannerHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("promo_banner_tag");
        if (dataHelper == null) {
            PromoBannerDataHelper promoBannerDataHelper = new PromoBannerDataHelper(host);
            promoBannerDataHelper.init();
            dataHelpers.put("promo_banner_tag", promoBannerDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initTrendProductsListDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("trend_products_list_tag");
        if (dataHelper == null) {
            TrendProductsListDataHelper trendProductsListDataHelper = new TrendProductsListDataHelper(host);
            trendProductsListDataHelper.init();
            dataHelpers.put("trend_products_list_tag", trendProductsListDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initDiscountSaleListDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("discount_sale_list_tag");
        if (dataHelper == null) {
            // The item count is fixed when the helper is created. The reinit branch passes no new
            // count, so a helper first built in portrait (1 × 2 = 2) keeps 2 after a rotation to
            // landscape, where itemsInRow() would give 3.
            DiscountSaleListDataHelper discountSaleListDataHelper = new DiscountSaleListDataHelper(host, ROWS_TO_SHOW * itemsInRow());
            discountSaleListDataHelper.init();
            dataHelpers.put("discount_sale_list_tag", discountSaleListDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initNewInListDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("new_in_list_tag");
        if (dataHelper == null) {
            // Same fixed item count as the discount list: computed once from the orientation at
            // creation time.
            NewInListDataHelper newInListDataHelper = new NewInListDataHelper(host, ROWS_TO_SHOW * itemsInRow());
            newInListDataHelper.init();
            dataHelpers.put("new_in_list_tag", newInListDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initEmarsysBestsellersCategoryDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("emarsys_bestsellers_category_tag");
        if (dataHelper == null) {
            EmarsysBestsellersCategoryDataHelper emarsysBestsellersCategoryDataHelper = new EmarsysBestsellersCategoryDataHelper(host);
            emarsysBestsellersCategoryDataHelper.init();
            dataHelpers.put("emarsys_bestsellers_category_tag", emarsysBestsellersCategoryDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initBestsellersMenDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("bestsellers_men_tag");
        if (dataHelper == null) {
            // Item count is taken from itemsInRow() at first creation only. Later rounds reuse
            // this helper with its original count.
            BestsellersMenDataHelper bestsellersMenDataHelper = new BestsellersMenDataHelper(host, ROWS_TO_SHOW * itemsInRow());
            bestsellersMenDataHelper.init();
            dataHelpers.put("bestsellers_men_tag", bestsellersMenDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initBestsellersWomenDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("bestsellers_women_tag");
        if (dataHelper == null) {
            // Same creation-time item count as the men's bestsellers helper.
            BestsellersWomenDataHelper bestsellersWomenDataHelper = new BestsellersWomenDataHelper(host, ROWS_TO_SHOW * itemsInRow());
            bestsellersWomenDataHelper.init();
            dataHelpers.put("bestsellers_women_tag", bestsellersWomenDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initCartWishlistOrderRecommendationsDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("cart_wishlist_order_recommendations_step1_tag");
        if (dataHelper == null) {
            // Stored under the "step1" tag, which must stay identical to the marker tag added in
            // initComponents.
            CartWishlistOrderRecommendationsDataHelper cartWishlistOrderRecommendationsDataHelper = new CartWishlistOrderRecommendationsDataHelper(host);
            cartWishlistOrderRecommendationsDataHelper.init();
            dataHelpers.put("cart_wishlist_order_recommendations_step1_tag", cartWishlistOrderRecommendationsDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initEmarsysPersonalRecommendationsDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("emarsys_personal_recommendations_tag");
        if (dataHelper == null) {
            EmarsysPersonalRecommendationsDataHelper emarsysPersonalRecommendationsDataHelper = new EmarsysPersonalRecommendationsDataHelper(host);
            emarsysPersonalRecommendationsDataHelper.init();
            dataHelpers.put("emarsys_personal_recommendations_tag", emarsysPersonalRecommendationsDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initLastOrderDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("last_order_tag");
        if (dataHelper == null) {
            LastOrderDataHelper lastOrderDataHelper = new LastOrderDataHelper(host);
            lastOrderDataHelper.init();
            dataHelpers.put("last_order_tag", lastOrderDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initSpecialNoticeDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("special_notice_tag");
        if (dataHelper == null) {
            SpecialNoticeDataHelper specialNoticeDataHelper = new SpecialNoticeDataHelper(host);
            specialNoticeDataHelper.init();
            dataHelpers.put("special_notice_tag", specialNoticeDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initMenWomenDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("men_women_categories_list_tag");
        if (dataHelper == null) {
            MenWomenDataHelper menWomenDataHelper = new MenWomenDataHelper(host);
            menWomenDataHelper.init();
            dataHelpers.put("men_women_categories_list_tag", menWomenDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private void initEventCarouselDataHelper() {
        Home2DataHelper dataHelper = dataHelpers.get("event_carousel_tag");
        if (dataHelper == null) {
            EventCarouselDataHelper eventCarouselDataHelper = new EventCarouselDataHelper(host);
            eventCarouselDataHelper.init();
            dataHelpers.put("event_carousel_tag", eventCarouselDataHelper);
        } else {
            dataHelper.init();
        }
    }

    private int itemsInRow() {
        // Reads the host fragment's current configuration, so the host must have resources
        // available when this runs. Portrait gives 2 items per row. Any other value, including
        // landscape or an undefined orientation, gives 3.
        return host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;
    }

    /**
     * Calls deinit on each non-null delegate but leaves the list and the helper maps populated.
     */
    void deinitComponents() {
        for (GenericRecycledViewAdapterDelegate component : components) {
            if (component != null) {
                component.deinit();
            }
        }
    }

    @Nullable
    PaginationAdapter getPaginationAdapterForTag(String dataTag) {
        // A null or empty tag returns null before the map is consulted. A non-empty tag that
        // initPagination never registered also yields null from the map lookup.
        if (TextUtils.isEmpty(dataTag)) return null;
        return paginationAdapters.get(dataTag);
    }
}
