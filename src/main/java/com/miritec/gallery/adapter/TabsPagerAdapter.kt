/*
 * Backs a ViewPager2 with seven GalleryFragment pages, each built with its own position index, 0
 * through 6.
 */
package com.miritec.gallery.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miritec.gallery.fragments.GalleryFragment

class TabsPagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 7
    }

    override fun createFragment(position: Int): Fragment {
        return GalleryFragment(position)
    }
}
