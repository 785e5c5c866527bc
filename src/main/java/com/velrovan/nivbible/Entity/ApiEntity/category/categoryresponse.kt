package com.velrovan.nivbible.Entity.ApiEntity.category

/**
 * A category list: image-quote categories (GET api/image-categories), wallpaper categories
 * (GET api/wallpaper-categories) and video categories (GET api/video-categories).
 * The image-quote screens read it as data.category_list[i].category_id / category_name.
 */
data class categoryresponse(
    val result: String,
    val msg: String,
    val data: categorylist
)

/**
 * The list sits under data.category_list, one level below data.
 */
data class categorylist(
    val category_list: List<category>
)

/**
 * Ids and names are kept as the Strings sent.
 */
data class category(
    val category_id: String,
    val category_name: String
)

/** Text-quote categories (GET api/text-categories); the quotes grid reads data[i].category. */
data class textcategoryresponse(
    val result: String,
    val data: List<textcategory>
)

/**
 * category may be null, so every reader has to allow a missing name.
 */
data class textcategory(
    val category_id: String,
    val category: String?
)
