package com.velrovan.nivbible.Entity.ApiEntity.imagesEntity

/**
 * Images of one category (image quotes: GET api/images; wallpapers: GET api/wallpapers).
 * result "1" = ok; msg is a human-readable status.
 */
data class imagesresponse(
    val result: String,
    val msg: String,
    val data: imagesData
)

/**
 * The images sit under data.img_list, one level below the response itself.
 */
data class imagesData(
    val img_list: List<Img>
)

/** One image; image_url points at the server's media/images/<image_id>.png. */
data class Img(
    val image_id: String,
    val image_url: String,
    val image_title: String
)
