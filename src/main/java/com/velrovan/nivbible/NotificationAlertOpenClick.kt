/*
 * Handles the open action of the notification dialog by first clearing the onetime flag, then
 * acting on notificationType and finally closing the dialog. Type "2" opens a passage in the
 * reader, type "4" opens a link in another activity, and other types just clear the flag and
 * close.
 */
package com.velrovan.nivbible

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.BibleViewModel

class NotificationAlertOpenClick(   private val notificationType: String?,
                                      private val chapterNum: String?,
                                      private val mainActivity: MainActivity,
                                      private val bookNum: String?,
                                      private val notificationDeepLink: String?,
                                      private val open: MutableState<Boolean>,
                                      private val navController: NavController,
                                      private val bibleViewModel: BibleViewModel,
                                      private val verseNum: String?) : () -> Unit {
    override fun invoke() {
        utils.sharedHelper.putBoolean(utils.activity, "onetime", false)
        if (notificationType == "2") {
            // Type "2" needs non-null numeric bookNum, chapterNum and verseNum; they arrive
            // one-based and are saved zero-based, so chapter "3" is stored as 2.
            utils.setLibraryChapterNo(chapterNum!!.toInt())
            utils.sharedHelper.putInt(mainActivity, utils.booknum_key, bookNum!!.toInt() - 1)
            utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapterNum.toInt() - 1)
            // Navigation is posted to the main looper and runs 500 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                // For book 1, chapter 3, verse 5 the route ends in /0 /2 /name /4, with a space
                // before each later slash.
                navController.navigate(
                    Screen.home.route + "/" + (bookNum.toInt() - 1) + " /" + (chapterNum.toInt() - 1) + " /" + bibleViewModel.getBookname(bookNum.toInt() - 1)+ " /" + (verseNum!!.toInt() - 1)
                )
            }, 500)
        } else if (notificationType == "4") {
            // A null or empty link skips the activity launch; the dialog still closes.
            if (!notificationDeepLink.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(notificationDeepLink)
                mainActivity.startActivity(intent)
            }
        }
        open.value = false
    }
}
