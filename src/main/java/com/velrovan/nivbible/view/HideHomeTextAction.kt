/*
 * A callback that hides home text by setting the Boolean state held inside the shared Ref to false
 * whenever it is invoked.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private class HideHomeTextAction(
    private val homeText: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        homeText.element.value = false
    }
}
