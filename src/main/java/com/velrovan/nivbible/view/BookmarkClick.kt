/*
 * Turns a tap on a bookmark into state changes that the caller's alert and verse selection
 * observe.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.Bookmarks

/**
 * The "= {" body makes this return a lambda, so nothing changes until it is invoked; index must be
 * a valid position in readAllverser.
 */
fun bookmarkClick(
    bookmarkAlertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    readAllverser: List<Bookmarks>,
    index: Int
) = {

    bookmarkAlertState.value = true
    booknum.value = readAllverser[index].booknum
    chapternum.value = readAllverser[index].chapternum
    versenum.value = readAllverser[index].versenum
    println(" values  ${readAllverser[index].booknum} ${readAllverser[index].chapternum} ${readAllverser[index].versenum}")

}
