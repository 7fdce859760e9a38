/*
 * Robolectric test of the home screen's date filter. It creates camera photos dated by days ago,
 * including one whose EXIF original date is five days back while its file time is today. It then
 * launches the gallery and drives the filter popup three times: picking two single days, then a
 * range, then a pull to refresh. After each step it compares the first tab's rows, which are date
 * headers each followed by indented file names, with the expected order. The helpers walk the
 * window manager's views to find the popup list, and walk the dialog's decor view to find its date
 * picker, because neither lies in the activity's own content tree.
 */
package com.miritec.gallery;

import static com.miritec.gallery.host.GalleryStart.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miritec.gallery.host.GalleryStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateFilterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;

    @Test
    public void showsOnlyPickedDaysOrARangeUntilPulledToRefresh() throws Exception {
        // The times sit near the edges of a day, such as 00:00:30 and 23:59:00, so the filter must
        // count each picked day's whole span.
        Gallery.add(folder.getRoot(), "Camera", "t.jpg", time(0, 0, 0, 30));
        Gallery.add(folder.getRoot(), "Camera", "c.jpg", time(1, 12, 0, 0));
        Gallery.add(folder.getRoot(), "Camera", "b.jpg", time(2, 12, 0, 0));
        Gallery.add(folder.getRoot(), "Camera", "a-late.jpg", time(3, 23, 59, 0));
        Gallery.add(folder.getRoot(), "Camera", "a-early.jpg", time(3, 0, 0, 30));
        File edited = Gallery.add(folder.getRoot(), "Camera", "edited.jpg", time(0, 0, 0, 30));
        // The EXIF original time is five days back. The final list places edited.jpg under that
        // date, so the tab dates this file by its EXIF value and not by its file time.
        ExifInterface exif = new ExifInterface(edited);
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(time(5, 12, 0, 0)));
        exif.saveAttributes();
        // saveAttributes rewrites the file and so changes its modified time; setting the time
        // again puts the file time back to today.
        edited.setLastModified(time(0, 0, 0, 30));
        // Headers older than yesterday use the default locale's medium date format, and
        // getDateInstance() with no style gives exactly that format.
        String e = DateFormat.getDateInstance().format(time(5, 12, 0, 0));
        String a = DateFormat.getDateInstance().format(time(3, 12, 0, 0));
        String b = DateFormat.getDateInstance().format(time(2, 12, 0, 0));
        activity = GalleryStart.launch(folder.getRoot());

        // Picking the days 3 and 1 ago keeps only those two days: yesterday's c.jpg and both files
        // from three days ago, newest first within the day.
        pick("Pick days", 3, 1);
        assertEquals(List.of("Yesterday", "  c.jpg", a, "  a-late.jpg", "  a-early.jpg"), GalleryStart.tab(activity, 0));

        // A range from 1 to 3 days ago also takes in the day between, so b.jpg appears, while
        // today's files and the five-day-old edited.jpg stay out.
        pick("Pick range", 1, 3);
        assertEquals(List.of("Yesterday", "  c.jpg", b, "  b.jpg", a, "  a-late.jpg", "  a-early.jpg"),
                GalleryStart.tab(activity, 0));

        // A pull ends in the spinner's view animation, which Robolectric does not draw: its listener is
        // called as that animation's end calls it.
        SwipeRefreshLayout swipeRefresh = activity.findViewById(R.id.swipe_refresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeRefresh, "mListener").onRefresh();
        settle();
        // After the refresh no filter applies, so every file is back, including today's t.jpg and
        // edited.jpg under its EXIF date.
        assertEquals(List.of("Today", "  t.jpg", "Yesterday", "  c.jpg", b, "  b.jpg", a, "  a-late.jpg", "  a-early.jpg", e, "  edited.jpg"),
                GalleryStart.tab(activity, 0));
    }

    /** Days ago at that time of day. */
    private static long time(int daysAgo, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add crosses month and year boundaries, so 2 days before the 1st lands on the
        // second-to-last day of the previous month.
        calendar.add(Calendar.DATE, -daysAgo);
        // Rebuilding the time from the shifted date keeps the local time of day exact even across
        // a daylight saving change, which subtracting whole days of milliseconds would not.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /** Chooses mode in the filter's popup, picks the days that many days ago and confirms. */
    private void pick(String mode, int... daysAgo) {
        activity.findViewById(R.id.action_filter).performClick();
        settle();
        // The popup menu lives in its own window, so each window root is searched for a ListView,
        // and the row whose text equals mode is clicked.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            ListView menu = find(window, ListView.class);
            for (int i = 0; menu != null && i < menu.getCount(); i++) {
                // getChildAt(i) is the row at position i only while the list shows its first entry
                // at the top, which holds for a popup this short.
                if (menu.getAdapter().getItem(i).toString().equals(mode)) menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        settle();
        // The picker is a child fragment of the one tagged HomeFragment and has the same tag
        // itself, so both lookups use one tag.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("HomeFragment").getChildFragmentManager().findFragmentByTag("HomeFragment");
        DatePicker datePicker = find(picker.requireDialog().getWindow().getDecorView(), DatePicker.class);
        // Each day is set on the same picker in turn. The rows expected after Pick days keep both
        // days, so every date change counts, not only the last one.
        for (int days : daysAgo) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(time(days, 12, 0, 0));
            datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        }
        ((AlertDialog) picker.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Depth-first search that checks the given view first and returns the first view of the type,
     * or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
