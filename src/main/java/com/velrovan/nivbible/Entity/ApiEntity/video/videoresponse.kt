package com.velrovan.nivbible.Entity.ApiEntity.video

/** Videos of one category (GET api/videos); result "1" = ok. */
data class videoresponse(
    val result: String,
    val msg: String,
    val data: videolist
)

/**
 * The videos sit under data.video_list, one level below the response, as with images.
 */
data class videolist(
    val video_list: List<Video>
)

/** One video; video_url and video_image point at the server's media/videos/ and media/images/. */
data class Video(
    val video_id: String,
    val category_id: String,
    val video_title: String,
    val video_url: String,
    val video_image: String
)
