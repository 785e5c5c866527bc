package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Holds the flag through a Ref so every holder of the same ObjectRef sees and flips one shared
 * state.
 */
class TextToSpeechToggleOption(private val showoption: Ref.ObjectRef<MutableState<Boolean>>) :
    () -> Unit {
    fun toggle() {
       if (!showoption.element.value)
       { showoption.element.let { it.value=true } }
       else{ showoption.element.let { it.value=false } }
    }


    /**
     * Lets this object be passed wherever a no-argument callback is expected.
     */
    override fun invoke() {

        toggle()
    }
}
