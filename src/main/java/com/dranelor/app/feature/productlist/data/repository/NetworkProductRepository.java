/*
 * Implements the product-list repository over two remote sources: ProductService for category,
 * event, search, trend and recently viewed pages, and EmarsysPredictService for recommendation
 * lists. Each load method returns a Single that maps the response into a PageLoadResult. Category
 * pages also pull the category tree, cached in a field after the first successful fetch, to build
 * the subcategory strip. In that path getSubCategories picks the entries,
 * applySortingBecauseBeCant reorders them by style, and ensureThatOnlyOneElementSelected leaves
 * one selected. Filter and sort choices become request parameters through the format helpers and
 * convertSorting.
 */
package com.dranelor.app.feature.productlist.data.repository;

import android.content.Context;
import android.support.annotation.Nullable;

import com.dranelor.app.R;
import com.dranelor.app.common.Constants;
import com.dranelor.app.feature.emarsys.domain.model.EmarsysRecommendations;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.productlist.data.network.ProductService;
import com.dranelor.app.feature.productlist.data.utils.ProductListUtils;
import com.dranelor.app.feature.productlist.domain.repository.ProductRepository;
import com.dranelor.app.feature.productlist.presentation.subcategory.SubCategoryItem;
import com.dranelor.app.model.category.CategoryNavigable;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.event.EventDetailRequestResult;
import com.dranelor.app.model.search.SearchRequestResult;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;
import com.dranelor.app.presenter.datareceiver.ProductListHeaderData;
import com.dranelor.app.utils.Misc;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NetworkProductRepository implements ProductRepository {
    private final Context context;
    private ProductService service;
    private EmarsysPredictService emarsysPredictService;
    /**
     * Cached category tree; stays null until a getCategories call succeeds.
     */
    private ListCategoriesResult categoriesResult;

    public NetworkProductRepository(Context context,
                                    ProductService service,
                                    EmarsysPredictService emarsysPredictService) {
        this.context = context;
        this.service = service;
        this.emarsysPredictService = emarsysPredictService;
    }

    @Override
    public Single<ListCategoriesResult> loadCategoryTree() {
        // The cache is filled only in doOnSuccess, so a failed fetch leaves it null and the next
        // call retries. Calls made before the first fetch finishes each issue their own request.
        if (categoriesResult == null) {
            return service.getCategories()
                    .doOnSuccess(categoriesResult -> this.categoriesResult = categoriesResult);
        } else {
            // Returns the cached tree without any network call.
            return Single.just(categoriesResult);
        }
    }

    @Override
    public Single<PageLoadResult> loadCategoryPage(String categoryId, int page, Sorting sorting,
                                                   UserFilter userFilters, @Nullable String selectedSubCategorySorting) {
        // A non-null subcategory sort is sent as it is, and the user's Sorting is ignored for this
        // request.
        String sortServerParam = selectedSubCategorySorting != null ? selectedSubCategorySorting : convertSorting(sorting);

        // The tree is loaded only after the product page arrives and is subscribed on the io
        // scheduler. A cached tree adds no request, while an uncached one adds a second,
        // sequential call.
        return service.getProductsByCategoryId(categoryId, page, sortServerParam, formatColor(userFilters),
                formatPrice(userFilters), formatCategories(userFilters))
                .flatMap(categoryDetail ->
                        loadCategoryTree()
                                .subscribeOn(Schedulers.io())
                                .map(listCategoriesResult -> {
                                    // For example, current page 3 with 3 pages gives true, and
                                    // page 2 of 3 gives false.
                                    boolean isLast = categoryDetail.getCurrentPage() == categoryDetail.getNumberPages();
                                    List<CategoryNavigable> navigables = listCategoriesResult.getChildren();

                                    List<SubCategoryItem> subCategories = getSubCategories(categoryId, navigables, selectedSubCategorySorting);
                                    // Sorting must come before the single-selection pass, because
                                    // that pass keeps the first selected item in the reordered
                                    // list.
                                    subCategories = applySortingBecauseBeCant(subCategories);
                                    subCategories = ensureThatOnlyOneElementSelected(subCategories);

                                    String categoryName = categoryDetail.getName();
                                    CategoryNavigable currentCategory = findCategory(categoryId, navigables);

                                    CategoryNavigable parentCategory = getParentCategory(categoryId, navigables, null);
                                    // A leaf category that has a parent is titled with the
                                    // parent's name, which matches the strip of sibling entries
                                    // that getSubCategories builds. For example, leaf Boots under
                                    // Shoes is titled Shoes.
                                    if(parentCategory != null && currentCategory != null && currentCategory.getChildren().size() == 0) {
                                        categoryName = parentCategory.getName();
                                    }

                                    // The header data is built from the whole category response,
                                    // and filters and subcategories are attached after
                                    // construction.
                                    PageLoadResult result = new PageLoadResult(
                                            categoryDetail.getCurrentPage(),
                                            categoryName,
                                            ProductListUtils.toProductEntityList(categoryDetail.getProducts()),
                                            isLast,
                                            new ProductListHeaderData(categoryDetail));
                                    result.setFilter(categoryDetail.getFilter());
                                    result.setSubCategoryItems(subCategories);
                                    return result;
                                })
                );
    }

    /**
     * Uses the current category's children when it has any, otherwise its siblings through the
     * parent, otherwise an empty list (a top-level leaf or an id missing from the tree). For
     * example, id A with children A1 and A2 yields A1 and A2, neither selected when no sort is
     * given. Leaf A1 yields A1 and A2 with A1 selected.
     */
    private List<SubCategoryItem> getSubCategories(String currentCategoryId, List<CategoryNavigable> categories, String selectedSubCategorySorting) {
        CategoryNavigable currentCategory = findCategory(currentCategoryId, categories);

        if (currentCategory != null && currentCategory.getChildren() != null
                && currentCategory.getChildren().size() != 0) {

            return toSubCategories(currentCategory, currentCategoryId, selectedSubCategorySorting);
        } else {
            CategoryNavigable parentCategory = getParentCategory(currentCategoryId, categories, null);
            if(parentCategory != null) {
                return toSubCategories(parentCategory, currentCategoryId, selectedSubCategorySorting);
            } else {
                return new ArrayList<>();
            }
        }
    }

    /**
     * Builds one item per child of the given category, in child order. Each item carries the
     * child's id, display name, sort value, whether it has children of its own, its selection
     * state and a style taken from its element type.
     */
    private List<SubCategoryItem> toSubCategories(CategoryNavigable parentCategory, String currentCategoryId, String selectedSubCategorySorting) {
        List<SubCategoryItem> subCategories = new ArrayList<>();
        for (int i = 0; i < parentCategory.getChildren().size(); i++) {
            CategoryNavigable navigable = parentCategory.getChildren().get(i);
            String categoryName = navigable.getName();

            if(navigable.getCssClass() != null) {
                if(navigable.getCssClass().equals("all_from_category")) {
                    // to work around the backend's category name for the "all from" entry
                    categoryName = context.getString(R.string.product_list_sub_categories_be_issue_workaround_for_category_all);
                }
            }

            // Null and empty child lists both count as having no subcategories.
            boolean hasSubCategories = navigable.getChildren() != null && navigable.getChildren().size() != 0;

            // Without a subcategory sort, any entry with the current id is selected. With one, the
            // entry whose sort it is (a special entry's sort is its own id, which the search tab
            // sends for the parent's list) is selected. Several may still match, which
            // ensureThatOnlyOneElementSelected resolves.
            boolean isSortingSelected = selectedSubCategorySorting != null ? selectedSubCategorySorting.equals(navigable.getSort()) : true;
            // Worked example: with no subcategory sort and current id 7, only children with id 7
            // are selected. With sort x, every child whose sort is x is selected, whatever its id.
            boolean isSelected = (selectedSubCategorySorting != null || currentCategoryId.equals(navigable.getCategoryId())) && isSortingSelected;

            // A null element type, or one the switch does not handle, keeps DEFAULT, which later
            // lands among the others.
            SubCategoryItem.StyleType styleType = SubCategoryItem.StyleType.DEFAULT;
            if (navigable.getElementType() != null) {
                switch (navigable.getElementType()) {
                    case ALL_FROM:
                        styleType = SubCategoryItem.StyleType.ALL_FROM;
                        break;
                    case NEW:
                        styleType = SubCategoryItem.StyleType.NEW;
                        break;
                    case BESTSELLERS:
                        styleType = SubCategoryItem.StyleType.BESTSELLERS;
                        break;
                    case SALE:
                        styleType = SubCategoryItem.StyleType.SALE;
                        break;
                }
            }

            subCategories.add(new SubCategoryItem(
                    navigable.getCategoryId(),
                    categoryName,
                    navigable.getSort(),
                    hasSubCategories,
                    isSelected,
                    styleType));
        }
        return subCategories;
    }

    /**
     * Keeps the first selected item as it is and rebuilds every later selected item with the flag
     * false, copying all other fields. List order and size are unchanged, so selections [false,
     * true, true] become [false, true, false].
     */
    private List<SubCategoryItem> ensureThatOnlyOneElementSelected(List<SubCategoryItem> subCategories) {
        List<SubCategoryItem> newSubCategories = new ArrayList<>();
        boolean selected = false;
        for (SubCategoryItem item : subCategories) {
            if (item.isSelected()) {
                if (selected) {
                    SubCategoryItem correctedItem = new SubCategoryItem(item.getCategoryId(),
                            item.getCategoryName(),
                            item.getSpecialFilter(),
                            item.isHasSubCategories(),
                            false,
                            item.getStyleType());
                    newSubCategories.add(correctedItem);
                } else {
                    selected = true;
                    newSubCategories.add(item);
                }
            } else {
                newSubCategories.add(item);
            }
        }
        return newSubCategories;
    }

    // order: all-from, new, bestsellers, others, sale last
    private List<SubCategoryItem> applySortingBecauseBeCant(List<SubCategoryItem> subCategories) {
        // Items are bucketed by style type and the buckets concatenated, so the incoming order is
        // kept within each bucket. For example, [SALE s, DEFAULT d, NEW n] becomes [n, d, s].
        List<SubCategoryItem> allFrom = new ArrayList<>();
        List<SubCategoryItem> newItems = new ArrayList<>();
        List<SubCategoryItem> bestsellers = new ArrayList<>();
        List<SubCategoryItem> sale = new ArrayList<>();
        List<SubCategoryItem> others = new ArrayList<>();

        for (SubCategoryItem item : subCategories) {
            switch (item.getStyleType()) {
                case ALL_FROM: {
                    allFrom.add(item);
                    break;
                }
                case NEW: {
                    newItems.add(item);
                    break;
                }
                case BESTSELLERS: {
                    bestsellers.add(item);
                    break;
                }
                case SALE: {
                    sale.add(item);
                    break;
                }
                default: {
                    others.add(item);
                    break;
                }
            }
        }

        List<SubCategoryItem> sortedSubCategory = new ArrayList<>();
        sortedSubCategory.addAll(allFrom);
        sortedSubCategory.addAll(newItems);
        sortedSubCategory.addAll(bestsellers);
        sortedSubCategory.addAll(others);
        sortedSubCategory.addAll(sale);

        return sortedSubCategory;
    }

    /**
     * Depth-first search for the category whose direct child has the given id; each level passes
     * the navigable it descends into as the new parent. Callers start with parent null, so a
     * top-level match returns null, as does an id that is not in the tree.
     */
    @Nullable private CategoryNavigable getParentCategory(String categoryId, List<CategoryNavigable> navigables, @Nullable CategoryNavigable parent) {
        if(parent != null && parent.getCategoryId().equals(categoryId)) {
            if(parent.getChildren() != null && parent.getChildren().size() != 0) {
                return parent;
            }
        }

        // The loop returns at the first id match even when the parent it returns is null, so later
        // branches are never searched and the first match in tree order wins.
        for (CategoryNavigable navigable : navigables) {
            if(navigable.getCategoryId().equals(categoryId)) {
                return parent;
            } else {
                CategoryNavigable parentCategory = getParentCategory(categoryId,
                        navigable.getChildren(), navigable);
                if(parentCategory != null) {
                    return parentCategory;
                }
            }
        }

        return null;
    }

    /**
     * Pre-order depth-first search: each node is checked before its children, and the first node
     * with the id is returned, or null if none matches.
     */
    private CategoryNavigable findCategory(String categoryId, List<CategoryNavigable> navigables) {
        for (CategoryNavigable navigable : navigables) {
            if(navigable.getCategoryId().equals(categoryId)) {
                return navigable;
            } else {
                CategoryNavigable childMatch = findCategory(categoryId, navigable.getChildren());
                if(childMatch != null) {
                    return childMatch;
                }
            }
        }

        return null;
    }

    @Override
    public Single<PageLoadResult> loadEventPage(String eventId, int page, Sorting sorting, UserFilter userFilters) {
        // The result carries the event title, sub title and thumbnail path. isLast follows the
        // same current-page-equals-page-count rule as category pages.
        return service.getProductsByEventId(eventId, page)
                .map(new Function<EventDetailRequestResult, PageLoadResult>() {
                    @Override
                    public PageLoadResult apply(EventDetailRequestResult eventDetailRequestResult) throws Exception {
                        boolean isLast = eventDetailRequestResult.getCurrentPage() == eventDetailRequestResult.getNumberPages();
                        PageLoadResult result = new PageLoadResult(eventDetailRequestResult.getCurrentPage(),
                                eventDetailRequestResult.getTitle(),
                                ProductListUtils.toProductEntityList(eventDetailRequestResult.getProducts()),
                                isLast,
                                eventDetailRequestResult.getThumbnailPath(),
                                eventDetailRequestResult.getTitleSub());
                        result.setFilter(eventDetailRequestResult.getFilter());
                        return result;
                    }
                });
    }

    @Override
    public Single<PageLoadResult> loadSearchPage(String searchTerm, int page, Sorting sorting, UserFilter userFilters) {
        // Titled with the search term echoed in the response. Unlike category pages, the converted
        // user Sorting is always sent.
        return service.getProductsBySearchTerm(searchTerm, page, convertSorting(sorting), formatColor(userFilters),
                formatPrice(userFilters), formatCategories(userFilters))
                .map(new Function<SearchRequestResult, PageLoadResult>() {
                    @Override
                    public PageLoadResult apply(SearchRequestResult searchRequestResult) throws Exception {
                        boolean isLast = searchRequestResult.getCurrentPage() == searchRequestResult.getNumberPages();
                        PageLoadResult result = new PageLoadResult(searchRequestResult.getCurrentPage(),
                                searchRequestResult.getSearchTerm(),
                                ProductListUtils.toProductEntityList(searchRequestResult.getProducts()),
                                isLast);
                        result.setFilter(searchRequestResult.getFilter());
                        return result;
                    }
                });
    }

    @Override
    public Single<PageLoadResult> loadTrendProductsPage(String filterGender, int page) {
        return service.getTrendProducts(page, filterGender)
                .map(new Function<TrendProductsRequestResult, PageLoadResult>() {
                    @Override
                    public PageLoadResult apply(TrendProductsRequestResult trendProductsRequestResult) throws Exception {
                        // Trend pages carry an empty title and take isLast directly from the
                        // response flag instead of comparing page numbers.
                        return new PageLoadResult(trendProductsRequestResult.getCurrentPage(),
                                "",
                                ProductListUtils.toProductEntityList(trendProductsRequestResult.getTrendProducts().getProduct()),
                                trendProductsRequestResult.isLast());
                    }
                });
    }

    @Override
    public Single<PageLoadResult> loadAlsoBoughtProductPage(String productId) {
        // The recommendation loaders ask for a fixed item count and wrap the returned products in
        // a single page through createSinglePage.
        return emarsysPredictService.alsoBoughtRecommendations(productId, Constants.EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM)
                .map(recommendations -> createSinglePage(recommendations));
    }

    @Override
    public Single<PageLoadResult> loadSearchRecommendationsProductPage(String contactId) {
        return emarsysPredictService.searchRecommendations(contactId, Constants.EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM)
                .map(recommendations -> createSinglePage(recommendations));
    }

    @Override
    public Single<PageLoadResult> loadRelatedProductPage(String productId) {
        return emarsysPredictService.relatedRecommendations(productId, Constants.EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM)
                .map(recommendations -> createSinglePage(recommendations));
    }

    @Override
    public Single<PageLoadResult> loadRecentProductPage(List<String> productIds) {
        // The id list is copied into an array and joined into one request string by
        // Misc.convertArrayToComaSepString.
        String productIdsString = Misc.convertArrayToComaSepString(productIds.toArray(new String[productIds.size()]));
        // The recently viewed result is always marked as the last page.
        return service.getRecentProducts(productIdsString)
                .map(recentlyViewedRequestResult -> new PageLoadResult(recentlyViewedRequestResult.getCurrentPage(),
                        recentlyViewedRequestResult.getName(),
                        ProductListUtils.toProductEntityList(recentlyViewedRequestResult.getProducts()), true));
    }

    @Override
    public Single<PageLoadResult> loadPersonalRecommendedProductPage() {
        return emarsysPredictService.personalRecommendations(Constants.EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM)
                .map(recommendations -> createSinglePage(recommendations));
    }

    @Override
    public Single<PageLoadResult> loadPopularProductPage() {
        // Requests 12 items here, a literal count rather than the shared constant used above.
        return emarsysPredictService.getPopular(12)
            .map(recommendations -> createSinglePage(recommendations));
    }

    @Override
    public Single<PageLoadResult> loadCartBasedProductPage() {
        return emarsysPredictService.cartRecommendations(12)
            .map(recommendations -> createSinglePage(recommendations));
    }

    private PageLoadResult createSinglePage(EmarsysRecommendations recommendations) {
        // Converts the recommendation product list to an array for toProductEntityList, then wraps
        // the entities with PageLoadResult.createSinglePage.
        return PageLoadResult.createSinglePage(ProductListUtils.toProductEntityList(recommendations.getProducts()
            .toArray(new Product[]{})));
    }

    private String formatPrice(UserFilter userFilters) {
        StringBuilder builder = new StringBuilder();
        // A price range is sent only when the maximum is non-zero. For example, min 10 and max 50
        // gives 10-50, while max 0 gives an empty string whatever the minimum.
        if(userFilters.getPriceMax() != 0) {
            builder.append(userFilters.getPriceMin()).append("-").append(userFilters.getPriceMax());
        }
        return builder.toString();
    }

    private String formatColor(UserFilter userFilters) {
        StringBuilder builder = new StringBuilder();
        List<String> colors = userFilters.getColors();
        if(colors != null && colors.size() > 0) {
            // sep starts empty and becomes a comma after the first item, so [red, blue] gives
            // red,blue with no trailing comma. A null or empty list gives an empty string.
            String sep = "";
            for (String color : colors) {
                builder.append(sep);
                sep = ",";
                builder.append(color);
            }
        }

        return builder.toString();
    }

    private String formatCategories(UserFilter userFilters) {
        StringBuilder builder = new StringBuilder();
        List<String> categories = userFilters.getCategories();
        if(categories != null && categories.size() > 0) {
            // Joins the same way as formatColor, so [3, 8] gives 3,8.
            String sep = "";
            for (String category : categories) {
                builder.append(sep);
                sep = ",";
                builder.append(category);
            }
        }

        return builder.toString();
    }

    private String convertSorting(Sorting sorting) {
        String result;
        // Switching on a null Sorting throws a NullPointerException, so callers must pass a value.
        // NEW and any other unlisted constant both map to news_from_date-desc.
        switch (sorting) {
            case PRICE_ASC:
                result = "price-asc";
                break;
            case PRICE_DESC:
                result = "price-desc";
                break;
            case BESTSELLERS:
                result = "bestsellers";
                break;
            case NEW:
                result = "news_from_date-desc";
                break;
            default:
                result = "news_from_date-desc";
                break;
        }
        return result;
    }
}
