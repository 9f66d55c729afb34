/*
 * Robolectric tests of the activity that receives VIEW intents from other apps. A content URI from
 * the file provider must resolve to it, be copied into the cache, and be handed to the reader
 * before the receiver finishes. A file is accepted when its name ends in a Word suffix or its type
 * is a Word type; otherwise the receiver stays open and starts nothing.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReadIntermediateDocumentActivityTest extends TestSupport {

    private ReadIntermediateDocumentActivity send(Uri uri, String type) {
        // The component is set explicitly, so the activity is built directly without intent
        // resolution.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        view.setClass(app, ReadIntermediateDocumentActivity.class);
        return Robolectric.buildActivity(ReadIntermediateDocumentActivity.class, view).setup().get();
    }

    @Test
    public void contentUriIsCopiedAndOpenedWithoutShare() throws Exception {
        File file = putFile("shared.docx", "report.docx", 10);
        // FileProvider.getUriForFile throws when no path configured for this authority covers the
        // file.
        Uri uri = FileProvider.getUriForFile(app, "com.officesuite.doc.reader.provider", file);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/word");
        // Checks that the app's intent filters match this content URI with type application/word.
        assertEquals(ReadIntermediateDocumentActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ReadIntermediateDocumentActivity receiver = send(uri, "application/word");
        // The receiver finishes once it has handed the file on.
        assertTrue(receiver.isFinishing());

        DocumentReadActivity reader = startNext(DocumentReadActivity.class);
        Intent handed = reader.getIntent();
        File copy = new File(handed.getStringExtra("path"));
        // The copy sits in the cache folder under the provider's display name, with the same size
        // as the source.
        assertEquals(new File(app.getCacheDir(), "shared.docx"), copy);
        assertEquals(file.length(), copy.length());
        assertEquals("shared.docx", handed.getStringExtra("filename"));
        assertEquals("com.officesuite.doc.reader.provider", handed.getStringExtra("authority"));
        assertEquals("application/word", handed.getStringExtra("filetype"));
        idleUntil(() -> reader.findViewById(R.id.RRloading).getVisibility() == View.GONE);
        Menu menu = ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.other_app_file_opener).isVisible());
        // The share item is hidden for a file from another app, while the go-to-page item stays.
        assertFalse(menu.findItem(R.id.share_file).isVisible());
    }

    @Test
    public void acceptsBySuffixOrWordTypeOnly() throws Exception {
        File doc = putFile("plain.doc", "report.doc", 10);
        // A .doc name is accepted even with a generic type, and the file URI's own path is passed
        // on.
        assertTrue(send(Uri.fromFile(doc), "application/octet-stream").isFinishing());
        assertEquals(doc.getPath(), nextStarted().getStringExtra("path"));

        File other = putFile("notes.txt", "text", 10);
        // A Word MIME type is accepted even for a .txt name.
        assertTrue(send(Uri.fromFile(other), "application/msword").isFinishing());
        assertEquals(other.getPath(), nextStarted().getStringExtra("path"));

        // With neither suffix nor type matching, the receiver stays open; a name without a suffix
        // and a null type is also refused, and the null from nextStarted shows that neither
        // refused case started anything.
        assertFalse(send(Uri.fromFile(other), "text/plain").isFinishing());
        Uri untyped = FileProvider.getUriForFile(app, "com.officesuite.doc.reader.provider", putFile("notes", "text", 10));
        assertFalse(send(untyped, null).isFinishing());
        assertNull(nextStarted());
    }
}
