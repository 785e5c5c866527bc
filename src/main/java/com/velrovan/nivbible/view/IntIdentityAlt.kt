/*
 * Same identity mapping as IntIdentity: each Int comes back unchanged.
 */
package com.velrovan.nivbible.view

object IntIdentityAlt : Function1<Int, Int> {
    override fun invoke(value: Int): Int = value
}
