package com.velrovan.nivbible.Entity.gentral_model

// A wallpaper page or, with image_id "ad", a native ad slot; compared by value (indexOf).
data class nativead_model(
    val image_id: String,
    val image_url: String,
    val image_title: String,
    val index: Int,
)
