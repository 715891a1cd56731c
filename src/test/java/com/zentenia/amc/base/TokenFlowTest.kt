/*
 * Runs the view model's token requests against a local AMC backend and checks where the tokens
 * land. The bearer access token goes to Utils.errorMessage and the refresh token to
 * Utils.userAgent, each also kept in AppPreferences. await starts a callback-based request, and
 * runUntil pumps the main looper until a condition holds. Each test instance builds its own view
 * model, and the backend's token lifetime is reset after every test.
 */
package com.zentenia.amc.base

import android.os.Looper
import app.base.BaseListener
import app.prefs.AppPreferences
import app.util.ApiCallback
import com.auth0.android.jwt.JWT
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AmcServer
import testsupport.AndroidKeyStoreStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TokenFlowTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The key store is installed before any test creates preferences or requests a token.
            AndroidKeyStoreStandIn.install()
            AmcServer.start()
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    /** The screen; the view model holds it weakly. */
    private val screen = object : BaseListener {}

    /**
     * Attaching the screen and initTinyDB run once per test instance, before any request.
     */
    private val viewModel = AmcBaseViewModel<BaseListener>(context).apply {
        attachNavigator(screen)
        initTinyDB(context)
    }

    @After
    fun resetServer() {
        // Restores the default token lifetime so a shortened one can't leak into the next test.
        AmcServer.get().setAccessTokenSeconds(null)
    }

    @Test
    fun guestTokenIsFetchedStoredAndReadBack() {
        // Both are cleared first, so the assertions can only pass on values this request wrote.
        Utils.errorMessage = ""
        Utils.userAgent = ""

        await { done -> viewModel.requestTokenAsync(TokenRequestModel("900", true, false), Utils.baseAuth, done) }

        val prefs = AppPreferences(context)
        assertTrue(Utils.errorMessage.startsWith("Bearer "))
        assertEquals(Utils.errorMessage, prefs.accessTokenEncrypted)
        assertEquals(Utils.userAgent, prefs.refreshTokenEncrypted)
        // The next request goes out with the stored token; the backend refuses any other.
        viewModel.loadTicketSettings()
        // The settings response is applied asynchronously. runUntil doesn't fail on timeout, so
        // the next line asserts the seat count of 10.
        runUntil { AppPreferences(context).getMaxSeatCount() == 10 }
        assertEquals(10, AppPreferences(context).getMaxSeatCount())
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        // A 30 s token counts as expired (less than a minute left); its refresh token is valid.
        AmcServer.get().setAccessTokenSeconds(30)
        await { done -> viewModel.fetchToken(TokenRequestModel("900", true, false), Utils.baseAuth, done) }
        val expired = Utils.errorMessage
        // Reset before refreshing so the new token gets the default lifetime.
        AmcServer.get().setAccessTokenSeconds(null)

        await { done ->
            viewModel.refreshToken(RefreshTokenRequestModel("900", true, Utils.userAgent), Utils.baseAuth, done)
        }

        assertNotEquals(expired, Utils.errorMessage)
        // Decodes the JWT's expiry, which must lie more than a minute ahead, past the expiry
        // threshold.
        val expiresAt = JWT(Utils.errorMessage.removePrefix("Bearer ")).expiresAt!!.time
        assertTrue(expiresAt - System.currentTimeMillis() > 60_000)
        assertEquals(Utils.errorMessage, AppPreferences(context).accessTokenEncrypted)
    }

    /** Starts a request that reports to the callback, and runs the app until it has. */
    private fun await(request: (ApiCallback) -> Unit) {
        var completed = false
        request(object : ApiCallback {
            override fun onComplete() {
                completed = true
            }
        })
        // runUntil returns on timeout without failing, so the assertion below does.
        runUntil { completed }
        assertTrue("the request did not complete", completed)
    }

    private fun runUntil(condition: () -> Boolean) {
        // Polls for up to 10 s. Each pass sleeps 20 ms for background work, then advances the main
        // looper's clock by 100 ms and runs what is due, so delayed posts fire too.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
