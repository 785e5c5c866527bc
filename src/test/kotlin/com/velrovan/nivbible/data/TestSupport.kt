/*
 * Helpers shared by the data tests: a started bare ComponentActivity to own view models, a typed
 * view model lookup, and a blocking wait on LiveData.
 */
package com.velrovan.nivbible.data

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

fun activity(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

/**
 * ViewModelProvider returns the same instance for one type within one activity.
 */
inline fun <reified T : ViewModel> ComponentActivity.vm(): T = ViewModelProvider(this)[T::class.java]

// Observes the LiveData until a value passes check; Room computes it off the main thread.
fun <T> LiveData<T>.awaitValue(check: (T) -> Boolean = { true }): T {
    // An empty observer keeps the LiveData active, which a Room query needs before it computes.
    val observer = Observer<T> {}
    observeForever(observer)
    try {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = value
            if (v != null && check(v)) return v
            // Gives up with the last value seen once 20 seconds pass.
            check(System.currentTimeMillis() < end) { "no matching value; last: $v" }
            Thread.sleep(10)
        }
    } finally {
        // The observer is removed in finally, so it never outlives the call, even on failure.
        removeObserver(observer)
    }
}
