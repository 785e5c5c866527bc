/*
 * Draws the current book's name as a clickable title. Its font size starts at 30sp and shrinks in
 * steps until the padded name measures no wider than 200sp. The background depends on dark mode. A
 * tap flips the shared state flag and opens the book-name bottom sheet. For names of 20 or more
 * characters, the tap also resets readyToDraw and fontSizeValue.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.velrovan.nivbible.viewModel.BibleViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds only shared state and the view model. Each composition reads booknum and darkmode, so a
 * change to either redraws the title with a freshly measured size.
 */
class BookTitleContent(
    private val vm: BibleViewModel,
    private val booknum: MutableState<Int>,
    private val darkmode: MutableState<Boolean>,
    private val readyToDraw: MutableState<Boolean>,
    private val fontSizeValue: MutableState<Float>,
    private val fontSizeRange: FontSizeRange,
    private val state: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val booknames: ModalBottomSheetState
    ) {

        @Composable
        operator fun invoke(boxScope: BoxScope) {
            // Calculate intrinsic size of text
            var shrunkFontSize = 30.sp

            // Measures the padded book name at the current shrunkFontSize without laying it out.
            // It reads that variable on each call, so calling it again after the size changes
            // gives the new width.
            @Composable
            fun calculateIntrinsics(): ParagraphIntrinsics {
                // The surrounding spaces are part of both the measured and the drawn text, so they
                // count toward the 200sp limit.
                val text = " ${vm.getBookname(booknum.value)} "
                val density = LocalDensity.current
                val context = LocalContext.current
                val textStyle = TextStyle(
                    fontSize = shrunkFontSize,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 80.sp
                )
                return ParagraphIntrinsics(
                    text = text,
                    style = textStyle,
                    density = density,
                    fontFamilyResolver = createFontFamilyResolver(context)
                )
            }

            var intrinsics = calculateIntrinsics()
            val density = LocalDensity.current

            // Shrink font size until the intrinsic width fits the desired width
            while (intrinsics.maxIntrinsicWidth > with(density) { 200.sp.toPx() }) {
                // Each pass keeps 90% of the size: 30sp, 27sp, 24.3sp, 21.87sp and so on. The
                // result can therefore be somewhat below the largest size that would still fit.
                shrunkFontSize *= 0.9f
                intrinsics = calculateIntrinsics()
            }

            // Create the text composable with shrunk font size


            val text = " ${vm.getBookname(booknum.value)} "
            // Repeats the measuring style with a white color added, so the drawn text uses exactly
            // the size the loop settled on.
            val textStyle = TextStyle(
                color = Color.White,
                fontSize = shrunkFontSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 80.sp
            )
            val background = if (darkmode.value) "#C0C3CA" else "#5287FF"

            Text(
                text = text,
                modifier = Modifier
                    .background(Color(android.graphics.Color.parseColor(background)))
                    .clickable(onClick = {
                        if (vm.getBookname(booknum.value).length >= 20) {
                            // Only names of 20 or more characters reset readyToDraw and set
                            // fontSizeValue to the range maximum before the sheet opens.
                            readyToDraw.value = false
                            fontSizeValue.value = fontSizeRange.max.value
                        }

                        state.value = !state.value
                        coroutineScope.launch {
                            // show() is a suspend function, so it runs in the supplied coroutine
                            // scope instead of directly inside the click callback.
                            booknames.show()
                        }
                        println("fontsetting ${readyToDraw.value} ${fontSizeValue.value}")
                    }
                    ),
                style = textStyle
            )
        }
    }
