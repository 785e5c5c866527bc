/*
 * Copies verses into the copied-verse view model on a background task, resuming from the count
 * already copied, and reports progress through Compose state. Each copy keeps the verse's id,
 * book, chapter, verse number and content, and adds the colour string "#000000". When the
 * background work returns, onPostExecute sets copyDone to true, which also makes any later call
 * skip the copy.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.Entity.roomEntity.copyverse_entity
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.copyverse_viewmodel
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine

fun versecopy(
    mainActivity: MainActivity,
    copyDone: MutableState<Boolean>,
    percentage: MutableState<Int>,
    copiedVerses: List<copyverse_entity>?,
    verses: List<verse>?,
    copyVerseViewModel: copyverse_viewmodel
) {
    object : AsyncTaskCoroutine<Int, Boolean?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Int?): Boolean? {

            if (!copyDone.value) {

                // copiedVerses must be non-null whenever verses is, since its size is read with
                // !!.
                if (verses != null) {

                    // Continue copying from where the previous copy stopped
                    for (i in copiedVerses!!.size until verses.size) {
                        val copiedVerse = copyverse_entity(
                            verses[i].id,
                            verses[i].book_num,
                            verses[i].chapter_num,
                            verses[i].verse_num,
                            verses[i].content,"#000000"
                        )
                        copyVerseViewModel.insertdata(copiedVerse)

                        // The loop index itself is saved and read back, so with 100 verses the
                        // last value shown is 99.
                        utils.sharedHelper.putInt(mainActivity, utils.percentage, i)
                        percentage.value = utils.sharedHelper.getInt(mainActivity, utils.percentage)

                    }

                }

            }


            // The result is not read; completion is signalled only through copyDone.
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            copyDone.value = true
        }


    }.execute()

}
