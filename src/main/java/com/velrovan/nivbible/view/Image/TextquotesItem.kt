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
import com.velrovan.nivbible.view.TextQuotes.setSelectedIndex
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Renders one quote row of a lazy list. Shared state arrives as Ref.ObjectRef holders, so the row
 * reads each holder's current element when it composes.
 */
internal class TextquotesItem(
    private val alerter: Ref.ObjectRef<MutableState<Boolean>>,
    private val selectedindex: Ref.ObjectRef<MutableState<Int>>,
    private val textquoteditor: Ref.ObjectRef<Textquotes_viewmodel>,
    private val mainActivity: MainActivity,
    private val expand: Ref.ObjectRef<MutableState<Boolean>>,
    private val coroutineScope: CoroutineScope,
    private val tempArray: Ref.ObjectRef<SnapshotStateList<utils.Companion.verse>>,
    private val screenshotState: ScreenshotState,
    private val buttonclick: Ref.ObjectRef<MutableState<Boolean>>,
    private val buttonHider: Ref.ObjectRef<MutableState<Boolean>>,
    private val textsharehandle: Ref.ObjectRef<MutableState<Boolean>>,
    private val mMediaPlayer: MediaPlayer,
    private val alertr: Ref.ObjectRef<MutableState<Boolean>>,
    private val getalldata: Ref.ObjectRef<List<textfavourite>>,
    private val hider: Ref.ObjectRef<MutableState<Boolean>>,
    private val bitmapDelegate: MutableState<Bitmap>,
    private val favouriteviewmodel: Ref.ObjectRef<textFavouriteviewmodel>,
    private val clipboardManager: ClipboardManager

) {
    /**
     * Called once per list item. Index selects the entry in tempArray and getalldata, and the same
     * index is handed to every button action below.
     */
    @Composable
    operator fun invoke(
        it: LazyItemScope,
        index: Int,
    ) {
        // The pager state is remembered per item and starts at this item's index. Nothing else in
        // this method reads it.
        var pagerState = rememberPagerState(index)
        var mmodifier = Modifier
            .height(utils.heightfortextquotes.dp)
            .fillMaxWidth()
        // Only the top corners are rounded, so this card and the action bar card below join into
        // one visual block with no bottom padding between them.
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
            )
        }
        // Composed for every row, and each call gets the same shared dialog flag. Which quote it
        // acts on comes from selectedindex compared against this row's index.
        alerter(
            dialog = alerter.element,
            selectedindex = selectedindex.element,
            index = index,
            textQuotesViewmodel = textquoteditor.element,
            mainActivity = mainActivity,
            expand = expand.element,
            routine = coroutineScope,
            bitmap = bitmapDelegate.value,
            tempArray = tempArray.element,
            screenshotState = screenshotState,
            buttonclick = buttonclick.element,
            buttonHider = buttonHider.element,
            textsharehandle = textsharehandle.element,
            mMediaPlayer = mMediaPlayer,
            alertr = alertr.element,
            textfavourite = getalldata.element,
            hider = hider.element
        )

        var mmodifier1 = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp)

        // Only the bottom corners are rounded, so this bar closes off the quote card above it.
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
                IconButton(
                    onClick = {
                        TextquotesFirstAction(getalldata, index, favouriteviewmodel, mainActivity)
                    },
                    modifier = Modifier
                ) {
                    TextquotesFirstIcon()
                }
                Spacer(modifier = Modifier.padding(start = 10.dp, end = 0.dp))
                val context = mainActivity
                IconButton(
                    onClick = {
                        TextquotesCopyAction(getalldata, index, clipboardManager, context)
                    },
                    modifier = Modifier
                ) {
                    TextquotesCopyIcon()
                }

                Spacer(modifier = Modifier.padding(start = 10.dp, end = 0.dp))
                // Order matters: the selected index is set before the dialog flag, so the dialog
                // opens on this quote and not on the previously selected one.
                IconButton(
                    onClick = {
                        // Remember which quote is being handled, then open the dialog
                        setSelectedIndex(index)
                        alerter.element.value = true
                    },
                    modifier = Modifier
                ) {
                    TextquotesEditIcon()
                }
            }
        }
    }
}
