/*
 * Restyles the internal views of an AppCompat SearchView, finding each one by its framework id,
 * and maps between the four top-level category ids, positions 0 to 3 and category view ids. The
 * position and view-id mappings share the constants from SearchUtils, so they map the same four
 * ids.
 */
package com.dranelor.app.utils.search;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;

import com.dranelor.app.R;

import static com.dranelor.app.utils.search.SearchUtils.CATEGORY_LEVEL_1_CHILD_ID;
import static com.dranelor.app.utils.search.SearchUtils.CATEGORY_LEVEL_1_HOME_AND_TECHNIQUE_ID;
import static com.dranelor.app.utils.search.SearchUtils.CATEGORY_LEVEL_1_MEN_ID;
import static com.dranelor.app.utils.search.SearchUtils.CATEGORY_LEVEL_1_WOMAN_ID;

public class SearchViewUtils {

    private SearchViewUtils() {
    }

    public static void searchViewThemization(@NonNull final SearchView searchView) {
        final Context context = searchView.getContext();
        final int accentColor = ContextCompat.getColor(context, R.color.turquoise);
        final int holographColor = ContextCompat.getColor(context, R.color.lightGray);
        final int midgray = ContextCompat.getColor(context, R.color.midGray);

        // Each inner view is null-checked before use, so a view missing from the SearchView layout
        // is skipped instead of failing.
        final LinearLayout searchBar = searchView.findViewById(R.id.search_bar);
        if (searchBar != null) {
            searchBar.setBackground(null);
            final AppCompatTextView badge = searchBar.findViewById(R.id.search_badge);
            final AppCompatImageView iconfiedButton = searchBar.findViewById(R.id.search_button);
            final LinearLayout editFrame = searchBar.findViewById(R.id.search_edit_frame);
            if (badge != null) badge.setVisibility(View.GONE);
            // The collapsed search button gets the accent color, the magnifier icon gets mid gray
            // and the close icon gets light gray.
            if (iconfiedButton != null)
                DrawableCompat.setTint(iconfiedButton.getDrawable(), accentColor);
            if (editFrame != null) {
                editFrame.setBackground(null);
                final AppCompatImageView magIcon = editFrame.findViewById(R.id.search_mag_icon);
                final LinearLayout plate = editFrame.findViewById(R.id.search_plate);
                final LinearLayout submitArea = editFrame.findViewById(R.id.submit_area);
                if (magIcon != null) {
                    DrawableCompat.setTint(magIcon.getDrawable(), midgray);
                    // The cast assumes the magnifier sits in a LinearLayout. Both start and left
                    // margins are zeroed so the icon lines up with the left edge in either layout
                    // direction, and the top, right and bottom margins are kept.
                    final LinearLayout.LayoutParams magIconLayoutParams = (LinearLayout.LayoutParams) magIcon.getLayoutParams();

                    magIconLayoutParams.setMarginStart(0);
                    magIconLayoutParams.setMargins(0, magIconLayoutParams.topMargin, magIconLayoutParams.rightMargin, magIconLayoutParams.bottomMargin);
                    magIcon.setLayoutParams(magIconLayoutParams);
                    magIcon.requestLayout();
                }
                if (plate != null) {
                    plate.setBackground(null);
                    final AppCompatAutoCompleteTextView text = plate.findViewById(R.id.search_src_text);
                    if (text != null) {
                        text.setBackground(null);
                    }
                    final AppCompatImageView close = plate.findViewById(R.id.search_close_btn);
                    if (close != null) {
                        // VectorDrawableCompat.create can return null, and in that case the close
                        // button keeps its default image.
                        @Nullable final VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_cancel_black_24dp, context.getTheme());
                        if (drawable != null) {
                            DrawableCompat.setTint(drawable, holographColor);
                            close.setImageDrawable(drawable);
                        }
                    }
                }
                // Hiding the submit area removes the submit and voice buttons from view.
                if (submitArea != null) submitArea.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Tints the magnifier with the accent color while the view has focus and light gray otherwise.
     * It also clears the edit frame background again, as searchViewThemization does.
     */
    public static void searchViewIconColor(@NonNull final SearchView searchView, final boolean hasFocus) {
        final Context context = searchView.getContext();
        final int accentColor = ContextCompat.getColor(context, R.color.turquoise);
        final int holographColor = ContextCompat.getColor(context, R.color.lightGray);
        final LinearLayout searchBar = searchView.findViewById(R.id.search_bar);
        if (searchBar != null) {
            final LinearLayout editFrame = searchBar.findViewById(R.id.search_edit_frame);
            if (editFrame != null) {
                editFrame.setBackground(null);
                final AppCompatImageView magIcon = editFrame.findViewById(R.id.search_mag_icon);
                if (magIcon != null) {
                    DrawableCompat.setTint(magIcon.getDrawable(), hasFocus ? accentColor : holographColor);
                }
            }
        }
    }

    public static int getpositionByCategoryId(final String categoryId) {
        int position;
        // Maps ids "3", "4", "8" and "6" to positions 0 to 3. Unknown ids fall back to 0, the same
        // position as the women category, and a null id throws NullPointerException.
        switch (categoryId) {
            case CATEGORY_LEVEL_1_WOMAN_ID:
                position = 0;
                break;
            case CATEGORY_LEVEL_1_MEN_ID:
                position = 1;
                break;
            case CATEGORY_LEVEL_1_CHILD_ID:
                position = 2;
                break;
            case CATEGORY_LEVEL_1_HOME_AND_TECHNIQUE_ID:
                position = 3;
                break;
            default:
                position = 0;
        }
        return position;
    }

    public static String getCategoryIdByPosition(final int curPosition) {
        String catId;
        // This is the inverse of getpositionByCategoryId for the four top-level ids. Any position
        // outside 0 to 3 returns the women id, so isValidPosition should be checked first when
        // that fallback is unwanted.
        switch (curPosition) {
            case 0:
                catId = CATEGORY_LEVEL_1_WOMAN_ID;
                break;
            case 1:
                catId = CATEGORY_LEVEL_1_MEN_ID;
                break;
            case 2:
                catId = CATEGORY_LEVEL_1_CHILD_ID;
                break;
            case 3:
                catId = CATEGORY_LEVEL_1_HOME_AND_TECHNIQUE_ID;
                break;
            default:
                catId = CATEGORY_LEVEL_1_WOMAN_ID;
                break;
        }
        return catId;
    }

    public static boolean isValidPosition(final int position) {
        // The range 0 to 3 matches the four cases handled in getCategoryIdByPosition.
        return position >= 0 && position <= 3;
    }

    public static String resolveCategoryId(@IdRes final int categoryViewId) {
        // A switch on R.id values needs them to be compile-time constants. Any view id not listed,
        // including the women view, resolves to the women category id.
        switch (categoryViewId) {
            case R.id.sub_search_category_men:
                return CATEGORY_LEVEL_1_MEN_ID;
            case R.id.sub_search_category_home_technique:
                return CATEGORY_LEVEL_1_HOME_AND_TECHNIQUE_ID;
            case R.id.sub_search_category_kids:
                return CATEGORY_LEVEL_1_CHILD_ID;
            case R.id.sub_search_category_women:
            default:
                return CATEGORY_LEVEL_1_WOMAN_ID;
        }
    }
}
