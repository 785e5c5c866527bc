/*
 * Suspending; hides the sheet state held in loginpageBottom from a coroutine.
 */
package com.velrovan.nivbible.view

suspend fun hideLoginpageSheet()
{
    loginpageBottom.hide()
}
