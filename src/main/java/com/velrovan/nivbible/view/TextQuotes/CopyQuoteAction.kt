/*
 * Builds a click handler that copies one quote to the clipboard and shows a short toast. As a
 * function object, it can be passed straight to an onClick parameter.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.widget.Toast

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel


internal class CopyQuoteAction(val editorRef: Textquotes_viewmodel,val  index: Int,val pagerRef: PagerState,val clipboardManager: ClipboardManager,val  mainActivity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Text and author come from quoteList at index. The number is the pager's current page
        // plus one, so page 0 ends the text with " :1".
        val textQuotes =
            editorRef.quoteList[index].quotes_name +" " +
                    editorRef.quoteList[index].author +" :" + (pagerRef.currentPage + 1)
        clipboardManager.setText(AnnotatedString(textQuotes))
        Toast.makeText(
            mainActivity,
            "Text copied ",
            Toast.LENGTH_SHORT
        ).show()
    }
}
