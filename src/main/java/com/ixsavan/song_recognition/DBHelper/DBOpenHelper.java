/*
 * Names the database file songs.db at schema version 1 and creates its single media table the
 * first time a database is opened through this helper.
 */
package com.ixsavan.song_recognition.DBHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    static final String TABLE_MEDIA = "media";

    public DBOpenHelper(Context context) {
        super(context, "songs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps row ids rising and never reuses a deleted id, so the id DESC
        // ordering in MediaDA gives newest first.
        db.execSQL("CREATE TABLE " + TABLE_MEDIA
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, cover TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
