/*
 * Robolectric tests of the gallery's album tabs, reloading, media permission requests and video
 * length text. Files are placed in album folders under a temporary root and the gallery is
 * launched over it. GalleryStart.screen then lists the tab titles and, for each tab, the date
 * headers and indented names with video lengths. One test checks that pause and resume add no
 * lifecycle observers, and that a recreate right after new data reaches the view model still shows
 * the tabs with every note listener on a live view. Another checks that a returned denial is not
 * asked again at once, only on a later resume.
 */
package com.miritec.gallery;

import static com.miritec.gallery.Gallery.DAY;
import static com.miritec.gallery.host.GalleryStart.controller;
import static com.miritec.gallery.host.GalleryStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;

import com.miritec.gallery.data.MediaData;
import com.miritec.gallery.fragments.AddEditNoteDialog;
import com.miritec.gallery.host.GalleryStart;
import com.miritec.gallery.inteface.OnNoteEventListener;
import com.miritec.gallery.util.FileUtils;
import com.miritec.gallery.viewmodel.GalleryViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
        // Album folders map to tabs: Photo Gallery joins the Camera tab, WhatsApp Video goes to
        // Whatsapp, Screenshots to Screenshot, and an unknown album such as Holiday to Others.
        Gallery.add(folder.getRoot(), "Photo Gallery", "shot.jpg", now - 1000);
        // GregorianCalendar months count from zero, so 2 is March, which shows as the header Mar
        // 5, 2024.
        Gallery.add(folder.getRoot(), "WhatsApp Video", "sent.mp4", new GregorianCalendar(2024, 2, 5, 12, 0).getTimeInMillis());
        Gallery.add(folder.getRoot(), "Screenshots", "screen.png", now);
        Gallery.add(folder.getRoot(), "Holiday", "beach.jpg", now);

        Activity activity = GalleryStart.launch(folder.getRoot());

        // Tabs with no files still appear as a bare title line, and a video row ends with its
        // length, 0:05 for the sample clip.
        assertEquals(List.of("Tabs: Camera Download Facebook Whatsapp Messenger Screenshot Others",
                "== Camera", "Today", "  clip.mp4 0:05", "  shot.jpg", "Yesterday", "  old.jpg",
                "== Download", "== Facebook", "== Whatsapp", "Mar 5, 2024", "  sent.mp4 0:05",
                "== Messenger", "== Screenshot", "Today", "  screen.png", "== Others", "Today", "  beach.jpg"),
                GalleryStart.screen(activity));
    }

    @Test
    public void keepsTheTabsWhenReloadedOrRecreatedMidLoad() throws Exception {
        long now = System.currentTimeMillis();
        Gallery.add(folder.getRoot(), "Camera", "a.jpg", now);
        Gallery.add(folder.getRoot(), "Camera", "b.mp4", now - 1000);
        Activity activity = GalleryStart.launch(folder.getRoot());
        LifecycleRegistry lifecycle = (LifecycleRegistry) ((FragmentActivity) activity).getLifecycle();
        // A pause and resume must leave the activity's observer count unchanged, so repeated
        // resumes do not pile up lifecycle observers.
        int observers = lifecycle.getObserverCount();
        controller.pause().resume();
        settle();
        assertEquals(observers, lifecycle.getObserverCount());

        // Recreated once a reload has reached the tabs and before they have shown it.
        GalleryViewModel viewModel = new ViewModelProvider((FragmentActivity) activity).get(GalleryViewModel.class);
        // Keeps the list shown now so that the loop below can tell, by identity, when a new list
        // has been posted.
        List<MediaData> shown = viewModel.getCameraMediaData().getValue();
        controller.pause().resume();
        // Runs the main looper one task at a time and sleeps while it is idle, so work from other
        // threads can post. The loop stops at the first new list, before the tabs have rendered
        // it.
        while (viewModel.getCameraMediaData().getValue() == shown) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Recreating at this moment checks that the new activity's tabs pick up the list just
        // posted instead of losing it.
        controller.recreate();
        settle();
        assertEquals(List.of("Today", "  a.jpg", "  b.mp4 0:05"), GalleryStart.tab(controller.get(), 0));
        // mNoteEventListeners is static on AddEditNoteDialog. Each listener is a fragment that
        // must have a view, and a fragment left over from the destroyed activity would have none.
        for (OnNoteEventListener listener : AddEditNoteDialog.mNoteEventListeners) {
            assertNotNull(((Fragment) listener).getView());
        }
    }

    @Test
    public void asksForTheMediaAgainOnALaterReturnButNotRightAfterADenial() throws Exception {
        Activity activity = GalleryStart.launch(folder.getRoot());
        // Denied at the application level, so the next resume finds the media permissions missing
        // and requests them.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        controller.pause().resume();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        controller.pause();
        // Builds the result intent that the platform returns for a permission request, with both
        // permissions denied.
        Intent denial = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Delivers the denial through the activity's result path with the request code while the
        // activity is paused, which is how a real denial arrives.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, denial);
        controller.resume();
        // The resume right after the denial must not ask again, so the last request is still the
        // same object.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        controller.pause().resume();
        // A later pause and resume asks again, which records a new request.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void writesVideoLengthsInHoursMinutesAndSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // 3725000 ms is 1 h 2 min 5 s, written 01:02:05; 65000 ms is 1 min 5 s, written 01:05
        // without an hours field.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/long.mp4"), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/short.mp4"), new ShadowMediaPlayer.MediaInfo(65000, 0));
        assertEquals("01:02:05", FileUtils.INSTANCE.getVideoDuration(context, "/long.mp4"));
        assertEquals("01:05", FileUtils.INSTANCE.getVideoDuration(context, "/short.mp4"));
        // A file the media player has no info for gives 0:00, with a single-digit minute, unlike
        // the two-digit fields above.
        assertEquals("0:00", FileUtils.INSTANCE.getVideoDuration(context, "/unplayable.mp4"));
    }
}
