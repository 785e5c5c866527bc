/*
 * Int function that returns its argument unchanged, so 7 gives 7.
 */
package com.velrovan.nivbible.view

object IntIdentity : Function1<Int, Int> {
    override fun invoke(value: Int): Int = value
}
