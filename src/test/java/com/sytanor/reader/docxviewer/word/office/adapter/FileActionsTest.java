/*
 * Exercises the row menu (the ivMore icon) on MainActivity's file list and on its recent list. The
 * helpers share the list field. show lays out the list of whichever MainActivity owns it. menuItem
 * lays it out again, opens a row's menu dialog and taps an item. rename and delete then drive the
 * dialogs that item opens. The tests check opening, deleting, renaming, sharing and info, and that
 * a failed delete or rename leaves files and list entries as they were.
 */
package com.sytanor.reader.docxviewer.word.office.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.TestSupport;
import com.sytanor.reader.docxviewer.word.office.activity.DocumentReadActivity;
import com.sytanor.reader.docxviewer.word.office.activity.MainActivity;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;
import com.sytanor.reader.docxviewer.word.office.utils.MyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FileActionsTest extends TestSupport {
    /**
     * This field is set by show, and menuItem reads its context back, so show must run once before
     * any menu helper.
     */
    private RecyclerView list;

    private RecyclerView show(MainActivity main) throws Exception {
        settle();
        list = main.findViewById(R.id.recyclerview_list);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list;
    }

    private Dialog menuItem(int row, int item) throws Exception {
        // Laying out again picks up rows changed by an earlier action before a child is looked up.
        show((MainActivity) list.getContext());
        list.getChildAt(row).findViewById(R.id.ivMore).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(item).performClick();
        // Returns the newest dialog, which is the one opened by the tapped item.
        return ShadowDialog.getLatestDialog();
    }

    private void rename(int row, String name) throws Exception {
        Dialog dialog = menuItem(row, R.id.renamedata);
        EditText field = dialog.findViewById(R.id.rename_txt);
        field.setText(name);
        dialog.findViewById(R.id.ok_btn).performClick();
    }

    private void delete(int row) throws Exception {
        menuItem(row, R.id.deletedata);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm title is checked before the positive button is pressed, and settle lets the
        // removal reach the list.
        assertEquals("Delete this file?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void showFolder(File first, File second) throws Exception {
        AppConstants.fileArrayList.add(model(first, 1));
        AppConstants.fileArrayList.add(model(second, 2));
        show(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void folderMenuOpensDeletesRenamesSharesAndInforms() throws Exception {
        File keep = putFile("keep.docx", "report.docx", 20);
        File drop = putFile("drop.doc", "report.doc", 10);
        showFolder(keep, drop);

        menuItem(0, R.id.readdata);
        // Read opens the file and passes its path as the "path" extra.
        assertEquals(keep.getPath(), nextStarted().getStringExtra("path"));

        // Row 1 is drop.doc, the second entry added.
        delete(1);
        assertFalse(drop.exists());
        assertEquals(1, list.getAdapter().getItemCount());

        rename(0, "renamed");
        // Rename keeps the folder and the .docx extension, so typing "renamed" gives renamed.docx
        // next to the old file.
        File renamed = new File(keep.getParentFile(), "renamed.docx");
        assertTrue(renamed.exists());
        assertFalse(keep.exists());
        show((MainActivity) list.getContext());
        // In a row, the first text is the display name and the second is the path.
        assertEquals("renamed.docx", texts(list.getChildAt(0)).get(0));
        assertEquals(renamed.getPath(), texts(list.getChildAt(0)).get(1));

        menuItem(0, R.id.sharedata);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent is wrapped in a chooser. It carries the docx MIME type and a stream URI
        // under the app's provider authority.
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.officesuite.doc.reader.provider", stream.getAuthority());

        Dialog info = menuItem(0, R.id.infodata);
        // In the info dialog the name is at index 0, the absolute path at 2 and the size at 4.
        ArrayList<String> infoTexts = new ArrayList<>(texts(info.getWindow().getDecorView()));
        assertEquals("renamed.docx", infoTexts.get(0));
        assertEquals(renamed.getAbsolutePath(), infoTexts.get(2));
        assertEquals("4.5 KB", infoTexts.get(4));
    }

    @Test
    public void failedDeleteAndRenameLeaveTheList() throws Exception {
        File gone = putFile("gone.docx", "report.docx", 20);
        File kept = putFile("kept.docx", "report.docx", 10);
        showFolder(gone, kept);
        // With the file behind row 0 already gone, the delete from the menu fails and the row
        // count stays at 2.
        gone.delete();
        delete(0);
        assertEquals(2, list.getAdapter().getItemCount());

        // A name with slashes points into folders that do not exist. The rename fails with a
        // toast, the file stays, and the model keeps its old path.
        rename(1, "no/such/dir");
        assertEquals("file unable to rename!!", ShadowToast.getTextOfLatestToast());
        assertTrue(kept.exists());
        assertEquals(kept.getPath(), AppConstants.fileArrayList.get(1).getPath());

        // Renaming onto a file that already exists also fails and leaves that file's contents
        // untouched.
        File taken = putFile("taken.docx", "other text", 30);
        rename(1, "taken");
        assertEquals("file unable to rename!!", ShadowToast.getTextOfLatestToast());
        assertTrue(kept.exists());
        assertEquals("other text", Files.readString(taken.toPath()));
    }

    @Test
    public void recentMenuDeletesAndRenames() throws Exception {
        File first = putFile("first.docx", "report.docx", 20);
        File second = putFile("second.doc", "report.doc", 10);
        MyDB db = new MyDB(app);
        db.createRecords(model(first, 1));
        db.createRecords(model(second, 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.navigation_recent).performClick();
        show(main);
        assertTrue(list.getAdapter() instanceof RecentFileAdapter);
        ArrayList<ModelFile> rows = new ArrayList<>(db.getRecords());
        // The row for id 1, first.docx, is taken as its index in getRecords.
        int firstRow = rows.get(0).getId() == 1 ? 0 : 1;

        File taken = putFile("taken.docx", "other text", 30);
        rename(firstRow, "taken");
        assertTrue(first.exists());
        assertEquals("other text", Files.readString(taken.toPath()));
        // After the failed rename the same row can still be renamed, and it becomes again.docx.
        rename(firstRow, "again");
        assertTrue(new File(first.getParentFile(), "again.docx").exists());
        // 1 - firstRow is the other row, second.doc.
        delete(1 - firstRow);
        assertFalse(second.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
