/*
 * Bottom sheet that reads the current chapter aloud. Verses are observed from verse_viewModel for
 * the current book and chapter. Play queues every verse from tts_index to the end as a separate
 * utterance whose id is its index. The progress listener's onStart stores that index in
 * preferences and in tts_index and loads the verse into text, and the last utterance's onDone
 * clears speaking. The engine is created once and shut down when the sheet leaves composition.
 */
package com.velrovan.nivbible.view

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.viewModel.verse_viewModel
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The text-to-speech sheet: play reads the chapter's verses aloud in the configured language, in
 * order from the verse in tts_index (utils.tts_currentverse); the verse being read is shown in text
 * and stored as the current verse, so stop and play again go on from it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun texttospeech(
    texttoSpeech: ModalBottomSheetState,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    mainActivity: MainActivity,
    tts_index: MutableState<Int>,
    text: MutableState<AnnotatedString>
) {
    val coroutineScope = rememberCoroutineScope()
    val verse = remember { ViewModelProvider(mainActivity)[verse_viewModel::class.java] }
    // Until the LiveData delivers, verses is the empty initial list: Play queues nothing and the
    // slider range is 0 to 1.
    val verses = verse.chapterverses(booknum.value, chapernum.value).observeAsState(listOf()).value
    // The listener is registered once, so it and TextToSpeechToggleOption share this one holder
    // and see the same speaking state.
    val speaking = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
    val speech = remember { TextToSpeech(mainActivity) {} }
    // Holds the id of the last queued utterance, so onDone can tell when the whole queue has been
    // spoken.
    val last = remember { Ref.IntRef() }
    DisposableEffect(speech) {
        speech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                // Ids are the indexes passed to speak, so utterance "4" stores 4, moves tts_index
                // to 4 and shows getverse(book, chapter, 4).
                val index = utteranceId.toInt()
                utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, index)
                tts_index.value = index
                text.value = AnnotatedString(verse.getverse(booknum.value, chapernum.value, index))
            }

            override fun onDone(utteranceId: String) {
                // Only the final utterance clears speaking; the earlier ones finishing leaves it
                // set.
                if (utteranceId.toInt() == last.element) speaking.element.value = false
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
            }
        })
        // Releases the engine when this composable leaves composition, which is why it was
        // remembered.
        onDispose { speech.shutdown() }
    }

    ModalBottomSheetLayout(
        sheetState = texttoSpeech,
        sheetContent = {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(text.value)
                // The thumb follows tts_index, which onStart advances. For 10 verses the range is
                // 0 to 9; maxOf keeps the range from collapsing when there are fewer than two
                // verses.
                Slider(
                    value = tts_index.value.toFloat(),
                    onValueChange = TextToSpeechSliderNoOp,
                    valueRange = 0f..maxOf(verses.size - 1, 1).toFloat()
                )
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    Icon(painterResource(if (speaking.element.value) R.drawable.pause else R.drawable.play),
                        if (speaking.element.value) "stop" else "play", Modifier.size(40.dp).clickable {
                            if (speaking.element.value) speech.stop()
                            else {
                                // The language is set on each play from the stored tag. QUEUE_ADD
                                // appends in order: with tts_index 3 and 10 verses, utterances "3"
                                // to "9" are queued and last is 9. If tts_index is at or past the
                                // end, nothing is queued.
                                speech.language = Locale.forLanguageTag(
                                    utils.sharedHelper.getString(mainActivity, utils.texttospeechlanguagecode)!!)
                                last.element = verses.size - 1
                                for (i in tts_index.value until verses.size)
                                    speech.speak(verses[i].content, TextToSpeech.QUEUE_ADD, null, "$i")
                            }
                            // Runs after either branch, so the toggle happens on both stop and
                            // play.
                            TextToSpeechToggleOption(speaking)()
                        })
                    // Close stops speech and clears speaking before hiding the sheet, which is
                    // launched in the remembered scope because hiding runs as a coroutine.
                    Icon(painterResource(R.drawable.closecircle), "close", Modifier.size(40.dp).clickable {
                        speech.stop()
                        speaking.element.value = false
                        coroutineScope.launch { HideTextToSpeechSheet(texttoSpeech).invoke() }
                    })
                }
            }
        },
        content = {}
    )
}
