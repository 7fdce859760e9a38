/*
 * Shows one media source as a grid of thumbnails grouped under date headers. The position argument
 * picks which view model LiveData is observed, and each emitted list goes to ProcessDataTask,
 * which calls onDataLoadCompleted with the mixed item list and the GalleryData list for
 * GalleryAdapter. While a view exists the fragment is registered as a note listener on
 * AddEditNoteDialog, so adding or deleting a note rebinds cells. onDestroyView unregisters it and
 * drops the binding, which also makes late loads be ignored.
 */
package com.miritec.gallery.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.miritec.gallery.adapter.GalleryAdapter;
import com.miritec.gallery.data.GalleryData;
import com.miritec.gallery.data.MediaData;
import com.miritec.gallery.databinding.FragmentGalleryBinding;
import com.miritec.gallery.inteface.OnDataLoaded;
import com.miritec.gallery.inteface.OnNoteEventListener;
import com.miritec.gallery.task.ProcessDataTask;
import com.miritec.gallery.viewmodel.GalleryViewModel;

import java.util.List;

import static com.miritec.gallery.util.ConstKt.POSITION;

public class GalleryFragment extends Fragment implements OnDataLoaded, OnNoteEventListener {

    private FragmentGalleryBinding binding;

    private GalleryViewModel viewModel;

    /**
     * Last loaded gallery list; null until the first load completes, which both note callbacks
     * check.
     */
    private List<GalleryData> mGalleryList;

    /**
     * Created anew with each view, so the span lookup and callbacks use the current view's
     * adapter.
     */
    private GalleryAdapter mGalleryAdapter;

    /**
     * The system recreates the fragment through this constructor, with the arguments it had.
     */
    public GalleryFragment() {
    }

    /**
     * Positions 0 to 6 map to the media sources in initMediaObserver. Any other value observes
     * nothing, so the grid stays empty. The position is kept in the arguments.
     */
    public GalleryFragment(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt(POSITION, position);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);

        // Registered per view and removed in onDestroyView, so a destroyed view gets no note
        // events.
        AddEditNoteDialog.setOnNoteEventListener(this);

        // With no item animator, the range rebinds from note events redraw cells without change
        // animations.
        binding.recyclerView.setItemAnimator(null);

        mGalleryAdapter = new GalleryAdapter(viewModel);

        // The layout manager comes from the layout; if none is set, no span lookup is installed.
        GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A media thumbnail fills one span and a date header fills three.
                    int type = mGalleryAdapter.getItemViewType(position);
                    switch (type) {
                        case GalleryAdapter.CONTENT_HOLDER:
                            return 1;
                        case GalleryAdapter.DATE_HOLDER:
                            return 3;
                        default:
                            return -1;
                    }
                }
            });
        }

        initMediaObserver();
    }

    private void initMediaObserver() {
        // requireArguments throws when there are no arguments; the position constructor and system
        // restores supply them.
        switch (requireArguments().getInt(POSITION)) {
            case 0:
                // Observers are tied to the view lifecycle, so each new view registers again and
                // the old one stops with its view.
                viewModel.getCameraMediaData().observe(getViewLifecycleOwner(), this::processData);
                break;
            case 1:
                viewModel.getDownloadMediaData().observe(getViewLifecycleOwner(), this::processData);
                break;
            case 2:
                viewModel.getFacebookMediaData().observe(getViewLifecycleOwner(), this::processData);
                break;
            case 3:
                viewModel.getWhatsappMediaData().observe(getViewLifecycleOwner(), this::processData);
                break;
            case 4:
                viewModel.getMessengerMediaData().observe(getViewLifecycleOwner(), this::processData);
                break;
            case 5:
                viewModel.getScreenshotMediaData().observe(getViewLifecycleOwner(), this::processData);
                break;
            case 6:
                viewModel.getOtherMediaData().observe(getViewLifecycleOwner(), this::processData);
                break;
            default:
                break;
        }
    }

    private void processData(List<MediaData> mediaDataList) {
        // Each emission starts a new task, whose results return to this fragment through
        // onDataLoadCompleted.
        new ProcessDataTask(mediaDataList, this).execute();
    }

    @Override
    public void onDataLoadCompleted(List<Object> mediaDataList, List<GalleryData> galleryDataList) {
        // A load that ends after the view is gone is dropped. A new view loads again.
        if (binding == null) return;
        // Kept so the note callbacks know the list size.
        mGalleryList = galleryDataList;
        mGalleryAdapter.setGalleryDataList(mediaDataList, galleryDataList);
        // The adapter is attached only here, so the grid stays empty until the first load
        // completes.
        binding.recyclerView.setAdapter(mGalleryAdapter);
    }

    @Override
    public void onNoteAdded(int position) {
        // Rebinds items from the note's position onward, using the gallery list size as the count.
        // A grid whose data has not loaded yet has nothing to rebind.
        if (mGalleryList != null) mGalleryAdapter.notifyItemRangeChanged(position, mGalleryList.size());
    }

    @Override
    public void onNoteDeleted(int position) {
        // Same rebind as onNoteAdded, e.g. position 5 with 40 items requests a rebind starting at
        // 5 with a count of 40.
        if (mGalleryList != null) mGalleryAdapter.notifyItemRangeChanged(position, mGalleryList.size());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AddEditNoteDialog.removeOnNoteEventListener(this);
        // A null binding marks the view as gone, which onDataLoadCompleted checks.
        binding = null;
    }
}
