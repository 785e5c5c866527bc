package com.velrovan.nivbible.database

// A verse row for the share sheet: bname is the 0-based book number (the key of
// BibleViewModel.Booknamedic); cid and vid are the 1-based chapter and verse shown to the reader.
data class VerseByBook(
    val bname: Int,
    val cid: Int,
    val vid: Int,
    val vtext: String,
)
