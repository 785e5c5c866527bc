package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.velrovan.nivbible.Entity.roomEntity.copyverse_entity
import com.velrovan.nivbible.Entity.roomEntity.verse
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.copyverse_viewmodel

fun versecopy(
    mainActivity: MainActivity,
    first_boolean: MutableState<Boolean>,
    percentage: MutableState<Int>,
    getcopy: List<copyverse_entity>?,
    verselist: List<verse>?,
    sa: copyverse_viewmodel
) {
    // Copies run off the main thread; onPostExecute marks the copy finished even when nothing was
    // inserted.
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Int?): Boolean? {

            // Only runs while the copy is not yet marked done, so a finished copy is never
            // repeated.
            if (!first_boolean.value) {

                if (verselist != null) {

                    // Continue copying from where the previous copy stopped
                    for (i in getcopy!!.size until verselist.size) {
                        val cop2 = copyverse_entity(
                            verselist[i].id,
                            verselist[i].book_num,
                            verselist[i].chapter_num,
                            verselist[i].verse_num,
                            verselist[i].content,"#000000"
                        )
                        sa.insertdata(cop2)

                        // Saves the last copied index, so progress survives a restart and the UI
                        // shows the stored value.
                        utils.sharedHelper.putInt(mainActivity, utils.percentage, i)
                        percentage.value = utils.sharedHelper.getInt(mainActivity, utils.percentage)

                    }

                }

            }


            // The result is not read; completion is signalled only through first_boolean.
            return false
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            first_boolean.value = true
        }


    }.execute()

}
