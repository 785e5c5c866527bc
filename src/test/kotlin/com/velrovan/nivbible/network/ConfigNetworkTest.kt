/*
 * Tests the app-config endpoint for two package names and the device-token update, against
 * StubServer. The config's push_appid is passed into sendDeviceToken, and the test checks what the
 * server recorded.
 */
package com.velrovan.nivbible.network

import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.audiobible_viewmodel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigNetworkTest : ServerTest() {

    @Test
    fun configIsThePackagesAndTheTokenUpdateIsRecorded() {
        val model = vm<audiobible_viewmodel>()
        // The full package gets an audio base path under the server's own BASE_URL, so audio
        // requests reach the same stub.
        val app = model.appConfig("", "", "com.velrovan.nivbible", "").execute().body()!!.data
        assertEquals(Api.BASE_URL + "media/audio/", app.bible_audio_info.audio_basepath)
        assertEquals("1", app.bible_audio_info.is_show_mp3_audio)
        assertEquals("7", app.push_appid)
        // The lite package gets its own speech language, ads type and push app id.
        val lite = model.appConfig("", "", "com.velrovan.nivbible.lite", "").execute().body()!!.data
        assertEquals("en-GB", lite.bible_audio_info.text_to_speech_language_code_android)
        assertEquals("1", lite.ads_Type)
        assertEquals("8", lite.push_appid)

        val reply = Api.instance().sendDeviceToken(
            app.push_appid.toInt(), 1, "udid-1", "tok-A", "tok-A", "android", "0", "NIV Bible",
            "11", "", "", "1.0.10", "en", "IN"
        ).execute().body()!!
        assertEquals("1", reply.status)
        val recorded = server.deviceTokens().single()
        // The server records the integer app id 7 as the string "7", along with the other fields
        // by name.
        assertEquals(listOf("7", "udid-1", "tok-A"), listOf(recorded.appId, recorded.deviceUdid, recorded.token))
        assertEquals("IN", recorded.fields["country"])
    }
}
