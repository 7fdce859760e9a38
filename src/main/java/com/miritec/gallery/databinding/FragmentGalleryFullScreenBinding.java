/*
 * Holds the full screen fragment's view and its ViewPager2, which is found once by id.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.miritec.gallery.R;

/**
 * View binding of layout/fragment_gallery_full_screen.xml.
 */
public final class FragmentGalleryFullScreenBinding {
    private final View rootView;
    public final ViewPager2 viewPager;

    private FragmentGalleryFullScreenBinding(View rootView) {
        this.rootView = rootView;
        // findViewById also matches the view it is called on, so this works whether the pager is
        // the root or a child of it. The tests cast the fragment's root view straight to
        // ViewPager2.
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentGalleryFullScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentGalleryFullScreenBinding(inflater.inflate(R.layout.fragment_gallery_full_screen, parent, attachToParent));
    }
}
