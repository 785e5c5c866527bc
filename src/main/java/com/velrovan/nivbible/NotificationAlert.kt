/*
 * Shows a push notification as a dialog in the reader. Whether the dialog is open depends on
 * MainActivity's extras and the "onetime" preference, and its text depends on the notification
 * type. Its buttons hand the extras to NotificationAlertOpenClick or close the dialog through
 * NotificationAlertDismiss.
 */
package com.velrovan.nivbible

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.BibleViewModel

/**
 * The push message's dialog in the reader: MainActivity's notification extras (MyFirebaseMessagingService),
 * shown until a button answers it ("onetime").
 */
@Composable
fun NotificationAlert(mainActivity: MainActivity, navController: NavController, bibleViewModel: BibleViewModel) {
    // The state is keyed on newIntent: a push delivered to the running activity rebuilds it, while
    // other recompositions keep it, so a closed dialog stays closed.
    val open = remember(mainActivity.newIntent.value) {
        mutableStateOf(mainActivity.notificationType != null && utils.sharedHelper.getBoolean(mainActivity, "onetime"))
    }
    if (open.value) {
        // Type "2" names a verse: bookNum is 1-based and getBookname takes the 0-based book_num,
        // so "1" with chapter "3" and verse "16" reads as book 0's name plus " 3:16". Other types
        // show the deep link, or nothing when it is absent.
        AlertDialog(
            onDismissRequest = NotificationAlertDismiss(open),
            title = { Text(stringResource(R.string.app_name)) },
            text = {
                Text(
                    if (mainActivity.notificationType == "2") bibleViewModel.getBookname(mainActivity.bookNum!!.toInt() - 1) +
                        " " + mainActivity.chapterNum + ":" + mainActivity.verseNum
                    else mainActivity.notificationDeepLink.orEmpty()
                )
            },
            confirmButton = {
                Button(onClick = NotificationAlertOpenClick(
                    mainActivity.notificationType, mainActivity.chapterNum, mainActivity, mainActivity.bookNum,
                    mainActivity.notificationDeepLink, open, navController, bibleViewModel, mainActivity.verseNum
                )) { NotificationAlertButtonText("Open")(this) }
            },
            dismissButton = {
                Button(onClick = NotificationAlertDismiss(open)) { NotificationAlertButtonText("Cancel")(this) }
            }
        )
    }
}
