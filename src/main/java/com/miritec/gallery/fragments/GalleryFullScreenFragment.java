/*
 * Shows a list of gallery items as swipeable full-screen pages, opening at a chosen item. It reads
 * the start position and the list from its arguments, hands the list to ImageFullScreenAdapter on
 * the view pager, and clears its binding when the view goes.
 */
package com.miritec.gallery.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.miritec.gallery.adapter.ImageFullScreenAdapter;
import com.miritec.gallery.databinding.FragmentGalleryFullScreenBinding;

import java.util.ArrayList;

import static com.miritec.gallery.util.ConstKt.LIST_DATA;
import static com.miritec.gallery.util.ConstKt.POSITION;

public class GalleryFullScreenFragment extends Fragment {

    private FragmentGalleryFullScreenBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGalleryFullScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments the position falls back to 0, the first page.
        int position = getArguments() != null ? getArguments().getInt(POSITION) : 0;
        // Arguments are expected to carry LIST_DATA, the items shown as pages.
        ArrayList list = getArguments().getParcelableArrayList(LIST_DATA);

        binding.viewPager.setAdapter(new ImageFullScreenAdapter(this, list));
        // false jumps straight to the page without a scroll animation, e.g. position 7 opens on
        // the eighth item.
        binding.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
