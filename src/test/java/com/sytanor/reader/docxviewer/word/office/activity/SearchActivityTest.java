/*
 * Checks the search screen. Typing one character shows the no-record view. From two characters on,
 * rows are filtered by title, and the match is case-sensitive: "rep" finds nothing while "Rep"
 * finds Report. Tapping a result opens DocumentReadActivity with that file's path. Going back to
 * one character empties the list again.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sytanor.reader.docxviewer.word.office.R;
import com.sytanor.reader.docxviewer.word.office.TestSupport;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends TestSupport {

    @Test
    public void filtersTitlesFromTwoCharactersAndOpensResult() throws Exception {
        File report = putFile("Report.docx", "report.docx", 20);
        AppConstants.fileArrayList.add(model(report, 1));
        // This file's title, minutes, does not contain "Rep", so only the Report row is left by
        // the filter.
        AppConstants.fileArrayList.add(model(putFile("minutes.doc", "report.doc", 10), 2));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.edtSearch);
        RecyclerView list = search.findViewById(R.id.recyclerview_list);
        View noRecord = search.findViewById(R.id.relnorecord);

        field.setText("R");
        assertEquals(View.VISIBLE, noRecord.getVisibility());
        field.setText("rep");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noRecord.getVisibility());
        field.setText("Rep");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noRecord.getVisibility());

        // Robolectric does not lay out views by itself, so measuring and laying out the list
        // creates the row children that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(DocumentReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(report.getPath(), open.getStringExtra("path"));

        // Dropping back to one character clears the rows, so no child is left after a new layout
        // pass.
        field.setText("R");
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        assertEquals(0, list.getChildCount());
    }
}
