package com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.velrovan.nivbible.Entity.ApiEntity.imagesEntity.Img
import com.velrovan.nivbible.Entity.ApiEntity.imagesEntity.imagesresponse
import com.velrovan.nivbible.apiServices.Api
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wallpapers of one category, shared (activity scope) by the wallpaper grid, the download pager
 * and the verse-image editor. [images] and [loaded] are Compose state, so screens recompose when a
 * list arrives.
 */
class images_viewmodel : ViewModel() {

    /** The loaded wallpapers of the last requested category (empty until loaded). */
    @get:JvmName("imagesList")
    var images: List<Img> by mutableStateOf(emptyList())
        private set

    /** Loaded flag: true once the list of the requested category has arrived. Screens reset it. */
    var loaded: Boolean by mutableStateOf(false)

    /** Java-getter form of [images], as some screens call it. */
    fun getImages(): List<Img> = images

    private var requestedCategory: String? = null
    private var inFlight: Call<imagesresponse>? = null

    /**
     * Fetches the wallpapers of [categoryId]. The grid calls this on every recomposition, so a
     * request for the category that is loading or loaded (loaded true) is not sent again.
     */
    fun images(
        categoryId: String,
        deviceType: String,
        packageName: String,
        appVersion: String,
        key1: String,
        key2: String
    ) {
        // A repeat request for the same category is dropped while its call is pending or after its
        // list arrived. A screen that sets loaded back to false gets a fresh request.
        if (categoryId == requestedCategory && (inFlight != null || loaded)) return
        // Only one call is kept. The older one is cancelled, and onResponse also checks identity,
        // so a late answer cannot overwrite the list.
        inFlight?.cancel()
        // A new category clears the previous list and flag, so screens never show the old
        // category's wallpapers while this one loads. State is only written when it changes.
        if (categoryId != requestedCategory) {
            requestedCategory = categoryId
            if (images.isNotEmpty()) images = emptyList()
            if (loaded) loaded = false
        }
        val call = Api.instance().wallpapers(categoryId, deviceType, packageName, appVersion, key1, key2)
        inFlight = call
        call.enqueue(object : Callback<imagesresponse> {
            override fun onResponse(call: Call<imagesresponse>, response: Response<imagesresponse>) {
                // A cancelled or superseded call still ends here, and only the current call may
                // set the list.
                if (inFlight !== call) return
                inFlight = null
                val body = response.body()
                // An HTTP error, an empty body or a result other than "1" gives an empty list.
                // loaded still becomes true, so the spinner ends.
                images = if (response.isSuccessful && body?.result == "1") body.data.img_list else emptyList()
                loaded = true
            }

            override fun onFailure(call: Call<imagesresponse>, t: Throwable) {
                // The spinner stays; the next call (e.g. after Retry) sends the request again.
                if (inFlight === call) inFlight = null
                println("images_viewmodel failure ${t.message}")
            }
        })
    }
}
