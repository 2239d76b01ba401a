/*
 * Toggle button built on PlainToggleButton that places a tinted icon on its left side, read from
 * the leftIcon and tintColor XML attributes. Each constructor runs init after the parent
 * constructor, so the parent's own attribute handling comes first; the constructor without
 * attributes leaves the button without an icon.
 */
package com.dranelor.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dranelor.app.R;
import com.dranelor.app.utils.DrawableUtils;

public class IconizedToggleButton extends PlainToggleButton {
    /**
     * The four-argument View constructor exists only from API 21.
     */
    @TargetApi(21)
    public IconizedToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public IconizedToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public IconizedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public IconizedToggleButton(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.IconizedToggleButton,
                    0, 0);

            try {
                // Both lookups give 0 when the attribute is missing, and that value is passed on
                // unchanged.
                int drawableLeft = a.getResourceId(R.styleable.IconizedToggleButton_leftIcon, 0);
                int tint = a.getResourceId(R.styleable.IconizedToggleButton_tintColor, 0);

                Drawable drawable = DrawableUtils.getDrawableCompatWithIntrinsicBoundsAndTint(getContext(), drawableLeft, tint);
                // The left slot is replaced only when a drawable comes back; the top, right and
                // bottom drawables are carried over.
                if (drawable != null) {
                    Drawable drawableTop = getCompoundDrawables()[1];
                    Drawable drawableRight = getCompoundDrawables()[2];
                    Drawable drawableBottom = getCompoundDrawables()[3];
                    setCompoundDrawables(drawable, drawableTop, drawableRight, drawableBottom);
                }

            } catch (Exception ex) {

            } finally {
                // Recycling in finally returns the TypedArray even when the lookup throws.
                a.recycle();
            }
        }

    }
}
