/*
 * Navigates the given NavController to the texteditor route each time it is invoked.
 */
package com.velrovan.nivbible.view.TextQuotes

import androidx.navigation.NavController

import com.velrovan.nivbible.navigation.Screen

class TextquotesfavNavigateToEditor(private val navController: NavController): () -> Unit
{
    override fun invoke() {
        navController.navigate(Screen.texteditor.route)

     }
}
