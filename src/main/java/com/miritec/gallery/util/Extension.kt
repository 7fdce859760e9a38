/*
 * Launches in the receiver scope: the pre and post callbacks run on its dispatcher, doInBackground
 * on IO, and the returned Job allows cancellation.
 */
package com.miritec.gallery.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <R> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: () -> R,
    onPostExecute: (R) -> Unit
): Job = launch {
    onPreExecute()
    val result = withContext(Dispatchers.IO) { doInBackground() }
    onPostExecute(result)
}
