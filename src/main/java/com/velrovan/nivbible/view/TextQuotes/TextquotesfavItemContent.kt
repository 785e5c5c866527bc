/*
 * Draws one entry of the favourite-quotes list as two cards. The upper card holds a background
 * image with the quote and author over it. The lower card is a toolbar of three icon buttons, and
 * its first button copies the quote. TextquotesfavItemContent holds the screen state that its
 * caller hands in and, for each index, builds a TextquotesfavCardContent for the upper card and a
 * CopyQuoteAction for the copy button. It also composes textquotesfavDialog between the two cards.
 * The upper card takes its image choice from tempArray and its text from the view model's
 * quoteList, both at the same index.
 */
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
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.platform.ClipboardManager
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotState
import kotlinx.coroutines.CoroutineScope

/**
 * Called once per list item through invoke(lazyItemScope, index). The constructor takes
 * MutableState objects shared by every item, so a write from one item's buttons, such as
 * alert.value, is seen by all the others.
 */
class TextquotesfavItemContent(private val alert: MutableState<Boolean>,private val selectedindex:MutableState<Int>,private val textquoteditor:Textquotes_viewmodel ,private val mainActivity: MainActivity,
                               private  val expand:MutableState<Boolean>,private val coroutineScope: CoroutineScope,private val tempArray: SnapshotStateList<utils.Companion.verse>,
                               private val screenshotState: ScreenshotState,private val buttonclick:MutableState<Boolean>,private val buttonHider:MutableState<Boolean>,private val textsharehandle:MutableState<Boolean>,
                               private val mMediaPlayer: MediaPlayer, private val alertr: MutableState<Boolean>,private val bitmapDelegate: MutableState<Bitmap?>,private val pagerState:PagerState,
                               private val clipboardManager: ClipboardManager
                               ) {

     /**
      * Emits three siblings in this order: the quote card, the dialog, then the toolbar card. Each
      * uses the index passed in for this call.
      */
     @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Only the top corners are rounded, and the bottom padding is 5.dp. The toolbar card below
        // rounds only its bottom corners.
        Card(
            modifier = Modifier
                .height(utils.heightfortextquotes.dp)
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 5.dp),
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
        )
        {
            // The content object is created and invoked in one expression. It is therefore rebuilt
            // on each recomposition with the current tempArray, index and view model.
            TextquotesfavCardContent(tempArray, index, mMediaPlayer, selectedindex, textquoteditor)()
        }
         // Reading the bitmap state here means a new bitmap recomposes this item, and textquotesfavDialog
         // receives the latest value.
         val bitmap = bitmapDelegate.value
         // textquotesfavDialog is composed for every item, with this item's index, between the two cards. Any
         // dialog state it reads is shared across all items.
         textquotesfavDialog(
                 alert,
                 selectedindex,
                 index,
                 textquoteditor,
                 mainActivity,
                 expand,
                 coroutineScope,
                 bitmap,
                 tempArray,
                 screenshotState,
                 buttonclick,
                 buttonHider,
                 textsharehandle,
                 mMediaPlayer,
                 alertr
         )
        // Fixed 50.dp toolbar. Its 10.dp side padding matches the quote card so the edges line up,
        // and it has no top padding or top rounding.
        Card(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp),
            shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
        )
        {
            // SpaceEvenly spreads the three buttons and two spacers across the light grey strip.
            Row(
                modifier = Modifier
                    .background(Color.LightGray)
                    .padding(start = 10.dp, end = 10.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically)
            {

                // The copy action is built while composing, not on tap, so it is rebuilt on each
                // recomposition with the current index and pager state.
                IconButton(onClick = CopyQuoteAction(textquoteditor, index, pagerState, clipboardManager, mainActivity), modifier = Modifier) {
                    // The copy button shows the Favorite icon and has no content description.
                    Icon(
                            imageVector = Icons.Filled.Favorite,
                            contentDescription = null
                    )
                }
                // The spacer gets its width from start padding alone. This adds 10.dp between
                // buttons on top of the gaps that SpaceEvenly gives.
                Spacer(modifier = Modifier.padding(start = 10.dp))
                // Marks this quote as selected and opens its dialog
                IconButton(onClick = {
                    selectedIndex = index
                    alert.value = true
                }, modifier = Modifier) {
                    Icon(
                            imageVector = Icons.Filled.Edit,
                            contentDescription = null
                    )
                }
                Spacer(modifier = Modifier.padding(start = 10.dp))
                IconButton(onClick = {}, modifier = Modifier) {
                Icon(
                        imageVector = Icons.Filled.Share,
                        contentDescription = null
                        )
                 }

            }
        }
    }
}

/**
 * Card for one favourite quote. Every list lookup uses the same index into tempArray and into the
 * view model's quoteList, so both lists must hold at least index + 1 entries.
 */
internal class TextquotesfavCardContent(val tempArray: SnapshotStateList<utils.Companion.verse>,val index: Int,val mediaPlayer: MediaPlayer,
    val selectedIndex: MutableState<Int>,
    val textquoteEditor: Textquotes_viewmodel
    ) {
    /**
     * A Box of height heightforimage layers two children: the image filling the whole Box, and the
     * text row centred over it. Because the image is drawn first, the row sits on top.
     */
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(utils.Companion.heightforimage.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The drawable is verseBackground at this entry's indeximage, so indeximage must be a
            // valid position in verseBackground. The whole image is the tap target. Its handler is
            // a TextquotesfavCycleImage built with this item's index, the media player, the
            // selected-index state, tempArray and the view model.
            Image(
                painter = painterResource(
                    id = utils.Companion.verseBackground[tempArray[index].indeximage]
                ),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .clickable(
                        onClick = TextquotesfavCycleImage(
                            mediaPlayer,
                            selectedIndex,
                            index,
                            tempArray,
                            textquoteEditor
                        )
                    ),
                contentScale = ContentScale.FillBounds
            )
            // Center alignment with wrapContentSize keeps the quote block centred over the image,
            // whatever the length of the text.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each child sets its own alignment. The opening mark sits at the start, the
                // author line and closing mark at the end, and the quote text between them.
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
                    // Quote text is read from quoteList at the same index used for tempArray
                    // above. Its size comes from utils' textcontent.
                    Text(
                        text = textquoteEditor.quoteList[index].quotes_name,
                        modifier = Modifier.padding(start = 30.dp, end = 30.dp, bottom = 0.dp),
                        color = Color.White,
                        fontSize = utils.Companion.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // The number here is the list position plus one, not the pager page, so index
                    // 0 shows "- author : 1".
                    Text(
                        text = "- " + textquoteEditor.quoteList[index].author + " : " + (index + 1),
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
