/*
 * Robolectric test of the find bar built in code with no attributes. It checks the field and
 * button widths and that all buttons start disabled. It then checks that typing enables find and
 * disables back, that showing the bar again clears the text and disables the buttons, and that a
 * configuration change recomputes the field width.
 */
package com.evtavo.office.officereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindToolBarTest {

    @Test
    public void findButtonFollowsTheTextAndShowingResets() {
        Context context = RuntimeEnvironment.getApplication();
        // Children are reached by position, with back and forward inside child 0 and the field
        // before find inside searchButton; reordering these views breaks the test.
        FindToolBar bar = new FindToolBar(context, null);
        ViewGroup frame = (ViewGroup) bar.getChildAt(0);
        View back = frame.getChildAt(0);
        View forward = frame.getChildAt(1);
        EditText field = (EditText) bar.searchButton.getChildAt(0);
        View find = bar.searchButton.getChildAt(1);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The field spans the screen width minus 72 pixels, e.g. 248 on a 320 pixel wide screen.
        assertEquals(width - 72, field.getLayoutParams().width);
        assertEquals(24, back.getLayoutParams().width);
        assertFalse(back.isEnabled() || forward.isEnabled() || find.isEnabled());

        back.setEnabled(true);
        field.setText("word");
        // A text change enables find and disables back, even though back was enabled just before.
        assertTrue(find.isEnabled());
        assertFalse(back.isEnabled());
        field.setText("");
        assertFalse(find.isEnabled());

        field.setText("word");
        forward.setEnabled(true);
        // Hiding keeps the text; only making the bar visible again resets it.
        bar.setVisibility(View.GONE);
        assertEquals("word", field.getText().toString());
        bar.setVisibility(View.VISIBLE);
        assertEquals("", field.getText().toString());
        assertFalse(forward.isEnabled() || find.isEnabled());

        // The width is broken on purpose, so the last assert proves that onConfigurationChanged
        // sets it again.
        field.getLayoutParams().width = 1;
        bar.onConfigurationChanged(new Configuration());
        assertEquals(width - 72, field.getLayoutParams().width);
    }
}
