package com.velrovan.nivbible.viewmodel.api

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.modell.TextEdit.Data
import com.velrovan.nivbible.modell.TextEdit.Textedit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The "Text Verse" quote list (activity scope): [quoteList] holds the quotes of the last
 * loaded category and [quotesLoaded] says it has arrived. Both are Compose state.
 */
class Textquotes_viewmodel : ViewModel() {

    var quoteList: List<Data> by mutableStateOf(emptyList())
        private set

    var quotesLoaded: Boolean by mutableStateOf(false)
        private set

    /**
     * The category of the last request. It is used to drop repeats.
     */
    private var loadedCategory: String? = null
    private var inFlight: Call<Textedit>? = null

    /** Loads the quotes of [categoryId] (no request when it is loading or already loaded). */
    fun textquotes(categoryId: String) {
        // The request is skipped while this category is loading or already loaded. Any other
        // category, or a failed one, is requested.
        if (categoryId == loadedCategory && (inFlight != null || quotesLoaded)) return
        // A superseded call is cancelled. Its late answer is also ignored by the identity check
        // below.
        inFlight?.cancel()
        // Only the flag is reset. The previous category's quotes stay in quoteList until the new
        // answer replaces them.
        if (categoryId != loadedCategory) {
            loadedCategory = categoryId
            if (quotesLoaded) quotesLoaded = false
        }
        val call = Api.instance().quotes(categoryId)
        inFlight = call
        call.enqueue(object : Callback<Textedit> {
            override fun onResponse(call: Call<Textedit>, response: Response<Textedit>) {
                // Answers of cancelled or superseded calls are ignored.
                if (inFlight !== call) return
                inFlight = null
                val body = response.body()
                // An HTTP error, an empty body or a result other than "1" gives an empty list, yet
                // quotesLoaded still becomes true.
                quoteList = if (response.isSuccessful && body?.result == "1") body.data else emptyList()
                quotesLoaded = true
            }

            override fun onFailure(call: Call<Textedit>, t: Throwable) {
                // quotesLoaded stays false, so the next call for the same category sends the
                // request again.
                if (inFlight === call) inFlight = null
                println("Textquotes_viewmodel failure ${t.message}")
            }
        })
    }
}
