/*
 * Robolectric tests of the document reader. Each test copies a test document into external
 * storage, starts the reader or its landscape variant with the file's path in the "path" extra,
 * and waits until the loading view hides. It then checks page counts, page text, toolbar items and
 * the intents they start. goToPage drives the page-number dialog and returns the latest dialog so
 * its warning can be read. A file that is not a Word document must hide the loading view and the
 * page counter without the activity finishing.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DocumentReadActivityTest extends TestSupport {
    /**
     * File from the last open call; the tests compare intent extras against its path.
     */
    private File file;

    private <T extends android.app.Activity> T open(Class<T> type, String name, String resource) throws Exception {
        // Dated ten seconds past putFile's base; no test reads the date.
        file = putFile(name, resource, 10);
        // Only create runs before the pause; the other lifecycle steps follow once the load has
        // had time to start.
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(app, type).putExtra("path", file.getPath())).create();
        // The window shows a while after the screen is created, as on a slow phone.
        settle();
        T activity = controller.start().postCreate(null).resume().visible().get();
        // Waits for the view RRloading to become GONE, up to the idleUntil limit; a load that
        // never ends leaves it visible and the asserts after it fail.
        idleUntil(() -> activity.findViewById(R.id.RRloading).getVisibility() == View.GONE);
        return activity;
    }

    private static String pageCount(android.app.Activity activity) {
        // The counter reads "current / total", e.g. "2 / 3".
        return ((TextView) activity.findViewById(R.id.mPageCountView)).getText().toString();
    }

    private static AlertDialog goToPage(Menu menu, String number) throws Exception {
        // The item other_app_file_opener opens the dialog whose label_field takes the page number.
        menu.performIdentifierAction(R.id.other_app_file_opener, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.label_field)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // After the click, a rejected number leaves a warning dialog as the latest one, and its
        // message is read by the caller.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void readsDocxPagesAndOffersItsMenu() throws Exception {
        DocumentReadActivity reader = open(DocumentReadActivity.class, "report.docx", "report.docx");
        // The test document report.docx has three pages.
        assertEquals("1 / 3", pageCount(reader));
        assertTrue(texts(reader.findViewById(R.id.llmainframe)).contains("Page two text: costs fell."));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.txtMessageAds).getVisibility());
        // Opening also writes an exported image into tempPic on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tempPic/export_image.jpg").exists());

        Menu menu = ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.other_app_file_opener).isVisible());
        assertTrue(menu.findItem(R.id.rotate_file).isVisible());
        assertTrue(menu.findItem(R.id.share_file).isVisible());
        ScrollView pages = (ScrollView) reader.mainControl.getView();
        // Scrolls to the top of the second page, the second child of the scroll view's content,
        // which moves the counter to 2 / 3.
        pages.scrollTo(0, ((ViewGroup) pages.getChildAt(0)).getChildAt(1).getTop());
        assertEquals("2 / 3", pageCount(reader));
        goToPage(menu, "3");
        assertEquals("3 / 3", pageCount(reader));

        menu.performIdentifierAction(R.id.rotate_file, 0);
        // Rotate starts the landscape reader with the same path.
        Intent rotate = nextStarted();
        assertEquals(RotateWordandSlideActivity.class.getName(), rotate.getComponent().getClassName());
        assertEquals(file.getPath(), rotate.getStringExtra("path"));

        menu.performIdentifierAction(R.id.share_file, 0);
        // Share starts a chooser; the send intent inside its EXTRA_INTENT carries a file URI of
        // the document.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void goToPageWarnsOnEmptyTooLargeOrNoNumber() throws Exception {
        DocumentReadActivity reader = open(DocumentReadActivity.class, "report.doc", "report.doc");
        assertEquals("1 / 3", pageCount(reader));
        Menu menu = ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu();
        // An empty field, a page past the last, and non-numeric text each give a warning and leave
        // the page unchanged, as the next assert shows.
        assertEquals("Please enter a page number", shadowOf(goToPage(menu, "")).getMessage().toString());
        assertEquals("Please enter a valid page number.", shadowOf(goToPage(menu, "4")).getMessage().toString());
        assertEquals("Please enter a valid page number.", shadowOf(goToPage(menu, "two")).getMessage().toString());
        assertEquals("1 / 3", pageCount(reader));
        // Surrounding spaces are trimmed, so " 2 " still goes to page 2.
        goToPage(menu, " 2 ");
        assertEquals("2 / 3", pageCount(reader));
    }

    @Test
    public void brokenFileHidesLoadingWithoutCrash() throws Exception {
        // The content is plain text, so the reader cannot parse it, yet the loading view must
        // still hide.
        DocumentReadActivity reader = open(DocumentReadActivity.class, "broken.docx", "not a word file");
        assertEquals(View.GONE, reader.findViewById(R.id.RRloading).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.mPageCountView).getVisibility());
        assertFalse(reader.isFinishing());
    }

    @Test
    public void rotateShowsTheDocumentInLandscape() throws Exception {
        RotateWordandSlideActivity rotate = open(RotateWordandSlideActivity.class, "report.docx", "report.docx");
        // The activity itself requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, rotate.getRequestedOrientation());
        assertEquals("1 / 3", pageCount(rotate));
        // The third page's text is already shown right after opening.
        assertTrue(texts(rotate.findViewById(R.id.llmainframe)).contains("Page three text: outlook."));
        rotate.findViewById(R.id.ic_back).performClick();
        assertTrue(rotate.isFinishing());
    }
}
