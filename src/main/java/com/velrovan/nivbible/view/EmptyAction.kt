/*
 * A singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package com.velrovan.nivbible.view

private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
