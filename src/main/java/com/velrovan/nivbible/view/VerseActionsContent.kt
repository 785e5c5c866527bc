package com.velrovan.nivbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

/**
 * Shows one saved verse from verseColors at the given index: a small tappable card, the verse
 * text, its reference, and three action buttons. index must be a valid position in verseColors,
 * because every section reads verseColors[index] directly.
 */
@Composable
fun VerseActionsContent(
    highliterAlertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    verseColors: List<versecolorSaver>,
    index: Int,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    verModel: verse_viewModel,
    fonterFamily: MutableState<FontFamily>,
    bibleViewModel: BibleViewModel,
    mainActivity: MainActivity,
    clipboardManager: ClipboardManager,
    loadIssueHandler: MutableState<Boolean>,
    navController: NavHostController
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {

            // The card is a fixed 20 by 25 dp square-cornered tap target pinned to the right edge
            // above the verse text.
            Card(modifier =Modifier
                .align(Alignment.CenterEnd)
                .padding(start = 1.dp, top = 4.dp, end = 4.dp, bottom = 2.dp)
                .clickable {


                    // Passes the shared state holders rather than their values, so SelectHighlightAction can
                    // update the highlight dialog flag and the selected book, chapter and verse
                    // for the caller.
                    SelectHighlightAction(highliterAlertState, booknum, verseColors, index, chapternum, versenum)() // Handle the click event

                }
                .width(20.dp)
                .height(25.dp),
                shape = RoundedCornerShape(0), backgroundColor = Color.White
            )
            {
                // The card body is drawn from the same record as the rest of this view, so it
                // stays in step with the verse shown below it.
                VerseColorDeleteIcon(verseColors, index)()

            }
        }

        Box(modifier = Modifier.fillMaxWidth()) {
            // The verse is looked up again from the record's own book, chapter and verse numbers,
            // not from the booknum, chapternum and versenum states passed in, so the text always
            // matches the selected entry in verseColors.
            val verseTextContent =   verModel.getverse(
                verseColors[index].booknum,
                verseColors[index].chapternum,
                verseColors[index].versenum
            )
            Text(
                text =verseTextContent,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 10.dp, end =10.dp),
                color = Color.Black,
                fontSize = utils.textcontent.sp,
                fontFamily = fonterFamily.value,
                textAlign = TextAlign.Justify
            )
        }

        Box(modifier = Modifier.fillMaxWidth()) {
            // Stored chapter and verse numbers are zero-based, so one is added to each for
            // display; a record with chapternum 2 and versenum 15 reads as chapter 3, verse 16.
            val bookAndVerse = bibleViewModel.getBookname(verseColors[index].booknum) + " " +
                    (verseColors[index].chapternum + 1) + " : " +
                    (verseColors[index].versenum  + 1)
            Text(
                text =bookAndVerse,
                modifier = Modifier.align(Alignment.CenterEnd).padding(10.dp),
                color = Color.Black,
                fontSize = utils.fontsizefortoppar.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.value
            )
        }


        // verseText repeats the same reference format as the heading, then a blank line, then the
        // verse text, so the clipboard holds "Book 3 : 16" followed by the verse.
        Row(modifier = Modifier.fillMaxWidth()) {
            // Create the verse text based on the required format

                var verseText = bibleViewModel.getBookname(verseColors[index].booknum) + " "+
                        (verseColors[index].chapternum + 1).toString() + " : " +
                        (verseColors[index].versenum + 1) + "\n\n" +
                verModel.getverse(verseColors[index].booknum,
                    verseColors[index].chapternum ,
                    verseColors[index].versenum
                )


            // Button 1
            Button(
                onClick = {
                    CopyAction(mainActivity, clipboardManager, verseText)()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
            ) {
                // All three button labels read the shared font state, so a font change recomposes
                // them along with the verse text.
                copyLabel(fonterFamily = fonterFamily)
            }

            // Button 2
            Button(
                onClick = {
                    OpenChapterAction(loadIssueHandler,mainActivity, verseColors, index, navController,bibleViewModel)()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
            ) {
                liveCameraLabel(fonterFamily = fonterFamily)
            }

            // Button 3
            Button(
                onClick = {
                   ShareAction(bibleViewModel, verseColors, index, verModel, mainActivity)()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
            ) {
                viewGraphLabel(fonterFamily = fonterFamily)
            }
        }
    }
}


@Composable
fun copyLabel(fonterFamily: MutableState<FontFamily>){
    Row {
        Icon(
            painter = painterResource(id = R.drawable.baseline_content_copy_24),
            contentDescription = "Copy Verse",
            tint = Color.Black // Set the icon color to Black
        )
        Text("Copy", color = Color.Black, fontSize = utils.fontsizenav.sp,
            fontFamily = fonterFamily.value) // Set the text color to Black and specific font size
    }

}

@Composable
fun liveCameraLabel(fonterFamily: MutableState<FontFamily>){
    Row {
        Icon(
            painter = painterResource(id = R.drawable.icon_image),
            contentDescription = "Start Live",
            tint = Color.Black // Set the icon color to Black
        )
        // "Live Camera" is kept to one unwrapped line and ellipsized, so the label cannot push the
        // row taller when the three equal-width buttons are narrow.
        Text(
            "Live Camera",
            color = Color.Black,
            fontSize = utils.fontsizenav.sp,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
            fontFamily = fonterFamily.value
        ) // Set the text color to Black and specific font size
    }

}
@Composable
fun viewGraphLabel(fonterFamily: MutableState<FontFamily>){
    Row {
        // This icon reuses the content description "Start Live", the same one given to the camera
        // action's icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_graph),
            contentDescription = "Start Live",
            tint = Color.Black // Set the icon color to Black
        )
        Text("View Graph", color = Color.Black, fontSize = utils.fontsizenav.sp,
            fontFamily = fonterFamily.value) // Set the text color to Black and specific font size
    }

}
