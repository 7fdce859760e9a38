/*
 * Holds the inflated gallery screen and its fragment container, which is found once by id at
 * construction.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.miritec.gallery.R;

/**
 * View binding of layout/activity_gallery.xml.
 */
public final class ActivityGalleryBinding {
    private final View rootView;
    public final FrameLayout fragmentContainer;

    private ActivityGalleryBinding(View rootView) {
        this.rootView = rootView;
        fragmentContainer = rootView.findViewById(R.id.fragment_container);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the caller attaches the returned root itself, for example as the
        // activity's content view.
        return new ActivityGalleryBinding(inflater.inflate(R.layout.activity_gallery, null, false));
    }
}
