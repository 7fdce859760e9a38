/*
 * Holds one grid cell: the thumbnail, a video overlay with a text view for the video's length, and
 * a note marker image.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miritec.gallery.R;

/**
 * View binding of layout/gallery_item.xml.
 */
public final class GalleryItemBinding {
    private final View rootView;
    public final ImageView imageView;
    public final LinearLayout lyVideo;
    public final TextView tvDuration;
    /**
     * Unlike lyVideo, this is an ImageView and not a layout, so it can be shown or hidden but has
     * no children.
     */
    public final ImageView lyNote;

    private GalleryItemBinding(View rootView) {
        this.rootView = rootView;
        imageView = rootView.findViewById(R.id.image_view);
        lyVideo = rootView.findViewById(R.id.ly_video);
        tvDuration = rootView.findViewById(R.id.tv_duration);
        lyNote = rootView.findViewById(R.id.ly_note);
    }

    public View getRoot() {
        return rootView;
    }

    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Like the other list row bindings, attachToParent should be false when a RecyclerView
        // adapter inflates this.
        return new GalleryItemBinding(inflater.inflate(R.layout.gallery_item, parent, attachToParent));
    }
}
