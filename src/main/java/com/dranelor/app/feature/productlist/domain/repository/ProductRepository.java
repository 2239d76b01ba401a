/*
 * Declares the reactive data source for product lists and the value types that travel with it.
 * Category, event and search lists are loaded page by page with a sorting and a user filter.
 * Category loads also take an optional special filter, and trend lists take a page only. The other
 * list kinds take no page at all. Every list load returns a Single of PageLoadResult, which holds
 * one page of items plus optional title, banner, header, filter and sub-category data. Sorting
 * fixes the order choices and their default. UserFilter is an immutable Parcelable holding a price
 * range, colors and categories, so it can be passed inside an Android Parcel.
 */
package com.dranelor.app.feature.productlist.domain.repository;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.productlist.presentation.subcategory.SubCategoryItem;
import com.dranelor.app.model.category.Filter;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.presenter.datareceiver.ProductListHeaderData;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public interface ProductRepository {


    Single<ListCategoriesResult> loadCategoryTree();

    /**
     * Paged, sorted and filtered category load; specialFilter may be null, and
     * CategoryProductFetcher forwards whatever it was built with unchanged.
     */
    Single<PageLoadResult> loadCategoryPage(
            String categoryId,
            int page,
            Sorting sorting,
            UserFilter filter,
            @Nullable String specialFilter
    );

    /**
     * Same paging, sorting and filter inputs as the category load, but with no special filter
     * parameter.
     */
    Single<PageLoadResult> loadEventPage(String eventId,
                               int page,
                               Sorting sorting,
                               UserFilter filter
    );

    Single<PageLoadResult> loadSearchPage(String query,
                                          int page,
                                          Sorting sorting,
                                          UserFilter filter
    );

    /**
     * Like the loaders below, this one takes no page, sorting or filter, so the fetchers that wrap
     * it drop those arguments and repeat the same request for every page.
     */
    Single<PageLoadResult> loadPopularProductPage();

    /**
     * Takes a page number but no sorting or filter, so TrendProductsFetcher forwards only the
     * page.
     */
    Single<PageLoadResult> loadTrendProductsPage(String gender, int page);

    Single<PageLoadResult> loadRecentProductPage(List<String> productIds);

    Single<PageLoadResult> loadSearchRecommendationsProductPage(String query);

    Single<PageLoadResult> loadRelatedProductPage(String productId);

    Single<PageLoadResult> loadAlsoBoughtProductPage(String productId);

    Single<PageLoadResult> loadPersonalRecommendedProductPage();

    Single<PageLoadResult> loadCartBasedProductPage();

    /**
     * One loaded page of products and its metadata. Fields that the chosen constructor does not
     * set stay null; filter and subCategoryItems are filled in later through their setters.
     */
    class PageLoadResult {
        private int pageNumber;
        private String title;
        boolean isLast;
        String bannerImageUrl;
        String bannerText;
        private List<ProductEntity> items;
        private ProductListHeaderData headerData;
        private Filter filter;
        /**
         * Starts as an empty list, so getSubCategoryItems returns a non-null list unless the
         * setter is given null.
         */
        private List<SubCategoryItem> subCategoryItems = new ArrayList<>();

        /**
         * Basic variant; headerData, banner fields and filter remain null.
         */
        public PageLoadResult(int pageNumber, String title, List<ProductEntity> items, boolean isLast) {
            this.title = title;
            this.pageNumber = pageNumber;
            this.items = items;
            this.isLast = isLast;
        }

        /**
         * Variant carrying header data; banner fields and filter remain null.
         */
        public PageLoadResult(int pageNumber, String title, List<ProductEntity> items, boolean isLast, ProductListHeaderData headerData) {
            this.title = title;
            this.pageNumber = pageNumber;
            this.items = items;
            this.isLast = isLast;
            this.headerData = headerData;
        }

        /**
         * Variant carrying banner data, either part of which may be null; headerData and filter
         * remain null.
         */
        public PageLoadResult(int pageNumber, String title, List<ProductEntity> items, boolean isLast, @Nullable String bannerImageUrl, @Nullable String bannerText) {
            this.title = title;
            this.pageNumber = pageNumber;
            this.items = items;
            this.isLast = isLast;
            this.bannerImageUrl = bannerImageUrl;
            this.bannerText = bannerText;
        }


        public int getPageNumber() {
            return pageNumber;
        }

        public String getTitle() {
            return title;
        }

        public List<ProductEntity> getItems() {
            return items;
        }

        public boolean isLast() {
            return isLast;
        }

        @Nullable
        public String getBannerImageUrl() {
            return bannerImageUrl;
        }

        @Nullable
        public String getBannerText() {
            return bannerText;
        }

        @Nullable
        public ProductListHeaderData getHeaderData() {
            return headerData;
        }

        /**
         * Set after construction, since none of the constructors accept a filter.
         */
        public void setFilter(Filter filter) {
            this.filter = filter;
        }

        public Filter getFilter() {
            return filter;
        }

        public List<SubCategoryItem> getSubCategoryItems() {
            return subCategoryItems;
        }

        public void setSubCategoryItems(List<SubCategoryItem> subCategoryItems) {
            this.subCategoryItems = subCategoryItems;
        }

        /**
         * Builds page 1 with no title and isLast true, so a consumer paging on isLast stops after
         * this result; for example, a list of 12 items yields pageNumber 1, title null, isLast
         * true.
         */
        public static PageLoadResult createSinglePage(List<ProductEntity> items) {
            return new PageLoadResult(1, null, items, true);
        }

        /**
         * Same as createSinglePage but with a title; page 1 and isLast true are fixed.
         */
        public static PageLoadResult createSinglePageWithTitle(List<ProductEntity> items, String title) {
            return new PageLoadResult(1, title, items, true);
        }
    }

    enum Sorting {
        BESTSELLERS,
        NEW,
        PRICE_ASC,
        PRICE_DESC;

        /**
         * Sorting used when none has been chosen: BESTSELLERS.
         */
        public static Sorting getDefault() {
            return BESTSELLERS;
        }
    }

    @Data
    class UserFilter implements Parcelable {
        private final double priceMin;
        private final double priceMax;
        @NonNull
        private final List<String> colors;
        @NonNull
        private final List<String> categories;

        public UserFilter(double priceMin, double priceMax, @NonNull List<String> colors, @NonNull List<String> categories) {
            this.priceMin = priceMin;
            this.priceMax = priceMax;
            this.colors = colors;
            this.categories = categories;
        }

        /**
         * Zero for both price bounds and fresh empty lists for colors and categories, so callers
         * always get non-null lists they can add to.
         */
        public static UserFilter createEmpty() {
            return new UserFilter(
                    0,
                    0,
                    new ArrayList<>(),
                    new ArrayList<>()
            );
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order (priceMin, priceMax, colors, categories) must match the read order in the
         * Parcel constructor. Reordering either side alone would make the fields read back with
         * the wrong values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.priceMin);
            dest.writeDouble(this.priceMax);
            dest.writeStringList(this.colors);
            dest.writeStringList(this.categories);
        }

        /**
         * Reads the four values back in exactly the order writeToParcel wrote them;
         * createStringArrayList builds new ArrayList instances.
         */
        protected UserFilter(Parcel in) {
            this.priceMin = in.readDouble();
            this.priceMax = in.readDouble();
            this.colors = in.createStringArrayList();
            this.categories = in.createStringArrayList();
        }

        /**
         * Android requires this static CREATOR field to rebuild UserFilter objects and arrays from
         * a Parcel.
         */
        public static final Parcelable.Creator<UserFilter> CREATOR = new Parcelable.Creator<UserFilter>() {
            @Override
            public UserFilter createFromParcel(Parcel source) {
                return new UserFilter(source);
            }

            @Override
            public UserFilter[] newArray(int size) {
                return new UserFilter[size];
            }
        };
    }
}
