/*
 * Plain holder for one row of the note table. Its fields mirror the columns in order and are
 * package-visible, so NoteBeanSqlUtil reads and writes them directly. Getters and setters cover
 * only the key, the name and the recognized text.
 */
package com.quabenor.badocrcamera.Bean;

/**
 * One saved note; noteID is its key in the store (NoteBeanSqlUtil).
 */
public class NoteBean {
    /**
     * Null for a note that has not been stored; add fills it only when it inserts a row, not when
     * it updates one.
     */
    Long id;
    String noteID;
    String noteName;
    int sortNum;
    String time;
    int reserve1;
    int reserve2;
    int reserve3;
    int reserve4;
    String inputString;

    public NoteBean(Long id, String noteID, String noteName, int sortNum, String time, int reserve1, int reserve2, int reserve3, int reserve4, String inputString) {
        this.id = id;
        this.noteID = noteID;
        this.noteName = noteName;
        this.sortNum = sortNum;
        this.time = time;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.reserve4 = reserve4;
        this.inputString = inputString;
    }

    public String getNoteID() {
        return noteID;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getInputString() {
        return inputString;
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }
}
