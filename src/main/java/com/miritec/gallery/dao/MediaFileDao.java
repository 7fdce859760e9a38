/*
 * Room access to media_file rows: it inserts, updates and deletes single records, looks a record
 * up by id either once or as observable LiveData, and finds records by a substring of their note.
 */
package com.miritec.gallery.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.miritec.gallery.dao.entities.MediaFile;

import java.util.List;

@Dao
public interface MediaFileDao {

    /**
     * REPLACE makes inserting an id that already exists overwrite that row, so insert also works
     * as a save.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MediaFile mediaFile);

    @Update
    void update(MediaFile mediaFile);

    @Delete
    void delete(MediaFile mediaFile);

    @Query("SELECT * FROM media_file WHERE id = :fileId")
    MediaFile getFileById(long fileId);

    @Query("SELECT * FROM media_file WHERE id = :fileId")
    LiveData<MediaFile> getMediaFileById(long fileId);

    /**
     * The files whose note contains the query, newest first as the gallery lists them.
     */
    @Query("SELECT * FROM media_file WHERE note LIKE '%' || :query || '%' ORDER BY mediaTime DESC")
    List<MediaFile> getFilesByNote(String query);
}
