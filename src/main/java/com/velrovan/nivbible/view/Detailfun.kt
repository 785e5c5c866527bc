package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.apiServices.Api
import org.json.JSONObject

@Composable
fun detail(mainActivity: MainActivity) {

    // on below line we are creating a request queue, one for as long as this screen shows.
    val queue = remember(mainActivity) { Volley.newRequestQueue(mainActivity) }
    // on below line we are creating a variable for URL and passing our API to it.
    val url = Api.BASE_URL + "BibleVersion/calendar/2022.json"
    // Keyed on mainActivity so the same error lambda is reused across recompositions of this
    // activity.
    val onError = remember(mainActivity) {
        { error: VolleyError ->
            Toast.makeText(mainActivity, error.message, Toast.LENGTH_SHORT).show()
        }
    }
    // on below line we are creating a new request for getting a JSON object response from the API URL for our Calendar.
    val request = JsonObjectRequest(
        Request.Method.GET, url, null,
        Response.Listener { response ->
            handleCalendarResponse(response)
        },
        // on below line we are creating a error listener that shows our error in a toast.
        Response.ErrorListener { error ->
            onError(error)
        })

    // on below line we are adding our request to our request queue once, when the screen first
    // shows; the queue's threads stop when it leaves.
    DisposableEffect(queue) {
        queue.add(request)
        onDispose { queue.stop() }
    }
}

/**
 * Expects top-level keys "1" to "12", each holding an object of day keys "1" to "31" with string
 * values.
 */
private fun handleCalendarResponse(response: JSONObject) {
    System.out.println("Print responce $response")
    // on below line we are running a loop over the months of the json file.
    for (i in 1 until 13) {

        // on below line we are getting the month object from our responce object.
        val monthObject: JSONObject = response.getJSONObject(i.toString())

        // Every month is probed for 31 days, so short months raise a caught exception per absent
        // day, e.g. three for a 28-day February.
        for (j in 1 until 32) {
            // on below line we are getting each day's value from the month object and printing it.
            try {
                val dayValue: String = monthObject.getString(j.toString())
                System.out.println("Monthly TimwStramp $dayValue")
            } catch (e: Exception) {
                System.out.println("Exception printed $e")
            }
        }
    }
}
