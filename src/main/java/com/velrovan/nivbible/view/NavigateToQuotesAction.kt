/*
 * A callback that opens the quotes image category screen. It builds the route from the current
 * verse index, book number and chapter number, and from the view model's string form.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

internal class NavigateToQuotesAction(
    private val navController: NavController,
    private val verseIndex: MutableState<Int>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val bibleViewModels: BibleViewModel,
) : () -> Unit {
    override fun invoke() {
        // The state values are read at click time. Each value is appended after " /", so verse 3,
        // book 1 and chapter 2 give the route plus " /3 /1 /2 /" followed by the model's text.
        navController.navigate(
            Screen.quotesImagecategory.route +
                " /${verseIndex.value} /${booknum.value} /${chapernum.value} /${bibleViewModels}"
        )
    }
}
