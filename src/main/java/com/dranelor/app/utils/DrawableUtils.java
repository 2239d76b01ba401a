/*
 * Loads drawables by resource id, trying the vector loader, then ContextCompat, then the
 * animated-vector loader in turn. Companion helpers tint through DrawableCompat and set the bounds
 * to the drawable's intrinsic size.
 */
package com.dranelor.app.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    private DrawableUtils() {
    }

    public static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int icon) {
        Drawable result = null;
        // An id of 0 returns null without trying any loader. Each loader's exception is swallowed
        // and the next one is tried, so null means none produced a drawable.
        if (icon != 0) {
            try {
                result = VectorDrawableCompat.create(context.getResources(), icon, context.getTheme());
            } catch (Exception ignore) {
            }
            if (result == null) {
                try {
                    result = ContextCompat.getDrawable(context, icon);
                } catch (Exception ignore) {
                }
            }
            if (result == null) {
                try {
                    result = AnimatedVectorDrawableCompat.create(context, icon);
                } catch (Exception ignore) {
                }
            }
        }
        return result;
    }

    public static void setTintCompat(@NonNull Drawable drawable, @ColorInt int tint) {
        DrawableCompat.setTint(drawable, tint);
    }

    public static void setTintListCompat(@NonNull Drawable drawable, @NonNull ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }

    public static Drawable getDrawableCompatWithIntrinsicBounds(@NonNull Context context, @DrawableRes int icon) {
        Drawable drawable = getDrawableCompat(context, icon);
        // Bounds equal the intrinsic size. Example: a 24 dp icon at density factor 3 spans 72 x 72
        // px.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static Drawable getDrawableCompatWithIntrinsicBoundsAndTint(@NonNull Context context, @DrawableRes int icon, @ColorRes int color) {
        Drawable drawable = null;
        if (icon != 0) {
            drawable = getDrawableCompat(context, icon);
            if (drawable != null) {
                // Tinting is skipped when the colour id is 0 or has no state list, and the
                // untinted drawable is returned.
                if (color != 0) {
                    ColorStateList colorStateList = ContextCompat.getColorStateList(context, color);
                    if (colorStateList != null) {
                        // The tint is applied to the DrawableCompat wrapper, and the wrapper
                        // replaces the original as the return value.
                        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                        DrawableUtils.setTintListCompat(wrappedDrawable, colorStateList);
                        drawable = wrappedDrawable;
                    }
                }
                // Bounds are set after wrapping so that they apply to the object that is actually
                // returned.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        return drawable;
    }
}
