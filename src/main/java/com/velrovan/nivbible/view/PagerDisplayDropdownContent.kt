/*
 * Builds the entries of the book drop-down menu from the temp list, one DropdownMenuItem per book
 * at index 39 or later. Choosing an entry writes its title into the shared book state, closes the
 * menu through the expanded state, and stores its index in newBookIndex, so components reading
 * these states react to the choice. Text colour follows the dark-mode preference, and font size
 * depends on whether the device is a tablet.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.Entity.roomEntity.Book
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.ui.theme.topbar
import kotlin.jvm.internal.Ref

class PagerDisplayDropdownContent(
    private val allBooks: Ref.ObjectRef<List<Book>?>,
    private val temp: ArrayList<Book>,
    private val book: Ref.ObjectRef<MutableState<String>>,
    private val newBookIndex: Ref.ObjectRef<MutableState<Int>>,
    private val expandedDelegate: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Entries are built only once allBooks holds a list, but the items themselves come from
        // temp, not from allBooks.
        if (allBooks.element != null) {
            val count = temp.size
            // With 50 books in temp, this lists 11 entries, for indices 39 to 49.
            for (i in 0 until count) {
                // Only books from index 39 onwards are listed.
                if (i >= 39) {
                // Stores i, the book's number, so the first listed book, at index 39, records 39.
                DropdownMenuItem(onClick = {
                    book.element.value = temp[i].title
                    expandedDelegate.value = false
                    newBookIndex.element.value = i

                }) {
                            // The text is white when the dark preference is set and the topbar
                            // colour otherwise, at 23 sp on tablets and 18 sp elsewhere.
                            Text(
                                temp[i].title, color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else topbar,
                                fontSize = (if (utils.isTabDevice(mainActivity)) 23 else 18).sp, fontFamily = fonterFamily.element.value

                            ) }
                }
            }
        }
    }
}
