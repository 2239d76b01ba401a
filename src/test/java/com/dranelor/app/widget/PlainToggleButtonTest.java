/*
 * Checks that a PlainToggleButton with disable_auto_check set to true ignores clicks but still
 * takes forceChecked, and that with it set to false a click checks it.
 */
package com.dranelor.app.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;

import com.dranelor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlainToggleButtonTest {

    /**
     * Builds the button from a Robolectric attribute set that holds only disable_auto_check, as if
     * it had been inflated from a layout.
     */
    private PlainToggleButton button(String disableAutoCheck) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.disable_auto_check, disableAutoCheck)
                .build();
        return new PlainToggleButton(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void disableAutoCheckAttributeFromResourcesStopsClicksButNotForceChecked() {
        PlainToggleButton button = button("true");
        // The button starts unchecked, as the second test shows, so a click that toggled it would
        // make it checked.
        button.performClick();
        assertFalse(button.isChecked());
        button.forceChecked(true);
        assertTrue(button.isChecked());
    }

    @Test
    public void withoutTheAttributeAClickToggles() {
        PlainToggleButton button = button("false");
        button.performClick();
        assertTrue(button.isChecked());
    }
}
