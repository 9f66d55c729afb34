/*
 * Unit checks for helpers. AppConstants formats sizes in 1024-based units and dates on a 12-hour
 * clock in UTC. DebouncedOnClickListener drops repeated clicks on the same view. MyDB stores
 * recent files by id and refuses a second record with an id it already has.
 */
package com.sytanor.reader.docxviewer.word.office.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.sytanor.reader.docxviewer.word.office.model.ModelFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizesUseBinaryUnitsAndDatesUtcTwelveHourClock() {
        // Below 1024 the count stays in bytes. 1536 / 1024 gives 1.5 KB, 1048576 is 1024² so it
        // shows as a whole 1 MB, and 2415919104 / 1024³ gives 2.25 GB.
        assertEquals("1023 byte", AppConstants.bytesToHuman(1023));
        assertEquals("1.5 KB", AppConstants.bytesToHuman(1536));
        assertEquals("1 MB", AppConstants.bytesToHuman(1048576));
        assertEquals("2.25 GB", AppConstants.bytesToHuman(2415919104L));
        assertEquals("Jan 01,1970, 12:00 AM", AppConstants.dateFormatter(0));
        // The input is in milliseconds: 1709644020000 ms is 13:07 UTC on Mar 05 2024, shown as
        // 01:07 PM.
        assertEquals("Mar 05,2024, 01:07 PM", AppConstants.dateFormatter(1709644020000L));
    }

    @Test
    public void debounceDropsClicksWithinTheInterval() {
        List<View> clicks = new ArrayList<>();
        // The interval is 1000 ms, measured on the main looper's clock that idleFor moves forward.
        DebouncedOnClickListener listener = new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View clickedView) {
                clicks.add(clickedView);
            }
        };
        View view = new View(context);
        listener.onClick(view);
        listener.onClick(view);
        // At exactly 1000 ms the click is still dropped, so the gap must be longer than the
        // interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        listener.onClick(view);
        assertEquals(1, clicks.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        listener.onClick(view);
        // A different view clicked right after is counted, so the last-click time is kept for each
        // view.
        listener.onClick(new View(context));
        assertEquals(3, clicks.size());
    }

    @Test
    public void recentRecordsReadBackAndKeepTheFirstOfAnId() {
        MyDB db = new MyDB(context);
        assertTrue(db.getRecords().isEmpty());
        ModelFile file = new ModelFile(3, "report", "report.docx", "/s/report.docx", "application/msword", 4603L, 1709644020L, 0L, false);
        // createRecords returns the id for a new row and -1 when that id is already stored, and
        // the stored title stays "report".
        assertEquals(3, db.createRecords(file));
        file.setTitle("renamed");
        assertEquals(-1, db.createRecords(file));

        List<ModelFile> records = db.getRecords();
        assertEquals(1, records.size());
        ModelFile read = records.get(0);
        assertEquals("report", read.getTitle());
        assertEquals("report.docx", read.getDisplay_name());
        assertEquals("/s/report.docx", read.getPath());
        assertEquals("application/msword", read.getExtension());
        assertEquals(Long.valueOf(4603), read.getSize());
        assertEquals(Long.valueOf(1709644020), read.getDate_added());
    }
}
