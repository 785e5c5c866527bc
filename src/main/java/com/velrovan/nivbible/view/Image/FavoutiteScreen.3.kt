package com.velrovan.nivbible.view.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.view.utils.Companion.verse
import com.velrovan.nivbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.nivbible.viewmodel.api.Textquotes_viewmodel
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel

// Loads the saved text quotes, mirrors them into a list state, and shows either
// a message when there are none or a lazy list of the quotes.
@Composable
fun Textquotes(navController:NavController,mainActivity: MainActivity){
    // Scoping the view models to the activity gives this screen the same instances as other
    // screens of that activity.
    val viewmodel = ViewModelProvider(mainActivity).get(textFavouriteviewmodel::class.java)
    // Starting from an empty list means the first frame shows the empty message until the stored
    // data arrives.
    val getdata = viewmodel.getalldata.observeAsState(initial = emptyList())
    val array = remember { mutableStateListOf<verse>() }
    val expand = remember { mutableStateOf(false) }
    val explay = remember { mutableStateOf(true) }
    // -1 means no quote is selected yet.
    val selectedindex = remember { mutableStateOf(-1) }
    val alertr = remember { mutableStateOf(false) }
    val alerter = remember { mutableStateOf(false) }
    val hider = remember { mutableStateOf(false) }
    val hider2 = remember { mutableStateOf(true) }
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val share_visible = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    val context: Context = mainActivity
    val viewmodeltextquotes = ViewModelProvider(mainActivity).get(Textquotes_viewmodel::class.java)
    val screenshotState = rememberScreenshotStates()
    val player = MediaPlayer.create(context, R.raw.click2)
    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    val options = BitmapFactory.Options()
    // ARGB_8888 keeps full colour and alpha for decoded bitmaps.
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    System.out.println("getdata" + getdata.value)
    // With no saved quotes, only a centred message is shown and no list is built.
    if (getdata.value.isEmpty()) {
        Column(
            modifier =  Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            utils.sharedHelper.getBoolean(context, utils.dark)
            Text(
                text = "No Text Qutoes Found",
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        }
    }
    else{
      // The list is cleared and refilled from the observed data on every recomposition, so it
      // always matches the current favourites and never gathers duplicates.
      array.clear()
      for (i in getdata.value.indices){
          // Each saved quote becomes a verse holding its author, id and text, with an empty string
          // and 0 in the other two fields.
          array.add(verse(getdata.value[i].author,"",getdata.value[i].text_id,getdata.value[i].text,0))

      }
      LazyColumn(
          modifier = Modifier.fillMaxSize(),
          contentPadding = PaddingValues(10.dp)
      ){
          // The item count comes from the observed data, and the list above is rebuilt to the same
          // length, so each index points to the same quote in both.
          items(getdata.value.size){
              index ->
              QuoteItem(index,alerter,selectedindex,viewmodeltextquotes,mainActivity,expand,scope,array,screenshotState,explay,hider2,share_visible,player,alertr,getdata,hider,bitmap,viewmodel,clipboardManager)
          }
      }
    }
}
