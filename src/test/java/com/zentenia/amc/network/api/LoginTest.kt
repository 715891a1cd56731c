/*
 * Logs in through ApiCommonDataManager.getToken against a local AMC server with HTTP basic
 * credentials. It checks that a wrong password is refused with status 400 and a JSON message, and
 * that the right one returns the user and a token.
 */
package com.zentenia.amc.network.api

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import okhttp3.Credentials
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stubs.server.AmcServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {

    /**
     * Each test instance starts its own server and builds the API against its URL.
     */
    private val server = AmcServer.start()
    private val api = ApiCommonDataManager(server.url, false, "ANDROID", RuntimeEnvironment.getApplication())
    private val request = TokenRequestModel("900", false, true)

    @Test
    fun loginWithWrongPasswordIsRefused() {
        // Registers the account that both logins below use.
        server.registerUser("lena@example.com", "Right#Pass1", "Lena", "Berg")

        // runCatching keeps the HttpException thrown by blockingFirst so its status and error body
        // can be read.
        val refused = runCatching { api.getToken(Credentials.basic("lena@example.com", "wrong"), request).blockingFirst() }
        val error = refused.exceptionOrNull() as HttpException
        assertEquals(400, error.code())
        assertEquals("Password incorrect", JSONObject(error.response()!!.errorBody()!!.string()).getString("message"))

        // The same request with the registered password succeeds, and apiStatus 200 comes in the
        // body.
        val accepted = api.getToken(Credentials.basic("lena@example.com", "Right#Pass1"), request).blockingFirst()
        assertEquals(200, accepted.apiStatus)
        assertEquals("Lena", accepted.data.firstname)
        // A JWT has three dot-separated parts.
        assertTrue(accepted.data.accessToken.split(".").size == 3)
    }
}
