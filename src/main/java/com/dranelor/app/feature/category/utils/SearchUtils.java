/*
 * Static helpers for category search. Search history and a first-start flag are stored as strings
 * in shared preferences. Breadcrumbs are built from a Search3State's preselected root and sub
 * categories and resolved against a ListCategoriesResult tree. pathSearch and getSlice walk the
 * tree by category id and feed the title lookup and terminal-node checks. The last two methods map
 * root category ids to screen-open analytics events.
 */
package com.dranelor.app.feature.category.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.feature.category.presentation.model.Search3State;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.model.appevent.Screen;
import com.dranelor.app.model.category.CategoryNavigable;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchUtils {
    private SearchUtils() {
    }

    @NonNull
    public static List<String> getHistory() {
        // History is stored as a JSON string array under key_search_history; a missing or empty
        // value yields a new empty ArrayList.
        PreferencesProvider provider = MocableSharedPreferencesManager.getInstance();
        String history = provider.getString("key_search_history");
        List<String> decoded = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            // Arrays.asList returns a fixed-size list, so callers must copy it before adding
            // entries.
            decoded = Arrays.asList(GsonInitializer.getInstance().fromJson(history, String[].class));
        }

        return decoded;
    }

    public static void putToHistory(String q) {
        List<String> current = getHistory();
        // Duplicates are detected with equals and skipped, so the stored history never repeats a
        // query.
        if (current.indexOf(q) != -1) {
            // Exists already
            return;
        }

        // The copy is required because getHistory may return a fixed-size list. New queries are
        // appended, so the oldest entry comes first, and the list has no size limit.
        List<String> newHistory = new ArrayList<>(current);
        newHistory.add(q);
        MocableSharedPreferencesManager.getInstance().putString("key_search_history", GsonInitializer.getInstance().toJson(newHistory));
    }

    public static boolean isFirstStart() {
        PreferencesProvider provider = MocableSharedPreferencesManager.getInstance();
        String history = provider.getString("key_search_history");
        String started = provider.getString("key_search_started");

        // Both keys must be empty, so any saved history entry also counts as a previous start even
        // if registerFirstStart was never called.
        return TextUtils.isEmpty(history) && TextUtils.isEmpty(started);
    }

    public static void registerFirstStart() {
        // Any non-empty value marks the start; "1" has no further meaning to isFirstStart.
        MocableSharedPreferencesManager.getInstance().putString("key_search_started", "1");
    }

    /**
     * Preselected breadcrumbs with the given tail appended, unless it is already the last one.
     */
    @NonNull
    private static String[] getBreadcrumbs(@NonNull Search3State state, @NonNull String tail) {
        // With breadcrumbs ["3","42"], tail "17" gives ["3","42","17"] and tail "42" returns them
        // unchanged; empty breadcrumbs stay empty whatever the tail.
        String[] result = getBreadcrumbs(state);
        if (result.length > 0 && !isTail(result, tail)) {
            List<String> temp = new ArrayList<>(result.length + 1);
            temp.addAll(Arrays.asList(result));
            temp.add(tail);
            result = temp.toArray(new String[0]);
        }

        return result;
    }

    private static boolean isTail(@NonNull String[] result, @NonNull String tail) {
        return TextUtils.equals(getTail(result), tail);
    }

    @Nullable
    public static String getTail(@NonNull String[] result) {
        // Returns null for an empty array, which TextUtils.equals treats as unequal to any
        // non-null id.
        return result.length > 0 ? result[result.length - 1] : null;
    }

    /**
     * Preselected root category followed by its preselected sub category, if any.
     * Empty when no root category is preselected.
     */
    @NonNull
    public static String[] getBreadcrumbs(@NonNull Search3State state) {
        String rootId = state.getPreselectedRootCategory();
        // No preselected root gives an empty array, which callers use to mean nothing selected.
        return rootId == null ? new String[0] : getBreadcrumbsForRoot(state, rootId);
    }

    /**
     * Builds breadcrumbs starting at the given root category ({@link Search3State#getPreselectedRootCategory()}).
     */
    @NonNull
    private static String[] getBreadcrumbsForRoot(@NonNull Search3State state, @NonNull String rootId) {
        List<String> breadcrumbs = new ArrayList<>();
        // An empty root id string also yields an empty array.
        if (!TextUtils.isEmpty(rootId)) {
            breadcrumbs.add(rootId);

            // Preselected L1 category
            if (state.getPreselectedSubCategories() != null
                    && state.getPreselectedSubCategories().get(rootId) != null) {
                // The map is keyed by root id, so each root can carry only one preselected sub
                // category, and breadcrumbs never exceed two ids.
                breadcrumbs.add(state.getPreselectedSubCategories().get(rootId));
            }
        }
        return breadcrumbs.toArray(new String[0]);
    }


    /**
     *
     * @param path category ids from the root downwards
     * @return result item from path if found or null for nonexistent path
     */
    public static CategoryNavigable pathSearch(@NonNull ListCategoriesResult result, @NonNull String... path) {
        // Walks one tree level per path id. It returns null when an id is missing at its level or
        // when the path is empty. When a node has no children, the walk stops early and that node
        // is returned even if path ids remain: for ["3","42","17"] where 42 is a leaf, node 42 is
        // returned.
        List<CategoryNavigable> current = result.getChildren();
        CategoryNavigable selected = null;

        if (current == null) {
            return selected;
        }

        for (String it : path) {
            selected = flatSearch(current, it);
            if (selected == null) {
                break; // Not found
            }

            // One step deeper
            current = selected.getChildren();
            if (current == null || current.isEmpty()) {
                break; // Reached the end
            }
        }

        return selected;
    }

    /**
     * Linear scan; the first child with a matching id wins if ids repeat.
     */
    private static CategoryNavigable flatSearch(@NonNull List<CategoryNavigable> children, @NonNull String catId) {
        for (CategoryNavigable it : children) {
            if (TextUtils.equals(it.getCategoryId(), catId)) {
                return it;
            }
        }

        return null;
    }

    /**
     * Returns children of the node that is found by path
     */
    @Nullable
    public static List<CategoryNavigable> getSlice(@NonNull ListCategoriesResult result, @NonNull String... path) {
        // Unlike pathSearch, an id that is not found leaves the current level unchanged, and the
        // next id is tried on that same level. For ["3","99"] with 99 missing, the children of 3
        // are returned. An empty path gives the root's children, and reaching a leaf gives null.
        List<CategoryNavigable> children = result.getChildren();

        for (String it : path) {
            if (children != null) {
                for (CategoryNavigable node : children) {
                    if (TextUtils.equals(node.getCategoryId(), it)) {
                        children = node.getChildren();
                        break;
                    }
                }
            }

            if (children == null) {
                // Reached a node without children
                break;
            }
        }

        return children;
    }

    /**
     * This is to get proper category title for top filter label.
     */
    @Nullable
    public static String getSelectedCategoryTitle(@NonNull Search3State state) {
        String selected = state.getCategoryToShow();
        // No category to show means no title, even when breadcrumbs exist.
        if (TextUtils.isEmpty(selected)) {
            return null;
        }

        String[] breadcrumbs = getBreadcrumbs(state);
        if (breadcrumbs.length > 0) {
            // The shown category is the last breadcrumb itself, so its name comes from resolving
            // the full path.
            if (isTail(breadcrumbs, selected)) {
                // A breadcrumb path missing from the tree yields no title.
                CategoryNavigable found = pathSearch(state.getCategories(), breadcrumbs);
                return found != null ? found.getName() : null;
            }

            // Ok, we'll need to go deeper
            List<CategoryNavigable> sliding = getSlice(state.getCategories(), breadcrumbs);
            if (sliding != null) {
                for (CategoryNavigable it : sliding) {
                    if (TextUtils.equals(selected, it.getCategoryId())) {
                        return it.getName();
                    }
                }
            }
        }

        // Also reached when no root is preselected, or when the category is not a direct child of
        // the breadcrumb node.
        return null;
    }

    /**
     * Returns true if selected category is last one in tree that has its list taken from category/list
     */
    public static boolean isTerminal(@NonNull Search3State state, @NonNull String tail) {
        // More than 3 breadcrumbs (0,1,2 zero-based) always count as terminal
        String[] trace = getBreadcrumbs(state, tail);
        // The trace is the breadcrumbs plus the tail unless the tail already ends them. Three or
        // more ids always count as terminal. Otherwise only a found node without children counts,
        // so a path missing from the tree gives false. Example: ["3","42"] plus "17" has length 3,
        // so the result is true.
        CategoryNavigable cat = pathSearch(state.getCategories(), trace);

        return trace.length > 2
                || cat != null && (cat.getChildren() == null || cat.getChildren().isEmpty());
    }

    /**
     * Covers the case where we pass new tail (when selecting new category on last selection level)
     */
    public static boolean isTerminalWithAlienTail(@NonNull Search3State state, @NonNull String tail) {
        String[] trace = getBreadcrumbs(state);

        // Only a two-element trace has its second id replaced. Shorter traces are used unchanged,
        // so the tail is ignored there. Writing into the array is harmless because getBreadcrumbs
        // returns a freshly built array each call.
        if (trace.length == 2) {
            // Replacing the second-level breadcrumb with the new tail
            trace[1] = tail;
        }
        CategoryNavigable cat = pathSearch(state.getCategories(), trace);

        // A node that is not found counts as not terminal, so an empty trace or an unknown tail
        // returns false.
        boolean isNotTerminal = cat == null || (cat.getChildren() != null && !cat.getChildren().isEmpty());

        return !isNotTerminal;
    }

    /**
     * Maps the four root category ids used by SearchViewUtils to level-1 screen events; any other
     * id falls back to SEARCH. A null id throws NullPointerException, as for any switch on a
     * String.
     */
    public static ScreenOpenAppEvent getScreenLevel1OpenEventByCatId(String categoryId) {
        Screen screen;
        switch (categoryId){
            case "3":
                screen = Screen.CATEGORY_LEVEL_1_WOMEN;
                break;
            case "4":
                screen = Screen.CATEGORY_LEVEL_1_MEN;
                break;
            case "8":
                screen = Screen.CATEGORY_LEVEL_1_KIDS;
                break;
            case "6":
                screen = Screen.CATEGORY_LEVEL_1_HOMELIFE;
                break;

            default:
                screen = Screen.SEARCH;
        }

        return ScreenOpenAppEvent.create(screen);
    }

    /**
     * Same ids and fallback as the level-1 mapping, but producing level-2 screen events.
     */
    public static ScreenOpenAppEvent getScreenLevel2OpenEventByCatId(String categoryId) {
        Screen screen;
        switch (categoryId){
            case "3":
                screen = Screen.CATEGORY_LEVEL_2_WOMEN;
                break;
            case "4":
                screen = Screen.CATEGORY_LEVEL_2_MEN;
                break;
            case "8":
                screen = Screen.CATEGORY_LEVEL_2_KIDS;
                break;
            case "6":
                screen = Screen.CATEGORY_LEVEL_2_HOMELIFE;
                break;

            default:
                screen = Screen.SEARCH;
        }

        return ScreenOpenAppEvent.create(screen);
    }
}
