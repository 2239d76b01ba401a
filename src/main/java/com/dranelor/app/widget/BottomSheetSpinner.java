package com.dranelor.app.widget;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

/**
 * A form field that shows a choice made in a bottom sheet. It cannot be typed into or focused;
 * a click opens the chooser (the screen's click listener) and the screen sets the chosen text.
 */
public class BottomSheetSpinner extends TextInputEditText {

    public BottomSheetSpinner(Context context) {
        super(context);
        init();
    }

    public BottomSheetSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomSheetSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setKeyListener(null);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCursorVisible(false);
        setLongClickable(false);
        setClickable(true);
    }
}
