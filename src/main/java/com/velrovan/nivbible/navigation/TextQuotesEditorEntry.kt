/*
 * Renders the text quotes editor as a navigation destination. It records the back-condition key,
 * then reads the category id, category name and index from the entry's arguments and hands them to
 * the editor.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.TextQuotes.textquoteseditor
import com.velrovan.nivbible.view.utils

class TextQuotesEditorEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("textquoteseditor")
        // A missing bundle or key turns into the string "null" here, because toString() is applied
        // to a nullable result.
        val imagecategory = entry.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = entry.arguments?.getString("imagecategoryname").toString()
        val index = entry.arguments?.getString("index").toString()
        textquoteseditor(
            mainActivity,
            navController,
            imagecategory,
            imagecategoryname,
            index
        )
    }
}
