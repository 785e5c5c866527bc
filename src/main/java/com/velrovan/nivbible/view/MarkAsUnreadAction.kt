package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.viewModel.mark_viewModel
import kotlin.jvm.internal.Ref

/**
 * Removes the read mark for the current book and chapter.
 */
class MarkAsUnreadAction(
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    private val marker: Ref.ObjectRef<mark_viewModel>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val markbutton: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {

    override operator fun invoke() {
        applyAction()
    }

    private fun applyAction(){
        adchanger.element.value=false
        marker.element.deleteMark(booknum.value, chapernum.value)
        // The flag is refreshed from isMarked after deletion, so the button shows the stored state.
        markbutton.element.value=marker.element.isMarked(booknum.value, chapernum.value)
    }

}
