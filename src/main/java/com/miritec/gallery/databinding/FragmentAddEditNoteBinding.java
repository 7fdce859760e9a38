/*
 * Holds the note editing view and the three controls found in it by id: the text field and the
 * save and delete buttons.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.miritec.gallery.R;

/**
 * View binding of layout/fragment_add_edit_note.xml.
 */
public final class FragmentAddEditNoteBinding {
    private final View rootView;
    public final EditText note;
    public final Button save;
    public final Button delete;

    private FragmentAddEditNoteBinding(View rootView) {
        this.rootView = rootView;
        // Here the id note names an EditText, while in fragment_gallery_image.xml the same id
        // names an ImageButton, so each binding looks it up only within its own root.
        note = rootView.findViewById(R.id.note);
        save = rootView.findViewById(R.id.save);
        delete = rootView.findViewById(R.id.delete);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentAddEditNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentAddEditNoteBinding(inflater.inflate(R.layout.fragment_add_edit_note, parent, attachToParent));
    }
}
