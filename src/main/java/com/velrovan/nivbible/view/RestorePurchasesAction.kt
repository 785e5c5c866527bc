/*
 * Handles the restore-purchases tap: it records the tap in buttonClick, then opens the login
 * sheet, fetches subscriptions, or shows a no-internet toast.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.material.ModalBottomSheetValue
import com.velrovan.nivbible.R
import kotlinx.coroutines.launch

// Without a stored user id the login sheet is shown, otherwise subscriptions are reloaded
object RestorePurchasesAction : () -> Unit {
    override fun invoke() {
        buttonClick = "Restore Purchases"
        val userId =
            utils.sharedHelper.getString(utils.activity as Context, utils.USER_ID)
        // Null and empty ids are both treated as having no stored user.
        if (userId == null || userId.isEmpty()) {
            // show() suspends, so it is launched on scopeSub because this invoke is not
            // suspending.
            scopeSub.launch {
                loginpageBottom.show()
            }
        } else if (checkForInternet(utils.activity as Context)) {
            getSubscrption(utils.activity, "Loading")
        } else {
            utils.ToastMessage(
                utils.activity as Context,
                utils.activity.resources.getString(R.string.no_internet_desc)
            )
        }
    }
}
