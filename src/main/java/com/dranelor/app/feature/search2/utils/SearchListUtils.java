package com.dranelor.app.feature.search2.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.feature.search2.presentation.model.CatItems;
import com.dranelor.app.feature.search2.presentation.model.CategoryItem;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
import com.dranelor.app.model.category.CategoryNavigable;
import com.dranelor.app.model.category.ElementType;
import com.dranelor.app.utils.search.SearchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

/**
 * Builds the category recycler rows from a Search2State.
 */
public class SearchListUtils {

    private SearchListUtils() {
    }

    /**
     * Scans the Category tree to check is all category have unique ID's
     *
     * @param state - state to scan
     * @return true means category has unique ids, false - wrong category
     */
    public static boolean hasStableIds(@NonNull Search2State state) {
        HashSet<Integer> usedIds = new HashSet<>();

        // No categories means there are no ids to rely on.
        if (state.getCategories() == null) return false;

        List<CategoryNavigable> children = state.getCategories().getChildren();

        // A missing or repeated element id anywhere in the tree ends the scan with
        // NumberFormatException, which yields false.
        try {
            recursiveScanIds(usedIds, children);
        } catch (NumberFormatException e) {
            Timber.d(e);
            return false;
        }

        return true;
    }

    /**
     * Scans depth-first. Ids must be unique across the whole tree, not just among siblings.
     * Example: top-level ids 1 and 2 plus a nested 2 fail.
     */
    private static void recursiveScanIds(HashSet<Integer> usedIds, List<CategoryNavigable> categories)
            throws NumberFormatException {

        if (categories == null) return;

        for (CategoryNavigable category : categories) {
            Integer id = category.getElementId();

            // If ElementID is null or its duplicated in the set -> exception
            if (id == null || usedIds.contains(id)) {
                throw new NumberFormatException(
                        "Wrong Element ID for category " + category.getCategoryId()
                );
            }

            usedIds.add(id);
            recursiveScanIds(usedIds, category.getChildren());
        }
    }

    /**
     * Get the ID of the item in the List dedicated for ListRecycler
     *
     * @param item CategoryItem object to get the ID from Search2State
     * @return id of the category or the hash code of the item for items like Divider
     */
    public static long getId(@NonNull CategoryItem item) {
        // Rows without an element id, such as the SPACE row, fall back to their node's hash code.
        Integer elementId = item.getItem().getElementId();
        return elementId == null
                ? item.getItem().hashCode()
                : elementId;
    }

    /**
     * Converts Search2State object to the list of CategoryItems with
     * specific type.
     *
     * @param state State to convert to List of CategoryItems
     * @return List dedicated for the ListRecycler
     */
    public static List<CategoryItem> stateToItems(@NonNull Search2State state) {
        List<CategoryItem> result = new ArrayList<>();
        String[] breadcrumbs = SearchUtils.getBreadcrumbs(state);

        // Scan 1 Level of nesting in the Category Tree
        for (CategoryNavigable category : state.getCategories().getChildren()) {
            // Example: breadcrumbs ["women", "shoes"] select root "women" and hand ["shoes"] to
            // slice1.
            CatItems type = breadcrumbs.length > 0 && TextUtils.equals(breadcrumbs[0], category.getCategoryId())
                    ? CatItems.ROOT_SELECTED
                    : CatItems.ROOT;

            result.add(new CategoryItem(category, type));

            // If we have any drilled Category - scan it also to find what next.
            if (type == CatItems.ROOT_SELECTED && category.getChildren() != null) {
                // A single breadcrumb leaves null here, so all children of that root come out
                // active.
                String[] remainingBr = breadcrumbs.length > 1
                        ? Arrays.copyOfRange(breadcrumbs, 1, breadcrumbs.length)
                        : null;
                slice1(result, remainingBr, category);
            }
        }

        // Fix the Space item
        if (state.getPreselectedRootCategory() == null
                && result.size() > 0 && result.get(0).getType() != CatItems.SPACE) {

            result.add(0, new CategoryItem(new CategoryNavigable(), CatItems.SPACE));
        }

        return result;
    }

    /**
     * Check order matters. A breadcrumb match wins. Otherwise any remaining breadcrumb, even one
     * matching no child, makes the row inactive.
     */
    private static void slice1(
            @NonNull List<CategoryItem> result, @Nullable String[] breadcrumbs,
            @NonNull CategoryNavigable parent) {

        for (CategoryNavigable category : parent.getChildren()) {
            CatItems type;

            if (breadcrumbs != null && breadcrumbs.length > 0
                    && TextUtils.equals(breadcrumbs[0], category.getCategoryId())) {

                type = CatItems.LEVEL1_SELECTED;
            } else if (category.getElementType() == null && breadcrumbs != null && breadcrumbs.length > 0) {
                type = CatItems.LEVEL1_INACTIVE;
            } else if (category.getElementType() == null) {
                type = CatItems.LEVEL1_ACTIVE;
            } else if (category.getElementType() == ElementType.SALE && breadcrumbs != null && breadcrumbs.length > 0) {
                type = CatItems.SALE_INACTIVE;
            } else if (category.getElementType() == ElementType.SALE) {
                type = CatItems.SALE_ACTIVE;
            } else if (breadcrumbs != null && breadcrumbs.length > 0) {
                type = CatItems.SPECIAL_INACTIVE;
            } else {
                type = CatItems.SPECIAL_ACTIVE;
            }

            result.add(new CategoryItem(category, type));

            // Only the selected child expands, so rows go at most two levels below the root.
            if (type == CatItems.LEVEL1_SELECTED && category.getChildren() != null) {
                slice2(result, category);
            }
        }
    }

    /**
     * Third-level rows carry no selection state, and further breadcrumbs are ignored.
     */
    private static void slice2(@NonNull List<CategoryItem> result, @NonNull CategoryNavigable parent) {
        for (CategoryNavigable category : parent.getChildren()) {
            if (category.getElementType() == null) {
                result.add(new CategoryItem(category, CatItems.LEVEL2));
            } else if (category.getElementType() == ElementType.SALE) {
                result.add(new CategoryItem(category, CatItems.SALE_ACTIVE));
            } else {
                result.add(new CategoryItem(category, CatItems.SPECIAL_ACTIVE));
            }
        }
    }

    /**
     * Checks the difference between old and new Category Breadcrumbs
     * to indicate is the Tree Structure changed.
     */
    public static boolean hasStructureChanges(@NonNull String[] oldBr, @NonNull String[] newBr) {
        // When the lengths are equal, only the getTail results decide, and other differences go
        // unreported.
        if ((oldBr.length != newBr.length) ||
                !TextUtils.equals(SearchUtils.getTail(oldBr), SearchUtils.getTail(newBr))) {

            return true;
        }

        return false;
    }
}
