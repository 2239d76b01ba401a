/*
 * Builds a vertical list of shop category rows inside an inflated layout from a
 * Home2ContentRequestResult. refreshData clears and rebuilds listWrapper only when the view is
 * alive and the result's hash differs from the last one seen. It draws either a women and a men
 * section (title row, at most three linkout rows, dividers) followed by one see-all row, or, when
 * neither gendered list has items, the whole general list followed by a see-more row. Clicked rows
 * go through showCategory or onCategorySelected, which build a ProductListInfo.Category bundle and
 * hand it to the shop activity through ShopActivityUtils.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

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

public class Home2MenWomenView extends FrameLayout {
    /**
     * Cap on drawn rows per gendered section; CATEGORY_LIMIT_NONE is Integer.MAX_VALUE, which the
     * row counter in processLinkouts never reaches, so the general list is drawn in full.
     */
    private static final int CATEGORY_LIMIT_DEFAULT = 3;
    private static final int CATEGORY_LIMIT_NONE = Integer.MAX_VALUE;

    private LinearLayout listWrapper;
    /**
     * Hash of the last result passed to isNewData; it starts at 0, so a first result whose
     * hashCode is 0 counts as unchanged and nothing is drawn.
     */
    private int oldHascode;

    public Home2MenWomenView(Context context) {
        super(context);
        inflateView();
    }

    public Home2MenWomenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public Home2MenWomenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    /**
     * True only for a non-null result whose general category list is non-null and has at least one
     * entry; refreshData uses it as the fallback branch.
     */
    public static boolean isCategoriesNonEmpty(@Nullable Home2ContentRequestResult home2ContentRequestResult) {
        return home2ContentRequestResult != null && home2ContentRequestResult.getCategoryLinkout() != null
                && !home2ContentRequestResult.getCategoryLinkout().isEmpty();
    }

    /**
     * Decides whether refreshData draws the gendered layout; one non-empty gendered list is
     * enough.
     */
    public static boolean isMenOrWomenNonEmpty(@Nullable Home2ContentRequestResult home2ContentRequestResult) {
        return isWomenNonEmpty(home2ContentRequestResult) || isMenNonEmpty(home2ContentRequestResult);
    }

    private static boolean isMenNonEmpty(@Nullable Home2ContentRequestResult home2ContentRequestResult) {
        return home2ContentRequestResult != null && home2ContentRequestResult.getCategoryLinkoutsMen() != null
                && !home2ContentRequestResult.getCategoryLinkoutsMen().isEmpty();
    }

    private static boolean isWomenNonEmpty(@Nullable Home2ContentRequestResult home2ContentRequestResult) {
        return home2ContentRequestResult != null && home2ContentRequestResult.getCategoryLinkoutsWomen() != null
                && !home2ContentRequestResult.getCategoryLinkoutsWomen().isEmpty();
    }

    private void inflateView() {
        // With this view as the root, the layout is attached here and the root is returned, so
        // findViews searches inside this view.
        View listLayout = inflate(getContext(), R.layout.home2_men_women_categories_list_layout, this);

        findViews((ViewGroup) listLayout);
    }

    private void findViews(@NonNull View parent) {
        listWrapper = parent.findViewById(R.id.men_women_wrapper);
    }

    void refreshData(@NonNull Home2ContentRequestResult home2ContentRequestResult) {
        // isAlive is checked first so that, thanks to short-circuiting, isNewData only records the
        // new hash when a rebuild can really run.
        if (AlivenessUtils.isAlive(this) && isNewData(home2ContentRequestResult)) {
            // Clearing first makes each refresh replace the list rather than append to it.
            listWrapper.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            if (isMenOrWomenNonEmpty(home2ContentRequestResult)) {
                if (isWomenNonEmpty(home2ContentRequestResult)) {
                    // The title row opens the category with the literal id given here and the
                    // section title as its label.
                    addTitleRow(inflater, "3", getContext().getString(R.string.category_women_ttl));
                    // Each section is framed as title, divider, linkout rows, divider.
                    addDivider(R.color.darkGray);
                    // Each section shows at most CATEGORY_LIMIT_DEFAULT rows.
                    processLinkouts(home2ContentRequestResult.getCategoryLinkoutsWomen(), inflater, CATEGORY_LIMIT_DEFAULT);
                    addDivider(R.color.darkGray);
                }

                if (isMenNonEmpty(home2ContentRequestResult)) {
                    addTitleRow(inflater, "4", getContext().getString(R.string.category_men_ttl));
                    addDivider(R.color.darkGray);
                    processLinkouts(home2ContentRequestResult.getCategoryLinkoutsMen(), inflater, CATEGORY_LIMIT_DEFAULT);
                    addDivider(R.color.darkGray);
                }

                // One see-all row follows both sections, drawn even when only one of them had
                // items.
                addSeeAllRow(inflater);
                addDivider(R.color.darkGray);
            } else if (isCategoriesNonEmpty(home2ContentRequestResult)) {
                processLinkouts(home2ContentRequestResult.getCategoryLinkout(), inflater, CATEGORY_LIMIT_NONE);
                addDivider(R.color.lightGray);
                addSeeMoreRow(inflater);
                addDivider(R.color.lightGray);
            }


            // Added even when neither branch drew anything, leaving the list with only this space.
            addBottomSpace();
        }
    }

    private boolean isNewData(@NonNull Home2ContentRequestResult home2ContentRequestResult) {
        // The stored hash is replaced on every call, so a result is "new" only against the
        // immediately preceding one: hashes 42, 42, 7 give false, then true.
        int oldHascodeSnapshot = oldHascode;
        oldHascode = home2ContentRequestResult.hashCode();
        return oldHascode != oldHascodeSnapshot;
    }

    private void registerClickListener(@NonNull View row, @NonNull String id, @NonNull String title) {
        // The lambda captures id and title, so the click uses the values from when the row was
        // built.
        row.setOnClickListener(v -> showCategory(id, title));
    }

    private void showCategory(@NonNull String id, @NonNull String title) {
        ProductListInfo.Category category = new ProductListInfo.Category.Builder(id)
                .showSubCategories()
                .title(title)
                .build();

        Bundle arg = ProductList2Fragment.toBundle(category);

        // The bundle goes to the shop activity reached from this view's context.
        ShopActivityUtils.apply(getContext(), shopActivity -> shopActivity.openProductsListScreen(arg));
    }

    private void processLinkouts(List<CategoryLinkout> categoryLinkouts, LayoutInflater inflater, int categoryLimit) {
        if (categoryLinkouts == null || categoryLinkouts.isEmpty()) {
            return;
        }

        // i counts rows actually drawn, not list positions, so skipped entries don't use up the
        // limit: with limit 3 and [A, null, B, C, D], A, B and C are drawn and D is skipped
        // because i is already 3.
        int i = 0;
        for (CategoryLinkout category : categoryLinkouts) {
            boolean isCategoryInLimit = i < categoryLimit;
            // After the limit is hit the loop keeps iterating but draws nothing more.
            if (category == null || TextUtils.isEmpty(category.getFrontendTitle()) || !isCategoryInLimit) {
                continue;
            }

            // Light dividers go only between drawn rows, never before the first.
            if (i > 0) {
                addDivider(R.color.lightGray);
            }

            // A linkout flagged both bold and featured gets the bold layout.
            if (category.isBold()) {
                addBoldRow(inflater, category);
            } else if (category.isFeatured()) {
                addSaleRow(inflater, category);
            } else {
                addRow(inflater, category);
            }
            i++;
        }
    }

    private void addBottomSpace() {
        Space bottomSpace = new Space(getContext());

        // getDimension returns pixels as a float; the cast truncates the fraction.
        int spaceSize = (int) getContext().getResources().getDimension(R.dimen.widget_vertical_margin_medium);

        bottomSpace.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spaceSize));

        listWrapper.addView(bottomSpace);
    }

    private void addDivider(@ColorRes int color) {
        View divider = new View(getContext());
        // Full-width strip divider_height tall, inset by default_margin at start and end, filled
        // from the given color resource.
        int paddingHeight = (int) getContext().getResources().getDimension(R.dimen.divider_height);
        LinearLayout.LayoutParams paramsDivider = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                paddingHeight);

        int padding = (int) getContext().getResources().getDimension(R.dimen.default_margin);
        paramsDivider.setMarginStart(padding);
        paramsDivider.setMarginEnd(padding);

        divider.setLayoutParams(paramsDivider);
        divider.setBackground(ContextCompat.getDrawable(getContext(), color));
        listWrapper.addView(divider);
    }

    private void addSeeMoreRow(LayoutInflater inflater) {
        // Gender is read once when the row is built, so a click opens the see-all screen with that
        // value even if the customer data changes later.
        Gender gender = GenderUtils.getGenderFromCustomerData(Gender.FEMALE);
        View row = inflater.inflate(R.layout.sub_home2_category_item, listWrapper, false);
        TextView category = row.findViewById(R.id.sub_home2_category_name);
        category.setText(getContext().getString(R.string.category_see_more_lab));
        // The listener sits on the inner sub_category_row view, not on the inflated row root.
        row.findViewById(R.id.sub_category_row).setOnClickListener(
                v -> ShopActivityUtils.apply(v.getContext(), shopActivity -> shopActivity.openSeeAllScreen(gender)));
        listWrapper.addView(row);
    }

    private void addSeeAllRow(LayoutInflater inflater) {
        View row = inflater.inflate(R.layout.sub_home2_all_categories_item, listWrapper, false);
        row.findViewById(R.id.category_see_all_row).setOnClickListener(
                v -> ShopActivityUtils.apply(v.getContext(), ShopActivity::openSeeAllScreen));
        listWrapper.addView(row);
    }

    private void addBoldRow(@NonNull LayoutInflater inflater, @NonNull CategoryLinkout category) {
        View row;
        // Bold linkouts use the title layout with its arrow made visible.
        row = inflater.inflate(R.layout.sub_home2_category_title_item, listWrapper, false);
        // A linkout without a route is still shown but gets no click listener.
        initClickableRow(row, category);

        TextView textView = row.findViewById(R.id.sub_home2_category_name);
        row.findViewById(R.id.sub_home2_category_arrow).setVisibility(View.VISIBLE);
        textView.setText(category.getFrontendTitle());
        listWrapper.addView(row);
    }

    private void addTitleRow(LayoutInflater inflater, @NonNull String id, String title) {
        View row = inflater.inflate(R.layout.sub_home2_category_gross_title_item, listWrapper, false);
        TextView category = row.findViewById(R.id.sub_home2_category_name);
        category.setText(title);
        registerClickListener(row, id, title);
        listWrapper.addView(row);
    }

    private void addRow(LayoutInflater inflater, CategoryLinkout category) {
        View row;
        row = inflater.inflate(R.layout.sub_home2_category_item, listWrapper, false);
        initClickableRow(row, category);

        TextView textView = row.findViewById(R.id.sub_home2_category_name);
        textView.setText(category.getFrontendTitle());
        listWrapper.addView(row);
    }

    private void addSaleRow(LayoutInflater inflater, CategoryLinkout category) {
        View row = inflater.inflate(R.layout.sub_home2_category_sale_item, listWrapper, false);
        initClickableRow(row, category);

        TextView textView = row.findViewById(R.id.sub_home2_category_name);
        textView.setText(category.getFrontendTitle());
        listWrapper.addView(row);
    }

    private void initClickableRow(View row, CategoryLinkout category) {
        if (category == null || TextUtils.isEmpty(category.getRoute())) {
            return;
        }

        View subCategoryRow = row.findViewById(R.id.sub_category_row);
        // The linkout is stored as the view's tag and read back on click, so the listener acts on
        // whatever tag the view holds at click time.
        subCategoryRow.setTag(category);
        subCategoryRow.setOnClickListener(v -> {
            Object tag = v.getTag();
            if (tag instanceof CategoryLinkout) {
                onCategorySelected((CategoryLinkout) tag);
            }
        });
    }

    /**
     * Turns a linkout route into a category id and an optional sort filter, then opens the product
     * list.
     */
    private void onCategorySelected(@NonNull CategoryLinkout categoryLinkout) {
        String route = categoryLinkout.getRoute();
        if (TextUtils.isEmpty(route)) {
            return;
        }
        route = route.trim();
        String id, sortType = null;

        // Accepts "category/" plus digits and an optional "?sort=word" suffix;
        // "category/123?sort=price" gives id "123" and sortType "price", "category/123" gives
        // sortType null, and "category/" gives an empty id.
        final Pattern REG_CATEGORY_BY_ID = Pattern.compile("^category/\\d*([?]sort=\\w*)?$");

        if (REG_CATEGORY_BY_ID.matcher(route).matches()) {
            //keep only id here
            id = route.replaceAll("^category/", "").replaceAll("([?]sort=\\w*)?$", "");
            // In a matched route the only "=" can be the sort suffix's, so everything after it is
            // the sort word.
            if (route.contains("=")) {
                int sepIdx = route.indexOf("=");
                sortType = route.substring(sepIdx + 1);
            }
        } else {
            // Any other route, such as a plain id, is passed unchanged (trimmed) as the category
            // id with no sort filter.
            id = route;
        }

        Bundle args = ProductList2Fragment.toBundle(new ProductListInfo.Category.Builder(id)
                .showSubCategories()
                .specialFilter(sortType)
                .build());

        ShopActivityUtils.apply(getContext(), shopActivity -> shopActivity.openProductsListScreen(args));
    }
}
