/*
 * A shared click handler that does nothing, for clickables that need one.
 */
package com.velrovan.nivbible.view.TextQuotes

import kotlin.Unit

internal object TextquotesfavEmptyClick : Function0<Unit> {
    override fun invoke() {}
}
