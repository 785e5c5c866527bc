/*
 * Singleton (Int) -> Int that negates its input, e.g. 120 becomes -120.
 */
package com.velrovan.nivbible.view

object NegateExitOffset :  (Int) -> Int {
    override fun invoke(p: Int): Int =
        -p
}
