/*
 * Shows a modal bottom sheet where the user picks audio Bible playback or text to speech, or
 * cancels, and also composes the text-to-speech and audio Bible components those choices lead to.
 * Each option, and each component below the sheet, appears only when its stored enable flag is
 * non-empty and not "0" and its required settings are present: the base URL and path type for
 * audio, and the language code for text to speech. The sheet's buttons and the components use the
 * same checks, so a button is not shown without its target. Picking audio hides the sheet and sets
 * audiovisibale, which audiobible_design receives. Picking text to speech hides the sheet and then
 * shows the texttoSpeech sheet.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun choose_audio_texttospeech(
    choose_audio_texttospeech_sheet: ModalBottomSheetState,
    texttoSpeech: ModalBottomSheetState,
    bottomSheetState: ModalBottomSheetState,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    mainActivity: MainActivity,
    tts_index: MutableState<Int>,
    text: MutableState<AnnotatedString>,
    audiovisibale: MutableState<Boolean>
) {
    val context = LocalContext.current
    // Sheet show and hide are suspend calls, so click handlers launch them in this
    // composition-bound scope instead of calling them directly.
    val coroutineScope = rememberCoroutineScope()

    // Colors the Cancel button: black when the dark flag is set, else the stored theme string,
    // falling back to the fixed blue when that string is null or empty. The stored string must be
    // in a form parseColor accepts, because it is parsed when the button is drawn.
    val statuebarColor = if (utils.sharedHelper.getBoolean(utils.activity, utils.dark)) {
        "#000000"
    } else {
        if (utils.sharedHelper.getString(utils.activity, utils.theme).isNullOrEmpty()) {
            "#3e54af"
        } else
            utils.sharedHelper.getString(utils.activity, utils.theme)
    }

    // Only the top corners are rounded, so the sheet's bottom edge sits flush with the screen.
    val sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
    // Content is empty, so this layout contributes only the sheet and its scrim, driven by
    // choose_audio_texttospeech_sheet.
    ModalBottomSheetLayout(
        sheetShape = sheetShape,
        sheetContent = {
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color(android.graphics.Color.parseColor("#73A2A1A1")))
            ) {
                Spacer(modifier = Modifier.padding(bottom = 25.dp))
                // Three nested checks gate the audio button: the enable flag is present, a base
                // URL is stored, and a path type is stored with the flag not equal to "0". If any
                // check fails, only the spacers and the other buttons are drawn.
                if (!utils.sharedHelper.getString(context, utils.audiobibleisenable)
                        .isNullOrEmpty()
                ) {
                    if (!utils.sharedHelper.getString(
                            context,
                            utils.audio_bible_baseurl
                        ).isNullOrEmpty()
                    ) {
                        if (!utils.sharedHelper.getString(
                                context,
                                utils.audio_bible_basepath_type
                            ).isNullOrEmpty() && utils.sharedHelper.getString(
                                context,
                                utils.audiobibleisenable
                            ) != "0"
                        ) {
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(50.dp)
                                    .clickable {
                                        // Hiding runs in a launched coroutine, so the line below
                                        // sets audiovisibale right away, before the sheet has
                                        // finished closing.
                                        coroutineScope.launch {
                                            HideChooseAudioSheet(choose_audio_texttospeech_sheet).invoke()
                                        }
                                        // Flipping this shared state is how the audio choice
                                        // reaches audiobible_design, which is composed further
                                        // down with the same MutableState.
                                        audiovisibale.value = true
                                    },
                                shape = RoundedCornerShape(10.dp),
                                backgroundColor = Color.White
                            ) {
                                Text(stringResource(R.string.audio_bible), Modifier.padding(14.dp))
                            }
                        }
                    }

                }
                Spacer(modifier = Modifier.padding(bottom = 5.dp))
                // The text-to-speech button needs a non-empty enable flag that is not "0" and a
                // stored language code. Other settings have no effect on it.
                if (!utils.sharedHelper.getString(context, utils.texttospeechisenable)
                        .isNullOrEmpty()
                ) {
                    if (!utils.sharedHelper.getString(
                            context,
                            utils.texttospeechlanguagecode
                        ).isNullOrEmpty()
                        && utils.sharedHelper.getString(
                            context,
                            utils.texttospeechisenable
                        ) != "0"
                    ) {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable {
                                    // Hide this sheet first, then open the text-to-speech sheet
                                    coroutineScope.launch {
                                        // Both calls run in one coroutine, so show() starts only
                                        // after the hide call returns, and the two sheets are not
                                        // opened together.
                                        HideChooseAudioSheet(choose_audio_texttospeech_sheet).invoke()
                                        texttoSpeech.show()
                                    }
                                },
                            shape = RoundedCornerShape(10.dp),
                            backgroundColor = Color.White
                        ) {
                            Text("Text to Speech", Modifier.padding(14.dp))
                        }
                    }
                }
                Spacer(modifier = Modifier.padding(bottom = 25.dp))

                // Cancel is always shown. It only hides this sheet and changes no shared state.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .clickable {
                            coroutineScope.launch {
                                HideChooseAudioSheet(choose_audio_texttospeech_sheet).invoke()
                            }

                        },
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = Color(android.graphics.Color.parseColor(statuebarColor))
                ) {
                    Text("Cancel", Modifier.padding(12.dp), color = Color.White)
                }
            }
        },
        sheetState = choose_audio_texttospeech_sheet,
        content = {},
        sheetBackgroundColor = Color(color = android.graphics.Color.parseColor("#73A2A1A1"))
    )

    if (!utils.sharedHelper.getString(mainActivity, utils.texttospeechisenable).isNullOrEmpty()) {
        if (!utils.sharedHelper.getString(
                mainActivity,
                utils.texttospeechlanguagecode
            ).isNullOrEmpty()
            && utils.sharedHelper.getString(
                mainActivity,
                utils.texttospeechisenable
            ) != "0"
        ) {
            // Receives the same texttoSpeech sheet state that the button shows, along with the
            // book, chapter, tts_index and text states it shares with the caller.
            texttospeech(
                texttoSpeech,
                booknum,
                chapernum,
                mainActivity,
                tts_index,
                text
            )
        }
    }

    // Mirrors the audio button's three checks, so audiobible_design is composed only under the
    // same stored settings that make its button visible.
    if (!utils.sharedHelper.getString(mainActivity, utils.audiobibleisenable).isNullOrEmpty()) {
        if (!utils.sharedHelper.getString(mainActivity, utils.audio_bible_baseurl)
                .isNullOrEmpty()
        ) {
            if (!utils.sharedHelper.getString(
                    mainActivity,
                    utils.audio_bible_basepath_type
                ).isNullOrEmpty()
                && utils.sharedHelper.getString(
                    mainActivity,
                    utils.audiobibleisenable
                ) != "0"
            ) {
                // Gets audiovisibale, the state the audio button sets to true, and
                // bottomSheetState, which this function passes through without using itself.
                audiobible_design(
                    mainActivity,
                    bottomSheetState,
                    booknum,
                    chapernum,
                    audiovisibale
                )
            }
        }
    }

}
