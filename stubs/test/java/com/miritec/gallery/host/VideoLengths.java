/*
 * Stand-in for the device's media player, which Robolectric lacks: its MediaPlayer gets each MP4
 * video's real length, read from the movie header (mvhd) of the file. Other files have none.
 */
package com.miritec.gallery.host;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class VideoLengths {

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo(lengthOf(ReflectionHelpers.getField(source, "dataSource")), 0));
    }

    /** In milliseconds. */
    static int lengthOf(String path) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            int header = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mvhd") + 4;
            if (header < 4) return 0;
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            boolean longTimes = bytes[header] == 1;
            long timescale = buffer.getInt(header + (longTimes ? 20 : 12));
            long duration = longTimes ? buffer.getLong(header + 24) : buffer.getInt(header + 16) & 0xFFFFFFFFL;
            return (int) (duration * 1000 / timescale);
        } catch (IOException e) {
            return 0;
        }
    }
}
