/*
 * Reads, inserts and deletes rows of the media table through one SQLiteDatabase that open() gets
 * from DBOpenHelper and keeps in a field shared by every other method.
 */
package com.ixsavan.song_recognition.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads and writes the found tracks; call open() first.
 */
public class MediaDA {
    private final DBOpenHelper helper;
    private SQLiteDatabase db;

    public MediaDA(Context context) {
        helper = new DBOpenHelper(context);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    /**
     * All tracks, newest first.
     */
    public ArrayList<Media> getALLMedias() {
        ArrayList<Media> medias = new ArrayList<>();
        // Columns are read by index in projection order: 0 id, 1 title, 2 cover. The
        // try-with-resources closes the cursor even if building a Media throws.
        try (Cursor c = db.query(DBOpenHelper.TABLE_MEDIA, new String[]{"id", "title", "cover"},
                null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                // getString gives null for a NULL cover column, so Media can carry a null cover.
                medias.add(new Media(c.getLong(0), c.getString(1), c.getString(2)));
            }
        }
        return medias;
    }

    public long addMedia(String title, String cover) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("cover", cover);
        // Returns the new row id, or -1 when the insert fails, for example on a null title against
        // NOT NULL.
        return db.insert(DBOpenHelper.TABLE_MEDIA, null, values);
    }

    public void deleteMedia(long id) {
        // The id is bound as an argument; an id with no row deletes nothing.
        db.delete(DBOpenHelper.TABLE_MEDIA, "id = ?", new String[]{String.valueOf(id)});
    }
}
