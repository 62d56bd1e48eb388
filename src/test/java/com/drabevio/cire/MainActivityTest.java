/*
 * Checks that tapping the style button tagged "4" starts EditorActivity carrying the typed name
 * and count 4.
 */
package com.drabevio.cire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void styleButtonOpensTheEditorWithTheTypedName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.nameId)).setText("Candle");
        // The tag is looked up as the String "4", the same form openEditor parses.
        activity.getWindow().getDecorView().findViewWithTag("4").performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Candle", editor.getStringExtra("name"));
        // A default of 0 makes a missing "count" extra fail instead of passing by chance.
        assertEquals(4, editor.getIntExtra("count", 0));
    }
}
