/*
 * Draws one bookmark in a list: a small tappable card, the verse text, its reference and a row of
 * three buttons. The verse text and reference are looked up through verModel and BibleViewModels
 * from the book, chapter and verse numbers stored in readAllverser[index]. Each click handler
 * comes from a call (bookmarkClick, CopyAction, bookmarkOpen, ShareBookmarkAction) that returns
 * the onClick lambda. The shared MutableState values, the bookmark list and the index are passed
 * into these calls, so the handlers work on state owned by the calling screen.
 */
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

import com.velrovan.nivbible.Entity.roomEntity.Bookmarks
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_viewModel


/**
 * Renders one bookmarked verse from readAllverser at position index. index must be a valid
 * position in readAllverser, or every readAllverser[index] read in invoke throws.
 */
internal class MyLibraryBookmarkItem(
	private val bookmarkAlertState: MutableState<Boolean>,
	private val booknum: MutableState<Int>,
	private val readAllverser: List<Bookmarks>,
	private val index: Int,
	private val chapternum: MutableState<Int>,
	private val versenum: MutableState<Int>,
	private val colosList: List<Color>,
	private val colorIndex: Int,
	private val verModel: verse_viewModel,
	private val fonterFamily: MutableState<FontFamily>,
	private val BibleViewModels: BibleViewModel,
	private val mainActivity: MainActivity,
	private val clipboardManager: ClipboardManager,
	private val loadIssueHandler: MutableState<Boolean>,
	private val navController: NavHostController

) {
	/**
	 * Declared as operator invoke, so callers compose it as MyLibraryBookmarkItem(...)() from a
	 * composable context. Each recomposition reads readAllverser[index] again, so the item shows
	 * whatever the list holds at that position then.
	 */
	@Composable
	operator fun invoke() {
		Column(
			modifier = Modifier.fillMaxSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// Full width so the card's CenterEnd alignment places it at the right edge of the row.
			Box(modifier = Modifier.fillMaxWidth()) {
				// A small 20 by 25 dp tappable card pinned to the right edge. Tapping it hands the
				// bookmark's book, chapter and verse to bookmarkClick, together with the alert
				// state.
				Card(
					modifier = Modifier
						.align(Alignment.CenterEnd)
						.padding(start = 1.dp, top = 4.dp, bottom = 2.dp, end = 4.dp)
						.clickable(onClick = bookmarkClick(
							bookmarkAlertState = bookmarkAlertState,
							booknum = booknum,
							readAllverser = readAllverser,
							index = index,
							chapternum = chapternum,
							versenum = versenum
						))
						.width(20.dp)
						.height(25.dp),
					shape = RoundedCornerShape(0),
					backgroundColor = Color.White, //card background color
					content = { deleteIcon(colorsList = colosList, colorIndex = colorIndex) }
				)
			}
			Box(modifier = Modifier.fillMaxWidth()) {
				// The verse text is fetched by getverse on every recomposition and justified at
				// utils.textcontent size, centred in its full-width box.
				Text(
					text = verModel.getverse(
						readAllverser[index].booknum, readAllverser[index].chapternum, readAllverser[index].versenum
					),
					modifier = Modifier
						.align(Alignment.Center)
						.padding(5.dp),
					color = Color.Black,
					fontSize = utils.textcontent.sp,
					fontFamily = fonterFamily.value,
					textAlign = TextAlign.Justify
				)
			}
			Box(modifier = Modifier.fillMaxWidth()) {
				// The stored chapter and verse are shown plus one. For example, chapternum 2 and
				// versenum 15 appear as "<book name> 3:16", aligned to the right end.
				Text(
					text = BibleViewModels.getBookname(readAllverser[index].booknum) + " " + (readAllverser[index].chapternum + 1) + ":" + (readAllverser[index].versenum + 1),
					modifier = Modifier
						.align(Alignment.CenterEnd)
						.padding(3.dp),
					color = Color.Black,
					fontSize = utils.fontsizefortoppar.sp,
					fontWeight = FontWeight.Bold,
					fontFamily = fonterFamily.value
				)
			}
			// Each of the three buttons has weight 1f, so they split the row width equally, each
			// inset by 10 dp.
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				// The copied text uses " : " with spaces, unlike the "3:16" label above, then a
				// blank line, then the verse. For chapternum 2 and versenum 15 this gives "<book
				// name> 3 : 16", two newlines, and the verse. It is rebuilt on each recomposition
				// before being handed to CopyAction.
				var items_text = BibleViewModels.getBookname(readAllverser[index].booknum) + " " + (readAllverser[index].chapternum + 1) + " : " + (readAllverser[index].versenum + 1) + "\n\n" + verModel.getverse(readAllverser[index].booknum, readAllverser[index].chapternum, readAllverser[index].versenum)
				// Button1
				Button(
					onClick = CopyAction(	mainActivity , clipboardManager , items_text),
					modifier = Modifier
						.weight(1f)
						.padding(10.dp),
					colors = ButtonDefaults.buttonColors(Color.White)
				) {
					// CopyButtonText returns a value that is invoked with this, the RowScope of
					// the Button's content, so its label is laid out inside the button.
					CopyButtonText(fonterFamily = fonterFamily)(this)
				}
				// Button2
				Button(
					onClick = bookmarkOpen(
						LoadIssueHanlder = loadIssueHandler,
						mainActivity =  mainActivity,
						readAllverser =  readAllverser,
						index = index,
						navController = navController,
						BibleViewModels = BibleViewModels
					),
					modifier = Modifier
						.weight(1f)
						.padding(10.dp),
					colors = ButtonDefaults.buttonColors(Color.White)
				) {
					// Same pattern as the copy label, invoked in the read button's RowScope.
					// bookmarkOpen receives loadIssueHandler and navController along with the
					// bookmark list and index.
					ReadButtonText(fonterFamily = fonterFamily)(this)
				}
				// Button3
				Button(
					onClick = ShareBookmarkAction(
						bibleViewModel = BibleViewModels,
						bookmarks = readAllverser,
						index = index,
						verseViewModel = verModel,
						mainActivity = mainActivity

					),
					modifier = Modifier
						.weight(1f)
						.padding(10.dp),
					colors = ButtonDefaults.buttonColors(Color.White)
				) {

					// Same pattern for the share label. ShareBookmarkAction takes the view models
					// instead of items_text, so it gets its text from them rather than from the
					// copy string.
					ShareButtonText(fonterFamily = fonterFamily)(this)
				}
			}
		}
	}
}
