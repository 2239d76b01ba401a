/*
 * Stores search history and a first-start flag in shared preferences, and works out category
 * breadcrumbs and tree lookups for a Search2State. Breadcrumbs come from the state's preselected
 * root category plus that root's preselected sub category, so they hold zero, one or two ids.
 * pathSearch, getSlice and the title and terminal checks all walk the category tree from
 * state.getCategories() using those ids. The ScreenOpenAppEvent helpers turn a top-level category
 * id into an analytics screen event.
 */
package com.dranelor.app.utils.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dranelor.app.analytics.event.ScreenOpenAppEvent;
import com.dranelor.app.feature.search2.presentation.model.Search2State;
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

    /**
     * Preference keys: the history is stored as one JSON string array, and the started flag is
     * written only as "1".
     */
    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    private static final String KEY_SEARCH_STARTED = "key_search_started";

    /**
     * Ids of the four top-level categories; they are package-private so SearchViewUtils can import
     * them statically for its position and view-id mappings.
     */
    static final String CATEGORY_LEVEL_1_WOMAN_ID = "3";
    static final String CATEGORY_LEVEL_1_MEN_ID = "4";
    static final String CATEGORY_LEVEL_1_CHILD_ID = "8";
    static final String CATEGORY_LEVEL_1_HOME_AND_TECHNIQUE_ID = "6";

    private SearchUtils() {
    }

    @NonNull
    public static List<String> getHistory() {
        final PreferencesProvider preferencesProvider = MocableSharedPreferencesManager.getInstance();
        final String historyString = preferencesProvider.getString(KEY_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(historyString)) {

            // Arrays.asList returns a fixed-size list, so callers cannot add to the result;
            // putToHistory copies it into an ArrayList before appending.
            final String[] array = GsonInitializer.getInstance().fromJson(historyString, String[].class);
            return Arrays.asList(array);
        } else {
            return new ArrayList<>();
        }
    }

    public static void putToHistory(final String text) {
        final List<String> history = getHistory();
        // Duplicate entries are skipped, so each text is stored once and in the order it was first
        // added.
        if (history.indexOf(text) == -1) {
            final ArrayList<String> updatedHistory = new ArrayList<>(history);
            updatedHistory.add(text);
            final PreferencesProvider preferencesProvider = MocableSharedPreferencesManager.getInstance();
            preferencesProvider.putString(KEY_SEARCH_HISTORY, GsonInitializer.getInstance().toJson(updatedHistory));
        }
    }

    public static boolean isFirstStart() {
        final PreferencesProvider preferencesProvider = MocableSharedPreferencesManager.getInstance();
        final String history = preferencesProvider.getString(KEY_SEARCH_HISTORY);
        final String started = preferencesProvider.getString(KEY_SEARCH_STARTED);
        // True only while neither key holds a value, so either registerFirstStart or a first
        // putToHistory call makes this return false from then on.
        return TextUtils.isEmpty(history) && TextUtils.isEmpty(started);
    }

    public static void registerFirstStart() {
        final PreferencesProvider preferencesProvider = MocableSharedPreferencesManager.getInstance();
        preferencesProvider.putString(KEY_SEARCH_STARTED, "1");
    }

    @NonNull
    private static String[] getBreadcrumbs(@NonNull final Search2State state, @NonNull final String tail) {
        String[] breadcrumbs = getBreadcrumbs(state);
        // The tail is appended only when a root is preselected and the tail differs from the last
        // crumb: with root "3" and sub "12", tail "40" gives ["3","12","40"], while tail "12"
        // leaves ["3","12"].
        if (breadcrumbs.length > 0 && !isTail(breadcrumbs, tail)) {
            List<String> list = new ArrayList<>(breadcrumbs.length + 1);
            list.addAll(Arrays.asList(breadcrumbs));
            list.add(tail);
            breadcrumbs = list.toArray(new String[0]);
        }
        return breadcrumbs;
    }

    private static boolean isTail(@NonNull final String[] breadcrumbs, @NonNull final String tail) {
        final String tail1 = getTail(breadcrumbs);
        return TextUtils.equals(tail1, tail);
    }

    @Nullable
    public static String getTail(@NonNull final String[] breadcrumbs) {
        // Returns null for an empty array, and TextUtils.equals(null, tail) in isTail is then
        // false for any non-null tail.
        return breadcrumbs.length > 0 ? breadcrumbs[breadcrumbs.length - 1] : null;
    }

    @NonNull
    public static String[] getBreadcrumbs(@NonNull final Search2State state) {
        final String preselectedRootCategory = state.getPreselectedRootCategory();
        // With no preselected root the result is an empty array, which makes pathSearch return
        // null and getSelectedCategoryTitle return null.
        return preselectedRootCategory == null ? new String[0] : getBreadcrumbsForRoot(state, preselectedRootCategory);
    }

    @NonNull
    private static String[] getBreadcrumbsForRoot(@NonNull final Search2State state, @NonNull final String rootCategory) {
        final List<String> breadCrumbs = new ArrayList<>();
        // An empty root string also yields an empty array; the sub category is looked up by the
        // root id, so the second crumb exists only when one was chosen for that root.
        if (!TextUtils.isEmpty(rootCategory)) {
            breadCrumbs.add(rootCategory);
            if (state.getPreselectedSubCategories() != null && state.getPreselectedSubCategories().get(rootCategory) != null) {
                breadCrumbs.add(state.getPreselectedSubCategories().get(rootCategory));
            }
        }
        return breadCrumbs.toArray(new String[0]);
    }

    /**
     * Descends one level per path element and returns the last node matched. It returns null for
     * an empty path, for a root without children, or when an element is not found at its level. It
     * stops early on a node with no children: for path ["3","12","40"] where "12" is a leaf, it
     * returns node "12".
     */
    public static CategoryNavigable pathSearch(@NonNull final ListCategoriesResult root, @NonNull final String... path) {
        List<CategoryNavigable> categories = root.getChildren();
        CategoryNavigable category = null;
        if (categories != null) {
            for (final String element : path) {
                category = flatSearch(categories, element);
                if (category != null) {
                    categories = category.getChildren();
                    if (categories == null || categories.isEmpty()) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return category;
    }

    private static CategoryNavigable flatSearch(@NonNull final List<CategoryNavigable> categories, @NonNull final String element) {
        for (final CategoryNavigable category : categories) {
            if (TextUtils.equals(category.getCategoryId(), element)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Returns the children of the deepest matched node. An element with no match at its level is
     * passed over and the current list is kept, so slice ["3","99"] gives the children of "3". It
     * returns null once a matched node has no children.
     */
    @Nullable
    public static List<CategoryNavigable> getSlice(@NonNull final ListCategoriesResult root, @NonNull final String... slice) {
        List<CategoryNavigable> categories = root.getChildren();
        exit:
        for (final String element : slice) {
            if (categories != null) {
                for (final CategoryNavigable category : categories) {
                    if (TextUtils.equals(category.getCategoryId(), element)) {
                        categories = category.getChildren();
                        break;
                    }
                }
            } else {
                break exit;
            }
        }
        return categories;
    }

    @Nullable
    public static String getSelectedCategoryTitle(@NonNull final Search2State state) {
        final String categoryId = state.getCategoryToShow();
        String name = null;
        if (!TextUtils.isEmpty(categoryId)) {
            final String[] breadcrumbs = getBreadcrumbs(state);
            if (breadcrumbs.length > 0) {
                // When the category to show is the last crumb, the node is reached by the full
                // path; otherwise the category is looked for among the children below the
                // breadcrumbs.
                if (isTail(breadcrumbs, categoryId)) {
                    final CategoryNavigable node = pathSearch(state.getCategories(), breadcrumbs);
                    name = node != null ? node.getName() : null;
                } else {
                    final List<CategoryNavigable> slice = getSlice(state.getCategories(), breadcrumbs);
                    if (slice != null) {
                        exit:
                        for (final CategoryNavigable category : slice) {
                            if (TextUtils.equals(categoryId, category.getCategoryId())) {
                                name = category.getName();
                                break exit;
                            }
                        }
                    }
                }
            }
        }
        return name;
    }

    public static boolean isTerminal(@NonNull final Search2State state, @NonNull final String tail) {
        final String[] breadcrumbs = getBreadcrumbs(state, tail);
        final CategoryNavigable node = pathSearch(state.getCategories(), breadcrumbs);
        // More than two crumbs means the tail was appended below root and sub, which counts as
        // terminal without checking the tree; otherwise the node found must have no children.
        return breadcrumbs.length > 2 || (node != null && (node.getChildren() == null || node.getChildren().isEmpty()));
    }

    // Replaces the selected sub category with the given one and checks whether that node is a leaf
    public static boolean isTerminalWithAlienTail(@NonNull final Search2State state, @NonNull final String tail) {
        // getBreadcrumbs builds a new array on each call, so overwriting the sub crumb does not
        // touch the state. With only the root crumb, the root node itself is checked, and with no
        // crumbs pathSearch returns null, so the result is false.
        final String[] breadcrumbs = getBreadcrumbs(state);
        if (breadcrumbs.length == 2) {
            breadcrumbs[1] = tail;
        }
        final CategoryNavigable node = pathSearch(state.getCategories(), breadcrumbs);
        return node != null && (node.getChildren() == null || node.getChildren().isEmpty());
    }

    public static ScreenOpenAppEvent getScreenLevel1OpenEventByCatId(final String categoryId) {
        Screen screen;
        // A switch on a String calls hashCode, so a null categoryId throws NullPointerException;
        // any id other than the four top-level ones maps to Screen.SEARCH.
        switch (categoryId) {
            case CATEGORY_LEVEL_1_WOMAN_ID:
                screen = Screen.CATEGORY_LEVEL_1_WOMEN;
                break;
            case CATEGORY_LEVEL_1_MEN_ID:
                screen = Screen.CATEGORY_LEVEL_1_MEN;
                break;
            case CATEGORY_LEVEL_1_CHILD_ID:
                screen = Screen.CATEGORY_LEVEL_1_KIDS;
                break;
            case CATEGORY_LEVEL_1_HOME_AND_TECHNIQUE_ID:
                screen = Screen.CATEGORY_LEVEL_1_HOMELIFE;
                break;
            default:
                screen = Screen.SEARCH;
        }
        return ScreenOpenAppEvent.create(screen);
    }

    public static ScreenOpenAppEvent getScreenLevel2OpenEventByCatId(final String categoryId) {
        Screen screen;
        // Same mapping as the level-1 method, but it selects the level-2 screen for each top-level
        // category.
        switch (categoryId) {
            case CATEGORY_LEVEL_1_WOMAN_ID:
                screen = Screen.CATEGORY_LEVEL_2_WOMEN;
                break;
            case CATEGORY_LEVEL_1_MEN_ID:
                screen = Screen.CATEGORY_LEVEL_2_MEN;
                break;
            case CATEGORY_LEVEL_1_CHILD_ID:
                screen = Screen.CATEGORY_LEVEL_2_KIDS;
                break;
            case CATEGORY_LEVEL_1_HOME_AND_TECHNIQUE_ID:
                screen = Screen.CATEGORY_LEVEL_2_HOMELIFE;
                break;
            default:
                screen = Screen.SEARCH;
        }
        return ScreenOpenAppEvent.create(screen);
    }
}
