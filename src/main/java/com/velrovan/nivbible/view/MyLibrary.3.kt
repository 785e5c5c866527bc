package com.velrovan.nivbible.view

import android.graphics.Color
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.copyverse_viewmodel
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

// Dialogs that ask the reader to confirm removing a highlight or a note. Each function reads
// the saved theme colour, then shows its dialog while the matching alert state is set.
@Composable
fun deleteHighter(highliter_alertState:MutableState<Boolean>,booknum:MutableState<Int>,
                   chapternum:MutableState<Int>,versenum:MutableState<Int>,mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
){

    // Dark mode always wins over the saved theme. With no saved theme the default colour is used,
    // and otherwise the saved string is parsed. Color.parseColor throws IllegalArgumentException
    // if that string is not a valid colour.
    val statuebarColor = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.parseColor("#000000") else if (
        utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) Color.parseColor("#3e54af") else Color.parseColor(
        utils.sharedHelper.getString(mainActivity, utils.theme))

    // ViewModelProvider is keyed on the activity, so this returns the same instance that other
    // screens of this activity use, not a fresh one per dialog.
    val verseColerViewModel = ViewModelProvider(mainActivity)[verseColorSaver_viewModel::class.java]
    val copyverse_viewmodel: copyverse_viewmodel =ViewModelProvider(mainActivity).get(copyverse_viewmodel::class.java)

    val List_colors: List<Color_verse_pos> = verseColerViewModel.getLiveverseColor.observeAsState(listOf()).value

    // The dialog exists only while this flag is true. Setting it to false removes it on the next
    // recomposition.
    if (highliter_alertState.value) {
        // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog
        // open and the alert state unchanged.
        AlertDialog(

            onDismissRequest = {},

            buttons = {
                Card(modifier = Modifier
                    .height(150.dp)
                    .width(320.dp),
                    backgroundColor = androidx.compose.ui.graphics.Color.White
                ) {

                    deleteHighterCardContent(
                        fonterFamily,
                        highliter_alertState,
                        statuebarColor,
                        verseColerViewModel,
                        booknum,
                        chapternum,
                        versenum
                    )
                }
            },

            shape = RoundedCornerShape(10.dp),
        )
    }
}
/**
 * Note counterpart of deleteHighter. It has the same colour rule and dialog shape, but the card
 * content gets the note view model instead of the highlight one.
 */
@Composable
fun deleteNote(Note_alertState:MutableState<Boolean>,booknum:MutableState<Int>,
                   chapternum:MutableState<Int>,versenum:MutableState<Int>,mainActivity: MainActivity,
               fonterFamily: MutableState<FontFamily>
){

    val statuebarColor = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.parseColor("#000000") else if (
        utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) Color.parseColor("#3e54af") else Color.parseColor(
        utils.sharedHelper.getString(mainActivity, utils.theme))



    // Activity-scoped as well, so a removal done through this instance is seen by every screen
    // holding the same model.
    val note_viewModel =ViewModelProvider(mainActivity).get(Note_viewModel::class.java)

    if (Note_alertState.value) {
        AlertDialog(

            onDismissRequest = {},

            buttons = {
                Card(modifier = Modifier
                    .height(150.dp)
                    .width(320.dp),
                    backgroundColor = androidx.compose.ui.graphics.Color.White
                ) {

                    deleteNoteCardContent(
                        fonterFamily,
                        Note_alertState,
                        statuebarColor,
                        note_viewModel,
                        booknum,
                        chapternum,
                        versenum
                    )
                }
            },

            shape = RoundedCornerShape(10.dp),
        )
    }
}
