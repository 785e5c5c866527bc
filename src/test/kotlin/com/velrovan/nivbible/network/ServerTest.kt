package com.velrovan.nivbible.network

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.apiServices.Api
import java.net.URI
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Starts the stand-in server on the port of Api.BASE_URL before each test and stops it after. */
abstract class ServerTest {
    protected lateinit var server: StubServer
    /**
     * Built on first use, so only tests that ask for a ViewModel create the activity;
     * ViewModelProvider needs it as owner.
     */
    protected val activity: ComponentActivity by lazy {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    @Before
    fun startServer() {
        // The server binds the port already in Api.BASE_URL, so the app's own URLs reach it
        // unchanged.
        server = StubServer().start(URI(Api.BASE_URL).port)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * ViewModels come from the activity's store: within one test, two calls for the same type give
     * the same instance.
     */
    protected inline fun <reified T : ViewModel> vm(): T = ViewModelProvider(activity)[T::class.java]

    /** Runs main-looper tasks (where Retrofit delivers callbacks) until [done], at most 10 s. */
    protected fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Robolectric's main looper is paused; posted tasks run only when idled here.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for a callback" }
            // The pause lets network threads post their callbacks before the next pass.
            Thread.sleep(10)
        }
    }

    /** A plain GET of a server path (what Volley, WebView and the image loaders do). */
    protected fun get(path: String): ByteArray =
        URI(Api.BASE_URL).resolve(path).toURL().openStream().use { it.readBytes() }
}
