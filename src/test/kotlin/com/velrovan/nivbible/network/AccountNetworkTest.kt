/*
 * Tests of the sign-in, subscription and feedback endpoints against StubServer, called through
 * view models and the Api client. Each call runs synchronously with execute(), and the test checks
 * both the replies and what the server recorded.
 */
package com.velrovan.nivbible.network

import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.viewModel.SignInViewModel
import com.velrovan.nivbible.viewModel.SubscriptionViewModel
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountNetworkTest : ServerTest() {

    /** Midnight UTC of the day [months] from this month's 1st: the subscriptions below are still in force. */
    private fun ms(months: Long) = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).plusMonths(months).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    @Test
    fun loginThenSubscriptionsPerUser() {
        val signIn = vm<SignInViewModel>()
        // The sixth argument identifies the social account; the users are told apart by it, not by
        // their udid.
        val ann = signIn.signIn(2, "Ann", "udid-1", "ann@example.org", "", "google-ann", "")!!.execute().body()!!
        val bob = signIn.signIn(3, "Bob", "udid-2", "bob@example.org", "", "fb-bob", "")!!.execute().body()!!
        assertEquals(1, ann.result)
        assertEquals("Ann", ann.data.name)
        assertNotEquals(ann.data.user_id, bob.data.user_id)
        // the same account signs in as the same user
        assertEquals(ann.data.user_id, signIn.signIn(2, "Ann", "udid-3", "", "", "google-ann", "")!!.execute().body()!!.data.user_id)
        // The server keeps one record per account, in sign-up order, so the third sign-in adds no
        // user.
        assertEquals(listOf("Ann", "Bob"), server.users().map { it.name })

        val subs = vm<SubscriptionViewModel>()
        // A user with no subscription gets result "0".
        assertEquals("0", subs.getSubscription(ann.data.user_id)!!.execute().body()!!.result)
        subs.createSubscription("three_month", ms(-1).toString(), "GPA.1", "udid-1", "android", "IN",
            "NIV Bible", "2", ann.data.user_id, "com.velrovan.nivbible", "1.0.10")!!.execute()
        subs.createSubscription("one_year", ms(-2).toString(), "GPA.2", "udid-2", "android", "US",
            "NIV Bible", "5", bob.data.user_id, "com.velrovan.nivbible", "1.0.10")!!.execute()

        val annSub = subs.getSubscription(ann.data.user_id)!!.execute().body()!!
        assertEquals("1", annSub.result)
        // The end date is computed from the start plus the duration: type "2" on a three_month
        // plan runs from ms(-1) to ms(2), which is three months.
        assertEquals(listOf(ms(-1).toString(), ms(2).toString(), "2"),
            listOf(annSub.data.startdate, annSub.data.enddate, annSub.data.durationtype))
        val bobSub = subs.getSubscription(bob.data.user_id)!!.execute().body()!!
        // The one_year plan with type "5" starts at ms(-2) and ends at ms(10), which is twelve
        // months.
        assertEquals(listOf(ms(10).toString(), "5"), listOf(bobSub.data.enddate, bobSub.data.durationtype))
    }

    @Test
    fun feedbackIsStored() {
        val reply = Api.instance().feedback("1001", "ann@example.org", "Please add a dark theme", "udid-1", "1.0.10").execute().body()!!
        assertEquals("1", reply.result)
        // The reply's feedback_id matches exactly one stored message.
        assertEquals("Please add a dark theme", server.feedback().single { it.id == reply.feedback_id }.message)
    }
}
