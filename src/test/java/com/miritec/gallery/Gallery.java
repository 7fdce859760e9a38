package com.miritec.gallery;

import static com.miritec.gallery.host.GalleryStart.settle;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miritec.gallery.host.GalleryStart;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Media folders as a phone keeps them, made of the sample files, and a user's steps in the app.
 */
final class Gallery {
    static final long DAY = 24 * 60 * 60 * 1000L;

    /** Adds folder/album/name, a copy of the sample video or photo, modified at time. */
    static File add(File folder, String album, String name, long time) throws IOException {
        File file = new File(folder, album + "/" + name);
        file.getParentFile().mkdirs();
        Files.copy(Paths.get(name.endsWith(".mp4") ? "stubs/sample/Camera/VID_0001.mp4" : "stubs/sample/Camera/IMG_0001.jpg"), file.toPath());
        file.setLastModified(time);
        return file;
    }

    /** Taps the item at position of tab index's grid. */
    static void tap(Activity activity, int index, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        settle();
        GalleryStart.grid(activity, index).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** The full screen page shown. */
    static Fragment page(Activity activity) {
        Fragment fullScreen = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("GalleryFullScreenFragment");
        ViewPager2 pager = (ViewPager2) fullScreen.requireView();
        return fullScreen.getChildFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    /** Opens the note dialog of the page shown. */
    static View openNote(Activity activity) {
        Fragment page = page(activity);
        page.requireView().findViewById(R.id.note).performClick();
        settle();
        return ((DialogFragment) page.getParentFragmentManager().findFragmentByTag("GalleryImageFragment")).requireView();
    }

    static void save(View dialog, String text) {
        ((EditText) dialog.findViewById(R.id.note)).setText(text);
        dialog.findViewById(R.id.save).performClick();
        settle();
    }

    static void back(Activity activity) {
        ((FragmentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        settle();
    }
}
