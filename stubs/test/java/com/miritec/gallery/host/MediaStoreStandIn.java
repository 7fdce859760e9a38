/*
 * Stand-in for Android's media store, which Robolectric lacks, registered for MediaStore's
 * authority. It serves the images and videos under one folder, each file's parent folder being its
 * album as on a phone, and runs each query's projection, selection, arguments and sort order on
 * them with SQLite. A photo's time taken is its EXIF original time, as the media store reads it, or
 * else its modified time. Each file opens by its uri.
 */
package com.miritec.gallery.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MediaStoreStandIn extends ContentProvider {
    private static final List<String> IMAGES = List.of("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    private static final List<String> VIDEOS = List.of("mp4", "3gp", "mkv", "webm", "mov");

    private final File folder;
    /** Each file keeps the id it was first served under, as MediaStore's ids last. */
    private final Map<String, Long> ids = new HashMap<>();

    public MediaStoreStandIn(File folder) {
        this.folder = folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = SQLiteDatabase.create(null);
        // Only these columns exist here, so a projection or selection naming another media store
        // column, such as a display name or MIME type, fails in SQLite. Width, height and duration
        // are never filled and read as null.
        database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER,"
                + " datetaken INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, duration INTEGER)");
        for (File file : files()) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            int mediaType = IMAGES.contains(extension) ? FileColumns.MEDIA_TYPE_IMAGE
                    : VIDEOS.contains(extension) ? FileColumns.MEDIA_TYPE_VIDEO : FileColumns.MEDIA_TYPE_NONE;
            if (mediaType == FileColumns.MEDIA_TYPE_NONE) continue;
            ContentValues values = new ContentValues();
            values.put(FileColumns._ID, ids.computeIfAbsent(file.getPath(), path -> ids.size() + 1L));
            values.put(FileColumns.DATA, file.getPath());
            values.put(FileColumns.MEDIA_TYPE, mediaType);
            values.put(FileColumns.DATE_TAKEN, mediaType == FileColumns.MEDIA_TYPE_IMAGE ? taken(file) : file.lastModified());
            values.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
            database.insert("files", null, values);
        }
        return new CursorWrapper(database.query("files", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                database.close();
            }
        };
    }

    private static long taken(File file) {
        try {
            long taken = new ExifInterface(file).getDateTimeOriginal();
            return taken > 0 ? taken : file.lastModified();
        } catch (IOException e) {
            return file.lastModified();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (Map.Entry<String, Long> entry : ids.entrySet()) {
            if (entry.getValue() == ContentUris.parseId(uri)) {
                return ParcelFileDescriptor.open(new File(entry.getKey()), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    private List<File> files() {
        try (Stream<Path> paths = Files.walk(folder.getAbsoluteFile().toPath())) {
            return paths.filter(Files::isRegularFile).map(Path::toFile).sorted().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getType(Uri uri) {
        // No type is given here, whereas the media store returns the item's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are refused here, while the media store takes inserts, updates and deletes of
        // media.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
