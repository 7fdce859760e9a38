/*
 * Robolectric test of the full screen viewer opened from the grid. Three camera files, a photo, a
 * video and a photo one second apart, are listed newest first. Tapping the video opens the viewer,
 * and the pager is swiped to the last photo and back. On the video page the play button must open
 * a player dialog on the file, and share must start a chooser whose send intent streams the file's
 * bytes with read permission. Two back presses then close the viewer and then the activity.
 */
package com.miritec.gallery;

import static com.miritec.gallery.util.ConstKt.DATA;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;

import com.miritec.gallery.data.GalleryData;
import com.miritec.gallery.host.GalleryStart;
import com.miritec.gallery.widgets.VideoPlayerWidget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensTheTappedItemSwipesPlaysSharesAndGoesBack() throws Exception {
        long now = System.currentTimeMillis();
        Gallery.add(folder.getRoot(), "Camera", "a.jpg", now);
        File video = Gallery.add(folder.getRoot(), "Camera", "b.mp4", now - 1000);
        File photo = Gallery.add(folder.getRoot(), "Camera", "c.jpg", now - 2000);
        Activity activity = GalleryStart.launch(folder.getRoot());

        // Grid position 2 is the video, because position 0 is the Today header and position 1 is
        // a.jpg, newest first.
        Gallery.tap(activity, 0, 2);
        assertEquals(video.getPath(), shown(activity));
        // The full screen fragment's root view is the pager itself, reached here through the shown
        // page's parent fragment.
        ViewPager2 pager = (ViewPager2) Gallery.page(activity).requireParentFragment().requireView();
        // Pager indices skip the header, so 0 is a.jpg, 1 is the video and 2 is c.jpg.
        pager.setCurrentItem(2);
        GalleryStart.settle();
        assertEquals(photo.getPath(), shown(activity));
        assertEquals(View.GONE, Gallery.page(activity).requireView().findViewById(R.id.play).getVisibility());
        // Returns to the video so that the play and share checks below run on it.
        pager.setCurrentItem(1);
        GalleryStart.settle();

        View page = Gallery.page(activity).requireView();
        page.findViewById(R.id.play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        VideoPlayerWidget widget = (VideoPlayerWidget) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Player player = ((PlayerView) widget.getChildAt(0)).getPlayer();
        // The player is loaded with the plain file path as its URI and set to start playing at
        // once.
        assertEquals(Uri.parse(video.getPath()), player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.getPlayWhenReady());
        dialog.dismiss();

        page.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        assertArrayEquals(new String[]{"image/*", "video/*"}, send.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // Masks out the read-grant bit, because other flags may also be set on the intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reads the shared URI through the resolver and compares every byte with the video file,
        // so the stream must carry this exact file.
        try (InputStream shared = activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), shared.readAllBytes());
        }

        // The first back press removes the full screen fragment and shows the grid again. The
        // second, with no viewer left, finishes the activity.
        Gallery.back(activity);
        assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("GalleryFullScreenFragment"));
        assertTrue(GalleryStart.grid(activity, 0).isShown());
        Gallery.back(activity);
        assertTrue(activity.isFinishing());
    }

    private static String shown(Activity activity) {
        Fragment page = Gallery.page(activity);
        // Each page fragment carries its GalleryData under DATA, and the path in it identifies
        // which file the page shows.
        return page.requireArguments().<GalleryData>getParcelable(DATA).getDataPath();
    }
}
