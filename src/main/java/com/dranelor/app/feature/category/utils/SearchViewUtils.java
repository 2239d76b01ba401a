/*
 * Restyles the internal views of an AppCompat SearchView and maps between root category ids, tab
 * positions and view ids. searchViewThemization is a one-time restyle that looks up each inner
 * element by its framework id. It strips backgrounds, hides the badge and submit area, and tints
 * icons. searchViewIconColor later retints only the magnifier icon to show focus state. The
 * position helpers share one fixed order of four ids, and both directions fall back to the first
 * entry for unknown input.
 */
package com.dranelor.app.feature.category.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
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

public class SearchViewUtils {
    private SearchViewUtils() {

    }

    /**
     * Removes most of the appearance from search view internal elements.
     *
     * In the end only text input and MAG icon are visible.
     */
    public static void searchViewThemization(@NonNull SearchView searchView) {
        // Colors are resolved from resources on every call, so they follow the view's context and
        // theme.
        Context context = searchView.getContext();

        int pictoColor = ContextCompat.getColor(context, R.color.turquoise);
        int idleColor = ContextCompat.getColor(context, R.color.lightGray);
        int hintColor = ContextCompat.getColor(context, R.color.midGray);

        // Every inner view is found by id and null-checked, so a layout without one of these ids
        // is only partly restyled rather than crashing.
        LinearLayout searchBar = searchView.findViewById(R.id.search_bar);

        if (searchBar != null) {
            // Backgrounds are cleared on the bar, the edit frame and the plate so that only the
            // icons and the text remain visible.
            searchBar.setBackground(null);

            AppCompatTextView badge = searchBar.findViewById(R.id.search_badge);
            AppCompatImageView button = searchBar.findViewById(R.id.search_button);
            LinearLayout frame = searchBar.findViewById(R.id.search_edit_frame);

            if (badge != null) {
                badge.setVisibility(View.GONE);
            }

            if (button != null) {
                Drawable drawable = button.getDrawable();
                // The search button icon is tinted with the active color.
                DrawableCompat.setTint(drawable, pictoColor);
            }

            if (frame != null) {
                frame.setBackground(null);
                AppCompatImageView mag = frame.findViewById(R.id.search_mag_icon);
                LinearLayout plate = frame.findViewById(R.id.search_plate);
                LinearLayout submit = frame.findViewById(R.id.submit_area);

                if (mag != null) {
                    Drawable icon = mag.getDrawable();
                    DrawableCompat.setTint(icon, hintColor);

                    // The cast assumes the magnifier's parent is a LinearLayout. Both the start
                    // margin and the left margin are zeroed, so the icon sits flush in either
                    // layout direction.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mag.getLayoutParams();
                    params.setMarginStart(0);
                    params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
                    mag.setLayoutParams(params);
                    mag.requestLayout();
                }

                if (plate != null) {
                    plate.setBackground(null);

                    AppCompatAutoCompleteTextView edit = plate.findViewById(R.id.search_src_text);
                    if (edit != null) {
                        edit.setBackground(null);
                    }

                    // Changing CLEAR button
                    AppCompatImageView clear = plate.findViewById(R.id.search_close_btn);
                    if (clear != null) {
                        // Replaces the clear button icon with a vector tinted in the idle color;
                        // if the vector cannot be created, the original icon is kept.
                        VectorDrawableCompat cross = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_cancel_black_24dp, context.getTheme());
                        if (cross != null) {
                            DrawableCompat.setTint(cross, idleColor);
                            clear.setImageDrawable(cross);
                        }
                    }
                }


                if (submit != null) {
                    // Hiding the submit area removes the submit arrow, leaving only the text input
                    // and the magnifier icon.
                    submit.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Tints only the magnifier icon, turquoise when active and light gray otherwise; it also
     * clears the frame background again, which matters if this runs without searchViewThemization.
     */
    public static void searchViewIconColor(@NonNull SearchView searchView, boolean isActive) {
        Context context = searchView.getContext();

        int active = ContextCompat.getColor(context, R.color.turquoise);
        int idle = ContextCompat.getColor(context, R.color.lightGray);

        LinearLayout searchBar = searchView.findViewById(R.id.search_bar);

        if (searchBar != null) {
            LinearLayout frame = searchBar.findViewById(R.id.search_edit_frame);

            if (frame != null) {
                frame.setBackground(null);
                AppCompatImageView mag = frame.findViewById(R.id.search_mag_icon);
                if (mag != null) {
                    Drawable icon = mag.getDrawable();
                    DrawableCompat.setTint(icon, isActive ? active : idle);
                }
            }
        }
    }

    /**
     * Maps the four known ids to positions 0 to 3; any other id gives 0, the same position as "3".
     * A null id throws NullPointerException.
     */
    public static int getpositionByCategoryId(String categoryId) {
        int result = 0;
        switch (categoryId){
            case "3":
                result = 0;
                break;
            case "4":
                result = 1;
                break;
            case "8":
                result = 2;
                break;
            case "6":
                result = 3;
                break;
        }

        return result;
    }

    public static String getCategoryIdByPosition(int position) {
        // Inverse of getpositionByCategoryId: positions outside 0 to 3 give "3", so position 2
        // maps to "8" and back to 2.
        String result = "3";
        switch (position) {
            case 0:
                result = "3";
                break;
            case 1:
                result = "4";
                break;
            case 2:
                result = "8";
                break;
            case 3:
                result = "6";
                break;
        }

        return result;
    }

    public static boolean isValidPosition(int position) {
        // The range matches the four positions that getCategoryIdByPosition maps explicitly.
        return position >= 0 && position <= 3;
    }

    public static String resolveCategoryId(@IdRes int selectedId) {
        // Unknown view ids fall back to "3", the same default the position mapping uses.
        switch (selectedId) {
            case R.id.sub_search_category_women:
                return "3";

            case R.id.sub_search_category_men:
                return "4";

            case R.id.sub_search_category_kids:
                return "8";

            case R.id.sub_search_category_home_technique:
                return "6";

            default:
                return "3";
        }
    }
}
