/*
 * Feeds a grid that mixes date header rows and media thumbnails from one display list, while the
 * full media list is kept for the full-screen viewer. setGalleryDataList swaps both lists without
 * notifying the adapter, so the grid changes only on a later notify call. Binding a thumbnail
 * starts a background duration lookup for videos, observes the item's note record from the view
 * model and loads the image with Glide. The duration job and the note LiveData are stored on the
 * holder, so onViewRecycled can stop them. A tap opens the full-screen viewer with the item's own
 * position and the whole list.
 */
package com.miritec.gallery.adapter

import android.content.Context
import android.content.res.Resources
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miritec.gallery.GalleryActivity
import com.miritec.gallery.R
import com.miritec.gallery.dao.entities.MediaFile
import com.miritec.gallery.data.DateData
import com.miritec.gallery.data.GalleryData
import com.miritec.gallery.databinding.DateItemBinding
import com.miritec.gallery.databinding.GalleryItemBinding
import com.miritec.gallery.util.FileUtils
import com.miritec.gallery.viewmodel.GalleryViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryAdapter(
    private val viewModel: GalleryViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent's context in each onCreateViewHolder, and then cast to GalleryActivity
     * and LifecycleOwner. Reading it before any holder has been created throws.
     */
    lateinit var mContext: Context
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Holds GalleryData and DateData entries in display order, and adapter positions index into
     * it.
     */
    private var mDisplayList: List<Any> = ArrayList()
    private var mGalleryList: List<GalleryData> = ArrayList()

    fun setGalleryDataList(
        mDisplayList: List<Any>,
        mGalleryList: List<GalleryData>
    ) {
        this.mDisplayList = mDisplayList
        this.mGalleryList = mGalleryList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == CONTENT_HOLDER) {
            val binding = GalleryItemBinding.inflate(inflater, parent, false)
            return ThumbNailViewHolder(binding)
        } else {
            val binding = DateItemBinding.inflate(inflater, parent, false)
            return DateViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry that is not GalleryData counts as a date row, and binding later casts it to
        // DateData.
        return if (mDisplayList[position] !is GalleryData) DATE_HOLDER else CONTENT_HOLDER
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires the RecyclerView to use a GridLayoutManager.
        val layoutParams =
            viewHolder.itemView.layoutParams as GridLayoutManager.LayoutParams

        if (viewHolder.itemViewType == CONTENT_HOLDER) {
            // Row height is one third of the screen width; for example, 1080 px gives 360 px.
            layoutParams.height = Resources.getSystem().displayMetrics.widthPixels / 3
            with(viewHolder as ThumbNailViewHolder) {
                val galleryData = mDisplayList[position] as GalleryData
                val imageFile = File(galleryData.dataPath)
                // Passes the item's own position field rather than the adapter position, since the
                // full list has no date rows.
                itemView.setOnClickListener {
                    (mContext as GalleryActivity).addGalleryFullScreenFragment(
                        galleryData.position,
                        mGalleryList
                    )
                }

                // A holder bound again in place drops its old lookups as a recycled one does.
                onViewRecycled(viewHolder)

                // Every media type other than image is shown with the video overlay and a
                // duration.
                if (galleryData.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    binding.lyVideo.visibility = View.GONE
                } else {
                    binding.lyVideo.visibility = View.VISIBLE
                    // The job is kept on the holder so that a rebind or a recycle cancels it; a
                    // cancelled job never sets the text. The duration is read on the Default
                    // dispatcher and written on Main.
                    durationJob = coroutineScope.launch {
                        val videoDuration = FileUtils.getVideoDuration(
                            mContext, galleryData.dataPath
                        )
                        withContext(Dispatchers.Main) {
                            binding.tvDuration.text = videoDuration
                        }
                    }
                }

                // The LiveData is stored before observing so that it can be unhooked later. The
                // note badge shows whenever a MediaFile row exists for this id.
                viewModel.getMediaFileById(galleryData.id).also { noteData = it }.observe(mContext as LifecycleOwner) {
                    if (it != null) binding.lyNote.visibility = View.VISIBLE
                    else binding.lyNote.visibility = View.GONE
                }

                // The Glide call is switched to Main because into() must run on the main thread.
                // This launch is not stored, so recycling does not cancel it.
                coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        Glide.with(mContext)
                            .load(imageFile)
                            .centerCrop()
                            .placeholder(R.color.dark)
                            .into(binding.imageView)
                    }
                }
            }
        } else {
            with(viewHolder as DateViewHolder) {
                val dateData = mDisplayList[position] as DateData
                binding.tvDate.text = dateData.displayDate
            }
        }
    }

    /**
     * removeObservers drops every observer tied to that owner on the stored LiveData, not only the
     * one added in onBindViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // A holder that leaves the grid stops the lookups of the item it showed.
        if (holder is ThumbNailViewHolder) {
            holder.durationJob?.cancel()
            holder.noteData?.removeObservers(mContext as LifecycleOwner)
        }
    }

    override fun getItemCount(): Int {
        return mDisplayList.size
    }

    internal class ThumbNailViewHolder(val binding: GalleryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Both fields stay null for image items that were never bound as videos, so the safe calls
         * in onViewRecycled skip them.
         */
        var noteData: LiveData<MediaFile>? = null
        var durationJob: Job? = null
    }

    private class DateViewHolder(val binding: DateItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * View type values returned by getItemViewType and used in onCreateViewHolder to choose
         * the layout.
         */
        const val CONTENT_HOLDER = 0
        const val DATE_HOLDER = 1
    }

}
