package com.miritec.gallery.data

import android.os.Parcel
import android.os.Parcelable
import com.miritec.gallery.dao.entities.MediaFile

/**
 * One item of a gallery tab. position is its index among the tab's items, which the full screen
 * pager opens at.
 */
class GalleryData() : Parcelable {
    var id = 0L
    var dataPath = ""
    var mediaType = 0
    var position = 0
    var mediaTime = 0L

    private constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        dataPath = parcel.readString()!!
        mediaType = parcel.readInt()
        position = parcel.readInt()
        mediaTime = parcel.readLong()
    }

    /**
     * The record that a note on this item is stored in, keyed by its MediaStore id.
     */
    fun toMediaFile() = MediaFile(id, mediaType, mediaTime, dataPath)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(dataPath)
        dest.writeInt(mediaType)
        dest.writeInt(position)
        dest.writeLong(mediaTime)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GalleryData> {
        override fun createFromParcel(parcel: Parcel) = GalleryData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<GalleryData>(size)
    }
}
