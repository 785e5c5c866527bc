package com.velrovan.nivbible.view.TextQuotes

import android.media.MediaPlayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel

import kotlin.jvm.internal.Ref

/**
 * Card for one favourite quote. Every list lookup uses the same index into tempArray and into the
 * view model's quotecategory, so both lists must hold at least index + 1 entries.
 */
internal class TextquotesfavItemContent(val tempArray: Ref.ObjectRef<SnapshotStateList<utils.Companion.verse>>,val index: Int,val mediaPlayer: MediaPlayer,
    val selectedIndex: Ref.ObjectRef<MutableState<Int>>,
    val textquoteEditor: Ref.ObjectRef<Textquotes_viewmodel>
    ) {
    @Composable
    operator fun invoke() {
        // The box height comes from utils.Companion.heightforimage, so every card is the same
        // height whatever its text length.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(utils.Companion.heightforimage.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The background is chosen by the verse's indeximage, which must be a valid position
            // in utils.Companion.verseBackground or the lookup throws.
            Image(
                painter = painterResource(
                    id = utils.Companion.verseBackground[tempArray.element[index].indeximage]
                ),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .clickable(
                        onClick = TextquotesfavPlayClick(
                            mediaPlayer,
                            selectedIndex,
                            index,
                            tempArray,
                            textquoteEditor
                        )
                    ),
                contentScale = ContentScale.FillBounds
            )
            // The row is centred over the image, and it is drawn after the image, so it sits on
            // top of it.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1 gives the column the row's full width, so the centred quote text and
                // the end-aligned author line span the card.
                Column(
                    modifier = Modifier
                        .weight(1.0f)
                        .wrapContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Opening quote mark; its click does nothing
                    Icon(
                        painter = painterResource(id = R.drawable.hash),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Start)
                            .clickable(onClick = TextquotesfavEmptyClick)
                            .size(50.dp)
                            .padding(start = 5.dp, top = 20.dp),
                        tint = Color.White
                    )
                    Text(
                        text = textquoteEditor.element.quotecategory[index].quotes_name,
                        modifier = Modifier.padding(start = 30.dp, end = 30.dp, bottom = 0.dp),
                        color = Color.White,
                        fontSize = utils.Companion.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // The number shown is index + 1, a 1-based position. For index 0 the line
                    // reads "- Author : 1".
                    Text(
                        text = "- " + textquoteEditor.element.quotecategory[index].author + " : " + (index + 1),
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(end = 35.dp, bottom = 0.dp),
                        color = Color.White,
                        fontSize = utils.Companion.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End
                    )
                    // Closing quote mark, the same icon turned upside down
                    Icon(
                        painter = painterResource(id = R.drawable.hash),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.End)
                            .rotate(180.0f)
                            .size(50.dp)
                            .padding(start = 0.dp, bottom = 0.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
