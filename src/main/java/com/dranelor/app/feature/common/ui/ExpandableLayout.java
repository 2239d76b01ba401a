package com.dranelor.app.feature.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container that opens and closes its content by animating its height between 0 and the
 * content's height. It starts closed. Its header lives outside it, so listeners get a null header.
 */
public class ExpandableLayout extends FrameLayout {

    private static final long DURATION_MS = 300;

    public interface OnExpandListener {
        /** Called once per change of state, when the change starts. */
        void onToggle(ExpandableLayout container, View header, boolean expanded);

        /** Called on each animation step with the open fraction, 0 closed to 1 open. */
        void onExpandOffset(ExpandableLayout container, View header, float offset, boolean expanded);
    }

    private boolean expanded;
    private float expansion;
    private ValueAnimator animator;
    private OnExpandListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public void toggleExpansion() {
        setExpanded(!expanded);
    }

    /**
     * Opens or closes the content, animated once the layout is on screen; nothing happens when it
     * is already in that state.
     */
    public void setExpanded(boolean expand) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        if (listener != null) {
            listener.onToggle(this, null, expand);
        }
        if (animator != null) {
            animator.cancel();
        }
        float target = expand ? 1f : 0f;
        if (!isAttachedToWindow()) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> setExpansion((Float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0f ? GONE : VISIBLE);
        if (listener != null) {
            listener.onExpandOffset(this, null, value, expanded);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
