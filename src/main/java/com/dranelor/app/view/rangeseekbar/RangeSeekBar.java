/*
 * Keeps the selection as two fractions of the range, normalizedMin ≤ normalizedMax within [0, 1],
 * and converts them to values of T or to screen x only when read or drawn. A touch down picks a
 * thumb, each move drags it with clamping against the other thumb, and up or cancel releases it
 * and tells the listener unless every step already did. Nothing works until setRangeValues gives
 * both ends: getters return null and touches are ignored. Setters clamp against the other thumb,
 * so call order matters: with range 0..100, setting min 80 and then max 50 leaves max at 80.
 */
package com.dranelor.app.view.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a sub-range [selected min, selected max] of [min, max].
 * Listeners hear the selection when a drag ends, or on every step with notifyWhileDragging.
 *
 * @param <T> the number type of the values, e.g. Double
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Receives the selection converted back to T, so Integer and Long values arrive already
     * rounded.
     */
    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }

    private static final int TRACK_COLOR = Color.LTGRAY;
    private static final int RANGE_COLOR = Color.BLACK;

    /**
     * One paint shared by every draw call, recoloured before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also the inset at both ends of the track, so a thumb at 0 or 1 stays fully inside the view.
     */
    private final float thumbRadius;
    private final float trackHeight;

    private T absoluteMin;
    private T absoluteMax;
    /**
     * Starting at 0 and 1 selects the whole range until a setter or a drag changes it.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;
    /** The thumb being dragged: -1 none, 0 min, 1 max. */
    private int pressedThumb = -1;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels: at density 2 the thumb radius is 24 px and the track
        // is 6 px high.
        thumbRadius = 12 * density;
        trackHeight = 3 * density;
    }

    /**
     * Only the ends are stored; the fractions stay as they were, so the thumbs keep their place
     * and now stand for values in the new range.
     */
    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // The fraction is clamped into [0, 1] by toNormalized, then held at or below the max
        // thumb.
        normalizedMin = Math.min(toNormalized(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(toNormalized(value), normalizedMin);
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Maps a value to its fraction of the range: with range 10..20, 15 gives 0.5 and 25 gives 1.5,
     * which is clamped to 1.
     */
    private double toNormalized(T value) {
        if (absoluteMin == null || absoluteMax == null) {
            return 0d;
        }
        double min = absoluteMin.doubleValue();
        double range = absoluteMax.doubleValue() - min;
        // Equal ends would divide by zero, so every value then maps to 0.
        if (range == 0d) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / range));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        if (absoluteMin == null || absoluteMax == null) {
            return null;
        }
        // Linear inverse of toNormalized; the result's type follows absoluteMin: with range 0..10,
        // 0.26 gives 2.6, which an Integer range rounds to 3.
        double value = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        if (absoluteMin instanceof Integer) return (T) Integer.valueOf((int) Math.round(value));
        if (absoluteMin instanceof Long) return (T) Long.valueOf(Math.round(value));
        if (absoluteMin instanceof Float) return (T) Float.valueOf((float) value);
        return (T) Double.valueOf(value);
    }

    private float toScreenX(double normalized) {
        // Spreads [0, 1] over the width minus one radius at each end: width 200 and radius 24 put
        // 0.5 at 24 + 0.5 × 152 = 100.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    /**
     * Inverse of toScreenX; touches left of the first thumb centre clamp to 0 and right of the
     * last to 1.
     */
    private double toNormalizedX(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // A view no wider than one thumb has no track length, so every touch maps to 0.
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the thumb's diameter plus vertical padding; width is whatever the parent
        // offers.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = toScreenX(normalizedMin);
        float maxX = toScreenX(normalizedMax);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        // The grey track is drawn first so the black selected segment and the thumbs cover it.
        canvas.drawRect(thumbRadius, centerY - trackHeight / 2, getWidth() - thumbRadius, centerY + trackHeight / 2, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(minX, centerY - trackHeight / 2, maxX, centerY + trackHeight / 2, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so no later events of it arrive here.
        if (!isEnabled() || absoluteMin == null || absoluteMax == null) {
            return false;
        }
        double touched = toNormalizedX(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; on a tie the one that has room in the touch's direction.
                double toMin = Math.abs(touched - normalizedMin);
                double toMax = Math.abs(touched - normalizedMax);
                // Example: both thumbs at 0.5; a touch at 0.3 takes the min thumb and one at 0.7
                // the max thumb. With both at 0, a touch clamped to 0 takes the max thumb, which
                // can still move right.
                pressedThumb = toMin < toMax || (toMin == toMax && touched < normalizedMin) ? 0 : 1;
                setPressed(true);
                // Stops a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touch point at once, not only when the finger
                // moves.
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != -1) {
                    moveThumb(touched);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != -1) {
                    // The up event's own position is applied before the thumb is released.
                    moveThumb(touched);
                    pressedThumb = -1;
                    setPressed(false);
                    // With notifyWhileDragging on, moveThumb has already reported this final
                    // position.
                    if (!notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(double normalized) {
        if (pressedThumb == 0) {
            // A thumb cannot pass the other: the min thumb dragged past the max stops on it, and
            // the selection shrinks to one point.
            normalizedMin = Math.min(normalized, normalizedMax);
        } else {
            normalizedMax = Math.max(normalized, normalizedMin);
        }
        invalidate();
        if (notifyWhileDragging) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            // Values are rebuilt from the fractions, so the listener gets them rounded to T.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
