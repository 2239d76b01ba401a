/*
 * Fills the content area like CENTER_CROP but keeps the image's top-left corner fixed, cutting off
 * only the right or the bottom. The image matrix is recomputed whenever the frame or the drawable
 * changes, and it only scales, with no translation.
 */
package com.dranelor.app.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that fills itself like CENTER_CROP but keeps the image's top-left corner in view,
 * cutting off only the right or bottom part.
 */
public class StartCropImageView extends AppCompatImageView {

    public StartCropImageView(Context context) {
        this(context, null);
    }

    public StartCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image matrix takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Runs after super.setFrame so that getWidth and getHeight already give the new size.
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // There is nothing to fit until the view has room and the drawable reports a positive
        // size.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio makes the image cover both sides: a 300×200 area and a 100×100 image
        // give scale 3, and 100 px of the 300 px height are cut at the bottom.
        float scale = Math.max((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }
}
