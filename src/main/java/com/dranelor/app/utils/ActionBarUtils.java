/*
 * Fits the title TextView of an app-compat Toolbar beside its navigation button and menu, so the
 * title is centred or end-aligned. It finds those children either by type or at fixed child
 * indexes. centerActionBarTitle measures the children and decides between a centred and an
 * end-aligned title. If the menu has not yet measured to a nonzero width, it registers a one-shot
 * layout listener that calls it again once the width is known. The other helpers replace or tint
 * the navigation icon at child index 1, let the title wrap to two lines, shrink the title text
 * with a span, and read the screen width.
 */
package com.dranelor.app.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranelor.app.R;

import timber.log.Timber;

/**
 * Actionbar & Toolbar customization utility.
 */
public class ActionBarUtils {
    /**
     * Center Toolbar title considering HomeAsUp and MenuItems.
     *
     * @param toolbar the toolbar to layout
     */
    public static void centerToolBarTitle(Toolbar toolbar) {
        TextView toolBarTitle = null;
        ImageButton homeItem = null;
        ActionMenuView menuItems = null;
        // Keeps the first child of each type; because the else-if chain tests TextView first, each
        // child is claimed by at most one slot.
        for (int k = 0; k < toolbar.getChildCount(); k++) {
            View v = toolbar.getChildAt(k);
            if (toolBarTitle == null && v instanceof TextView) {
                toolBarTitle = (TextView) v;
            } else if (homeItem == null && v instanceof ImageButton) {
                homeItem = (ImageButton) v;
            } else if (menuItems == null && v instanceof ActionMenuView) {
                menuItems = (ActionMenuView) v;
            }
        }
        // The title is required, while a missing navigation button or menu simply counts as width
        // 0.
        if (toolBarTitle == null) {
            Timber.d("Wrong toolbar layout: can't proceed");
            return;
        }
        int homeItemSize = 0;
        if (homeItem != null) {
            // measure(0, 0) is an UNSPECIFIED measure spec, so the measured width is the view's
            // natural width, independent of the current layout.
            homeItem.measure(0, 0);
            homeItemSize = homeItem.getMeasuredWidth();
        }
        int menuItemsSize = 0;
        if (menuItems != null) {
            menuItems.measure(0, 0);
            menuItemsSize = menuItems.getMeasuredWidth();
        }
        final DisplayMetrics displayMetrics = toolbar.getContext().getResources().getDisplayMetrics();
        final int padding = (int) toolbar.getContext().getResources().getDimension(R.dimen.default_padding);
        Toolbar.LayoutParams titleLayoutParams = (Toolbar.LayoutParams) toolBarTitle.getLayoutParams();
        // Example: a 1080 px screen, a 144 px home button and 16 px padding give 1080 - 144 - 32 =
        // 904; with no home button the width is the full 1080.
        titleLayoutParams.width = displayMetrics.widthPixels - homeItemSize - (homeItemSize == 0 ? 0 : padding * 2);
        // Right padding equal to the menu width keeps the centred text clear of the menu; with no
        // menu, a single default padding is used instead.
        toolBarTitle.setPadding(0, toolBarTitle.getPaddingTop(),
                menuItemsSize + (menuItemsSize == 0 ? padding : 0), toolBarTitle.getPaddingBottom());
        toolBarTitle.setLayoutParams(titleLayoutParams);
        toolBarTitle.setGravity(Gravity.START);
        // Text is centred inside the width left after the right padding, so a wider menu pushes
        // the visual centre further left.
        toolBarTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Center ActionBar title considering HomeAsUp and MenuItems.
     *
     * @param activity AppCompatActivity of this action bar
     */
    public static void centerActionBarTitle(final AppCompatActivity activity) {

        final View actionBar = activity.findViewById(R.id.action_bar);
        // Nothing happens unless the view with id action_bar is a support Toolbar.
        if (actionBar == null || !(actionBar instanceof android.support.v7.widget.Toolbar)) {
            return;
        }

        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) actionBar;
        // Unlike centerToolBarTitle, which searches by type, this method needs the title at index
        // 0, the navigation button at 1 and a menu view at 2, or it logs and stops.
        if (toolbar.getChildCount() < 3 || !(toolbar.getChildAt(0) instanceof TextView)
                || !(toolbar.getChildAt(1) instanceof ImageButton) || !(toolbar.getChildAt(2) instanceof ActionMenuView)) {
            Timber.d("Wrong toolbar layout: can't proceed");
            return;
        }

        final TextView toolBarTitle = (TextView) toolbar.getChildAt(0);
        final ImageButton homeItem = (ImageButton) toolbar.getChildAt(1);

        ActionMenuView menuItems = null;
        // The last ActionMenuView from index 2 on wins. The loop only logs the texts of its
        // ActionMenuItemView children.
        for (int i = 2; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof ActionMenuView) {
                menuItems = (ActionMenuView) v;
                for (int k = 0; k < menuItems.getChildCount(); k++) {
                    View child = menuItems.getChildAt(k);
                    if (child instanceof ActionMenuItemView) {
                        Timber.d("ActionMenuItemView: %s", ((ActionMenuItemView) child).getText());
                    }
                }
            }
        }

        if (toolBarTitle == null || homeItem == null) {
            return;
        }

        homeItem.measure(0, 0);
        final int homeItemWidth = homeItem.getMeasuredWidth();

        int menuItemsWidth = 0;
        if (menuItems != null) {
            menuItems.measure(0, 0);
            menuItemsWidth = menuItems.getMeasuredWidth();
            // A zero width means the menu has not been laid out yet. A listener reruns this method
            // once the width is known, while this pass goes on with width 0 and centres the title.
            if (menuItemsWidth == 0) {
                observeWidthCalculated(menuItems, activity);
            }
        }

        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final Toolbar.LayoutParams titleLayoutParams = (Toolbar.LayoutParams) toolBarTitle.getLayoutParams();

        Boolean isMenuItemsOnTop = null;
        // A zero menu width forces the centred branch; the title is measured only when there is a
        // menu width to compare against.
        if (menuItemsWidth <= 0) {
            isMenuItemsOnTop = false;
        }

        if (isMenuItemsOnTop == null) {
            toolBarTitle.measure(0, 0);
            final int titleWidth = toolBarTitle.getMeasuredWidth();

            // Checks whether the free margin on each side of a centred title is narrower than the
            // menu. Example: screen 1080 and title 600 leave a 240 margin, so a 288 menu gives
            // true and a 192 menu gives false.
            isMenuItemsOnTop = (displayMetrics.widthPixels - titleWidth) / 2 < menuItemsWidth;
        }

        if (isMenuItemsOnTop) {
            // Each product is truncated separately. Example: screen 1080, home 144, menu 288 give
            // 1080 - 187 - 316 = 577 px, with the text pushed to the end.
            titleLayoutParams.width = displayMetrics.widthPixels - (int) (homeItemWidth * sizePriorityCoefficient) - (int) (menuItemsWidth * 1.1f);
            toolBarTitle.setLayoutParams(titleLayoutParams);
            toolBarTitle.setGravity(Gravity.END);
            toolBarTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            // Reserves the home button width on both sides so the box stays symmetric: 1080 - 2 *
            // 144 = 792.
            titleLayoutParams.width = displayMetrics.widthPixels - homeItemWidth * 2;
            toolBarTitle.setLayoutParams(titleLayoutParams);
            toolBarTitle.setGravity(Gravity.CENTER);
            toolBarTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
    }

    /**
     * Replace ActionBar's home-as-up icon to white "cross".
     *
     * @param activity AppCompatActivity of this action bar
     */
    public static void setHomeAsUpX(AppCompatActivity activity) {
        // Any exception, such as child 1 being absent or not an ImageButton, is swallowed and
        // leaves the icon unchanged.
        try {
            final View actionBar = activity.findViewById(R.id.action_bar);
            if (actionBar == null || !(actionBar instanceof android.support.v7.widget.Toolbar)) {
                return;
            }

            android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) actionBar;
            ImageButton homeItem = (ImageButton) toolbar.getChildAt(1);
            homeItem.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.close_white));

        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * On each global layout pass, the listener reads the menu's measured width. Once the width is
     * nonzero, it removes itself before calling centerActionBarTitle, so the recentering runs
     * once; while the width stays 0 it keeps listening.
     */
    private static void observeWidthCalculated(final View menuView, final AppCompatActivity activity) {
        final ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = menuView.getMeasuredWidth();
                if (width != 0) {
                    Timber.i("centerActionBarTitle menuWidth determined = %d", width);
                    menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    centerActionBarTitle(activity);
                }
            }
        };
        menuView.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
    }

    /**
     * Custom tintable home indicator of ActionBar.
     *
     * @param activity   AppCompatActivity of this action bar
     * @param indicator       the drawable resource you need to use
     * @param indicatorColor  the color resource you need to tint the drawable
     */
    public static void setCustomHomeIndicator(AppCompatActivity activity, @DrawableRes int indicator, @ColorRes int indicatorColor) {
        final View actionBarX = activity.findViewById(R.id.action_bar);
        if (actionBarX == null || !(actionBarX instanceof android.support.v7.widget.Toolbar)) {
            return;
        }
        final android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) actionBarX;

        Drawable icon = DrawableUtils.getDrawableCompat(activity, indicator);
        int color = ContextCompat.getColor(activity, indicatorColor);
        // A VectorDrawableCompat is tinted through its own setTint. Other drawables are tinted
        // only on API 21 and above; below that they stay untinted.
        if (icon instanceof VectorDrawableCompat) {
            ((VectorDrawableCompat) icon).setTint(color);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon.setTintList(ColorStateList.valueOf(color));
            }
        }
        ((ImageButton) toolbar.getChildAt(1)).setImageDrawable(icon);
    }


    /**
     * Used only in the end-aligned branch of centerActionBarTitle, where it reserves 30% more than
     * the home button's measured width.
     */
    private static final float sizePriorityCoefficient = 1.3f;

    public static void doubleTitle(AppCompatActivity activity, Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        // getChildAt returns null for an index past the last child, so toolbars with fewer than
        // two children fall into the early return.
        View title = toolbar.getChildAt(0);
        View image = toolbar.getChildAt(1);
        if (title == null || image == null || !(title instanceof TextView)) {
            return;
        }

        final TextView toolBarTitle = (TextView) title;

        image.measure(0, 0);
        int imageWidth = image.getMeasuredWidth();

        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) toolBarTitle.getLayoutParams();
        // Integer division applies to the half. Example: screen 1080 and image 144 give 1080 - 144
        // - 72 = 864 px for the wrapped title.
        lp.width = getWidth(activity) - imageWidth - imageWidth / 2;
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        toolBarTitle.setLayoutParams(lp);
        toolBarTitle.setSingleLine(false);
        toolBarTitle.setMaxLines(2);
    }

    public static void condensedTitle(@NonNull AppCompatActivity activity, @NonNull String title) {
        ActionBar ab = activity.getSupportActionBar();
        SpannableString s;
        // Without a support action bar the title is not set.
        if (ab != null) {
            s = new SpannableString(title);
            // The span covers the whole title and shrinks it to 95% of the normal size; an empty
            // title gives a zero-length span.
            s.setSpan(new RelativeSizeSpan(0.95f), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ab.setTitle(s);
        }
    }

    public static int getWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Display.getSize reports the width for the current rotation.
        display.getSize(size);
        return size.x;
    }
}
