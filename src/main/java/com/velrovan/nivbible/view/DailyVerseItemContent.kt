/*
 * Renders one entry of the verse-of-the-day list as a column: a coloured day badge with a date
 * label, the verse text, its book, chapter and verse reference, and a row of copy, read and share
 * buttons. All of the data comes from verseOfTheDay.getdata() at the given index, so that list
 * must be non-null and hold an entry at index when this composes. The entry's book_Id, chapter and
 * verse go to verseViewModel for the text and to bibleViewModel for the book name. The same index
 * is passed to the three action builders that the buttons invoke.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

import java.text.SimpleDateFormat

/**
 * index picks the list entry and also, through the header branches, how the date is worded: 0
 * reads Today and 1 reads Yesterday. colorIndex must be a valid position in colorsList. Reading
 * fontFamily.value during composition means a change to that state recomposes the verse and
 * reference text with the new font.
 */
@Composable
 internal fun DailyVerseItemContent(verseViewModel: verse_viewModel, verseOfTheDay: verse_of_the_day_viewModel, index: Int, fontFamily: MutableState<FontFamily>, bibleViewModel: BibleViewModel, colorsList : List<Color>, colorIndex : Int,clipboardManager: ClipboardManager,mainActivity: MainActivity, loadIssueHandler: MutableState<Boolean>,navController: NavHostController
) {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The badge is pinned to the start edge with align(CenterStart), while each label is
        // centred across the full width of this Box.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // The badge background is taken from colorsList by colorIndex, and its content comes
            // from DailyVerseDayText for the same index.
            Card(
                modifier = Modifier
                    .size(60.dp)
                    .padding(start = 10.dp)
                    .border(5.dp, Color.Black)
                    .align(Alignment.CenterStart),
                backgroundColor = colorsList[colorIndex],
                content = {
                    DailyVerseDayText(verseOfTheDay,index)
                }
            )
            // Header label: "Today", "Yesterday", a readable date within the week, otherwise the full date
            if (index == 0) {
                Text(
                    text = "Today",
                    modifier = Modifier
                        .padding(20.dp)
                        .align(Alignment.Center),
                    color = Color.Black,
                    fontSize = utils.textcontent.sp,
                    fontWeight = FontWeight.Bold,
                )
            } else if (index == 1) {
                // The leading space in " Yesterday" is part of the displayed text.
                Text(
                    text = " Yesterday",
                    modifier = Modifier
                        .padding(20.dp)
                        .align(Alignment.Center),
                    color = Color.Black,
                    fontSize = utils.textcontent.sp,
                    fontWeight = FontWeight.Bold,
                )
            } else if (index < 7) {
                // This branch is reached only for index 2 through 6, since 0 and 1 are caught
                // above. The !! throws a NullPointerException if the list or the entry is null.
                val date = convertToReadableDate(verseOfTheDay.getdata()?.get(index)!!.timestamp).toString()
                Text(
                    text = date,
                    modifier = Modifier
                        .padding(20.dp)
                        .align(Alignment.Center),
                    color = Color.Black,
                    fontSize = utils.textcontent.sp,
                    fontWeight = FontWeight.Bold,
                )
            } else {
                // For index 7 and above, the label is built from three SimpleDateFormat passes
                // over the same timestamp. It joins the MMM, dd and yyyy results with spaces,
                // giving a month abbreviation, a two-digit day and a four-digit year. These
                // formatters use the default locale, so the month abbreviation follows the device
                // language.
                val date =
                    SimpleDateFormat("MMM").format(verseOfTheDay.getdata()?.get(index)!!.timestamp) + " " + SimpleDateFormat(
                        "dd"
                    ).format(verseOfTheDay.getdata()?.get(index)!!.timestamp) + " " + SimpleDateFormat("yyyy").format(verseOfTheDay.getdata()?.get(index)!!.timestamp)

                Text(
                    text = date,
                    modifier = Modifier
                        .padding(20.dp)
                        .align(Alignment.Center),
                    color = Color.Black,
                    fontSize = utils.textcontent.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }


        // The text is fetched from the stored coordinates on every recomposition. The verse field
        // is converted with toInt() here and again in the reference line below.
        var verse = verseViewModel.getverse(
            verseOfTheDay.getdata()!![index].book_Id,
            verseOfTheDay.getdata()!![index].chapter,
            verseOfTheDay.getdata()!![index].verse.toInt()
        )

        Text(
            text = verse,
            modifier = Modifier.padding(10.dp),
            color = Color.Black,
            fontSize = utils.textcontent.sp,
            fontFamily = fontFamily.value,
            textAlign = TextAlign.Justify,
        )

        // Chapter and verse are stored zero-based and shown one-based. For example, an entry with
        // chapter 2 and verse 15 yields "- <book name> 3:16".
        var bookName = "- " + bibleViewModel.getBookname(verseOfTheDay.getdata()!![index].book_Id).toString()+" "+(verseOfTheDay.getdata()!![index].chapter+1).toString()+":"+(verseOfTheDay.getdata()!![index].verse.toInt()+1).toString()
        Text(
            text = bookName,
            modifier = Modifier.padding(20.dp),
            color = Color.Black,
            fontSize = utils.textcontent.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily.value
        )
        // Each button has weight(1f), so the three buttons split the row width equally.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // DailyVerseCopyAction returns a function that is invoked at once with (). Because it
            // is built inside onClick, it is created only when the button is tapped, using that
            // tap's index and view models.
            Button(
                onClick = {
                    DailyVerseCopyAction(bibleViewModel,verseOfTheDay,index,verseViewModel, clipboardManager = clipboardManager, mainActivity = mainActivity)()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White
                ),
                content = {
                    DailyVerseCopyLabel(fontFamily)
                }
            )

            // This is the only action given loadIssueHandler and navController. Like the others,
            // it is built and invoked in one step on tap.
            Button(
                onClick = {
                    DailyVerseReadAction(verseOfTheDay,index,mainActivity,loadIssueHandler,navController,bibleViewModel)()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White
                ),
                content = {
                    DailyVerseReadLabel(fontFamily)
                }
            )
            // The share action takes the same arguments as the copy action, except for
            // clipboardManager.
            Button(
                onClick = {
                    DailyVerseShareAction(bibleViewModel,verseOfTheDay,index,verseViewModel, mainActivity = mainActivity)()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White
                ),
                content = {
                    DailyVerseShareLabel(fontFamily)
                }
            )




        }
    }

}
