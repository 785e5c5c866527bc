/*
 * Hands out Retrofit calls for reading and creating a user's subscription. It neither enqueues
 * them nor keeps any result, so the calling screen runs each call and handles the response.
 */
package com.velrovan.nivbible.viewModel

import androidx.lifecycle.ViewModel
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.model.createSub
import com.velrovan.nivbible.model.getSub
import retrofit2.Call

/** The signed-in user's subscription (view/Subscription.4.kt). */
class SubscriptionViewModel : ViewModel() {

    fun getSubscription(userId: String?): Call<getSub>? = Api.instance().getSubscription(userId)

    /**
     * All arguments go in the same order to Api.createSubscription. They are nullable strings, and
     * nothing is checked here.
     */
    fun createSubscription(
        productId: String?,
        purchaseTime: String?,
        orderId: String?,
        deviceUdid: String?,
        platform: String?,
        country: String?,
        appName: String?,
        monthDuration: String?,
        userId: String?,
        packageName: String?,
        appVersion: String?
    ): Call<createSub>? = Api.instance().createSubscription(
        productId, purchaseTime, orderId, deviceUdid, platform, country, appName,
        monthDuration, userId, packageName, appVersion
    )
}
