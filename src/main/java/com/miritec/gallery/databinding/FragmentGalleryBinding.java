/*
 * Holds the gallery fragment's inflated view and its RecyclerView, which is looked up once by id.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miritec.gallery.R;

/**
 * View binding of layout/fragment_gallery.xml.
 */
public final class FragmentGalleryBinding {
    private final View rootView;
    public final RecyclerView recyclerView;

    private FragmentGalleryBinding(View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When this is called from a fragment's onCreateView, attachToParent must be false,
        // because the fragment manager adds the returned root itself.
        return new FragmentGalleryBinding(inflater.inflate(R.layout.fragment_gallery, parent, attachToParent));
    }
}
