/*
 * Checks the recent tab. It starts empty with the no-record view shown. A record then added to
 * MyDB appears after a refresh, and tapping it opens the reader. The refresh listener is read from
 * SwipeRefreshLayout's private mListener field by reflection and called directly, in place of a
 * swipe gesture.
 */
package com.sytanor.reader.docxviewer.word.office.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.TestSupport;
import com.sytanor.reader.docxviewer.word.office.activity.DocumentReadActivity;
import com.sytanor.reader.docxviewer.word.office.activity.MainActivity;
import com.sytanor.reader.docxviewer.word.office.utils.MyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RecentFileFragmentTest extends TestSupport {

    @Test
    public void recentListShowsRecordedFilesAfterSwipe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.navigation_recent).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relnorecord).getVisibility());

        // A time argument of 13 hours and 5 minutes shows as 01:05 PM in the row's date text
        // below.
        File file = putFile("report.docx", "report.docx", 3600 * 13 + 5 * 60);
        new MyDB(main).createRecords(model(file, 4));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout offers no public getter for its listener, so it is read through its
        // private field; if the library renames that field, this lookup throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();

        assertEquals(View.GONE, main.findViewById(R.id.relnorecord).getVisibility());
        RecyclerView list = main.findViewById(R.id.recyclerview_list);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        // The third text joins size and date with a space.
        assertEquals("4.5 KB Jan 01,2024, 01:05 PM", texts(list.getChildAt(0)).get(2));
        list.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(DocumentReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file.getPath(), open.getStringExtra("path"));
        // The recent tab stays selected after the file is opened.
        assertTrue(main.findViewById(R.id.navigation_recent).isSelected());
    }
}
