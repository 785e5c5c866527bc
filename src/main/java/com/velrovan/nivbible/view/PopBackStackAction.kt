/*
 * Click handler that pops the shared navigation controller's back stack.
 */
package com.velrovan.nivbible.view

internal object PopBackStackAction : () -> Unit {
    override fun invoke() {
        utils.navControllerrs.popBackStack()
    }
}
