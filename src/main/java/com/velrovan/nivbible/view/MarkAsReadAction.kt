package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.nivbible.viewModel.mark_viewModel
import kotlin.jvm.internal.Ref

/**
 * Records the current book and chapter as read, then refreshes the button state.
 */
class MarkAsReadAction(
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    private val AlertHelper: Ref.ObjectRef<MutableState<Boolean>>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val marker: Ref.ObjectRef<mark_viewModel>,
    private val markbutton: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override operator fun invoke() {
        applyAction()
    }

    private fun applyAction() {
        adchanger.element.value=false
        AlertHelper.element.value=true
        // The entity is built from the book and chapter values at click time, with 0 as its first
        // field.
        val markentity: MarkAsReadEntity =
            MarkAsReadEntity(
                0,
                booknum.value,
                chapernum.value
            )
        marker.element.insertnewmark(markentity)
        // The button flag is taken from isMarked rather than set to true, so it reflects what the
        // lookup returns.
        markbutton.element.value=marker.element.isMarked(booknum.value, chapernum.value)
    }
}
