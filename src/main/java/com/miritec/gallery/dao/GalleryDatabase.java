/*
 * Room database with one table, media_file, reached through a single process-wide instance that is
 * built on first request; its DAO reads and writes the notes attached to media files.
 */
package com.miritec.gallery.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.miritec.gallery.dao.entities.MediaFile;

/**
 * The notes, kept in the database file gallery.db. One instance serves the whole app.
 */
@Database(entities = {MediaFile.class}, version = 1, exportSchema = false)
public abstract class GalleryDatabase extends RoomDatabase {

    private static GalleryDatabase instance;

    public abstract MediaFileDao mediaFileDao();

    public static synchronized GalleryDatabase getInstance(Context context) {
        if (instance == null) {
            // Built from the application context so the cached instance holds no activity, and
            // guarded by synchronized so two threads cannot build two instances.
            instance = Room.databaseBuilder(context.getApplicationContext(), GalleryDatabase.class, "gallery.db").build();
        }
        return instance;
    }
}
