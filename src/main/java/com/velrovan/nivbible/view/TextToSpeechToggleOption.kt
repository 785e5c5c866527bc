/*
 * Flips the Boolean in a shared, reference-held Compose state each time the object is invoked as a
 * callback.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class TextToSpeechToggleOption(private val showOption: Ref.ObjectRef<MutableState<Boolean>>) :
    () -> Unit {
    fun toggle() {
       if (!showOption.element.value)
       { showOption.element.let { it.value=true } }
       else{ showOption.element.let { it.value=false } }
    }


    override fun invoke() {

        toggle()
    }
}
