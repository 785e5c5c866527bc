package com.velrovan.nivbible.viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.nivbible.Entity.ApiEntity.imagesEntity.imagesEnitity
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.modell.TextEdit.Textedit
import retrofit2.Call

/** Text quotes of a category (text-quote editor) and image quotes of a category (image grid). */
class newviewmodel : ViewModel() {

    /** Text quotes of [categoryId]. */
    fun texteditview(categoryId: String): Call<Textedit> = Api.audioinstance().quotes(categoryId)

    /** Image quotes of [categoryId] (view/Image/Imageshow.kt). */
    fun Imageshow(
        categoryId: String,
        deviceType: String,
        packageName: String,
        appVersion: String,
        key1: String,
        key2: String
    ): Call<imagesEnitity>? = Api.audioinstance().images(categoryId, deviceType, packageName, appVersion, key1, key2)
}
