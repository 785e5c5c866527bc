/*
 * Opens the text quote editor for an image category. It reads three string arguments from the
 * entry and passes them on along with the activity and controller.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.TextQuotes.textquoteseditor

@ExperimentalFoundationApi
class TextQuotesRoute(private val mainActivity: MainActivity,
                      private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.screenBackCondition =  "quotestext"
        // Each value falls back to the string "null" when the bundle or key is absent, so the
        // editor always receives non-null strings.
        val imagecategoryid = entry.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = entry.arguments?.getString("imagecategoryname").toString()
        val index = entry.arguments?.getString("index").toString()
        textquoteseditor(mainActivity,navController,imagecategoryid,imagecategoryname,index)
    }
}
