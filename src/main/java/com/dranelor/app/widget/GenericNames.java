/*
 * Edit text field that draws a pencil icon as its right compound drawable and treats a tap on that
 * icon as a click on the whole view. Every constructor runs init, which resolves the theme's
 * primary text color and picks an icon alpha from its lightness; setup then places the icon
 * through setPencil and moves the cursor to the end. onTouchEvent tracks a press and release
 * inside the icon's column with drawableClick and stores the outcome in isClickOnDrawable, which
 * click listeners can read.
 */
package com.dranelor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.dranelor.app.R;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.DrawableUtils;

public class GenericNames extends TextInputEditText {

    /**
     * Icon alpha factors: full opacity when the primary text color is light, 0.54 when it is dark.
     */
    private static final float ALPHA_ENABLED_LIGHT = 1f;
    private static final float ALPHA_ENABLED_DARK = 0.54f;

    private boolean drawableClick;
    /**
     * Set true just before callOnClick for a release inside the icon column that followed a press
     * there; any other release resets it.
     */
    private boolean isClickOnDrawable;
    @ColorInt
    private int enabledColor;
    /**
     * Alpha in the 0–255 range; for a dark color, 255 * 0.54 = 137.7, which the cast truncates to
     * 137.
     */
    private int alphaEnabled;

    public GenericNames(Context context) {
        super(context);
        init();
    }

    public GenericNames(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GenericNames(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private static boolean isDark(float hsl[]) { // hsl values from 0 to 1
        // Index 2 of the HSL array is lightness; anything below one half counts as dark.
        return hsl[2] < 0.5f;
    }


    public static boolean isDark(@ColorInt int color) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);

        return isDark(hsl);
    }

    private void init() {
        enabledColor = resolveAttr(android.R.attr.textColorPrimary);
        float alphaCoef = isDark(enabledColor) ? ALPHA_ENABLED_DARK : ALPHA_ENABLED_LIGHT;
        this.alphaEnabled = (int) (255 * alphaCoef);
        setup();
    }

    @ColorInt
    private int resolveAttr(@AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, typedValue, true);
        // Uses the resolved resourceId, so the attribute has to resolve to a color resource.
        return ContextCompat.getColor(getContext(), typedValue.resourceId);
    }

    private Drawable getToggleDrawable(Context context, @DrawableRes int drawableResource, @ColorInt int tintColor) {
        Drawable drawable = DrawableUtils
                .getDrawableCompatWithIntrinsicBounds(context, drawableResource).mutate();
        DrawableUtils.setTintCompat(drawable, tintColor);
        return drawable;
    }

    protected void setup() {
        setPencil();

        // The cursor moves to the end only when the field is focusable and already has text.
        if (this.isFocusable()) {
            if (getText().length() > 0) {
                //always position cursor at the last token for easier editing
                setSelection(getText().length());
            }
        }
    }


    public void setPencil() {
        Drawable toggle = getToggleDrawable(getContext(), R.drawable.pencil_edit_24dp, enabledColor);
        int focusedColor = ContextCompat.getColor(getContext(), R.color.turquoise);
        ColorStateList dynamicColor;
        // Focusable fields get a turquoise tint; non-focusable ones use the primary text color
        // with the reduced alpha.
        if (isFocusable()) {
            dynamicColor = ColorStateList.valueOf(focusedColor);
        } else {
            dynamicColor = ColorStateList.valueOf(enabledColor);
            toggle.setAlpha(alphaEnabled);
        }
        DrawableUtils.setTintListCompat(toggle, dynamicColor);
        Drawable[] drawables = getCompoundDrawables();
        // Slots 0, 1 and 3 are kept, while slot 2 is replaced by the pencil, so any earlier right
        // drawable is dropped.
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable bottom = drawables[3];
        if (left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        // setCompoundDrawables needs explicit bounds: the pencil is a square of this dimension and
        // the others keep their intrinsic size.
        int dimen = (int) this.getResources().getDimension(R.dimen.generic_pencil_dimen);
        toggle.setBounds(0, 0, dimen, dimen);
        if (top != null) {
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
        }
        setCompoundDrawables(left, top, toggle, bottom);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The hit column runs from the right padding edge back by the icon's width, and only x is
        // checked; e.g. width 600, padding 24 and icon 48 give 528 to 576.
        final int right = this.getWidth() - this.getPaddingRight();
        final int left = right - this.getCompoundDrawables()[2].getBounds().width();

        boolean tappedX = event.getX() >= left && event.getX() <= right;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (tappedX) {
                drawableClick = true;
                // Consuming the press inside the column keeps the superclass from acting on it, so
                // the later release can be judged as an icon tap.
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) isClickOnDrawable = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as an icon tap only if the press also landed in the column.
            if (tappedX && drawableClick) {
                isClickOnDrawable = true;
                drawableClick = false;
                externalAction();
                return true;
            } else {
                isClickOnDrawable = false;
                drawableClick = false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setInputType(int type) {
        // setInputType can switch the typeface, for example for password types, so the previous
        // one is put back afterwards.
        Typeface past = this.getTypeface();
        super.setInputType(type);
        this.setTypeface(past);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        Assert._assert("Please use TextInputLayout.setError() instead!");
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        Assert._assert("Please use TextInputLayout.setError() instead!");
    }

    private void externalAction() {
        // isClickOnDrawable is already true at this point, so click listeners can tell icon taps
        // from other clicks.
        this.callOnClick();
    }

    public boolean isClickOnDrawable() {
        return isClickOnDrawable;
    }
}
