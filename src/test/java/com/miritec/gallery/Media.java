package com.miritec.gallery;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Media folders as a phone keeps them, made of the sample files.
 */
final class Media {
    static final long DAY = 24 * 60 * 60 * 1000L;

    /** Adds folder/album/name, a copy of the sample video or photo, modified at time. */
    static File add(File folder, String album, String name, long time) throws IOException {
        File file = new File(folder, album + "/" + name);
        file.getParentFile().mkdirs();
        Files.copy(Paths.get(name.endsWith(".mp4") ? "stubs/sample/Camera/VID_0001.mp4" : "stubs/sample/Camera/IMG_0001.jpg"), file.toPath());
        file.setLastModified(time);
        return file;
    }
}
