/*
 * A bottom sheet that shows the stored subscription text and, when an end date is stored, the day
 * the subscription is valid until. The caller owns sheetState and coroutineScope, and the sheet is
 * opened and closed through them.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheet the modules' Subscription entry shows while a reward or a purchase is active: the stored
 * subscription text and the day it is valid until (a life-time purchase stores none).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AfterSubscription(
    navController: NavController,
    activity: MainActivity,
    sheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope
) {
    // The content lambda is empty, so this layout only supplies the sheet drawn over whatever the
    // caller shows.
    ModalBottomSheetLayout(sheetState = sheetState, sheetContent = {
        Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Shows a blank line when no text is stored.
            Text(utils.sharedHelper.getString(activity, "subcribtion_date").orEmpty())
            val valid = utils.sharedHelper.getLong(activity, "subcribtion_valid")
            // A stored value of 0 means no end date, so the "valid until" line is left out.
            if (valid != 0L) {
                // The stored epoch milliseconds are formatted as day-month-year in the device
                // locale.
                Text(stringResource(R.string.subscription_valid_until, SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(valid)))
            }
            // The close action is launched on the caller's scope, off the click handler.
            Button(onClick = { coroutineScope.launch { HideAfterSubscriptionSheet().invoke() } }, content = CloseButtonLabel)
        }
    }) {}
}
