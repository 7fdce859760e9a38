package com.miritec.gallery;

import static com.miritec.gallery.Gallery.DAY;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.miritec.gallery.host.GalleryStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
