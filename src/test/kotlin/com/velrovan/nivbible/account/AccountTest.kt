/*
 * Runs the account flows of MainActivity on a 360×800 dp screen against the stub server: Google
 * and Facebook sign-in from the profile page, the plans with no billing store, restoring a
 * subscription the server holds, and the 24-hour rewarded-ad offer. Each test passes the splash
 * with reader(), steps the Compose clock by hand through settle and waitFor, and checks
 * preferences, server records and the current route. Provider answers come back as activity
 * results through Robolectric's shadow activity.
 */
package com.velrovan.nivbible.account

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.performClick
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.velrovan.nivbible.R
import com.velrovan.nivbible.Utils.AdsViewModel
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.view.hideLoginSheet
import com.velrovan.nivbible.view.loadinDialog
import com.velrovan.nivbible.view.loginpageBottom
import com.velrovan.nivbible.view.modalBottomSheetStates
import com.velrovan.nivbible.view.scopeSub
import com.velrovan.nivbible.view.utils
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.velrovan.nivbible.viewModel.wallpaperfavourite_viewmodel
import com.velrovan.nivbible.wallpaper.AppTest
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AccountTest : AppTest() {
    private val activity get() = compose.activity
    private val prefs get() = utils.sharedHelper

    /** The clock is driven by hand: the login sheet's and the plans' carousels never stop. */
    private fun settle(ms: Long = 1_000) {
        compose.mainClock.advanceTimeBy(ms)
        // Idling the main looper for 50 ms lets work posted there, such as callbacks delivered to
        // the main thread, run between clock steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Polls for up to 15 s, moving the clock 100 ms per poll; what names the condition in the
     * timeout message.
     */
    private fun waitFor(what: String, done: () -> Boolean) = compose.waitUntil(what, 15_000) {
        settle(100)
        done()
    }

    private fun sheet() = loginpageBottom.currentValue

    /** Past the splash; the daily verse's "Later" when it shows. */
    private fun reader() {
        // Auto-advance runs only for the splash and the optional daily-verse dialog, then is
        // switched off again so later waits depend on settle alone.
        compose.mainClock.autoAdvance = true
        compose.mainClock.advanceTimeBy(3_500)
        runCatching { click("Later") }
        compose.waitForIdle()
        compose.mainClock.autoAdvance = false
    }

    private fun go(route: String) {
        // NavController must be driven from the main thread, hence runOnUiThread.
        compose.runOnUiThread { utils.navControllerrs.navigate(route) }
        settle()
    }

    /** The reader's settings sheet (the top bar's right-most icon), then its Profile item. */
    private fun profile() {
        // The top bar's height, 56 dp, in pixels: at density 1 that is 56 px, at density 2 it is
        // 112.
        val bar = 56 * activity.resources.displayMetrics.density
        // Of the clickable nodes whose bottom edge lies inside that bar, the one reaching furthest
        // right; maxBy throws if there is none.
        val icon = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom < bar }.maxBy { it.boundsInRoot.right }
        compose.onNode(SemanticsMatcher("settings icon") { it.id == icon.id }).performClick()
        settle()
        click("Profile")
        settle()
    }

    /** The plan card's button. */
    private fun buy(plan: String) {
        // The clickable node that shares a parent with the plan's title, such as "6 Months".
        compose.onNode(hasClickAction() and hasAnySibling(hasText(plan))).performClick()
        settle()
    }

    /** The test's own sign-in and purchase record on the server, through the app's API client. */
    private fun serverUser(): String =
        Api.instance().login(3, "Bo", "d1", "bo@example.org", "", "fb-9", "").execute().body()!!.data.user_id

    /**
     * Creates a subscription record for userId on the server; start defaults to now and months is
     * passed through as text, such as "2" or "4".
     */
    private fun serverSubscription(userId: String, months: String, start: Long = System.currentTimeMillis()) = Api.instance().createSubscription(
        "six_month_plan", start.toString(), "GPA.1", "d1", "android", "US", "NIV Bible", months, userId,
        "com.velrovan.nivbible", "1.0.10"
    ).execute().body()!!.data!!

    @Test
    fun googleLoginFromProfileIsRecordedAndLogoutClearsIt() {
        reader()
        profile()
        click("Login")
        waitFor("login sheet") { sheet() == ModalBottomSheetValue.Expanded }
        click("Google")
        settle()
        // Google's answer, handed back to the activity as its sign-in screen would
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // An account whose id, name and email are what the server record is checked against below.
        val account = GoogleSignInAccount.zab("g-7", "id-token", "ann@example.org", "Ann Lee", "Ann", "Lee",
            null, 0L, "g-7", emptySet<Scope>())
        // The extras the Google sign-in library reads from a sign-in result: the account and a
        // success status.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        waitFor("signed in") { !prefs.getString(activity, utils.USER_ID).isNullOrEmpty() }
        val user = server.users().single()
        assertEquals(listOf("2", "g-7", "Ann Lee", "ann@example.org"), listOf(user.typeid, user.authId, user.name, user.email))
        assertEquals(user.userId, prefs.getString(activity, utils.USER_ID))
        assertEquals("3", prefs.getString(activity, utils.KEY_ACCOUNT_LOGIN))
        assertEquals(user.token, prefs.getString(activity, utils.USER_PROFILE_TOKEN))

        reader()
        profile()
        click("Logout")
        // Signed out means the stored user id reads as an empty string.
        waitFor("signed out") { prefs.getString(activity, utils.USER_ID) == "" }
        assertEquals("", prefs.getString(activity, utils.KEY_ACCOUNT_LOGIN))
        assertEquals("", prefs.getString(activity, utils.USER_PROFILE_NAME))
    }

    @Test
    fun facebookProfileThatFailsToLoadShowsItsErrorAndSignsNobodyIn() {
        reader()
        profile()
        click("Login")
        waitFor("login sheet") { sheet() == ModalBottomSheetValue.Expanded }
        // The SDK's sign-in screen, which the Facebook library's manifest declares on a device
        shadowOf(activity.packageManager).addActivityIfNotPresent(ComponentName(activity, FacebookActivity::class.java))
        click("Facebook")
        settle()
        // Facebook's answer, handed back to the activity as its sign-in screen would; the profile
        // request that follows reaches no Facebook server here and fails
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The login request the app packed into the intent it started, so the token result answers
        // that same request.
        val request = signIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
        // A token for user "fb-9" under the app's own Facebook app id, with the public_profile and
        // email permissions.
        val token = AccessToken("fb-token", activity.getString(R.string.facebook_app_id), "fb-9",
            listOf("public_profile", "email"), null, null, null, null, null, null)
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        // Waits for the toast raised by the failed profile request.
        waitFor("the profile request's error") { ShadowToast.shownToastCount() > 0 }
        assertEquals("", prefs.getString(activity, utils.USER_ID))
        assertEquals(emptyList<StubServer.User>(), server.users())
    }

    @Test
    fun plansAskForLoginThenStayUnpaidWithoutTheStore() {
        reader()
        go("subscription")
        // Without a stored user id each plan's button opens the login sheet instead of buying.
        for (plan in listOf("3 Months", "6 Months", "Life Time")) {
            buy(plan)
            waitFor("login sheet for $plan") { sheet() == ModalBottomSheetValue.Expanded }
            // Hidden through the app's own hideLoginSheet on scopeSub, so the sheet is closed
            // before the next plan's button is tapped.
            compose.runOnUiThread { scopeSub.launch { hideLoginSheet() } }
            waitFor("hidden") { sheet() == ModalBottomSheetValue.Hidden }
        }
        val userId = serverUser()
        prefs.putString(activity, utils.USER_ID, userId)
        for (plan in listOf("3 Months", "6 Months", "Life Time")) {
            buy(plan)
            // loadinDialog turns false once the purchase attempt has an answer; the login sheet
            // stays hidden because a user is now stored.
            waitFor("store answered for $plan") { !loadinDialog.value }
            assertEquals(ModalBottomSheetValue.Hidden, sheet())
        }
        // Nothing was paid for: the subscribed flag stays false, the reward counter stays 0, the
        // server reports result "0" and the screen is still the plan list.
        assertFalse(prefs.getBoolean(activity, utils.subscriptionEnable))
        assertEquals(0, prefs.getInt(activity, "subcribtion_rewared_ads_enable"))
        assertEquals("0", Api.instance().getSubscription(userId).execute().body()!!.result)
        assertEquals("subscription", utils.navControllerrs.currentDestination?.route)
    }

    @Test
    fun restoreBringsBackTheSubscriptionTheServerHolds() {
        val userId = serverUser()
        // a three-month subscription that ended 149 days ago is not brought back
        serverSubscription(userId, "2", ZonedDateTime.now().minusDays(149).minusMonths(3).toInstant().toEpochMilli())
        reader()
        prefs.putString(activity, utils.USER_ID, userId)
        go("subscription")
        click("Restore Purchases")
        // An expired record is answered with the "no subscription" toast, and nothing is enabled.
        waitFor("answered") { ShadowToast.getTextOfLatestToast() == "no subscription" }
        assertFalse(prefs.getBoolean(activity, utils.subscriptionEnable))
        assertEquals(0, prefs.getInt(activity, "subcribtion_rewared_ads_enable"))

        // Months "4" starting now makes a current record; its start and end dates are what the
        // restore must copy.
        val stored = serverSubscription(userId, "4")
        click("Restore Purchases")
        settle()
        waitFor("paid") { prefs.getBoolean(activity, utils.subscriptionEnable) }
        // The restore copies the record's start and end dates into preferences, sets the reward
        // counter to 2 and stores the matching subscription message.
        assertEquals(2, prefs.getInt(activity, "subcribtion_rewared_ads_enable"))
        assertEquals(stored.startdate.toLong(), prefs.getLong(activity, "subcribtion_purchage_time"))
        assertEquals(stored.enddate.toLong(), prefs.getLong(activity, "subcribtion_valid"))
        assertEquals(activity.getString(R.string.you_have_subscribed_one_year_subscription),
            prefs.getString(activity, "subcribtion_date"))
        // After a restore the app navigates back to a route beginning with "home".
        waitFor("reader") { utils.navControllerrs.currentDestination?.route.orEmpty().startsWith("home") }

        // the modules sheet's Subscription entry shows what was bought instead of the plans
        reader()
        compose.onAllNodes(hasClickAction())[0].performClick()
        // The entry counts as shown once its top lies above the root's bottom edge, that is, on
        // screen.
        waitFor("modules") { compose.onAllNodes(hasText("Subscription")).fetchSemanticsNodes().any { it.boundsInRoot.top < bottom() } }
        compose.onAllNodes(hasText("Subscription"))[0].performClick()
        waitFor("after-subscription sheet") { modalBottomSheetStates.currentValue == ModalBottomSheetValue.Expanded }
        compose.onNode(hasText(activity.getString(R.string.you_have_subscribed_one_year_subscription))).assertExists()
        click("Close")
        waitFor("closed") { modalBottomSheetStates.currentValue == ModalBottomSheetValue.Hidden }

        // no native ad rows with ads on: the page before the fifth picture is the fourth picture
        prefs.putString(activity, utils.adsType, "1")
        prefs.putString(activity, utils.nativeadid, "native-unit")
        // Category 13, "Sky"; the list must hold five pictures before the download page is opened.
        go("wallpapers /13 /Sky")
        waitFor("Sky") { vm<images_viewmodel>().images.size == 5 }
        // The download page opened at index 4; swiping right moves to the page before it.
        go("wallpapersdownload /4 /Sky")
        compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeRight() }
        settle()
        // The third clickable node, tapped here as the favourite button; the stored picture id
        // then shows which page was visible.
        compose.onAllNodes(hasClickAction())[2].performClick()
        waitFor("fourth picture") { vm<wallpaperfavourite_viewmodel>().checkfavimage("w1304") }
        vm<wallpaperfavourite_viewmodel>().deleteimage("w1304")
    }

    private fun bottom() = compose.onRoot().fetchSemanticsNode().boundsInRoot.bottom

    @Test
    fun rewardOfferWithoutAdServiceGivesNoFreeAccess() {
        reader()
        prefs.putString(activity, utils.adsType, "1")
        prefs.putString(activity, utils.rewardedAdid, "reward-unit")
        go("subscription")
        click("Enjoy the Bible for 24 hours for free.")
        settle()
        val ads = vm<AdsViewModel>()
        // The load ends in an error state; the checks below confirm it left a message, no success,
        // no loading dialog and no free access.
        waitFor("ad failed") { ads.rewardAdState.value.isError }
        assertNotNull(ads.rewardAdState.value.message)
        assertFalse(ads.rewardAdState.value.isSuccess)
        assertFalse(loadinDialog.value)
        assertFalse(prefs.getBoolean(activity, utils.subscriptionEnable))
        assertEquals(0, prefs.getInt(activity, "subcribtion_rewared_ads_enable"))
        assertEquals("subscription", utils.navControllerrs.currentDestination?.route)
    }
}
