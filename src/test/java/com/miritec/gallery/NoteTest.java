/*
 * Tests the note of a full-screen photo in Robolectric. Before each test, two photos go into a
 * fresh Camera folder, the app is launched over that folder and the first listed photo is tapped
 * open. Each test then drives the note dialog through the Gallery helpers. Results are read from
 * the page's note button icon, the dialog's views, toasts and GalleryStart.tab's listing of the
 * grid.
 */
package com.miritec.gallery;

import static com.miritec.gallery.host.GalleryStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miritec.gallery.host.GalleryStart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;

    @Before
    public void openFirstPhoto() throws Exception {
        long now = System.currentTimeMillis();
        Gallery.add(folder.getRoot(), "Camera", "a.jpg", now);
        Gallery.add(folder.getRoot(), "Camera", "b.jpg", now - 1000);
        activity = GalleryStart.launch(folder.getRoot());
        // Tab 0, position 1 is a.jpg: position 0 is the Today header and b.jpg, one second older,
        // follows a.jpg, as the listings below show.
        Gallery.tap(activity, 0, 1);
    }

    @Test
    public void addsEditsAndDeletesANote() {
        // With no note the page's button shows the add icon, which turns to the view icon once a
        // note is saved.
        assertEquals(R.drawable.ic_note_add, noteIcon());
        View dialog = Gallery.openNote(activity);
        // Delete stays hidden while the photo has no note.
        assertEquals(View.GONE, dialog.findViewById(R.id.delete).getVisibility());
        Gallery.save(dialog, "  beach trip ");
        assertEquals(R.drawable.ic_note_view, noteIcon());
        Gallery.back(activity);
        // Back on the grid, the saved note shows as a [note] mark, which GalleryStart.tab reads
        // from each item's note badge.
        assertEquals(List.of("Today", "  a.jpg [note]", "  b.jpg"), GalleryStart.tab(activity, 0));

        Gallery.tap(activity, 0, 1);
        dialog = Gallery.openNote(activity);
        EditText note = dialog.findViewById(R.id.note);
        // The spaces around the saved text were dropped: "  beach trip " comes back as "beach
        // trip".
        assertEquals("beach trip", note.getText().toString());
        // The cursor is placed at the end of the existing text.
        assertEquals(note.length(), note.getSelectionStart());
        Gallery.save(dialog, "sunset");
        dialog = Gallery.openNote(activity);
        assertEquals("sunset", ((EditText) dialog.findViewById(R.id.note)).getText().toString());

        dialog.findViewById(R.id.delete).performClick();
        // No keeps the note, so the icon stays the view icon.
        answer("No", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(R.drawable.ic_note_view, noteIcon());
        Gallery.openNote(activity).findViewById(R.id.delete).performClick();
        answer("Yes", DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.drawable.ic_note_add, noteIcon());
        assertEquals(View.GONE, Gallery.openNote(activity).findViewById(R.id.delete).getVisibility());
        // Closes the dialog opened just above before going back to the grid.
        ShadowDialog.getLatestDialog().dismiss();
        Gallery.back(activity);
        assertEquals(List.of("Today", "  a.jpg", "  b.jpg"), GalleryStart.tab(activity, 0));
    }

    @Test
    public void refusesABlankNote() {
        View dialog = Gallery.openNote(activity);
        Gallery.save(dialog, "   ");
        // Text of only spaces counts as empty: a toast refuses it, the dialog stays open and no
        // note is saved.
        assertEquals("Note can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAttachedToWindow());
        assertEquals(R.drawable.ic_note_add, noteIcon());
    }

    @Test
    public void closesWithTheFullScreenWhenRecreated() {
        Gallery.openNote(activity);
        // recreate replaces the activity, so the grid is read through controller.get(), while the
        // activity field still holds the replaced one.
        GalleryStart.controller.recreate();
        settle();
        assertEquals(List.of("Today", "  a.jpg", "  b.jpg"), GalleryStart.tab(GalleryStart.controller.get(), 0));
    }

    private int noteIcon() {
        ImageButton note = Gallery.page(activity).requireView().findViewById(R.id.note);
        // The shadow gives the resource the drawable was loaded from, which the tests compare with
        // R.drawable ids.
        return shadowOf(note.getDrawable()).getCreatedFromResId();
    }


    private static void answer(String button, int which) {
        // The confirmation asked before deleting is the latest dialog shown, above the note dialog
        // that opened it.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this note?",
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        assertEquals(button, question.getButton(which).getText().toString());
        question.getButton(which).performClick();
        // settle runs the main looper until background work ends, so the page has taken the answer
        // before the icon is checked.
        settle();
    }
}
