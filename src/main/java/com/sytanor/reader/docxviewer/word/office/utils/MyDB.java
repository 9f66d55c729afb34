/*
 * Stores and reads recently opened files in the MyRecentFiles table. The constructor opens a
 * writable database through MyDatabaseHelper, which creates the table on first use, and keeps it
 * for the object's lifetime. createRecords writes one ModelFile as a row, and getRecords rebuilds
 * ModelFile objects from every row. The helper's create statement uses the column constants
 * declared here, so a name change reaches both.
 */
package com.sytanor.reader.docxviewer.word.office.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytanor.reader.docxviewer.word.office.model.ModelFile;

import java.util.ArrayList;

public class MyDB {
    // database
    private MyDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    // Table name
    public static final String MRF_TABLE= "MyRecentFiles";

    // table columns
    public static final String MRF_ID         = "_id";
    public static final String MRF_NAME       = "title";
    public static final String MRF_DISPLAY_NAME       = "display_name";
    public static final String MRF_PATH       = "path";
    public static final String MRF_EXTENSION       = "extension";
    public static final String MRF_SIZE       = "size";
    public static final String MRF_DATE_ADDED       = "date_added";
    public static final String MRF_DATE_VIEW       = "date_view";
    public static final String MRF_SHOWMENU       = "showmenu";

    public MyDB(Context context) {
        dbHelper = new MyDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /***
     * Create a record in MyRecentFiles table in database
     */

    public long createRecords(ModelFile modelFile) {
        ContentValues values = new ContentValues();
        // The caller's id goes into the integer primary key, so inserting an id that is already
        // present fails and insert returns -1 instead of a row id.
        values.put(MRF_ID,modelFile.getId());
        values.put(MRF_NAME, modelFile.getTitle());
        values.put(MRF_DISPLAY_NAME, modelFile.getDisplay_name());
        values.put(MRF_PATH, modelFile.getPath());
        values.put(MRF_EXTENSION, modelFile.getExtension());
        // Size and both dates are stored in TEXT columns and parsed back with getLong when read.
        values.put(MRF_SIZE, modelFile.getSize());
        values.put(MRF_DATE_ADDED, modelFile.getDate_added());
        values.put(MRF_DATE_VIEW,modelFile.getDate_view());
        values.put(MRF_SHOWMENU,modelFile.isShowmenu());
        return database.insert(MRF_TABLE, null, values);
    }


    /***
     * Fetch all records from MyRecentFiles table
     */
    public ArrayList<ModelFile> getRecords() {
        String[] cols = new String[] {MRF_ID, MRF_NAME,MRF_DISPLAY_NAME,MRF_PATH,MRF_EXTENSION,MRF_SIZE, MRF_DATE_ADDED, MRF_DATE_VIEW, MRF_SHOWMENU};
        ArrayList<ModelFile> recordList = new ArrayList<ModelFile>();
        // There is no selection, grouping or ordering, so all rows come back in whatever order
        // SQLite yields.
        Cursor mCursor = database.query(true, MRF_TABLE, cols, null
                , null, null, null, null, null);
        // An empty table makes moveToFirst false, which gives an empty list.
        if (mCursor.moveToFirst()) {
            do {

                // Every column looked up here is in cols, so getColumnIndex finds each one.
                int id = mCursor.getInt(mCursor.getColumnIndex(MRF_ID));
                String title = mCursor.getString(mCursor.getColumnIndex(MRF_NAME));
                String display_name = mCursor.getString(mCursor.getColumnIndex(MRF_DISPLAY_NAME));
                String path = mCursor.getString(mCursor.getColumnIndex(MRF_PATH));
                String extension = mCursor.getString(mCursor.getColumnIndex(MRF_EXTENSION));
                Long size = mCursor.getLong(mCursor.getColumnIndex(MRF_SIZE));
                Long date_added = mCursor.getLong(mCursor.getColumnIndex(MRF_DATE_ADDED));
                long date_view = mCursor.getLong(mCursor.getColumnIndex(MRF_DATE_VIEW));
                // The flag was stored as 1 or 0 and comes back as that text.
                boolean showmenu = "1".equals(mCursor.getString(mCursor.getColumnIndex(MRF_SHOWMENU)));
                recordList.add(new ModelFile(id,title,display_name,path,extension,size,date_added,date_view,showmenu));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return recordList;
    }
}
