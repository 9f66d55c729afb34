/*
 * Creates and versions document.db for MyDB: the first open runs DATABASE_CREATE, and a higher
 * DATABASE_VERSION makes onUpgrade drop the table and rebuild it empty.
 */
package com.sytanor.reader.docxviewer.word.office.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * All columns but _id are TEXT NOT NULL, so a row with any null value is rejected.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    //Database version
    private static final int DATABASE_VERSION = 1;
    //Database Name
    private static final String DATABASE_NAME = "document.db";

    // Table creation statement
    private static final String DATABASE_CREATE = "create table "
            + MyDB.MRF_TABLE
            + "( "
            + MyDB.MRF_ID + " integer primary key,"
            + MyDB.MRF_NAME + " TEXT NOT NULL,"
            + MyDB.MRF_DISPLAY_NAME + " TEXT NOT NULL, "
            + MyDB.MRF_PATH + " TEXT NOT NULL,"
            + MyDB.MRF_EXTENSION + " TEXT NOT NULL, "
            + MyDB.MRF_SIZE + " TEXT NOT NULL, "
            + MyDB.MRF_DATE_ADDED + " TEXT NOT NULL,"
            + MyDB.MRF_DATE_VIEW + " TEXT NOT NULL,"
            + MyDB.MRF_SHOWMENU + " TEXT NOT NULL"
            + ");";


    /**
     * Passing null as the factory uses the default cursor factory.
     */
    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Any upward version change discards every stored row rather than migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MyDatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + MyDB.MRF_TABLE);
        onCreate(db);
    }
}
