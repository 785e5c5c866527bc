/*
 * Builds the body of the note dialog for one verse and returns it as a composable lambda. The body
 * shows a heading with the book name and chapter and verse, then the verse text, then a text field
 * bound to the shared note state, then actions to save, delete or dismiss. The caller's
 * MutableState values for book, chapter, verse index and content must be set before the dialog is
 * shown, because the lambda reads them on every recomposition. Each action ends by clearing
 * makeNote and emptying the note field, which closes the dialog and leaves it blank for the next
 * verse.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.Note_viewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * The function returns a lambda instead of drawing UI itself, so the result can be handed to a
 * dialog as its content; the states passed in are read later, inside that lambda.
 */
@Composable
internal fun NoteDialogContent(
    bibleViewModels: Ref.ObjectRef<BibleViewModel>,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    verseIndex: MutableState<Int>,
    verseContent: MutableState<String>,
    fonterFamily: MutableState<FontFamily>,
    note: MutableState<TextFieldValue>,
    statuebarColor: Int,
    noter: Ref.ObjectRef<Note_viewModel>,
    mainActivity: MainActivity,
    makeNote: MutableState<Boolean>,
    noteIcon: Ref.ObjectRef<MutableState<Boolean>>
): @Composable() () -> Unit {
    return {
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Chapter and verse are shown as the stored value plus one, so stored values of 2 and
            // 15 appear as "3 : 16".
            Text(
                bibleViewModels.element.getBookname(booknum.value) + " " + (chapernum.value + 1) + " : " + (verseIndex.value + 1),
                modifier = Modifier.padding(10.dp),
                fontSize = utils.textcontent.sp,
                fontWeight = FontWeight.Bold
            )
            // Justify spreads the verse across the width, and the bottom padding of 20 dp
            // separates it from the note field.
            Text(
                verseContent.value,
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 20.dp, bottom = 20.dp
                ),
                fontSize = utils.textcontent.sp,
                textAlign = TextAlign.Justify,
            )
            // The style is rebuilt from fonterFamily on each recomposition, so a font change
            // reaches the note field the next time the dialog redraws.
            val Customtextstyle = TextStyle(
                fontSize = utils.fontsizefortoppar.sp,
                fontFamily = fonterFamily.value
            )
            // This is a controlled field: every edit is written back into note, which the caller
            // also holds, so typed text stays until one of the actions below resets it.
            OutlinedTextField(
                value = note.value,
                onValueChange = { newText: TextFieldValue ->
                    note.value = newText
                },
                modifier = Modifier
                    .height(150.dp)
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 0.dp,
                        end = 20.dp,
                        bottom = 0.dp,
                    ),
                textStyle = Customtextstyle,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = Color.Gray,
                    unfocusedBorderColor = Color.LightGray,
                )
            )
            Spacer(modifier = Modifier.padding(7.dp))
            // The button's background uses the status bar colour passed in as an ARGB int.
            Button(
                onClick = {
                    mainActivity.lifecycleScope.launch{
                        // The same NoteAdder call backs both button labels; only the label text,
                        // chosen by NoteChecker, differs between "Make" and "Update".
                        noter.element.NoteAdder(
                            note.value.text,
                            booknum.value,
                            chapernum.value,
                            verseIndex.value
                        )
                        // Both note lists are reloaded after the add and before the dialog closes,
                        // so views of the notes pick up the change.
                        noter.element.NoteGetterLiveData()
                        noter.element.NoteGetter()
                        makeNote.value = false
                        note.value = TextFieldValue("")   //for emptying the note value
                    }
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor)),
                content = {
                    Text(
                        if (noter.element.NoteChecker(
                                booknum.value,
                                chapernum.value,
                                verseIndex.value
                            )
                        ) "Update  Note" else "Make  Note",
                        modifier = Modifier.padding(10.dp),
                        color = Color.White,
                        fontSize = utils.fontsizefortoppar.sp
                    )
                }
            )

            // NoteChecker is evaluated again on each recomposition, so the delete link appears
            // only while a note exists for this book, chapter and verse.
            if (noter.element.NoteChecker(booknum.value, chapernum.value, verseIndex.value)) {
                // noteIcon takes the NoteChecker result read before NoteDeleter runs, not after
                // it. Unlike saving, deletion runs directly in the click handler rather than in a
                // coroutine.
                Text(
                    "Delete Note",
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable(onClick = {
                            noteIcon.element.value =
                                noter.element.NoteChecker(
                                    booknum.value,
                                    chapernum.value,
                                    verseIndex.value
                                )
                            noter.element.NoteDeleter(
                                booknum.value,
                                chapernum.value,
                                verseIndex.value
                            )
                            noter.element.NoteGetterLiveData()
                            noter.element.NoteGetter()
                            makeNote.value = false
                            note.value = TextFieldValue("")
                        }),
                    color = Color.Red,
                    fontSize = utils.fontsizefortoppar.sp
                )
            }
            // Dismissing only resets the dialog state and the note icon; it leaves stored notes
            // untouched and discards any text typed into the field.
            Text(
                "Not Now",
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(onClick = {
                        noteIcon.element.value = false
                        makeNote.value = false
                        note.value = TextFieldValue("")
                    }),
                fontSize = utils.fontsizefortoppar.sp
            )
        }
    }
}
