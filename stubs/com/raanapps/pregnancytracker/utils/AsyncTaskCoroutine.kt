// Stand-in for com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine, an outside helper not served
// on Maven Central: an AsyncTask-like task that runs onPreExecute and onPostExecute on the main
// thread and doInBackground on a thread of its own.
package com.raanapps.pregnancytracker.utils

import android.os.Handler
import android.os.Looper

abstract class AsyncTaskCoroutine<I, O> {
    open fun onPreExecute() {}

    abstract fun doInBackground(vararg params: I?): O?

    open fun onPostExecute(result: O?) {}

    fun execute(vararg params: I?) {
        val main = Handler(Looper.getMainLooper())
        val start = Runnable {
            onPreExecute()
            Thread {
                val result = doInBackground(*params)
                main.post { onPostExecute(result) }
            }.start()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) start.run() else main.post(start)
    }
}
