/*
 * Renders the verse image screen as a navigation destination. It records the back-condition key,
 * then reads seven string arguments from the entry and passes them all to verseimage with the
 * activity and controller.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.verseimage

class VerseImageEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("quotesImage")
        // These two reads tolerate a missing bundle and yield the text "null" instead of a null
        // value.
        val imagecategory = entry.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = entry.arguments?.getString("imagecategoryname").toString()

        // From here on, !! throws if the bundle is absent, while absent keys still come through as
        // null; this differs from the two reads above.
        val index = entry.arguments!!.getString("index")
        val indextext = entry.arguments!!.getString("indextext")
        val booknum = entry.arguments!!.getString("booknum")
        val chapternum = entry.arguments!!.getString("chapternum")
        val viewmodelname = entry.arguments!!.getString("BibleViewModels")

        verseimage(
            mainActivity,
            navController,
            index,
            indextext,
            imagecategory,
            imagecategoryname,
            booknum,
            chapternum,
            viewmodelname
        )
    }
}
