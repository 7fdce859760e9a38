/*
 * Room entity of the media_file table. The constructor sets a fixed id, type, time and path, and
 * the note is the only field that can change after creation.
 */
package com.miritec.gallery.dao.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A media file with a note, keyed by its MediaStore id.
 */
@Entity(tableName = "media_file")
public class MediaFile {

    @PrimaryKey
    private final long id;

    private final int mediaType;

    private final long mediaTime;

    private final String dataPath;

    /**
     * The constructor leaves this null, so it stays null until setNote is called.
     */
    private String note;

    public MediaFile(long id, int mediaType, long mediaTime, String dataPath) {
        this.id = id;
        this.mediaType = mediaType;
        this.mediaTime = mediaTime;
        this.dataPath = dataPath;
    }

    public long getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getMediaTime() {
        return mediaTime;
    }

    public String getDataPath() {
        return dataPath;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
