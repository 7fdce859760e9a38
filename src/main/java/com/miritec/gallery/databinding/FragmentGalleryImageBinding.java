/*
 * Holds one full screen page's view: the image, the play and share buttons and the note button,
 * each found once by id at construction.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.miritec.gallery.R;

/**
 * View binding of layout/fragment_gallery_image.xml.
 */
public final class FragmentGalleryImageBinding {
    private final View rootView;
    public final ImageView ivImage;
    public final Button play;
    public final Button share;
    public final ImageButton note;

    private FragmentGalleryImageBinding(View rootView) {
        this.rootView = rootView;
        ivImage = rootView.findViewById(R.id.iv_image);
        // The tests expect play to be GONE on a photo page, and expect a click on it on a video
        // page to open a player dialog.
        play = rootView.findViewById(R.id.play);
        share = rootView.findViewById(R.id.share);
        // This is an ImageButton, unlike the EditText that has the same id in the note dialog's
        // layout.
        note = rootView.findViewById(R.id.note);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentGalleryImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentGalleryImageBinding(inflater.inflate(R.layout.fragment_gallery_image, parent, attachToParent));
    }
}
