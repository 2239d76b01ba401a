/*
 * Checks EditsHolder on two EditTexts placed in a plain LinearLayout and registered under enum
 * keys. The tests cover finding blank fields, marking them with an error and clearing it, trimming
 * of stored values, and the pattern check that sets its own message.
 */
package com.dranelor.app.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EditsHolderTest {

    private enum Edits { ZIP, CITY }

    private final EditsHolder edits = new EditsHolder();
    private EditText zip;
    private EditText city;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        zip = new EditText(context);
        zip.setId(101);
        city = new EditText(context);
        city.setId(102);
        root.addView(zip);
        root.addView(city);
        // No layout views: the errors go to the text fields themselves.
        edits.add(root, Edits.ZIP, 1, 101);
        edits.add(root, Edits.CITY, 2, 102);
    }

    @Test
    public void emptyFieldsAreListedAndMarkedUntilReset() {
        edits.setValue(Edits.ZIP, "12345");
        // Whitespace alone counts as empty, so only CITY is reported while the filled ZIP stays
        // without an error.
        edits.setValue(Edits.CITY, "   ");

        assertEquals(Collections.singletonList(Edits.CITY), edits.checkAllNonEmpty());
        assertTrue(city.getError() != null);
        assertNull(zip.getError());

        // resetAll removes the error that the empty check left on the city field.
        edits.resetAll();
        assertNull(city.getError());
    }

    @Test
    public void patternCheckShowsTheMessageOnlyForAFilledMismatch() {
        Pattern fiveDigits = Pattern.compile("\\d{5}");
        // The stored value comes back trimmed: " 1234 " reads as "1234".
        edits.setValue(Edits.ZIP, " 1234 ");
        assertEquals("1234", edits.getValue(Edits.ZIP));

        // "1234" has four digits, so \d{5} fails and the given message becomes the field's error.
        assertFalse(edits.checkNonEmptyRegex(Edits.ZIP, fiveDigits, "wrong postcode"));
        assertEquals("wrong postcode", zip.getError().toString());
        // A filled field keeps its pattern error through the non-empty check.
        assertTrue(edits.checkNonEmpty(Edits.ZIP));
        assertEquals("wrong postcode", zip.getError().toString());

        // Five digits match the pattern, so the check passes and the earlier error is cleared.
        edits.setValue(Edits.ZIP, "12345");
        assertTrue(edits.checkNonEmptyRegex(Edits.ZIP, fiveDigits, "wrong postcode"));
        assertNull(zip.getError());
    }
}
