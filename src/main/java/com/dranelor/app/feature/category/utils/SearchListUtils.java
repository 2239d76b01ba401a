/*
 * Static helpers that turn a Search3State category tree into the flat item list a search screen
 * renders, and that check whether tree element ids can serve as stable item ids. stateToItems
 * walks at most three levels. It expands only the root and first-level nodes named by the
 * breadcrumbs that SearchUtils builds from the preselected categories, and tags each item with a
 * CatItems type. hasStableIds and getId work as a pair: getId falls back to a hash when an element
 * id is missing, so ids are stable only where hasStableIds returned true.
 */
package com.dranelor.app.feature.category.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.feature.category.presentation.model.CatItems;
import com.dranelor.app.feature.category.presentation.model.CategoryItem;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.model.category.CategoryNavigable;
import com.dranelor.app.model.category.ElementType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public class SearchListUtils {
    private SearchListUtils() {
    }

    /**
     * Returns true only when every node in the tree, at any depth, has a non-null element id and
     * no id repeats; returns false when categories are null. For example, ids 1, 2, 1 fail on the
     * second 1. NumberFormatException is used only as an internal signal from the recursion and is
     * caught and logged here.
     */
    public static boolean hasStableIds(@NonNull Search3State state3) {
        HashSet<Integer> set = new HashSet<>();
        if (state3.getCategories() == null) {
            return false;
        }

        List<CategoryNavigable> navigables = state3.getCategories().getChildren();

        try {
            recursiveScanIds(set, navigables);
            return true;
        } catch (NumberFormatException e) {
            Timber.d(e);
            return false;
        }
    }

    /**
     * Depth-first walk; the same set is passed into every recursive call, so duplicate detection
     * spans the whole tree rather than one level.
     */
    private static void recursiveScanIds(@NonNull HashSet<Integer> set, @Nullable List<CategoryNavigable> children) throws NumberFormatException {
        if (children == null) {
            return;
        }

        for (CategoryNavigable it : children) {
            Integer itemId = it.getElementId();
            if (itemId == null || set.contains(itemId)) {
                throw new NumberFormatException("Wrong Element ID for category " + it.getCategoryId());
            } else {
                set.add(itemId);
                recursiveScanIds(set, it.getChildren());
            }
        }
    }

    /**
     * Widens the element id to long; a null id falls back to the item's hashCode, which is unique
     * only by chance.
     */
    public static long getId(@NonNull CategoryItem categoryItem) {
        long id;
        Integer itemId = categoryItem.getItem().getElementId();
        if (itemId == null) {
            id = categoryItem.getItem().hashCode();
        } else {
            id = itemId;
        }

        return id;
    }

    /**
     * Builds the flat list of root categories; the selected root and its selected
     * first-level child are expanded with their children.
     */
    public static List<CategoryItem> stateToItems(@NonNull Search3State state3) {
        List<CategoryItem> items = new ArrayList<>();

        // Select first level (sales, women & etc.) item which cuts (i.e. is parent) current selected category
        String[] breadcrumb = SearchUtils.getBreadcrumbs(state3);
        // Unlike hasStableIds, this assumes getCategories() is non-null.
        for (CategoryNavigable it : state3.getCategories().getChildren()) {
            boolean selected = breadcrumb.length > 0 && TextUtils.equals(breadcrumb[0], it.getCategoryId());
            CatItems type = selected ? CatItems.ROOT_SELECTED : CatItems.ROOT;
            items.add(new CategoryItem(it, type));
            if (type == CatItems.ROOT_SELECTED && it.getChildren() != null) {
                // Drops the root id, so ["3", "42"] becomes ["42"]; a one-element breadcrumb
                // yields null, which makes slice1 mark every child active.
                String[] tail = breadcrumb.length > 1 ? Arrays.copyOfRange(breadcrumb, 1, breadcrumb.length) : null;
                // Render childes for selected root category
                slice1(items, tail, it);
            }
        }

        // If preselected is not set, then list should have space from top
        if (state3.getPreselectedRootCategory() == null
                && items.size() > 0 && items.get(0).getType() != CatItems.SPACE) {
            // A placeholder node with no data produces a top spacer row; it is added only when no
            // root is preselected and the list is not empty.
            CategoryNavigable dummy = new CategoryNavigable();
            items.add(0, new CategoryItem(dummy, CatItems.SPACE));
        }

        return items;
    }

    /**
     * Second level. Can be either new items or subtree.
     */
    private static void slice1(@NonNull List<CategoryItem> result, @Nullable String[] breadcrumb, @NonNull CategoryNavigable catN) {
        // Order of the checks matters: a breadcrumb match wins first. After that, any selection at
        // this level turns unmatched siblings into INACTIVE variants. With breadcrumb ["42"],
        // child 42 becomes LEVEL1_SELECTED, a plain sibling becomes LEVEL1_INACTIVE and a SALE
        // sibling becomes SALE_INACTIVE; with null, the three become active variants.
        for (CategoryNavigable it : catN.getChildren()) {
            CatItems type;
            if (breadcrumb != null && breadcrumb.length > 0 && TextUtils.equals(breadcrumb[0], it.getCategoryId())) {
                type = CatItems.LEVEL1_SELECTED;
            } else if (it.getElementType() == null && breadcrumb != null && breadcrumb.length > 0) {
                type = CatItems.LEVEL1_INACTIVE;
            } else if (it.getElementType() == null) {
                type = CatItems.LEVEL1_ACTIVE;
            } else if (it.getElementType() == ElementType.SALE && breadcrumb != null && breadcrumb.length > 0) {
                type = CatItems.SALE_INACTIVE;
            } else if (it.getElementType() == ElementType.SALE) {
                type = CatItems.SALE_ACTIVE;
            } else if (breadcrumb != null && breadcrumb.length > 0) {
                type = CatItems.SPECIAL_INACTIVE;
            } else {
                type = CatItems.SPECIAL_ACTIVE;
            }
            result.add(new CategoryItem(it, type));

            // Only the selected first-level node is expanded, so no more than one subtree per
            // level appears in the list.
            if (type == CatItems.LEVEL1_SELECTED && it.getChildren() != null) {
                // Render childs of selected category
                slice2(result, it);
            }
        }
    }

    /**
     * Third level. Only new items.
     */
    private static void slice2(@NonNull List<CategoryItem> result, @NonNull CategoryNavigable catN) {
        // Third-level items carry no selection state and are never expanded further; plain nodes
        // become LEVEL2, while SALE and other typed nodes always take their ACTIVE variant.
        for (CategoryNavigable it : catN.getChildren()) {
            CatItems type;
            if (it.getElementType() == null) {
                type = CatItems.LEVEL2;
                result.add(new CategoryItem(it, type));
            } else if (it.getElementType() == ElementType.SALE) {
                result.add(new CategoryItem(it, CatItems.SALE_ACTIVE));
            } else {
                result.add(new CategoryItem(it, CatItems.SPECIAL_ACTIVE));
            }
        }
    }


    /**
     * Reports a change when the arrays differ in length or when getTail from
     * com.dranelor.app.utils.search.SearchUtils returns different values for them, so ["3","42"]
     * against ["3","17"] depends only on that tail comparison.
     */
    public static boolean hasStructureChanges(@NonNull String[] was, @NonNull String[] now) {
        return was.length != now.length
                || !TextUtils.equals(com.dranelor.app.utils.search.SearchUtils.getTail(was),
                com.dranelor.app.utils.search.SearchUtils.getTail(now));
    }
}
