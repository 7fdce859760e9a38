/*
 * String constants shared as bundle keys and a directory name.
 */
package com.miritec.gallery.util

const val LIST_DATA = "list_data"
const val POSITION = "position"
const val APP_DIR_NAME = "Photo Gallery"

const val DATA = "data"
