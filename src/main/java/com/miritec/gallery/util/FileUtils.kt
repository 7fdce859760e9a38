/*
 * Reads a media URI's duration through a short-lived MediaPlayer and formats it as a clock string.
 */
package com.miritec.gallery.util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.util.Locale
import java.util.concurrent.TimeUnit

object FileUtils{

    fun getVideoDuration(context: Context, fileUri : String) : String {
        val player = MediaPlayer.create(context, Uri.parse(fileUri))
        // create returns null when the URI cannot be played, which gives a duration of zero and
        // the text 0:00.
        val duration = player?.duration ?: 0

        player?.release()

        val hours = TimeUnit.MILLISECONDS.toHours(duration.toLong())
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration.toLong()) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) % 60

        // For example, 3725000 ms is 1 h 2 min 5 s, giving 01:02:05, while 65000 ms gives 01:05.
        return when {
            hours > 0 -> {
                String.format(Locale.US,"%02d:%02d:%02d", hours, minutes, seconds)
            }
            minutes > 0 -> {
                String.format(Locale.US, "%02d:%02d", minutes, seconds)
            }
            else -> {
                String.format(Locale.US, "0:%02d", seconds)
            }
        }
    }

}
