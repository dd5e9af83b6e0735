/*
 * Single access point for the note table. Writes are upserts keyed on noteID, reads rebuild
 * NoteBeans from every column, and deletes go by noteID or clear the whole table. Each call uses
 * DBHelper's shared database on the caller's thread, and reads are ordered by the autoincrement
 * id, which is insertion order.
 */
package com.quabenor.badocrcamera.Bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class NoteBeanSqlUtil {
    private static final NoteBeanSqlUtil sInstance = new NoteBeanSqlUtil();

    public static NoteBeanSqlUtil getInstance() {
        return sInstance;
    }

    /**
     * Stores the note, or updates the stored one with the same noteID: one row per note.
     */
    public void add(NoteBean bean) {
        ContentValues values = new ContentValues();
        values.put("noteID", bean.noteID);
        values.put("noteName", bean.noteName);
        values.put("sortNum", bean.sortNum);
        values.put("time", bean.time);
        values.put("reserve1", bean.reserve1);
        values.put("reserve2", bean.reserve2);
        values.put("reserve3", bean.reserve3);
        values.put("reserve4", bean.reserve4);
        values.put("inputString", bean.inputString);
        // The update runs first, and a row is inserted only when it matched none; saving again
        // with the same noteID therefore overwrites every column, sortNum and time included.
        if (DBHelper.db().update("note", values, "noteID = ?", new String[]{bean.noteID}) == 0) {
            bean.id = DBHelper.db().insert("note", null, values);
        }
    }

    public List<NoteBean> searchAll() {
        return search(null, null);
    }

    /**
     * The note with this noteID, or null.
     */
    public NoteBean searchByID(String noteID) {
        List<NoteBean> list = search("noteID = ?", new String[]{noteID});
        // noteID is UNIQUE, so at most one row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String noteID) {
        DBHelper.db().delete("note", "noteID = ?", new String[]{noteID});
    }

    public void delAll() {
        DBHelper.db().delete("note", null, null);
    }

    private List<NoteBean> search(String selection, String[] args) {
        List<NoteBean> list = new ArrayList<>();
        // A null column list selects every column, so the indexes below depend on the column order
        // in DBHelper's CREATE TABLE.
        Cursor c = DBHelper.db().query("note", null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            list.add(new NoteBean(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4),
                    c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getString(9)));
        }
        c.close();
        return list;
    }
}
