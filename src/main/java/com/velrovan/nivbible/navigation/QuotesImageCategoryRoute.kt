/*
 * Opens the image category editor for a verse. It reads four route arguments and passes them
 * unchanged to quotesImagecategory.
 */
package com.velrovan.nivbible.navigation

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.verseeditor.quotesImagecategory

@ExperimentalMaterialApi
@ExperimentalFoundationApi
class QuotesImageCategoryRoute(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {


    @RequiresApi(Build.VERSION_CODES.O)
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        utils.screenBackCondition = "quotesImagecategory"
        // The double-bang throws a NullPointerException if the entry has no arguments bundle. A
        // missing key, by contrast, yields a Kotlin null that is passed on as is, with no
        // conversion to a "null" string.
        val index = entry.arguments!!.getString("index")
        val booknum = entry.arguments!!.getString("booknum")
        val chapternum  = entry.arguments!!.getString("chapternum")
        val viewmodelname = entry.arguments!!.getString("BibleViewModels")
        quotesImagecategory(mainActivity,navController,index,booknum,chapternum,viewmodelname)
    }
}
