/*
 * The disable_auto_check flag is read once during construction. Any setChecked calls made by the
 * ToggleButton constructor run before init, so the XML initial state still applies. After that,
 * setChecked ignores every call, including the ones a tap triggers through toggle(), which leaves
 * forceChecked as the only way to change the state.
 */
package com.dranelor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.dranelor.app.R;

/**
 * ToggleButton whose automatic check-state changes can be disabled
 * through the disable_auto_check attribute; forceChecked() still changes the state.
 */
public class PlainToggleButton extends ToggleButton {

    /**
     * Stays false until init reads the attribute.
     */
    private boolean disableAutoCheck;

    @SuppressLint("NewApi")
    public PlainToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public PlainToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public PlainToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PlainToggleButton(Context context) {
        super(context);
        init(null);
    }

    @Override
    public void setChecked(boolean checked) {
        // While the flag is on, the call is dropped silently and the checked state stays
        // unchanged.
        if (!disableAutoCheck) {
            super.setChecked(checked);
        }
    }

    public void forceChecked(boolean checked) {
        // Calls the superclass directly, bypassing the override above.
        super.setChecked(checked);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.PlainToggleButton,
                    0, 0);

            // Defaults to false, so automatic checking stays on unless the attribute says
            // otherwise.
            disableAutoCheck = a.getBoolean(R.styleable.PlainToggleButton_disable_auto_check, false);
            a.recycle();
        }

    }
}
