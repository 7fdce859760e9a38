/*
 * The start: runs the app in Robolectric, its host here, as Android would. It registers the media
 * store, media player and camera stand-ins, grants the media permissions, launches the manifest's
 * launcher activity with the app's own Application, runs the main looper until loading ends (and
 * fails, as the app would end, when one of its threads throws), prints what each tab shows and
 * saves a PNG of the window as target/gallery.png.
 *   mvn test -Dtest=GalleryStart -Dmedia=FOLDER   (without -Dmedia, the sample folder stubs/sample)
 */
package com.miritec.gallery.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.miritec.gallery.R;
import com.miritec.gallery.dao.GalleryDatabase;
import com.miritec.gallery.data.GalleryData;
import com.miritec.gallery.fragments.AddEditNoteDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GalleryStart {
    /** The activity launched last, to pause, resume or recreate as Android would. */
    public static ActivityController<? extends Activity> controller;
    /** What ended one of the app's threads, which on a phone ends the app. */
    private static Throwable crash;

    @Test
    public void start() throws Exception {
        Activity activity = launch(new File(System.getProperty("media", "stubs/sample")));
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/gallery.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        screen(activity).forEach(System.out::println);
        System.out.println("Saved target/gallery.png");
    }

    /** Sets up the host over the media of folder and launches the app. */
    public static Activity launch(File folder) throws ClassNotFoundException {
        // The app and its libraries keep these for the process; each launch here is a new device.
        GalleryDatabase notes = ReflectionHelpers.getStaticField(GalleryDatabase.class, "instance");
        if (notes != null) notes.close();
        ReflectionHelpers.setStaticField(GalleryDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        AddEditNoteDialog.mNoteEventListeners = null;
        Application application = RuntimeEnvironment.getApplication();
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        MediaStoreStandIn mediaStore = new MediaStoreStandIn(folder);
        ProviderInfo mediaStoreInfo = new ProviderInfo();
        mediaStoreInfo.authority = MediaStore.AUTHORITY;
        mediaStore.attachInfo(application, mediaStoreInfo);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        VideoLengths.install();
        BackCamera.install(application);
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, intent).setup();
        Activity activity = controller.get();
        settle();
        return activity;
    }

    /** Runs the main looper, its clock too, until the app's background work has ended. */
    public static void settle() {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        for (int quiet = 0; quiet < 10 && System.nanoTime() < end; ) {
            looper.idleFor(Duration.ofMillis(20));
            quiet = looper.getNextScheduledTaskTime().isZero() && !working() ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (crash != null) throw new IllegalStateException("The app crashed", crash);
    }

    /** Whether a thread of the app's coroutines, Room, Glide or CameraX is running. */
    private static boolean working() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getState() == Thread.State.RUNNABLE
                && thread.getName().matches("(DefaultDispatcher-worker|arch_disk_io|glide-|CameraX-).*"));
    }

    /** The tab labels, then each tab's date headers and files, a video with its length and a file
     * with a note marked. */
    public static List<String> screen(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> lines = new ArrayList<>();
        StringBuilder labels = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) labels.append(' ').append(tabs.getTabAt(i).getText());
        lines.add(labels.toString());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            settle();
            lines.add("== " + tabs.getTabAt(i).getText());
            lines.addAll(tab(activity, i));
        }
        return lines;
    }

    /** What tab index shows, as screen prints it. */
    public static List<String> tab(Activity activity, int index) {
        RecyclerView grid = grid(activity, index);
        List<String> lines = new ArrayList<>();
        if (grid.getAdapter() == null) return lines;
        List<?> items = ReflectionHelpers.getField(grid.getAdapter(), "mDisplayList");
        for (int position = 0; position < items.size(); position++) {
            if (grid.findViewHolderForAdapterPosition(position) == null) {
                grid.scrollToPosition(position);
                settle();
            }
            View item = grid.findViewHolderForAdapterPosition(position).itemView;
            if (!(items.get(position) instanceof GalleryData)) {
                lines.add(((TextView) item.findViewById(R.id.tv_date)).getText().toString());
                continue;
            }
            String line = "  " + new File(((GalleryData) items.get(position)).getDataPath()).getName();
            if (item.findViewById(R.id.ly_video).getVisibility() == View.VISIBLE) {
                line += " " + ((TextView) item.findViewById(R.id.tv_duration)).getText();
            }
            if (item.findViewById(R.id.ly_note).getVisibility() == View.VISIBLE) line += " [note]";
            lines.add(line);
        }
        return lines;
    }

    /** The grid of tab index. */
    public static RecyclerView grid(Activity activity, int index) {
        return (RecyclerView) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("HomeFragment")
                .getChildFragmentManager().findFragmentByTag("f" + index).requireView();
    }
}
