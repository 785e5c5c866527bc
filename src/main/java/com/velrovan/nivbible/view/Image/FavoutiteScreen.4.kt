package com.velrovan.nivbible.view.image

import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.ScreenshotState
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel
import kotlinx.coroutines.CoroutineScope

// Shows the selected favourite in a white card inside a dialog while state is true.
@Composable
fun alerter(state:MutableState<Boolean>,
            selectedindex:MutableState<Int>,
            index:Int,
            textquoteditor: Textquotes_viewmodel,
            mainActivity: MainActivity,
            expand:MutableState<Boolean>,
            coroutineScope: CoroutineScope,
            bitmap: Bitmap?,
            tempArray: SnapshotStateList<utils.Companion.verse>,
            screenshotState: ScreenshotState,
            buttonclick:MutableState<Boolean>,
            buttonHider:MutableState<Boolean>,
            textsharehandle: MutableState<Boolean>,
            mMediaPlayer: MediaPlayer,
            alertr: MutableState<Boolean>,
            getalldata:List<textfavourite>,
            hider: MutableState<Boolean>){
    val context = LocalContext.current
    // Nothing is composed while state is false, so the dialog and card leave the composition as
    // soon as the flag is cleared.
    if (state.value){
        // Tapping outside or pressing back only clears state; selectedindex, expand and the other
        // flags keep their values for the next opening.
        Dialog(onDismissRequest ={
            state.value = false
        } ) {
            // The width fills the dialog and the height follows the content, so the card grows
            // with whatever alerterCardContent draws. The bitmap and textquoteditor parameters are
            // not passed on.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                backgroundColor = Color.White,
            ){alerterCardContent(screenshotState ,tempArray,buttonHider ,state,hider,mMediaPlayer ,selectedindex ,getalldata, index ,expand ,mainActivity ,alertr ,context,coroutineScope ,textsharehandle ,buttonclick )}

        }
    }
}
