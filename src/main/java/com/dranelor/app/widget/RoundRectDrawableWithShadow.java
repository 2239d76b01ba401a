package com.dranelor.app.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled rounded rectangle with a soft shadow around it, drawn in the shadow's room at the
 * bounds' edges: the shadow fades out over shadowSize px, and maxShadowSize px are kept free on
 * each side.
 */
public class RoundRectDrawableWithShadow extends Drawable {

    private static final int SHADOW_START_ALPHA = 0x37;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final float cornerRadius;
    private final float shadowSize;
    private final float maxShadowSize;
    private final RectF rect = new RectF();

    public RoundRectDrawableWithShadow(Resources resources, int backgroundColor, float radius,
                                       float shadowSize, float maxShadowSize) {
        this.cornerRadius = radius;
        this.shadowSize = shadowSize;
        this.maxShadowSize = Math.max(maxShadowSize, shadowSize);
        fillPaint.setColor(backgroundColor);
        shadowPaint.setColor(0xFF000000);
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = maxShadowSize;
        int steps = Math.max(1, Math.round(shadowSize));
        // Rings from the outside in, each a little darker, so the shadow fades towards the edge.
        for (int i = 0; i < steps; i++) {
            float ringInset = inset - shadowSize * (steps - i) / steps;
            rect.set(getBounds());
            rect.inset(ringInset, ringInset);
            shadowPaint.setAlpha(SHADOW_START_ALPHA * (i + 1) / steps / 2);
            canvas.drawRoundRect(rect, cornerRadius + (inset - ringInset), cornerRadius + (inset - ringInset), shadowPaint);
        }
        rect.set(getBounds());
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
