package com.miritec.gallery.data

/**
 * A date header row of a gallery tab.
 */
class DateData {
    var displayDate: String? = null
}
