package com.velrovan.nivbible.viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.nivbible.Entity.ApiEntity.imagesEntity.imagesresponse
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.modell.TextEdit.Textedit
import retrofit2.Call

/** Text quotes of a category (text-quote editor) and image quotes of a category (image grid). */
class QuotesViewModel : ViewModel() {

    /** Text quotes of [categoryId]. */
    fun textQuotes(categoryId: String): Call<Textedit> = Api.instance().quotes(categoryId)

    /** Image quotes of [categoryId] (view/Image/Imageshow.kt). */
    fun imageQuotes(
        categoryId: String,
        deviceType: String,
        packageName: String,
        appVersion: String,
        key1: String,
        key2: String
    ): Call<imagesresponse>? = Api.instance().images(categoryId, deviceType, packageName, appVersion, key1, key2)
}
