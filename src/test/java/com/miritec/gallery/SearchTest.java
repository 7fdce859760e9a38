/*
 * Checks that the search matches a word against notes. a.jpg in Camera gets the note "Beach trip"
 * and c.jpg in Download gets "Birthday", then the toolbar search submits " beach ".
 * GalleryStart.screen, which selects each tab in turn, then lists only a.jpg, so the lower-case,
 * space-padded query still finds "Beach trip". Back restores every tab's full listing.
 */
package com.miritec.gallery;

import static com.miritec.gallery.host.GalleryStart.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.miritec.gallery.host.GalleryStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsOnlyTheItemWhoseNoteHoldsTheWordUntilBackClosesTheSearch() throws Exception {
        long now = System.currentTimeMillis();
        Gallery.add(folder.getRoot(), "Camera", "a.jpg", now);
        Gallery.add(folder.getRoot(), "Camera", "b.jpg", now - 1000);
        // c.jpg is the only file in Download, so it lands under that tab's Today header.
        Gallery.add(folder.getRoot(), "Download", "c.jpg", now);
        Activity activity = GalleryStart.launch(folder.getRoot());
        // Back at home leaves the app, whose activity Android keeps for the next return.
        Gallery.back(activity);
        Gallery.tap(activity, 0, 1);
        Gallery.save(Gallery.openNote(activity), "Beach trip");
        Gallery.back(activity);
        // Tab 1 is Download, and its position 1, under the Today header, is c.jpg.
        Gallery.tap(activity, 1, 1);
        Gallery.save(Gallery.openNote(activity), "Birthday");
        Gallery.back(activity);

        activity.findViewById(R.id.action_search).performClick();
        settle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(" beach ", true);
        settle();
        // Facebook to Others stay empty because the folder holds no such albums; b.jpg, which has
        // no note, and c.jpg, whose note lacks the word, are left out.
        assertEquals(List.of("Tabs: Camera Download Facebook Whatsapp Messenger Screenshot Others",
                "== Camera", "Today", "  a.jpg [note]", "== Download", "== Facebook", "== Whatsapp",
                "== Messenger", "== Screenshot", "== Others"), GalleryStart.screen(activity));

        Gallery.back(activity);
        assertEquals(List.of("Tabs: Camera Download Facebook Whatsapp Messenger Screenshot Others",
                "== Camera", "Today", "  a.jpg [note]", "  b.jpg", "== Download", "Today", "  c.jpg [note]",
                "== Facebook", "== Whatsapp", "== Messenger", "== Screenshot", "== Others"), GalleryStart.screen(activity));
    }
}
