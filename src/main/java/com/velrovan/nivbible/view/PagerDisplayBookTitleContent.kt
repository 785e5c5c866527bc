/*
 * Draws the pager's top-bar title: the current book name in white text, followed by a white
 * drop-down arrow. Both values are read through shared Ref-wrapped Compose states, so this content
 * recomposes when another component changes the book or the font.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

/**
 * Each Ref is read through element at call time, so this content always sees whatever state the
 * Ref currently holds.
 */
class PagerDisplayBookTitleContent(
    private val book: Ref.ObjectRef<MutableState<String>>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(book.element.value, color = Color.White, fontSize = utils.fontsizefortoppar.sp, fontFamily = fonterFamily.element.value)
        // With no content description, accessibility services treat the arrow as decorative. The
        // rowScope parameter is not used.
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            modifier = Modifier ,tint= Color.White
        )
    }
}
