package com.velrovan.nivbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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

import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.Note_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel

internal class MyLibraryNoteItem(
    val verModel: verse_viewModel,
    val NoteLiveData: List<NoteEntity>,
    val index: Int,
    val fonterFamily: MutableState<FontFamily>,
    val Note_alertState: MutableState<Boolean>,
    val booknum: MutableState<Int>,
    val chapternum: MutableState<Int>,
    val versenum: MutableState<Int>,
    val colosList: List<Color>,
    val colorIndex: Int,
    val BibleViewModels: BibleViewModel,
    val Noter: Note_viewModel,
    val mainActivity: MainActivity,
    val clipboardManager: ClipboardManager,
    val loadIssueHandler: MutableState<Boolean>,
    val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // The outer Box fills all the space it is given.
        Box(modifier = Modifier.fillMaxSize()) {
            // A Column stacks the card, verse, reference, note row and button row from top to
            // bottom.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // This Box spans the full width so that CenterEnd can push the small card to the
                // trailing edge.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The padding is start 1, top 4, end 4, bottom 2 dp, and the padded card is aligned to
                    // the vertical centre of the trailing edge.
                    // The click handler is attached before the width is set, so the tappable area is the
                    // same 20 dp wide card. Tapping it passes the note's book, chapter and verse to the
                    // alert state.
                    // The card is fixed at 20 by 25 dp with a white background. Its content is drawn from
                    // the colour list and the colour index.
                    Card(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(start = 1.dp, top = 4.dp, end = 4.dp, bottom = 2.dp)
                            .clickable(onClick = NoteAlertAction(Note_alertState, booknum, NoteLiveData.toMutableList(), index, chapternum, versenum))
                            .width(20.dp)
                            .height(25.dp),
                        // A zero corner radius gives the card square corners.
                        shape = RoundedCornerShape(0),
                        backgroundColor = Color.White,
                        content = { deleteIcon(colosList, colorIndex) }
                    )
                }
                // NoteLiveData[index] must be in range. An index past the end of the list throws
                // before anything else in this item is drawn.
                val verseText: String = verModel.getverse(
                    NoteLiveData[index].booknum,
                    NoteLiveData[index].chapternum,
                    NoteLiveData[index].versenum
                )
                // The verse size follows the shared text size setting, while the note row below uses a
                // fixed 20 sp.
                // The verse text is justified, with 10 dp on each side and no vertical padding.
                Text(
                    text = verseText,
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                    color = Color.Black,
                    fontSize = utils.textcontent.sp,
                    fontFamily = fonterFamily.value,
                    textAlign = TextAlign.Justify
                )
                // This Box gets 10 dp of padding at the top and at the end only, so the reference
                // lines up with the end padding of the verse.
                Box(modifier = Modifier.fillMaxWidth().padding(top = 10.dp, end = 10.dp)) {
                    // Chapter and verse are stored counting from zero and shown counting from one. For
                    // example, chapternum 2 and versenum 4 display as "<book> 3 : 5".
                    val reference: String = BibleViewModels.getBookname(NoteLiveData[index].booknum) + " " +
                            (NoteLiveData[index].chapternum + 1) + " : " +
                            (NoteLiveData[index].versenum + 1)
                    // The reference is bold and aligned to the trailing edge of its full-width Box.
                    Text(
                        text = reference,
                        modifier = Modifier.align(Alignment.CenterEnd),
                        color = Color.Black,
                        fontSize = utils.fontsizefortoppar.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fonterFamily.value
                    )
                }
                // The note row has 20 dp of padding on every side.
                // The label and the note text sit side by side in one Row, so a long note wraps in the
                // space left after the label.
                Row(modifier = Modifier.padding(20.dp)) {
                    Text(text = "Note : ", color = Color.Black, fontSize = 20.sp, fontFamily = fonterFamily.value)
                    // The note is looked up again by book, chapter and verse rather than taken from the
                    // list entry.
                    val noteText: String = Noter.getNote(
                        NoteLiveData[index].booknum,
                        NoteLiveData[index].chapternum,
                        NoteLiveData[index].versenum
                    ).toString()
                    // The note colour is parsed from a hex string. An invalid string would make parseColor
                    // throw.
                    val noteColor: Color = Color(android.graphics.Color.parseColor("#000000"))
                    Text(
                        text = noteText,
                        color = noteColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fonterFamily.value
                    )
                }
                // The button row spans the full width, and its three buttons share it.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
                    // Reference, verse and note joined into one text for the first button
                    // The copy text is rebuilt on each run of this body from the same lookups as the
                    // visible text, so it matches what is shown. It uses the same one-based chapter and
                    // verse, followed by the verse and the note, separated by blank lines.
                    val copyText = BibleViewModels.getBookname(NoteLiveData[index].booknum) + " " +
                            (NoteLiveData[index].chapternum + 1) + " : " +
                            (NoteLiveData[index].versenum + 1) + "\n\n" +
                            verModel.getverse(
                                NoteLiveData[index].booknum,
                                NoteLiveData[index].chapternum,
                                NoteLiveData[index].versenum
                            ) +
                            "\n\nNote : " + Noter.getNote(
                                NoteLiveData[index].booknum,
                                NoteLiveData[index].chapternum,
                                NoteLiveData[index].versenum
                            )
                    // Each button has weight 1 with fill, so the three buttons take equal thirds of the
                    // row. The 10 dp padding applies inside each share.
                    Button(
                        onClick = CopyAction(mainActivity, clipboardManager, copyText),
                        modifier = Modifier.weight(1f).padding(10.dp),
                        colors = ButtonDefaults.buttonColors(Color.White)
                    ) { CopyButtonText(fonterFamily)(this) }
                    // Opening the verse receives the load flag, the activity, the note list and index, the
                    // navigation controller and the Bible view model.
                    Button(
                        onClick = ReadAction(loadIssueHandler, mainActivity, NoteLiveData.toMutableList(), index, navController, BibleViewModels),
                        modifier = Modifier.weight(1f).padding(10.dp),
                        colors = ButtonDefaults.buttonColors(Color.White)
                    ) { ReadButtonText(fonterFamily)(this) }
                    // Sharing looks up the book name, verse and note itself, so it does not use the copy
                    // text built above.
                    Button(
                        onClick = ShareNoteAction(BibleViewModels, NoteLiveData.toMutableList(), index, verModel, mainActivity),
                        modifier = Modifier.weight(1f).padding(10.dp),
                        colors = ButtonDefaults.buttonColors(Color.White)
                    ) { ShareButtonText(fonterFamily)(this) }
                }
            }
        }
    }
}
