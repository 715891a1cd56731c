/*
 * Drives TheatresViewModel against a live backend, with a hand-made ItemView that records each
 * setItemSelected call and whether showAlert fired. Each step puts a bearer token in
 * Utils.errorMessage, calls favCinemaSelected or favCinemaDeselected, and lets AppDriver.run
 * finish the asynchronous work. favourites() then reads the stored list straight from the backend
 * with the same header. Order matters: the guest step must leave heard empty before the user's
 * selection adds its entry.
 */
package app.account2

import android.app.Activity
import com.google.gson.JsonParser
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.AmcServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/**
 * A favourite cinema is the backend's: a logged-in user's choice is stored there and reported
 * back to the Cinemas tab; a guest's is refused (the session alert) and nothing changes.
 */
@RunWith(RobolectricTestRunner::class)
class TheatresViewModelTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Starts the backend once for the whole class; call() and favourites() reach it
            // through AmcServer.get().url.
            AppDriver.startBackend()
        }
    }

    private fun call(method: String, path: String, auth: String, body: String? = null): String {
        val http = URL(AmcServer.get().url + path).openConnection() as HttpURLConnection
        http.requestMethod = method
        http.setRequestProperty("Authorization", auth)
        http.setRequestProperty("Content-Type", "application/json")
        if (body != null) { http.doOutput = true; http.outputStream.use { it.write(body.toByteArray()) } }
        // HttpURLConnection throws from inputStream on status 400 and above, so error replies are
        // read from errorStream and returned as text like any other body.
        return (if (http.responseCode < 400) http.inputStream else http.errorStream).bufferedReader().readText()
    }

    private fun bearer(auth: String): String {
        val answer = call("POST", "user/v2/token", auth, """{"accessTokenExpiry":"900","keepMeSignedIn":false,"getUserInfo":false}""")
        // Reads data.accessToken from the JSON reply and prefixes Bearer, giving the whole
        // Authorization header value; a reply without those fields fails the test with an
        // exception.
        return "Bearer " + JsonParser.parseString(answer).asJsonObject["data"].asJsonObject["accessToken"].asString
    }

    private fun favourites(): List<String> =
        JsonParser.parseString(call("GET", "user/v2/userinfo/favlocations", Utils.errorMessage)).asJsonObject["data"]
            .asJsonArray.map { it.asJsonObject["cinemaid"].asString }

    @Test
    fun aUsersFavouriteIsStoredAndAGuestsIsRefused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<Pair<String, Boolean>>()
        var alerted = false
        val tab = object : ItemView {
            override fun setItemSelected(str: String, z: Boolean) { heard += str to z }
            override fun showAlert(message: String, closeScreen: Boolean) { alerted = true }
        }
        val viewModel = TheatresViewModel(activity)
        viewModel.initTinyDB(activity)
        viewModel.attachNavigator(tab)

        // A token from the client credential alone stands for a guest: the selection must raise
        // the alert and report nothing.
        Utils.errorMessage = bearer(AmcServer.get().clientCredential)
        viewModel.favCinemaSelected("cin-riyadh-park")
        AppDriver.run(1_000)
        assertTrue(alerted)
        assertEquals(emptyList<Pair<String, Boolean>>(), heard)

        // Basic credentials are the Base64 of email:password, which bearer() trades for a
        // signed-in user's token.
        val basic = Base64.getEncoder().encodeToString("sara@example.com:Cinema#2024".toByteArray())
        Utils.errorMessage = bearer("Basic $basic")
        viewModel.favCinemaSelected("cin-riyadh-park")
        AppDriver.run(1_000)
        // Exactly one report, selected as true, and the backend now holds that cinema as the only
        // favourite.
        assertEquals(listOf("cin-riyadh-park" to true), heard)
        assertEquals(listOf("cin-riyadh-park"), favourites())

        viewModel.favCinemaDeselected("cin-riyadh-park")
        AppDriver.run(1_000)
        assertEquals("cin-riyadh-park" to false, heard.last())
        assertEquals(emptyList<String>(), favourites())
    }
}
