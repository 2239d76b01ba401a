/*
 * Builds a list of category rows inside a FrameLayout from a Home2ContentRequestResult and opens
 * the matching product list when a row is tapped. refreshData is the entry point: it returns early
 * when the view is not alive or when the data's hash matches the last one rendered, and otherwise
 * clears listWrapper and rebuilds it. When either gendered list has entries, it builds a women
 * and/or men section, each with a title row and up to three linkouts, followed by one see-all row.
 * Otherwise the flat category list is shown in full, followed by a see-more row. Clicks on rows
 * build a ProductList2Fragment bundle and pass it to ShopActivityUtils.apply, which runs a
 * callback that opens the product list screen.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.common.utils.ShopActivityUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.domain.model.ProductListInfo;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.model.home.CategoryLinkout;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.lifecycle.AlivenessUtils;
import com.dranelor.app.utils.model.GenderUtils;

import java.util.List;
import java.util.regex.Pattern;

public class Home3MenWomenView extends FrameLayout {

    /**
     * Largest number of linkouts shown in each gender section.
     */
    private static final int CATEGORY_LIMIT_DEFAULT = 3;

    /**
     * Acts as no limit, since the loop index can never reach it; used for the flat category list.
     */
    private static final int CATEGORY_LIMIT_NONE = Integer.MAX_VALUE;

    /**
     * Container that receives every row, divider and spacer; it is assigned in findViews, so
     * inflation must happen before refreshData runs.
     */
    private LinearLayout listWrapper;
    /**
     * Hash of the last data passed to isNewData, used to skip rebuilding for data with an equal
     * hashCode.
     */
    private int oldHascode;

    /**
     * Every constructor inflates right away, so listWrapper is set before any refresh.
     */
    public Home3MenWomenView(final Context context) {
        super(context);
        inflateView();
    }

    public Home3MenWomenView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public Home3MenWomenView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    /**
     * True only when the request is non-null and its flat linkout list exists and has at least one
     * entry; being static, it can be checked without a view instance.
     */
    public static boolean isCategoriesNonEmpty(@Nullable final Home2ContentRequestResult request) {
        return request != null &&
                request.getCategoryLinkout() != null &&
                !request.getCategoryLinkout().isEmpty();
    }

    /**
     * True when at least one gendered list has an entry; refreshData uses this to prefer the
     * gendered layout over the flat list.
     */
    public static boolean isMenOrWomenNonEmpty(@Nullable final Home2ContentRequestResult request) {
        return isWomenNonEmpty(request) || isMenNonEmpty(request);
    }

    private static boolean isMenNonEmpty(@Nullable final Home2ContentRequestResult request) {
        return request != null &&
                request.getCategoryLinkoutsMen() != null &&
                !request.getCategoryLinkoutsMen().isEmpty();
    }

    private static boolean isWomenNonEmpty(@Nullable final Home2ContentRequestResult request) {
        return request != null &&
                request.getCategoryLinkoutsWomen() != null &&
                !request.getCategoryLinkoutsWomen().isEmpty();
    }

    /**
     * The layout is attached to this view, so inflate returns this view as the root, and findViews
     * searches the whole inflated tree.
     */
    private void inflateView() {
        findViews((ViewGroup) inflate(getContext(), R.layout.home2_men_women_categories_list_layout, this));
    }

    private void findViews(@NonNull final View view) {
        listWrapper = view.findViewById(R.id.men_women_wrapper);
    }

    /**
     * Package-private refresh; each call either changes nothing or replaces every child of
     * listWrapper.
     */
    void refreshData(@NonNull final Home2ContentRequestResult data) {

        if (!AlivenessUtils.isAlive(this)) {
            return;
        }

        // isNewData also stores the new hash, so it must run only once per refresh.
        if (!isNewData(data)) {
            return;
        }

        // Removing old rows first keeps a rebuild from stacking a second copy of the list.
        listWrapper.removeAllViews();

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        if (isMenOrWomenNonEmpty(data)) {
            if (isWomenNonEmpty(data)) {
                // The title row opens the category whose id is the string literal passed here,
                // using the localized section title.
                addTitleRow(layoutInflater, "3", getContext().getString(R.string.category_women_ttl));
                addDivider(R.color.darkGray);
                processLinkouts(data.getCategoryLinkoutsWomen(), layoutInflater, CATEGORY_LIMIT_DEFAULT);
                addDivider(R.color.darkGray);
            }
            if (isMenNonEmpty(data)) {
                addTitleRow(layoutInflater, "4", getContext().getString(R.string.category_men_ttl));
                addDivider(R.color.darkGray);
                processLinkouts(data.getCategoryLinkoutsMen(), layoutInflater, CATEGORY_LIMIT_DEFAULT);
                addDivider(R.color.darkGray);
            }
            // Only one see-all row is added, after whichever gender sections were built.
            addSeeAllRow(layoutInflater);
            addDivider(R.color.darkGray);
        } else if (isCategoriesNonEmpty(data)) {
            processLinkouts(data.getCategoryLinkout(), layoutInflater, CATEGORY_LIMIT_NONE);
            addDivider(R.color.lightGray);
            addSeeMoreRow(layoutInflater);
            addDivider(R.color.lightGray);
        }

        // The bottom space is added in every branch, so with no categories at all, the wrapper
        // holds only this spacer.
        addBottomSpace();
    }

    /**
     * Swaps the stored hash for the new one and reports whether they differ: with a stored 0 and a
     * new 42, it stores 42 and returns true, and a second call with the same data compares 42 to
     * 42 and returns false.
     */
    private boolean isNewData(@NonNull final Home2ContentRequestResult data) {
        final int oldHascode = this.oldHascode;
        this.oldHascode = data.hashCode();

        return this.oldHascode != oldHascode;
    }

    private void registerClickListener(@NonNull final View parentView, @NonNull String categoryId, @NonNull String title) {
        // Captures the id and title in the lambda, so each row keeps its own destination.
        parentView.setOnClickListener(view -> showCategory(categoryId, title));
    }

    /**
     * Opens the product list for a category with subcategories shown and the given title on the
     * screen.
     */
    private void showCategory(@NonNull final String categoryId, @NonNull final String title) {
        final Bundle args = ProductList2Fragment.toBundle(new ProductListInfo.Category.Builder(categoryId)
                .showSubCategories()
                .title(title)
                .build());
        ShopActivityUtils.apply(getContext(), activity -> activity.openProductsListScreen(args));
    }

    /**
     * Renders linkouts up to categoryLimit and counts only rows actually shown. With limit 3 and
     * [A, null, B, C, D], A is shown, null is skipped, B and C are each preceded by a divider, and
     * D is skipped because i is 3.
     */
    private void processLinkouts(List<CategoryLinkout> linkouts, LayoutInflater layoutInflater, int categoryLimit) {
        if (linkouts == null || linkouts.isEmpty()) {
            return;
        }
        int i = 0;
        for (CategoryLinkout linkout : linkouts) {
            // The limit is checked before i is incremented, and the loop keeps iterating but skips
            // every linkout once three rows are shown.
            boolean needMoreCategories = i < categoryLimit;
            if (linkout == null || TextUtils.isEmpty(linkout.getFrontendTitle()) || !needMoreCategories) {
                continue;
            }
            // Post-increment: the first rendered row sees 0 and gets no divider, and every later
            // row gets one above it.
            if (i++ > 0) {
                addDivider(R.color.lightGray);
            }
            // Bold is checked before featured, so a linkout with both flags gets the bold layout.
            if (linkout.isBold()) {
                addBoldRow(layoutInflater, linkout);
            } else if (linkout.isFeatured()) {
                addSaleRow(layoutInflater, linkout);
            } else {
                addRow(layoutInflater, linkout);
            }
        }
    }

    private void addBottomSpace() {
        Space space = new Space(getContext());
        // getDimension returns pixels as a float, which the cast truncates.
        int height = (int) getContext().getResources().getDimension(R.dimen.widget_vertical_margin_medium);
        space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        listWrapper.addView(space);
    }

    /**
     * Adds a full-width line of divider_height with default_margin on both ends, colored by the
     * given color resource loaded as its background.
     */
    private void addDivider(@ColorRes int color) {
        View divider = new View(getContext());
        int height = (int) getContext().getResources().getDimension(R.dimen.divider_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        int margin = (int) getContext().getResources().getDimension(R.dimen.default_margin);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        divider.setLayoutParams(params);
        divider.setBackground(ContextCompat.getDrawable(getContext(), color));
        listWrapper.addView(divider);
    }

    /**
     * Flat-list footer that opens the see-all screen for one gender.
     */
    private void addSeeMoreRow(final LayoutInflater layoutInflater) {

        // The gender is resolved once, when the row is built with Gender.FEMALE as the argument,
        // and is not resolved again on each click.
        Gender gender = GenderUtils.getGenderFromCustomerData(Gender.FEMALE);

        // Inflated with attachToRoot false so the row gets its layout params from listWrapper and
        // is added explicitly below.
        final View childView = layoutInflater.inflate(R.layout.sub_home2_category_item, listWrapper, false);
        ((TextView) childView.findViewById(R.id.sub_home2_category_name)).setText(getContext().getString(R.string.category_see_more_lab));
        childView
                .findViewById(R.id.sub_category_row)
                .setOnClickListener(view -> ShopActivityUtils.apply(view.getContext(), activity -> activity.openSeeAllScreen(gender)));

        listWrapper.addView(childView);
    }

    /**
     * Gendered-list footer; the method reference calls openSeeAllScreen with no gender argument.
     */
    private void addSeeAllRow(final LayoutInflater layoutInflater) {
        final View childView = layoutInflater.inflate(R.layout.sub_home2_all_categories_item, listWrapper, false);
        childView.findViewById(R.id.category_see_all_row)
                .setOnClickListener(view -> ShopActivityUtils.apply(view.getContext(), ShopActivity::openSeeAllScreen));
        listWrapper.addView(childView);
    }

    /**
     * Uses the title layout and makes its arrow visible; otherwise it matches addRow.
     */
    private void addBoldRow(@NonNull final LayoutInflater layoutInflater, @NonNull final CategoryLinkout data) {
        final View childView = layoutInflater.inflate(R.layout.sub_home2_category_title_item, listWrapper, false);
        initClickableRow(childView, data);
        final TextView titleTv = childView.findViewById(R.id.sub_home2_category_name);
        childView.findViewById(R.id.sub_home2_category_arrow).setVisibility(View.VISIBLE);
        titleTv.setText(data.getFrontendTitle());
        listWrapper.addView(childView);
    }

    /**
     * Unlike linkout rows, the click listener is registered here unconditionally, because the id
     * is given directly rather than taken from a route.
     */
    private void addTitleRow(final LayoutInflater layoutInflater, @NonNull String categoryId, String categoryName) {
        final View childView = layoutInflater.inflate(R.layout.sub_home2_category_gross_title_item, listWrapper, false);
        final TextView titleTv = childView.findViewById(R.id.sub_home2_category_name);
        titleTv.setText(categoryName);
        registerClickListener(childView, categoryId, categoryName);
        listWrapper.addView(childView);
    }

    /**
     * Plain linkout row; it differs from addSaleRow only in the layout inflated.
     */
    private void addRow(final LayoutInflater layoutInflater, final CategoryLinkout data) {
        final View childView = layoutInflater.inflate(R.layout.sub_home2_category_item, listWrapper, false);
        initClickableRow(childView, data);
        final TextView titleTv = childView.findViewById(R.id.sub_home2_category_name);
        titleTv.setText(data.getFrontendTitle());
        listWrapper.addView(childView);
    }

    private void addSaleRow(final LayoutInflater layoutInflater, final CategoryLinkout data) {
        final View childView = layoutInflater.inflate(R.layout.sub_home2_category_sale_item, listWrapper, false);
        initClickableRow(childView, data);
        final TextView titleTv = childView.findViewById(R.id.sub_home2_category_name);
        titleTv.setText(data.getFrontendTitle());
        listWrapper.addView(childView);
    }

    /**
     * Rows whose linkout has no route get no listener and stay inert. The linkout is stored as the
     * tag of sub_category_row, and the listener reads it back at click time, so changing that tag
     * changes the destination.
     */
    private void initClickableRow(final View parentView, final CategoryLinkout data) {
        if (data == null || TextUtils.isEmpty(data.getRoute())) {
            return;
        }
        parentView.findViewById(R.id.sub_category_row).setTag(data);
        parentView.findViewById(R.id.sub_category_row)
                .setOnClickListener((v) -> {
                    final Object tag = v.getTag();
                    if (tag instanceof CategoryLinkout) {
                        onCategorySelected((CategoryLinkout) tag);
                    }
                });
    }

    /**
     * Turns a route into a category id and optional sort filter. 'category/3534?sort=Sizes' gives
     * id '3534' and filter 'Sizes', and 'category/3534' gives '3534' with no filter. A route that
     * does not match is used whole as the id, with filter null.
     */
    private void onCategorySelected(@NonNull final CategoryLinkout data) {
        final String route = data.getRoute();
        if (TextUtils.isEmpty(route)) {
            return;
        }
        // expects '^category/\d*([?]sort=\w*)?$', for example 'category/3534', 'category/3534?sort=Sizes'
        String routeTrimmed = route.trim();
        // Because \d* may be empty, 'category/' also matches and yields an empty id.
        Pattern pattern = Pattern.compile("^category/\\d*([?]sort=\\w*)?$");
        String categoryId = routeTrimmed;
        String specialFilter = null;
        if (pattern.matcher(routeTrimmed).matches()) {
            categoryId = routeTrimmed
                    .replaceAll("^category/", "")
                    .replaceAll("([?]sort=\\w*)?$", "");
            // Inside a matching route, only the sort part can hold '=', so the text after the
            // first '=' is the sort value.
            if (routeTrimmed.contains("=")) {
                specialFilter = routeTrimmed.substring(routeTrimmed.indexOf("=") + 1);
            }
        }
        // No title is set here, unlike showCategory.
        Bundle args = ProductList2Fragment.toBundle(
                new ProductListInfo.Category.Builder(categoryId)
                        .showSubCategories()
                        .specialFilter(specialFilter)
                        .build()
        );
        ShopActivityUtils.apply(getContext(), activity -> activity.openProductsListScreen(args));
    }
}
