/*
 * Renders one quote card in Compose, taking the quote text and author from the view model's list
 * and the background choice from tempArray, both at selectedIndex. Tapping the background image
 * runs AdvanceVerseBackground, which starts the media player, writes selectedIndex into
 * selectedIndexState and replaces the tempArray entry with a copy whose image index has moved on.
 * Because tempArray is a snapshot state list, replacing that entry makes Compose redraw the card
 * with the new background. Both lists must already hold an entry at selectedIndex before invoke
 * runs.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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

/**
 * Draws one quote card: a background image, the quote text between two hash icons, and the author
 * with a one-based position. tempArray and textquoteditor.quoteList are both read at
 * selectedIndex, so they must stay aligned.
 */
class VerseQuoteContent(
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val mMediaPlayer: MediaPlayer,
    private val selectedIndexState: MutableState<Int>,
    private val textquoteditor: Textquotes_viewmodel
) {
    /**
     * Composable, so the tempArray entry read here is tracked, and replacing it through the click
     * handler triggers a recomposition of this card.
     */
    @Composable
    operator fun invoke() {
        // The Box stacks its children, so the Row below is drawn on top of the image rather than
        // after it.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // indeximage must be a valid position in utils.verseBackground. If that list held
            // three images, repeated taps would step it 0, 1, 2, 0. A new AdvanceVerseBackground
            // is built on each recomposition, holding the same state objects.
            Image(
                painter = painterResource(
                    utils.verseBackground[tempArray[selectedIndex].indeximage]
                ),
                contentDescription = "",
                modifier = Modifier
                    .height(utils.heightfortextquotes.dp)
                    .fillMaxWidth()
                    .clickable(
                        onClick = AdvanceVerseBackground(
                            mMediaPlayer,
                            selectedIndexState,
                            tempArray,
                            textquoteditor
                        )
                    ),
                contentScale = ContentScale.FillBounds
            )
            // Centred over the image, so the text block sits in the middle of the background
            // whatever the image height.
            Row(
                modifier = Modifier.align(Alignment.Center).wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the column the width left over in the row, so the quote text
                // and the author line wrap within it.
                Column(
                    modifier = Modifier.weight(1f).wrapContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.hash),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Start)
                            .clickable(
                                onClick = NoOpAction
                            )
                            .size(50.dp)
                            .padding(start = 5.dp, top = 20.dp),
                        tint = Color.White
                    )

                    // The text is read from quoteList, not from the tempArray copy, even though
                    // AdvanceVerseBackground copies quotes_name into each tempArray entry it
                    // replaces.
                    Text(
                        text = textquoteditor.quoteList[selectedIndex].quotes_name,
                        modifier = Modifier.padding(start = 30.dp, end = 30.dp,top=0.dp, bottom = 0.dp),
                        color = Color.White,
                        fontSize = utils.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    // Shows the position one-based, so selectedIndex 0 is displayed as ": 1".
                    Text(
                        text = "- ${textquoteditor.quoteList[selectedIndex].author} : ${selectedIndex + 1}",
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(end = 35.dp),
                        color = Color.White,
                        fontSize = utils.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End
                    )
                    // The same hash drawable rotated 180 degrees mirrors the opening mark, and
                    // unlike the first icon it has no click handler.
                    Icon(
                        painter = painterResource(id = R.drawable.hash),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.End)
                            .rotate(180f)
                            .size(50.dp)
                            .padding(0.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
