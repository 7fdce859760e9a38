/*
 * Runs doInBackground in a coroutine on the Default dispatcher. onPreExecute runs first on the
 * caller's thread, and onPostExecute gets the result on the Main dispatcher.
 */
package com.miritec.gallery.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AsyncTask<Params, Result> {

    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    protected abstract fun doInBackground(vararg params: Params): Result

    protected open fun onPreExecute() {

    }

    protected open fun onPostExecute(result: Result) {

    }

    private fun startBackground(vararg params: Params) {
        onPreExecute()
        coroutineScope.launch {
            val result = doInBackground(*params)
            // Switching to Main lets onPostExecute touch views, but an exception thrown by
            // doInBackground means it is never reached.
            withContext(Dispatchers.Main) {
                onPostExecute(result)
            }
        }
    }

    fun execute(vararg params: Params) {
        startBackground(*params)
    }
}
