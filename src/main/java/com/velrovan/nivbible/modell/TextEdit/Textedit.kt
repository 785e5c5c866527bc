package com.velrovan.nivbible.modell.TextEdit

/** Text quotes of one category (GET api/quotes); result "1" = ok. */
data class Textedit(
    val result: String,
    val data: List<Data>
)

/** One text quote. */
data class Data(
    val author: String,
    val category_id: String,
    val quotes_id: String,
    val quotes_name: String
)
