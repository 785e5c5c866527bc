/*
 * Draws a grey, full-width card 80 dp high that reports the results of a search. It takes an
 * AnimatedVisibilityScope, so it fits where animated-visibility content is expected. It reads the
 * search text and two shared states. When the text is non-empty it shows the count state's value,
 * otherwise a prompt to enter text, and both use the font family held in the shared state, so
 * changing the count or font elsewhere recomposes the card.
 */
package com.velrovan.nivbible.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.ui.theme.grey

/**
 * Popup card showing the number of search results, or a prompt when the search text is empty.
 */
internal class PopuperAnimatedContent(
    private val word: TextFieldValue,
    private var count: MutableState<Int>,
    private var fonterFamily : MutableState<FontFamily>,
    ) {
    @Composable
    operator fun invoke(animatedVisibility: AnimatedVisibilityScope) {
        Card(modifier = Modifier.fillMaxWidth().height(80.dp),
        backgroundColor = grey) {
            // Centres the single line of text vertically and horizontally within the fixed 80 dp
            // height.
            Column(verticalArrangement = Arrangement.Center ,
            horizontalAlignment = Alignment.CenterHorizontally)
           {
               // Only emptiness is tested, so a search of just spaces still shows the count rather
               // than the prompt.
               if (word.text.isNotEmpty()) {

                   // The count comes from the state's current value, so a count of 12 reads "12
                   // Record Found".
                   Text(
                       text = "${count.value} Record Found",
                       color = Color.White,
                       fontSize = 18.sp,
                       fontWeight = FontWeight.Bold,
                       fontFamily = fonterFamily.value
                   )
               } else {
                   Text(
                       text = "Please Enter Text",
                       color = Color.White,
                       fontSize = 18.sp,
                       fontWeight = FontWeight.Bold,
                       fontFamily = fonterFamily.value
                   )

               }
           }
        }

    }


}
