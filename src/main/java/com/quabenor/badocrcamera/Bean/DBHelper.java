/*
 * Lazily created single SQLiteOpenHelper for the app's database file, at version 1, whose first
 * open creates the note table and the tag table. Both store classes get the database only through
 * db(), which is synchronized so two threads cannot build two helpers.
 */
package com.quabenor.badocrcamera.Bean;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quabenor.badocrcamera.AD.MyApp;

/**
 * The one database of the notes and the tags.
 */
class DBHelper extends SQLiteOpenHelper {
    private static DBHelper sHelper;

    private DBHelper() {
        super(MyApp.getContext(), "ocr_note.db", null, 1);
    }

    static synchronized SQLiteDatabase db() {
        if (sHelper == null) {
            sHelper = new DBHelper();
        }
        // The helper keeps its open database, so repeated db() calls return the same connection.
        return sHelper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // noteID is UNIQUE, so each path has one row, and the column order here must match the
        // cursor indexes in NoteBeanSqlUtil.search.
        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY AUTOINCREMENT, noteID TEXT UNIQUE, noteName TEXT, sortNum INTEGER, time TEXT,"
                + " reserve1 INTEGER, reserve2 INTEGER, reserve3 INTEGER, reserve4 INTEGER, inputString TEXT)");
        db.execSQL("CREATE TABLE tag (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
