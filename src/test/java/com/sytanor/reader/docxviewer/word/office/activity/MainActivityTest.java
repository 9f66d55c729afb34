/*
 * Robolectric tests of the main screen. They cover the bottom bar switching between the file list
 * and recent-files fragments, the search and settings icons starting their screens with slide
 * animations, and the back key showing an exit dialog whose buttons either close it or finish the
 * activity. shown returns the fragment the navigation host currently displays.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.TestSupport;
import com.sytanor.reader.docxviewer.word.office.fragment.FileFragment;
import com.sytanor.reader.docxviewer.word.office.fragment.RecentFileFragment;
import com.sytanor.reader.docxviewer.word.office.utils.Preferance;

import me.ibrahimsn.lib.SmoothBottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

    private static Fragment shown(MainActivity main) {
        // Navigation keeps its fragments in the host's child manager; the primary navigation
        // fragment there is the one on screen.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the navigation host time to commit its first fragment before the checks.
        settle();
        SmoothBottomBar bar = main.findViewById(R.id.nav_view);
        assertTrue(shown(main) instanceof FileFragment);
        assertTrue(bar.findViewById(R.id.navigation_folder).isSelected());

        ((TextView) bar.getChildAt(1)).performClick();
        settle();
        assertEquals("Recent", ((TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(shown(main) instanceof RecentFileFragment);
        assertTrue(bar.findViewById(R.id.navigation_recent).isSelected());

        bar.getChildAt(0).performClick();
        settle();
        assertTrue(shown(main) instanceof FileFragment);
    }

    @Test
    public void searchAndSettingsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgSearcMain).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The search screen is checked only by intent, not started; its entry animation must be
        // right_in.
        assertEquals(R.anim.right_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        main.findViewById(R.id.imgSettingMain).performClick();
        // startNext asserts that the intent targets SettingActivity and then starts it.
        SettingActivity setting = startNext(SettingActivity.class);
        assertTrue(texts(setting.getWindow().getDecorView()).contains("Settings"));
        setting.findViewById(R.id.imgBack).performClick();
        assertTrue(setting.isFinishing());
        // The transition set after finishing in SettingActivity.onBackPressed enters with left_in.
        assertEquals(R.anim.left_in, shadowOf(setting).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void backOpensExitDialog() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The rating flag is set to true first, so the assert proves that btnSpicalClick resets it
        // to false and closes the dialog.
        Preferance.saveRatingAlready(main, true);
        dialog.findViewById(R.id.btnSpicalClick).performClick();
        settle();
        assertFalse(Preferance.getRatingAlready(main));
        assertFalse(dialog.isShowing());

        main.onBackPressed();
        // A second back press shows a new dialog; its exit button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
    }
}
