package com.miritec.gallery.data

/**
 * One media file as read from MediaStore or from a stored note: stringDate (dd-MM-yyyy) groups
 * the files of a day.
 */
class MediaData(
    val id: Long,
    val mediaType: Int,
    val mediaTime: Long,
    val dataPath: String,
    val stringDate: String
)
