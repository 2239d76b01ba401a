/*
 * Fills the host fragment's component list for the product page in display order and keeps one
 * data helper per section tag, created and initialised lazily and then reused. initComponents
 * rebuilds the list and creates any missing helpers, while initDataHelpersOnly creates the missing
 * helpers without touching the list. initEmarsys later hands recommendation results to helpers
 * looked up by tag, so it relies on an earlier init call having created them. clear drops every
 * helper so the next init call builds new ones.
 */
package com.dranelor.app.feature.pdp2.presentation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictServiceImpl;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2AddToCart;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2Carousel;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2Expandable;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2ExtraHeader;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2NavigationToPdd;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2Options;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2ProductInfo;
import com.dranelor.app.feature.pdp2.presentation.adapter.Pdp2RecyclerViewAdapter;
import com.dranelor.app.feature.pdp2.presentation.datahelper.Pdp2AlsoBought;
import com.dranelor.app.feature.pdp2.presentation.datahelper.Pdp2CheckoutOurNew;
import com.dranelor.app.feature.pdp2.presentation.datahelper.Pdp2EmarsysPersonalRecommendations;
import com.dranelor.app.feature.pdp2.presentation.datahelper.Pdp2PdpDataHelper;
import com.dranelor.app.feature.pdp2.presentation.datahelper.Pdp2RecentlyPurchasedByOthers;
import com.dranelor.app.feature.pdp2.presentation.datahelper.Pdp2RecentlyViewed;
import com.dranelor.app.feature.pdp2.presentation.datahelper.Pdp2SimilarProducts;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.fragment.common.genericrv.data.PaginationAdapter;
import com.dranelor.app.fragment.common.genericrv.item.GenericLegalNotice;
import com.dranelor.app.fragment.common.genericrv.item.GenericPositionMarker;
import com.dranelor.app.fragment.common.genericrv.item.GenericProgress;
import com.dranelor.app.model.product.ProductDetailResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Pdp2ContentManager {

    /**
     * Recommendation sections are sized to this many rows: with 3 items in a row, each one gets a
     * limit of 6 products.
     */
    private static final int ROWS_TO_SHOW = 2;

    @NonNull
    private final Pdp2MainFragment host;
    /**
     * Keyed by the same tag strings the components use. Values are stored as Object and cast back
     * to their concrete helper type in initEmarsys.
     */
    private final Map<String, Object> dataHelpers = new HashMap<>();

    Pdp2ContentManager(@NonNull Pdp2MainFragment host) {
        this.host = host;
    }

    void initComponents() {
        ArrayList<GenericRecycledViewAdapterDelegate> components = host.getComponents();
        ProductDetailResult productDetailResult = host.getProductDetailResult();
        // Leaves the list and helpers untouched if the host has no list or no product yet.
        if (components == null || productDetailResult == null) {
            return;
        }
        // The list is rebuilt from scratch on each call, but helpers already in the map are kept,
        // so repeated calls neither create nor re-initialise them.
        components.clear();

        components.add(new Pdp2Carousel(productDetailResult));
        initPdpDataHelper("carousel_tag");

        components.add(new Pdp2ProductInfo(productDetailResult));
        initPdpDataHelper("product_info_tag");

        components.add(new Pdp2Expandable(productDetailResult));
        initPdpDataHelper("expandable_tag");

        components.add(new Pdp2Options(productDetailResult));
        initPdpDataHelper("options_tag");

        components.add(new Pdp2NavigationToPdd(productDetailResult));
        initPdpDataHelper("navigation_to_pdd_tag");

        components.add(new Pdp2AddToCart(productDetailResult));
        initPdpDataHelper("add_to_cart_tag");

        components.add(new Pdp2ExtraHeader());
        initPdpDataHelper("extra_header_tag");

        // From here on, sections enter the list only as position markers holding a tag, and the
        // helper stored under the same tag key is created alongside.
        components.add(new GenericPositionMarker("PDP2_ALSO_BOUGHT_TAG"));
        initAlsoBoughtDataHelper();

        components.add(new GenericPositionMarker("PDP2_SIMILAR_PRODUCTS_TAG"));
        initSimilarProductsDataHelper();

        components.add(new GenericPositionMarker("PDP2_CHECKOUT_NEW_TAG"));
        initCheckoutNewDataHelper();

        components.add(new GenericPositionMarker("emarsys_personal_recommendations_tag"));
        initEmarsysPersonalRecommendationsDataHelper();

        components.add(new GenericPositionMarker("PDP2_RECENTLY_VIEWED_TAG"));
        initRecentlyViewedDataHelper();

        components.add(new GenericPositionMarker("PDP2_RECENTLY_PURCHASED_TAG"));
        initRecentlyPurchasedByOthersDataHelper();
        // The progress item shares the recently purchased tag, and the legal notice always ends
        // the list.
        components.add(new GenericProgress("PDP2_RECENTLY_PURCHASED_TAG"));
        components.add(new GenericLegalNotice());
    }

    /**
     * Creates the same helpers as initComponents except the checkout-new one, and leaves the
     * component list alone.
     */
    void initDataHelpersOnly() {
        initPdpDataHelper("carousel_tag");
        initPdpDataHelper("product_info_tag");
        initPdpDataHelper("expandable_tag");
        initPdpDataHelper("options_tag");
        initPdpDataHelper("navigation_to_pdd_tag");
        initPdpDataHelper("add_to_cart_tag");
        initPdpDataHelper("extra_header_tag");

        initAlsoBoughtDataHelper();
        initSimilarProductsDataHelper();
        initEmarsysPersonalRecommendationsDataHelper();
        initRecentlyViewedDataHelper();
        initRecentlyPurchasedByOthersDataHelper();
    }

    /**
     * init runs before the helper is stored, and a tag already present is skipped, so each tag
     * gets at most one helper while the map holds it.
     */
    private void initPdpDataHelper(@NonNull String tag) {
        if (dataHelpers.get(tag) == null) {
            Pdp2PdpDataHelper pdp2PdpDataHelper = new Pdp2PdpDataHelper(host, tag);
            pdp2PdpDataHelper.init();
            dataHelpers.put(tag, pdp2PdpDataHelper);
        }
    }

    private void initAlsoBoughtDataHelper() {
        if (dataHelpers.get("PDP2_ALSO_BOUGHT_TAG") == null) {
            // The limit is itemsInRow times ROWS_TO_SHOW, read from the host when the helper is
            // first created, so a later change in items per row does not resize it.
            Pdp2AlsoBought pdp2AlsoBought = new Pdp2AlsoBought(host, itemsInRow() * ROWS_TO_SHOW);
            pdp2AlsoBought.init();
            dataHelpers.put("PDP2_ALSO_BOUGHT_TAG", pdp2AlsoBought);
        }
    }

    private void initSimilarProductsDataHelper() {
        if (dataHelpers.get("PDP2_SIMILAR_PRODUCTS_TAG") == null) {
            Pdp2SimilarProducts pdp2SimilarProducts = new Pdp2SimilarProducts(host, itemsInRow() * ROWS_TO_SHOW);
            pdp2SimilarProducts.init();
            dataHelpers.put("PDP2_SIMILAR_PRODUCTS_TAG", pdp2SimilarProducts);
        }
    }

    private void initCheckoutNewDataHelper() {
        if (dataHelpers.get("PDP2_CHECKOUT_NEW_TAG") == null) {
            // Takes no size limit, unlike the product-list helpers.
            Pdp2CheckoutOurNew pdp2CheckoutOurNew = new Pdp2CheckoutOurNew(host);
            pdp2CheckoutOurNew.init();
            dataHelpers.put("PDP2_CHECKOUT_NEW_TAG", pdp2CheckoutOurNew);
        }
    }

    private void initEmarsysPersonalRecommendationsDataHelper() {
        if (dataHelpers.get("emarsys_personal_recommendations_tag") == null) {
            Pdp2EmarsysPersonalRecommendations pdp2EmarsysPersonalRecommendations = new Pdp2EmarsysPersonalRecommendations(host, itemsInRow() * ROWS_TO_SHOW);
            pdp2EmarsysPersonalRecommendations.init();
            dataHelpers.put("emarsys_personal_recommendations_tag", pdp2EmarsysPersonalRecommendations);
        }
    }

    private void initRecentlyViewedDataHelper() {
        if (dataHelpers.get("PDP2_RECENTLY_VIEWED_TAG") == null) {
            Pdp2RecentlyViewed pdp2RecentlyViewed = new Pdp2RecentlyViewed(host, itemsInRow() * ROWS_TO_SHOW);
            pdp2RecentlyViewed.init();
            dataHelpers.put("PDP2_RECENTLY_VIEWED_TAG", pdp2RecentlyViewed);
        }
    }

    private void initRecentlyPurchasedByOthersDataHelper() {
        if (dataHelpers.get("PDP2_RECENTLY_PURCHASED_TAG") == null) {
            Pdp2RecentlyPurchasedByOthers pdp2RecentlyPurchasedByOthers = new Pdp2RecentlyPurchasedByOthers(host);
            pdp2RecentlyPurchasedByOthers.init();
            dataHelpers.put("PDP2_RECENTLY_PURCHASED_TAG", pdp2RecentlyPurchasedByOthers);
            // Registration as a pagination adapter happens only when the helper is first created.
            // The main RecyclerView must therefore already hold a Pdp2RecyclerViewAdapter by then;
            // otherwise the helper is not registered for as long as it stays in the map.
            if (getPaginationAdapters() != null) {
                getPaginationAdapters().put("PDP2_RECENTLY_PURCHASED_TAG", pdp2RecentlyPurchasedByOthers);
            }
        }
    }

    void initEmarsys(EmarsysPredictServiceImpl.EmarsysComplexTransactionResponse response) {
        ArrayList<GenericRecycledViewAdapterDelegate> components = host.getComponents();
        ProductDetailResult productDetailResult = host.getProductDetailResult();
        // Same guard as initComponents. The lookups below assume the helpers were created by an
        // earlier init call and that every result section is non-null.
        if (components == null || productDetailResult == null) {
            return;
        }

        // Empty item lists are skipped, so a section keeps whatever it already had, and the banner
        // is passed on only when present.
        if (response.getAlsoBought().getItems().size() > 0) {
            ((Pdp2AlsoBought) dataHelpers.get("PDP2_ALSO_BOUGHT_TAG")).injectProducts(response.getAlsoBought().getItems());
        }

        if (response.getRelated().getItems().size() > 0) {
            ((Pdp2SimilarProducts) dataHelpers.get("PDP2_SIMILAR_PRODUCTS_TAG")).injectProducts(response.getRelated().getItems());
        }

        if (response.getCategoryBanner() != null) {
            ((Pdp2CheckoutOurNew) dataHelpers.get("PDP2_CHECKOUT_NEW_TAG"))
                    .injectData(response.getCategoryBanner());
        }

        if (response.getPersonal().getItems().size() > 0) {
            ((Pdp2EmarsysPersonalRecommendations) dataHelpers.get("emarsys_personal_recommendations_tag")).injectProducts(response.getPersonal().getItems());
        }
    }

    PaginationAdapter getPaginationAdapterForTag(String tag) {
        // Returns null for a null or empty tag, or when no pagination map is reachable; otherwise
        // it returns the adapter registered under that tag, or null if there is none.
        return TextUtils.isEmpty(tag)
                || getPaginationAdapters() == null
                ? null
                : getPaginationAdapters().get(tag);
    }

    @Nullable
    private HashMap<String, PaginationAdapter> getPaginationAdapters() {
        RecyclerView mainRecyclerView = host.getMainRecyclerView();
        // Reaches the map only through the host's main RecyclerView, and returns null if that view
        // is gone or its adapter is of another type.
        if (mainRecyclerView != null && mainRecyclerView.getAdapter() instanceof Pdp2RecyclerViewAdapter) {
            return ((Pdp2RecyclerViewAdapter) mainRecyclerView.getAdapter()).getPaginationAdapters();
        } else {
            return null;
        }
    }

    private int itemsInRow() {
        return host.itemsInRow();
    }

    /**
     * Only helpers are dropped; the component list on the host stays as it is until the next
     * initComponents.
     */
    public void clear() {
        dataHelpers.clear();
    }
}
