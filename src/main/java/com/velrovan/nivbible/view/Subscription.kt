package com.velrovan.nivbible.view

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.velrovan.nivbible.Utils.AdsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private var billingClient: BillingClient? = null
lateinit var scopeSub: CoroutineScope
var clickCard = 0
var productId = ""
var monthDuration = ""
var loginType = ""
var pr1 = ""
var pr2 = ""
var pr3 = ""
var pr2Strick = ""
var pr3Stick = ""
private var productDetails: ProductDetails? = null   // list of products from console
private var purchase: Purchase? = null

private val purchasesUpdatedListener =
    PurchasesUpdatedListener { billingResult, list ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // query all new purchases
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                billingClient?.queryPurchasesAsync(params.build(), purchasesListener)
            }
        }
    }

// listener to query the purchases
private val purchasesListener =
    PurchasesResponseListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // acknowledge every purchase that is not acknowledged yet
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        scopeSub.launch {
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                            billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) { }
                        }
                    }
                }
            }
        }
    }

@Composable
fun subscription() {
    getAvailableProducts()

    val activity = utils.activity as ComponentActivity
    val model: AdsViewModel by activity.viewModels()
    val scope = rememberCoroutineScope()
    scopeSub = scope

    val adsShow = remember { mutableStateOf(false) }

    SubScriptionScreen(model, utils.activity, utils.navControllerrs, loadinDialog, adsShow)

    rewaredAds(utils.activity, model, adsShow)
}
