/*
 * Click callback that shares the selected quote as plain text: it clears textShareHandle, joins
 * the quote text and a newline with the author after a dash, passes the result to ShareText, and
 * sets the flag back to true after one second.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.MainActivity

internal class ShareTextAction(
    private val textShareHandle: MutableState<Boolean>,
    private val mainActivity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        textShareHandle.value = false
        var sharetxt =
            textresponseedit!!.data[selectedIndex].quotes_name.toString() + " \n -" + textresponseedit!!.data[selectedIndex].author + "  "
        ShareText(mainActivity, sharetxt)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            textShareHandle.value = true
        }, 1000)
    }
}
