/*
 * Text input field carrying an optional flag, set from the optional_field XML attribute or through
 * setOptional and read through isOptional; the class itself only stores the flag.
 */
package com.dranelor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

import com.dranelor.app.R;

public class OptionalView extends TextInputEditText {
    private boolean isOptional;

    public OptionalView(Context context) {
        super(context);
        init(null);
    }

    public OptionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OptionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.OptionalView,
                    0, 0);

            try {
                // Defaults to false when the attribute is absent; without an attribute set it also
                // stays false.
                isOptional = a.getBoolean(R.styleable.OptionalView_optional_field, false);
            } finally {
                // In finally, so the TypedArray is recycled even if reading it throws.
                a.recycle();

            }
        }

    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setOptional(boolean optional) {
        isOptional = optional;
    }
}
