/*
 * Supplies a ViewPager2 with one GalleryImageFragment per entry of a fixed list, and each fragment
 * gets its GalleryData through its arguments bundle under the DATA key.
 */
package com.miritec.gallery.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miritec.gallery.data.GalleryData
import com.miritec.gallery.fragments.GalleryImageFragment
import com.miritec.gallery.util.DATA

class ImageFullScreenAdapter(
    fragment: Fragment,
    private val mDisplayList: List<GalleryData>
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return mDisplayList.size
    }

    override fun createFragment(position: Int): Fragment {
        return GalleryImageFragment().apply {
            // Passing the item in arguments rather than a constructor keeps it with the fragment
            // when the framework recreates it.
            arguments = bundleOf(DATA to mDisplayList[position])
        }
    }
}
