package com.velrovan.nivbible.view

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.Utils.AdState
import com.velrovan.nivbible.model.createSub
import com.velrovan.nivbible.model.getSub
import com.velrovan.nivbible.viewModel.SubscrptionViewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Locale
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This file-level state is shared by all callers and written from billing and network callbacks.
 */
private var billingClient: BillingClient? = null
private var monthDuration: String = ""
private var pr1: String = ""
private var pr2: String = ""
private var pr2Strick: String = ""
private var pr3: String = ""
private var pr3Stick: String = ""
var productId: String = ""

private lateinit var purchase: Purchase
/**
 * Every purchase update from the billing client is passed on to onPurchasesUpdated.
 */
private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
    onPurchasesUpdated(billingResult, list)

}



/**
 * Asks the server for this user's subscription. It needs a stored USER_ID, because the !! throws
 * otherwise, and that throw is caught and only logged.
 */
fun getSubscrption(activity: MainActivity, subTittle: String) {
    // The loading dialog is raised only for the "Loading" caller, and only that caller gets the
    // error toast below.
    if (subTittle == "Loading") {
        loadinDialog.value = true
    }
    println("Signup Api Call")
    val model1 = ViewModelProvider(activity).get(SubscrptionViewModel::class.java)
    try {
        val call = model1.getSubscription(utils.sharedHelper.getString(activity, utils.USER_ID)!!)
        call!!.enqueue(object : retrofit2.Callback<getSub> {
            override fun onResponse(call: Call<getSub>, response: Response<getSub>) {
                try {

                    if (!response.isSuccessful) {
                        println("response Bad request ${response.message()}")
                        loadinDialog.value = false
                        return
                    }
                    val body = response.body()!!
                    println("getSubResponse ${body.data}")
                    if (body.result == "1") {
                        // A result of "1" means the server already holds a subscription for this
                        // user, so no billing flow is started here.
                        CompletedPurchaeg(body.data, subTittle)
                    } else {
                        // When a purchase button started this call and the server reports no
                        // subscription, the Play billing flow for productId starts next.
                        if (buttonClick == "Sub Purchases") {
                            billingSetup(utils.activity, productId)
                        }
                        if (subTittle == "Loading") {
                            utils.ToastMessage(activity, body.error)
                            loadinDialog.value = false
                        }
                    }

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<getSub>, t: Throwable) {
                try {

                    loadinDialog.value = false
                    // A failed request still starts billing for a purchase click, so a network
                    // error does not block buying.
                    if (buttonClick == "Sub Purchases") {
                        billingSetup(utils.activity, productId)
                    }
                    println("OnResponse Failure ${t.message}")

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Reports a completed Play purchase to the server. purchase and productId must already be set, or
 * reading the lateinit purchase throws.
 */
fun createSubscrption(activity: MainActivity) {
    println("createSubscrption")
    val model1 = ViewModelProvider(activity).get(SubscrptionViewModel::class.java)
    try {
        val call = model1.createSubscription(
            productId!!,
            purchase.purchaseTime
                .toString(),
            purchase.orderId,
            utils.GetDevice_UDID(activity),
            "android",
            Locale.getDefault().country.toString(),
            activity.resources.getString(R.string.app_name),
            monthDuration,
            utils.sharedHelper.getString(activity, utils.USER_ID)!!,
            "com.velrovan.nivbible",
            "1.0.10"
        )
        call!!.enqueue(object : retrofit2.Callback<createSub> {
            override fun onResponse(call: Call<createSub>, response: Response<createSub>) {
                try {

                    if (!response.isSuccessful) {
                        return
                    }
                    val body = response.body()!!
                    println("createSubResponse ${body.data}")

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<createSub>, t: Throwable) {
                try {

                    println("OnResponse Failure ${t.message}")

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * A new BillingClient is built on every call and replaces the earlier one. The product query runs
 * only after the setup result is OK.
 */
fun getAvailableProducts() {
    billingClient = BillingClient.newBuilder(utils.activity)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                //client is connected
                println("Billing Client Connected")
                Getproduct()
            } else {
                println("Billing Client Connection Failure")
            }
        }

        // Nothing reconnects here, so a later query on a lost connection gets its failure code in
        // onProductDetailsResult.
        override fun onBillingServiceDisconnected() {
            println("Billing Client Connection Lost")
        }

    })


}

/**
 * Requests the three subscription products named by the resource strings in one SUBS query.
 * billingClient must already be built by getAvailableProducts.
 */
fun Getproduct() {
    val queryProductDetailsParams =
        QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(utils.activity.resources.getString(R.string.product_three_month))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(utils.activity.resources.getString(R.string.product_six_month))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(utils.activity.resources.getString(R.string.product_one_year))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
        onProductDetailsResult(billingResult, productDetailsList)
    }
}
private fun queryProductEmptyCallback() {

}
private fun onProductDetailsResult(
    billingResult: BillingResult,
    productDetailsList: List<ProductDetails>
) {
        // On any response code other than OK, the prices keep their earlier values, which start as
        // empty strings.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            getPrices(productDetailsList)
        } else {
            println("!!!Error getting available Products to buy: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage())
        }
}

/**
 * Fills pr1, pr2/pr2Strick and pr3/pr3Stick from the first pricing phase of the first offer of
 * each product. Products whose id matches none of the three resource strings are skipped.
 */
private fun getPrices(productDetailsList: List<ProductDetails>) {
    for (pd in productDetailsList) {
        val productId = pd.getProductId()
        if (productId == utils.activity.resources.getString(R.string.product_three_month)) {

            // The first character of the formatted price is taken as the currency symbol and a
            // space is put before the rest. For example, "$4.99" becomes "$ 4.99".
            pr1  = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)

        } else if (productId == utils.activity.resources.getString(R.string.product_six_month)) {
            // Drops the first character of the formatted price and keeps the rest as the number
            // text. toInt on the part before "." throws if the rest holds grouping separators or
            // other characters.
            val rupe= pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)
            val onevalue = rupe.split(".")[0]
            // price before a 30% discount, shown struck through
            val onevalue2 = (onevalue.toInt() / (1 - 0.3f)).roundToInt()
                pr2Strick = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + onevalue2


            pr2  = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)

        } else if (productId == utils.activity.resources.getString(R.string.product_one_year)) {
            val rupe = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)
            val onevalue = rupe.split(".")
            val onevalue1 = onevalue[0]
            println("onevalue ${0.6f}")
            println("onevalue demo2 ${1-0.6f}")
            // price before a 60% discount, shown struck through
            val onevalue2 = (onevalue1.toInt() / (1 - 0.6f)).roundToInt()

            println("onevalue addeed ${onevalue2}")

            val symbol = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)
            println("rupe ${symbol} Split Value ${onevalue[0]}"+"  value = ${onevalue[1]}")

                pr3Stick = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + onevalue2

            pr3  = pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1) + " " + pd.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)

        }
    }
}
private fun rewardAdsSectionState(showInterstitialAd: State<AdState>) : AdState{
    return showInterstitialAd.value
}
private fun onRestorePurchasesResult(result: BillingResult, list: List<Purchase>) {

}
