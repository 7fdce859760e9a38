/*
 * Holds the home screen view and the four widgets found in it by id: the toolbar, the album tab
 * strip, the pull-to-refresh wrapper and the pager that holds one page per tab.
 */
package com.miritec.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.miritec.gallery.R;

/**
 * View binding of layout/fragment_home.xml.
 */
public final class FragmentHomeBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    /**
     * The date filter test clears its filter by calling this layout's refresh listener directly,
     * because a simulated pull never reaches the end of its animation.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final ViewPager2 viewPager;

    private FragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        // The tests select album tabs through this TabLayout, and tab index 0 is the Camera album.
        tabLayout = rootView.findViewById(R.id.tab_layout);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }
}
