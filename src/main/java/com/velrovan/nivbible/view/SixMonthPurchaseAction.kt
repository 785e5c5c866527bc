/*
 * Click handler for the six-month plan: it writes the plan's values into shared globals, then
 * opens the login sheet when the stored user id is empty, or raises the loading flag and starts
 * billing for the product.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import kotlinx.coroutines.launch

internal class SixMonthPurchaseAction(
    private val loadinDialog: MutableState<Boolean>,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // The globals are set before the branch, so they hold this plan on both paths.
        buttonClick = "Sub Purchases"
        clickCard = 1
        productId = utils.activity.resources.getString(R.string.product_six_month)
        monthDuration = "4"
        // The !! throws if nothing is stored.
        val userId = utils.sharedHelper.getString(utils.activity, utils.USER_ID)!!
        if (userId.isEmpty()) {
            scopeSub.launch {
                loginpageBottom.show()
            }
        } else {
            loadinDialog.value = true
            billingSetup(mainActivity, productId)
        }
    }
}
