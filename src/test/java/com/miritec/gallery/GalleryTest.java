package com.miritec.gallery;

import static com.miritec.gallery.Gallery.DAY;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.miritec.gallery.host.GalleryStart;
import com.miritec.gallery.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsEachAlbumInItsTabNewestFirstUnderDateHeaders() throws Exception {
        long now = System.currentTimeMillis();
        Gallery.add(folder.getRoot(), "Camera", "old.jpg", now - DAY);
        Gallery.add(folder.getRoot(), "Camera", "clip.mp4", now);
        Gallery.add(folder.getRoot(), "Photo Gallery", "shot.jpg", now - 1000);
        Gallery.add(folder.getRoot(), "WhatsApp Video", "sent.mp4", new GregorianCalendar(2024, 2, 5, 12, 0).getTimeInMillis());
        Gallery.add(folder.getRoot(), "Screenshots", "screen.png", now);
        Gallery.add(folder.getRoot(), "Holiday", "beach.jpg", now);

        Activity activity = GalleryStart.launch(folder.getRoot());

        assertEquals(List.of("Tabs: Camera Download Facebook Whatsapp Messenger Screenshot Others",
                "== Camera", "Today", "  clip.mp4 0:05", "  shot.jpg", "Yesterday", "  old.jpg",
                "== Download", "== Facebook", "== Whatsapp", "Mar 5, 2024", "  sent.mp4 0:05",
                "== Messenger", "== Screenshot", "Today", "  screen.png", "== Others", "Today", "  beach.jpg"),
                GalleryStart.screen(activity));
    }

    @Test
    public void writesVideoLengthsInHoursMinutesAndSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/long.mp4"), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/short.mp4"), new ShadowMediaPlayer.MediaInfo(65000, 0));
        assertEquals("01:02:05", FileUtils.INSTANCE.getVideoDuration(context, "/long.mp4"));
        assertEquals("01:05", FileUtils.INSTANCE.getVideoDuration(context, "/short.mp4"));
        assertEquals("0:00", FileUtils.INSTANCE.getVideoDuration(context, "/unplayable.mp4"));
    }
}
