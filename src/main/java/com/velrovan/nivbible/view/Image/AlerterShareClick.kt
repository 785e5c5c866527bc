/*
 * Click handler that shares the selected favourite's text and author through ShareText and holds
 * textShareHandle false for one second around the share. The quote is chosen by the selectedIndex
 * imported from TextQuotes, not by an index passed to this class.
 */
package com.velrovan.nivbible.view.image

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.TextQuotes.ShareText
import com.velrovan.nivbible.view.TextQuotes.selectedIndex

class AlerterShareClick(
    private val textShareHandle: MutableState<Boolean>,
    private val favourites: List<textfavourite>,
    private val mainActivity: MainActivity
) : () -> Unit {

    /**
     * selectedIndex must be a valid position in favourites, or the list access throws.
     */
    override fun invoke() {
        // Disable sharing temporarily
        textShareHandle.value = false
        // Prepare text to share
        val textToShare = "${favourites[selectedIndex].text} \n -${favourites[selectedIndex].author}   "
        // Share text
        ShareText(mainActivity, textToShare)
        // Enable sharing again after a delay
        val handler = Handler(Looper.getMainLooper())
        // The main-looper handler sets the flag back to true 1000 ms after the share call returns.
        handler.postDelayed({
            textShareHandle.value = true
        }, 1000)
    }
}
