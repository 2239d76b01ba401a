/*
 * LinearLayout that judges, on each measure pass, whether the soft keyboard is showing and reports
 * the result to a listener held weakly. When its context is an Activity, it takes the screen
 * height minus the visible frame's top minus the height offered to this layout. It converts that
 * to dp with PixelUtil and reports the keyboard as showing when the result exceeds
 * MINIMAL_KEYBOARD_HEIGHT.
 */
package com.dranelor.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dranelor.app.utils.PixelUtil;

import java.lang.ref.WeakReference;

public class LinearLayoutKeyboardListener extends LinearLayout {

    /**
     * Held weakly so the layout does not keep the listener alive; once the listener is collected,
     * calls simply stop.
     */
    private WeakReference<SoftKeyboardListener> softKeyboardListener;
    private final Point point = new Point();
    private final Rect rect = new Rect();

    private static final int MINIMAL_KEYBOARD_HEIGHT = 110;

    public LinearLayoutKeyboardListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftKeyboardListenerWeak(final SoftKeyboardListener softKeyboardListener) {
        this.softKeyboardListener = new WeakReference<>(softKeyboardListener);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A context that is not itself an Activity, such as a wrapper, skips detection entirely.
        if (this.getContext() instanceof Activity) {
            final int inputHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            Activity activity = (Activity) this.getContext();

            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            final int screenTop = rect.top;

            activity.getWindowManager().getDefaultDisplay().getSize(point);
            final int screenHeight = point.y;

            // Example: screen height 1920 px, frame top 72 and an offered height of 1000 give 848
            // px, which is converted to dp before being compared with 110.
            final int keyboardHeight = PixelUtil.pxToDp(this.getContext(), screenHeight - screenTop - inputHeight);
            if (softKeyboardListener != null && softKeyboardListener.get() != null) {
                softKeyboardListener.get().onSoftKeyboardShown(keyboardHeight > MINIMAL_KEYBOARD_HEIGHT);
            }
        }
        // The parent measure runs on every path, after any listener call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface SoftKeyboardListener {
        void onSoftKeyboardShown(boolean isShowing);
    }
}
