/*
 * Keeps review images as BLOB rows in a local SQLite database through SQLiteOpenHelper, with
 * insert, read-all and delete-by-id calls that each open the database on demand.
 */
package com.zalvanex.lokacicustomer.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Photos picked for a review before it is sent: one row per image (ID, IMAGE blob).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "review_images.db";
    private static final String TABLE_NAME = "images";

    public DatabaseHelper(Context context) {
        // Schema version 1: raising it runs onUpgrade, which discards every stored image.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, IMAGE BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are dropped rather than migrated, then the empty table is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // Returns the new row's id.
    public long insertData(byte[] image) {
        ContentValues values = new ContentValues();
        values.put("IMAGE", image);
        // insert gives -1 instead of an id when the row cannot be written.
        return getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    // Column 1 is the image.
    public Cursor viewData() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }

    public int deleteData(String id) {
        // The id is bound as an argument, and the count of removed rows comes back, 0 when no row
        // has that id.
        return getWritableDatabase().delete(TABLE_NAME, "ID = ?", new String[]{id});
    }
}
