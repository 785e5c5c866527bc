/*
 * Checks that a Retrofit call made through api_festival_viewmodel ends in onFailure with an
 * IOException when StubServer is down.
 */
package com.velrovan.nivbible.network

import com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.api_festival_viewmodel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class OfflineNetworkTest : ServerTest() {

    @Test
    fun withTheServerStoppedTheFailureCallbackRuns() {
        // The server stops before the request is queued, so the connection fails.
        server.stop()
        var failure: Throwable? = null
        vm<api_festival_viewmodel>().getFestivals("1", "2025", "0").enqueue(object : Callback<festivalstorage> {
            // Any response fails the test, because error() throws.
            override fun onResponse(call: Call<festivalstorage>, response: Response<festivalstorage>) = error("no server: no response")
            override fun onFailure(call: Call<festivalstorage>, t: Throwable) { failure = t }
        })
        // Polls the main looper, where the callback is delivered, for up to 10 s.
        idleUntil { failure != null }
        assertTrue(failure is java.io.IOException)
    }
}
