/*
 * Shares the selected quote as plain text and switches the textsharehandle flag off for one second
 * around the share. The index comes from the package-level selectedIndex, not from a constructor
 * argument.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel

internal class ShareQuoteAction(
    private val textsharehandle: MutableState<Boolean>,
    private val textquoteditor: Textquotes_viewmodel,
    private val mainActivity: MainActivity
) : Function0<Unit> {

    override fun invoke() {
        textsharehandle.value = false
        // For a quote named "Hope" by "Paul", the text is "Hope \n Paul  ".
        ShareText(
            mainActivity,
            textquoteditor.quoteList[selectedIndex].quotes_name + " \n " + textquoteditor.quoteList[selectedIndex].author + "  "
        )
        // After 1000 ms on the main looper the flag is switched back on.
        Handler(Looper.getMainLooper()).postDelayed({
            textsharehandle.value = true
        }, 1000)
    }
}
