package com.miritec.gallery

import android.Manifest

/**
 * Only the camera permission is listed. Each entry is a Manifest.permission runtime permission
 * name.
 */
val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)
