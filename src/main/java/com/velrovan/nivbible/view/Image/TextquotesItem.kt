/*
 * Draws one saved favourite quote as a row of a lazy list. The row has an upper card with the
 * quote and author over a background picture, and a lower light-gray strip with remove, copy and
 * edit buttons. TextquotesItem keeps the screen's state holders and passes parts of them to
 * TextquotesCardContent, FavouriteQuoteDialog and the small callable action classes. Each of these
 * reads getalldata, and the background also reads tempArray, by the same row index, so that index
 * must be valid in both lists. The remove and copy actions are built inside their click handlers
 * and run at once. The edit button instead records the index and sets alerter, the state handed to
 * the dialog composed in the same row.
 */
package com.velrovan.nivbible.view.image

import android.graphics.Bitmap
import android.media.MediaPlayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.TextQuotes.selectedIndex
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope

/**
 * Renders one quote row of a lazy list. Shared state arrives as the screen's state holders, so the
 * row reads each holder's current value when it composes.
 */
internal class TextquotesItem(
    private val alerter: MutableState<Boolean>,
    private val selectedindex: MutableState<Int>,
    private val textquoteditor: Textquotes_viewmodel,
    private val mainActivity: MainActivity,
    private val expand: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val screenshotState: ScreenshotState,
    private val buttonclick: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val textsharehandle: MutableState<Boolean>,
    private val mMediaPlayer: MediaPlayer,
    private val alertr: MutableState<Boolean>,
    private val getalldata: List<textfavourite>,
    private val hider: MutableState<Boolean>,
    private val bitmapDelegate: MutableState<Bitmap?>,
    private val favouriteviewmodel: textFavouriteviewmodel,
    private val clipboardManager: ClipboardManager

) {
    /**
     * Called once per list item with that item's position; every child below is built from this
     * one index.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        var pagerState = rememberPagerState(index)
        // The height comes from the shared utils value, so every quote card in the list has the
        // same height whatever the text length.
        var mmodifier = Modifier
            .height(utils.heightfortextquotes.dp)
            .fillMaxWidth()
        // This is the top half of the row. Only its top corners are rounded and its bottom padding
        // is zero, so it sits flush on the toolbar card below and the two look like one card.
        Card(
            modifier = mmodifier
                .padding(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 0.dp),
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
        ) {
            TextquotesCardContent(
                tempArray = tempArray,
                index = index,
                mediaplayer = mMediaPlayer,
                selectedindex = selectedindex,
                getalldata = getalldata,
            )()
        }
        // The dialog is composed in every row, driven by alerter, the same state the edit button
        // sets. bitmapDelegate.value is read during composition, so a new bitmap there recomposes
        // this row with it.
        FavouriteQuoteDialog(
            state = alerter,
            selectedindex = selectedindex,
            index = index,
            textquoteditor = textquoteditor,
            mainActivity = mainActivity,
            expand = expand,
            coroutineScope = coroutineScope,
            bitmap = bitmapDelegate.value,
            tempArray = tempArray,
            screenshotState = screenshotState,
            buttonclick = buttonclick,
            buttonHider = buttonHider,
            textsharehandle = textsharehandle,
            mMediaPlayer = mMediaPlayer,
            alertr = alertr,
            getalldata = getalldata,
            hider = hider
        )

        // A fixed 50dp toolbar with the same 10dp side padding as the upper card, so the edges of
        // the two cards line up.
        var mmodifier1 = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp)

        Card(
            modifier = mmodifier1,
            shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
        ) {
            Row(
                modifier = Modifier
                    .background(Color.LightGray)
                    .padding(start = 10.dp, end = 10.dp, bottom = 0.dp)
                    .fillMaxWidth(),

                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fresh TextquotesRemoveAction is built and run for this row's index on each
                // tap.
                IconButton(
                    onClick = {
                        TextquotesRemoveAction(getalldata, index, favouriteviewmodel, mainActivity)()
                    },
                    modifier = Modifier
                ) {
                    TextquotesRemoveIcon()
                }
                Spacer(modifier = Modifier.padding(start = 10.dp, end = 0.dp))
                // MainActivity serves as the Context for the copy toast.
                val context = mainActivity
                IconButton(
                    onClick = {
                        TextquotesCopyAction(getalldata, index, clipboardManager, context)()
                    },
                    modifier = Modifier
                ) {
                    TextquotesCopyIcon()
                }

                Spacer(modifier = Modifier.padding(start = 10.dp, end = 0.dp))
                // This writes the top-level selectedIndex imported from TextQuotes, not the
                // selectedindex state held by this class, and then shows the dialog.
                IconButton(
                    onClick = {
                        // Remember which quote is being handled, then open the dialog
                        selectedIndex = index
                        alerter.value = true
                    },
                    modifier = Modifier
                ) {
                    TextquotesEditIcon()
                }
            }
        }
    }
}

/** The saved quote on its background; a tap moves it to the next background (TextQuoteNextBackgroundAction). */
internal class TextquotesCardContent(
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val index: Int,
    private val mediaplayer: MediaPlayer,
    private val selectedindex: MutableState<Int>,
    private val getalldata: List<textfavourite>
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Each quote chooses its own picture: tempArray[index].indeximage selects an entry of
            // utils.verseBackground, so that value must stay inside its range. A tap anywhere on
            // the picture runs TextQuoteNextBackgroundAction for this index.
            Image(
                painter = painterResource(utils.verseBackground[tempArray[index].indeximage]),
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
                    .clickable(onClick = TextQuoteNextBackgroundAction(mediaplayer, selectedindex, index, tempArray, getalldata)),
                contentScale = ContentScale.FillBounds
            )
            // The 30dp padding keeps the text off the picture's edges. The quote is centred, and
            // the author line, prefixed with "- ", lines up at the end side.
            Column(horizontalAlignment = Alignment.End, modifier = Modifier.padding(30.dp)) {
                Text(
                    text = getalldata[index].text, color = Color.White, fontSize = utils.textcontent.sp,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                )
                Text(text = "- " + getalldata[index].author, color = Color.White, fontSize = utils.textcontent.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** Takes the saved quote at index out of the favourite text quotes. */
internal class TextquotesRemoveAction(
    private val getalldata: List<textfavourite>,
    private val index: Int,
    private val favouriteviewmodel: textFavouriteviewmodel,
    private val mainActivity: MainActivity
) {
    operator fun invoke() {
        // The stored quote is identified by its text_id, not by its list position; the toast is
        // shown directly after the call.
        favouriteviewmodel.deletequote(getalldata[index].text_id)
        Toast.makeText(mainActivity, "Removed From Favourites", Toast.LENGTH_SHORT).show()
    }
}

/** Copies the saved quote at index with its author. */
internal class TextquotesCopyAction(
    private val getalldata: List<textfavourite>,
    private val index: Int,
    private val clipboardManager: ClipboardManager,
    private val context: Context
) {
    operator fun invoke() {
        // The copied text is the quote, a space, the author and a trailing space; quote "Be still"
        // by "Psalm 46" gives "Be still Psalm 46 ".
        clipboardManager.setText(AnnotatedString(getalldata[index].text + " " + getalldata[index].author + " "))
        Toast.makeText(context, "Text copied ", Toast.LENGTH_SHORT).show()
    }
}

@Composable
internal fun TextquotesRemoveIcon() = Icon(Icons.Filled.Favorite, contentDescription = "Remove", tint = Color.Black)

@Composable
internal fun TextquotesCopyIcon() = Icon(Icons.Filled.ContentCopy, contentDescription = "Copy", tint = Color.Black)

@Composable
internal fun TextquotesEditIcon() = Icon(Icons.Filled.Edit, contentDescription = "Share", tint = Color.Black)
