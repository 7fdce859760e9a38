/*
 * A dialog for writing, editing or deleting the note attached to one gallery item. It is built
 * with the item's GalleryData and its stored MediaFile record, and a null record puts it in add
 * mode while a present one puts it in edit mode, with the text filled in and delete shown. Saving
 * updates or inserts through the activity-scoped GalleryViewModel. Adding and deleting also tell
 * every listener in the shared static list the item's position, so grids can rebind.
 */
package com.miritec.gallery.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.miritec.gallery.R;
import com.miritec.gallery.dao.entities.MediaFile;
import com.miritec.gallery.data.GalleryData;
import com.miritec.gallery.databinding.FragmentAddEditNoteBinding;
import com.miritec.gallery.inteface.OnNoteEventListener;
import com.miritec.gallery.viewmodel.GalleryViewModel;

import java.util.ArrayList;

public class AddEditNoteDialog extends DialogFragment {

    private FragmentAddEditNoteBinding binding;

    private GalleryViewModel viewModel;

    /**
     * Static, so registrations outlive any one dialog; the list is created on the first
     * registration and holds each listener at most once.
     */
    public static ArrayList<OnNoteEventListener> mNoteEventListeners;

    /**
     * Fixed at construction; both this and mediaFile are null when the no-argument constructor is
     * used.
     */
    private final GalleryData galleryData;
    /**
     * The stored note record, or null when the item has no note yet; a non-null value selects edit
     * mode.
     */
    private final MediaFile mediaFile;

    public static void setOnNoteEventListener(OnNoteEventListener listener) {
        if (mNoteEventListeners == null) mNoteEventListeners = new ArrayList<>();
        // The contains check ignores a repeated registration, so each listener hears each event
        // once.
        if (!mNoteEventListeners.contains(listener)) mNoteEventListeners.add(listener);
    }

    /**
     * A listener whose screen is gone leaves the list.
     */
    public static void removeOnNoteEventListener(OnNoteEventListener listener) {
        if (mNoteEventListeners != null) mNoteEventListeners.remove(listener);
    }

    /**
     * The system restores a showing dialog through this constructor. GalleryActivity then closes
     * it with the full screen fragment that holds it.
     */
    public AddEditNoteDialog() {
        this(null, null);
    }

    public AddEditNoteDialog(GalleryData data, MediaFile mediaFile) {
        this.galleryData = data;
        this.mediaFile = mediaFile;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddEditNoteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the dialog shares one view model with the gallery screens
        // that observe the same data.
        viewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);

        if (mediaFile != null) {
            binding.note.setText(mediaFile.getNote());
            // Puts the cursor after the existing text, e.g. a 12-character note leaves it at index
            // 12.
            binding.note.setSelection(binding.note.getText().length());
            // Only edit mode changes the delete button here; add mode leaves it as the layout sets
            // it.
            binding.delete.setVisibility(View.VISIBLE);
        }

        binding.save.setOnClickListener(v -> addOrUpdateNote());

        binding.delete.setOnClickListener(v -> deleteNote());
    }

    private void addOrUpdateNote() {
        // Trimmed, so whitespace-only input such as "   " becomes empty and is rejected below.
        String noteText = binding.note.getText().toString().trim();
        if (TextUtils.isEmpty(noteText)) {
            Toast.makeText(requireContext(), "Note can't be empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // Edit mode changes the existing record in place and stores it; listeners are not called
        // in this branch.
        if (mediaFile != null) {
            mediaFile.setNote(noteText);
            viewModel.update(mediaFile);
        } else {
            // Add mode builds a new record from the gallery item and attaches the text.
            MediaFile file = galleryData.toMediaFile();
            file.setNote(noteText);
            viewModel.insert(file);

            if (mNoteEventListeners != null) {
                for (OnNoteEventListener listener : mNoteEventListeners) {
                    listener.onNoteAdded(galleryData.getPosition());
                }
            }
        }

        // Reached only after a save; the empty-text path returns above and keeps the dialog open.
        dismiss();
    }

    private void deleteNote() {
        // A second dialog asks for confirmation; only Yes deletes, and No just closes the
        // question.
        new MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogRounded)
                .setMessage("Do you want to delete this note?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Both the question and this dialog close before the delete and the listener
                    // calls run.
                    dialog.dismiss();
                    dismiss();
                    viewModel.delete(mediaFile);

                    if (mNoteEventListeners != null) {
                        for (OnNoteEventListener listener : mNoteEventListeners) {
                            listener.onNoteDeleted(galleryData.getPosition());
                        }
                    }
                })
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public int getTheme() {
        // Supplies the style used when the framework builds the dialog's window.
        return R.style.RoundedCornersDialog;
    }
}
