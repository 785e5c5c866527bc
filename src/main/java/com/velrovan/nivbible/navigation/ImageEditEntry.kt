/*
 * Renders the image editor as a navigation destination. It records the back-condition key, then
 * reads five string arguments from the back stack entry. It passes them on, together with the
 * controller, the activity and the view model supplied at construction.
 */
package com.velrovan.nivbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.EditImageViewModel
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.Imageedit

class ImageEditEntry(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
    private val viewmodel: EditImageViewModel,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.setScreenBackCondition("Imageeditor")
        // The !! throws if the entry carries no arguments bundle at all, but getString still
        // returns null for an absent key, and such nulls are passed on to Imageedit unchanged.
        val index = entry.arguments!!.getString("index")
        val indextext = entry.arguments!!.getString("indextext")
        val booknum = entry.arguments!!.getString("booknum")
        val chapternum = entry.arguments!!.getString("chapternum")
        val viewmodelname = entry.arguments!!.getString("BibleViewModels")
        Imageedit(
            navController,
            mainActivity, index, indextext, viewmodel, booknum, chapternum, viewmodelname
        )
    }
}
