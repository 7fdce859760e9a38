/*
 * Holds the gallery's per-source media lists for the UI and passes media-file records to a DAO.
 * Each source has a private MutableLiveData that only this class writes and a read-only LiveData
 * view for observers, who see whatever list was set last. Writes to the DAO go through one
 * single-thread executor shared by all instances, so they apply in the order they were submitted.
 * Reads call the DAO straight on the caller's thread, except getMediaFileById, which returns
 * LiveData.
 */
package com.miritec.gallery.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miritec.gallery.dao.GalleryDatabase
import com.miritec.gallery.dao.MediaFileDao
import com.miritec.gallery.dao.entities.MediaFile
import com.miritec.gallery.data.MediaData
import java.util.concurrent.Executors

class GalleryViewModel(application: Application) : AndroidViewModel(application) {
    // Variables based on room
    private val mediaFileDao: MediaFileDao

    private val mutableCameraMediaData = MutableLiveData<List<MediaData>>()
    val cameraMediaData: LiveData<List<MediaData>>
        get() = mutableCameraMediaData

    init {

        // The DAO is built from the application passed to this ViewModel, not from an activity.
        mediaFileDao = GalleryDatabase.getInstance(application).mediaFileDao()
    }

    fun setCameraMediaData(mediaList: List<MediaData>) {
        // Assigning value directly is allowed only on the main thread; LiveData throws otherwise.
        // The same holds for every other setter here.
        mutableCameraMediaData.value = mediaList
    }

    private val mutableDownloadMediaData = MutableLiveData<List<MediaData>>()
    val downloadMediaData: LiveData<List<MediaData>>
        get() = mutableDownloadMediaData

    fun setDownloadMediaData(mediaList: List<MediaData>) {
        mutableDownloadMediaData.value = mediaList
    }

    private val mutableFacebookMediaData = MutableLiveData<List<MediaData>>()
    val facebookMediaData: LiveData<List<MediaData>>
        get() = mutableFacebookMediaData

    fun setFacebookMediaData(mediaList: List<MediaData>) {
        mutableFacebookMediaData.value = mediaList
    }

    private val mutableWhatsappMediaData = MutableLiveData<List<MediaData>>()
    val whatsappMediaData: LiveData<List<MediaData>>
        get() = mutableWhatsappMediaData

    fun setWhatsappMediaData(mediaList: List<MediaData>) {
        mutableWhatsappMediaData.value = mediaList
    }

    private val mutableMessengerMediaData = MutableLiveData<List<MediaData>>()
    val messengerMediaData: LiveData<List<MediaData>>
        get() = mutableMessengerMediaData

    fun setMessengerMediaData(mediaList: List<MediaData>) {
        mutableMessengerMediaData.value = mediaList
    }

    private val mutableScreenshotMediaData = MutableLiveData<List<MediaData>>()
    val screenshotMediaData: LiveData<List<MediaData>>
        get() = mutableScreenshotMediaData

    fun setScreenshotMediaData(mediaList: List<MediaData>) {
        mutableScreenshotMediaData.value = mediaList
    }

    private val mutableOtherMediaData = MutableLiveData<List<MediaData>>()
    val otherMediaData: LiveData<List<MediaData>>
        get() = mutableOtherMediaData

    fun setOtherMediaData(mediaList: List<MediaData>) {
        mutableOtherMediaData.value = mediaList
    }

    /**
     * Writes run off the calling thread, one after another on the app's one writer thread.
     */
    fun insert(mediaFile: MediaFile) {
        // Returns at once; the row is written later, so a read made right after may not see it
        // yet.
        writeExecutor.execute { mediaFileDao.insert(mediaFile) }
    }

    fun update(mediaFile: MediaFile) {
        writeExecutor.execute { mediaFileDao.update(mediaFile) }
    }

    fun delete(mediaFile: MediaFile) {
        writeExecutor.execute { mediaFileDao.delete(mediaFile) }
    }

    fun getFileById(fileId: Long): MediaFile {
        // Runs the query on the calling thread and blocks until it returns, unlike the three write
        // methods.
        return mediaFileDao.getFileById(fileId)
    }

    fun getMediaFileById(fileId: Long): LiveData<MediaFile> {
        // Gives observable data instead of blocking for a single result the way getFileById does.
        return mediaFileDao.getMediaFileById(fileId)
    }

    fun getFilesByNote(query: String): List<MediaFile> {
        return mediaFileDao.getFilesByNote(query)
    }

    companion object {
        /**
         * Kept in the companion, so every GalleryViewModel instance shares this one writer thread.
         */
        private val writeExecutor = Executors.newSingleThreadExecutor()
    }
}
