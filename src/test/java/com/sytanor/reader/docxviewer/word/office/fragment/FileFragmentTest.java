/*
 * Checks the files tab of MainActivity. Rows come from AppConstants.fileArrayList in a two-column
 * grid. A tap opens DocumentReadActivity and records the file in MyDB. When an ad is filled, an
 * interstitial comes before the reader on the fifth tap. showList sets up the activity, settles it
 * and lays out the list so row views exist.
 */
package com.sytanor.reader.docxviewer.word.office.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.TestSupport;
import com.sytanor.reader.docxviewer.word.office.activity.DocumentReadActivity;
import com.sytanor.reader.docxviewer.word.office.activity.MainActivity;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;
import com.sytanor.reader.docxviewer.word.office.utils.MyDB;
import com.sytanor.reader.docxviewer.word.office.utils.Preferance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest extends TestSupport {

    private RecyclerView showList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView list = main.findViewById(R.id.recyclerview_list);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list;
    }

    @Test
    public void gridListsFilesAndTapOpensRecordedFile() throws Exception {
        File docx = putFile("report.docx", "report.docx", 20);
        AppConstants.fileArrayList.add(model(docx, 7));
        AppConstants.fileArrayList.add(model(putFile("old.doc", "report.doc", 10), 8));
        RecyclerView list = showList();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The first three texts of a row are display name, path and size; the report.docx fixture
        // shows as 4.5 KB.
        assertEquals(List.of("report.docx", docx.getPath(), "4.5 KB"), texts(list.getChildAt(0)).subList(0, 3));
        assertEquals("old.doc", texts(list.getChildAt(1)).get(0));

        list.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(DocumentReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(docx.getPath(), open.getStringExtra("path"));
        // The recorded entry keeps the id given to model, 7, so the tap stores the tapped model's
        // id.
        assertEquals(7, new MyDB(app).getRecords().get(0).getId());
    }

    @Test
    public void fifthTapShowsReadyAdThenOpens() throws Exception {
        AppConstants.fileArrayList.add(model(putFile("report.docx", "report.docx", 20), 7));
        // Starts with the stored flag false and the stored count at 0, so the tap count begins
        // fresh.
        Preferance.saveAdsShowsInterstial(app, false, 0);
        MobileAds.setFillForTest(true);
        RecyclerView list = showList();
        for (int tap = 1; tap <= 4; tap++) {
            list.getChildAt(0).performClick();
            assertEquals(DocumentReadActivity.class.getName(), nextStarted().getComponent().getClassName());
            // Waiting 1100 ms between taps leaves more than a one-second gap before the next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        list.getChildAt(0).performClick();
        // On the fifth tap nothing starts right away and the stored count is reset to 0; the
        // reader opens only after settle lets the ad path finish.
        assertNull(nextStarted());
        assertEquals(0, Preferance.getAdsClickCount(app));
        settle();
        assertEquals(DocumentReadActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
