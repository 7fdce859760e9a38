/*
 * One full-screen page for a single gallery item read from the DATA argument. Glide loads the file
 * into the image view, and non-image items get a play button that opens a full-screen player.
 * Share sends the item's media store uri through the system chooser, and the note button opens
 * AddEditNoteDialog with the item and its cached note record. That record comes from observing the
 * view model by item id, so the icon and the dialog's mode follow inserts and deletes. The
 * fragment registers with GalleryActivity as its back press handler at creation.
 */
package com.miritec.gallery.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.miritec.gallery.GalleryActivity;
import com.miritec.gallery.R;
import com.miritec.gallery.dao.entities.MediaFile;
import com.miritec.gallery.data.GalleryData;
import com.miritec.gallery.databinding.FragmentGalleryImageBinding;
import com.miritec.gallery.viewmodel.GalleryViewModel;
import com.miritec.gallery.widgets.VideoPlayerWidget;

import java.io.File;

import static com.miritec.gallery.util.ConstKt.DATA;

public class GalleryImageFragment extends Fragment implements GalleryActivity.OnActivityBackPressed, View.OnClickListener {

    private FragmentGalleryImageBinding binding;

    /**
     * Set from the arguments in onViewCreated; the share and note clicks rely on it.
     */
    private GalleryData galleryData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After super, registers with the activity so it routes back presses here;
        // onActivityBackPressed clears the hook again.
        super.onCreate(savedInstanceState);

        ((GalleryActivity) requireActivity()).setOnActivityBackPressed(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGalleryImageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The item's backing file, built from its data path; its absolute path also goes to the video
     * player.
     */
    private File dataFile;

    /**
     * Latest note record from the observer, null when none, passed to the note dialog to pick add
     * or edit mode.
     */
    private MediaFile mediaFile;

    /**
     * Tag for the note dialog's fragment transaction.
     */
    private static final String TAG = "GalleryImageFragment";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GalleryViewModel viewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);

        // Arguments must carry a DATA GalleryData, because dataFile and the note lookup depend
        // on it.
        galleryData = getArguments().getParcelable(DATA);

        // Only a path object; Glide and the player open the file themselves.
        dataFile = new File(galleryData.getDataPath());

        binding.play.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.note.setOnClickListener(this);

        // Shows a dark colour while loading, and fitCenter scales the image to fit without
        // cropping.
        Glide.with(requireContext())
                .load(dataFile)
                .fitCenter()
                .placeholder(R.color.dark)
                .into(binding.ivImage);

        // An image has no playback button
        if (galleryData.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            binding.play.setVisibility(View.GONE);
        } else {
            // Any other media type, such as video, shows the play button.
            binding.play.setVisibility(View.VISIBLE);
        }

        // Watches for a stored note record with this item's id. The icon shows view when one
        // exists and add when none does. The record, or null once deleted, is cached for the note
        // dialog.
        viewModel.getMediaFileById(galleryData.getId()).observe(getViewLifecycleOwner(), mediaFile -> {
            this.mediaFile = mediaFile;
            if (mediaFile != null) {
                binding.note.setImageResource(R.drawable.ic_note_view);
            } else {
                binding.note.setImageResource(R.drawable.ic_note_add);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.play) {
            // dataFile is set in onViewCreated, before any click can arrive.
            if (dataFile != null) {
                VideoPlayerWidget.startFullscreen(getContext(), dataFile.getAbsolutePath());
            }
        } else if (id == R.id.share) {
            // Shares by media store id rather than by file path.
            shareMedia(galleryData.getId());
        } else if (id == R.id.note) {
            // Opens in edit mode when a note record is cached, otherwise in add mode.
            new AddEditNoteDialog(galleryData, mediaFile).show(getParentFragmentManager(), TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityBackPressed() {
        ((GalleryActivity) requireActivity()).setOnActivityBackPressed(null);
        // Unregisters first, then passes the back press on to the activity's dispatcher.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    private void shareMedia(long mediaId) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String[] mimeTypes = {"image/*", "video/*"};
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // The media store's uri of the item, which the receiving app may read.
        shareIntent.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), mediaId));
        // Lets the chosen app read the uri without holding its own storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
    }
}
