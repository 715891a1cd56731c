/*
 * Drives the payment-type screen in Robolectric against the local backend, which is started once
 * for the whole class. Each test first calls paymentScreen. It signs in, sets the user's credits
 * and optionally a saved card, then locks two seats of tomorrow's 18:30 session straight through
 * the order API. It stores that order as the seat screen would and launches the screen. The seats
 * and orderId fields carry that order into the assertions and into the teardown, which stops the
 * shared countdown and deletes the order after every test. orderValue reads the order back from
 * the server, so the tests check the backend's totals as well as the screen's labels.
 */
package com.zentenia.amc.ui.payment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.prefs.AppPreferences
import com.google.gson.JsonParser
import com.bellevik.cinemas.ksa.R
import com.zentenia.amc.ui.bookingconfirm.BookingConfirmation
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AmcServer
import stubs.server.BookingApi
import stubs.server.PaymentApi
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/**
 * The payment-type screen of a signed-in user's seat order, opened with the extras the offers
 * screen gives it and the order the seat screen stores: summary, timer, payment methods, vouchers,
 * credits and the zero-value order that ends on the booking confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentTypeTest {
    companion object {
        private lateinit var server: AmcServer
        private const val USER = "sara@example.com"

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
        }
    }

    /**
     * Lock codes of the two seats paymentScreen chose; the tests look for them joined with ", " in
     * the summary and in the confirmation data.
     */
    private var seats = listOf<String>()
    /**
     * Id of the order paymentScreen created; it stays 0 until paymentScreen runs, and the teardown
     * sends its DELETE with whatever value it holds.
     */
    private var orderId = 0L

    /**
     * Runs after each test: it cancels the timer held in SharedCountdownTimer's active slot,
     * clears that slot, and then deletes this test's order on the server.
     */
    @After
    fun stopTimerAndReleaseSeats() {
        SharedCountdownTimer.activeTimer?.cancel()
        SharedCountdownTimer.clearActiveTimer()
        call("DELETE", "order/v2/orders/$orderId")
    }

    /**
     * Sends one raw request to server.url + path and returns the response body as text, whatever
     * the status.
     */
    private fun call(method: String, path: String, body: String? = null): String {
        val http = URL(server.url + path).openConnection() as HttpURLConnection
        http.requestMethod = method
        http.setRequestProperty("Authorization", Utils.errorMessage)
        http.setRequestProperty("Content-Type", "application/json")
        // doOutput must be set before the output stream is taken, and use closes that stream so
        // the body is complete before responseCode is read.
        if (body != null) { http.doOutput = true; http.outputStream.use { it.write(body.toByteArray()) } }
        // HttpURLConnection throws on inputStream for codes of 400 or more, so error bodies are
        // read from errorStream instead.
        return (if (http.responseCode < 400) http.inputStream else http.errorStream).bufferedReader().readText()
    }

    /** Signs in, locks two seats as the seat screen does and opens the payment screen on them. */
    private fun paymentScreen(credits: Double, lockedAt: Long = System.currentTimeMillis(), cardSaved: Boolean = false): PaymentTypeActivity {
        // Signs the fixed user in first; the credits and the card below are then set for that same
        // user.
        AppDriver.signedInHome(USER, "Cinema#2024")
        // The balance is set before the screen opens, so the screen reads it when it loads.
        PaymentApi.setCredits(server, USER, credits)
        if (cardSaved) {
            // As after a paid checkout that saved the card: the web view asks for the cards again.
            PaymentApi.saveCard(server, USER, "VISA", "4111111111111111", "12", "30")
            AppPreferences(AppDriver.app).refreshSavedCard = true
        }
        // The session key joins film, cinema, experience, tomorrow's ISO date and the time 1830
        // with "~". Using tomorrow keeps the 18:30 session in the future whenever the test runs.
        val session = "film-desert-line~cin-riyadh-park~exp-std~${LocalDate.now().plusDays(1)}~1830"
        val plan = JsonParser.parseString(call("GET", "order/v2/seats?sessionid=$session")).asJsonObject["data"].asJsonArray
        // Matches on the area's serialized JSON, so the first area with any nested lockcode "C1"
        // is chosen, which is the area that holds seat C1.
        val area = plan.first { it.toString().contains("\"lockcode\":\"C1\"") }.asJsonObject
        // The area's first ticket type is ordered with quantity 2, one ticket for each chosen
        // seat.
        val code = area["tickettypes"].asJsonArray[0].asJsonObject["code"].asString
        // Flattens every row's seats in row order, keeps only the Available ones and takes the
        // first two; with fewer than two, seats[1] below throws.
        seats = area["rowdefs"].asJsonArray.flatMap { it.asJsonObject["seats"].asJsonArray }.map { it.asJsonObject }
            .filter { it["status"].asString == "Available" }.take(2).map { it["lockcode"].asString }
        val order = call("POST", "order/v2/orders",
            """{"sessionid":"$session","seats":["${seats[0]}","${seats[1]}"],"tickettypes":[{"code":"$code","quantity":2}]}""")
        // The raw order response and the lock time are stored where the screen reads them. A
        // lockedAt in the past makes the screen's countdown start already run down.
        AppPreferences(AppDriver.app).apply { sessionByShowSeatLock = order; setSeatTimeStamp(lockedAt) }
        // The order id sits at data[0].id of the same response.
        orderId = JsonParser.parseString(order).asJsonObject["data"].asJsonArray[0].asJsonObject["id"].asLong
        // Empty offer id, no offer applied, not a guest and not a corporate user: the plain
        // signed-in path.
        val screen = AppDriver.launch(Intent(AppDriver.app, PaymentTypeActivity::class.java)
            .putExtra("mSelectedOfferId", "")
            .putExtra("mAtleastOneOfferApplied", false)
            .putExtra("log_in_as_guest", false)
            .putExtra("log_in_as_corp_user", false)) as PaymentTypeActivity
        // Gives the screen 3_000 ms through AppDriver for its start-up requests before the tests
        // read its views.
        AppDriver.run(3_000)
        return screen
    }

    /**
     * Reads data[0][key] of the order from the server. "value" is the order total after vouchers;
     * "remainingOrderValue" is what is still left to pay.
     */
    private fun orderValue(orderId: Long, key: String): Double =
        JsonParser.parseString(call("GET", "order/v2/orders?id=$orderId")).asJsonObject["data"].asJsonArray[0].asJsonObject[key].asDouble

    /**
     * The voucher code goes into emailInput, and the apply button sends it; 2_000 ms are then
     * given for the reply.
     */
    private fun applyVoucher(screen: PaymentTypeActivity, code: String) {
        screen.viewDataBinding.emailInput.setText(code)
        screen.viewDataBinding.applyVoucherButton.performClick()
        AppDriver.run(2_000)
    }

    @Test
    fun summaryTimerMethodsVoucherAndAFreeOrderReachTheConfirmation() {
        val screen = paymentScreen(credits = 0.0)
        val total = orderValue(orderId, "value")
        // The label must show the server's total in Utils.decimalFormat; the label text is also
        // the failure message.
        assertTrue(screen.viewDataBinding.labelFourText.text.toString(), screen.viewDataBinding.labelFourText.text.contains(Utils.decimalFormat.format(total)))
        // The summary lies further down the scrolled page.
        assertTrue(AppDriver.views(screen.viewDataBinding.root).any { it is TextView && it.isShown && it.text.contains(seats.joinToString(", ")) })
        // The hold is brand new, so the mm:ss countdown must read 00 to 05 minutes, for example
        // "05:58".
        assertTrue(screen.viewDataBinding.errorOneText.text.toString(), screen.viewDataBinding.errorOneText.text.matches(Regex("0[0-5]:\\d\\d")))
        assertEquals(View.VISIBLE, screen.viewDataBinding.itemLayoutTwentyTwo.visibility)

        applyVoucher(screen, "MOVIE20")
        // MOVIE20 takes 20 off the server total, so a total of 120.00 becomes 100.00; 0.001
        // absorbs double rounding.
        assertEquals(total - 20, orderValue(orderId, "value"), 0.001)
        assertTrue(screen.viewDataBinding.labelFourText.text.contains(Utils.decimalFormat.format(total - 20)))
        // Removing the voucher at index 0 brings the server total back to its first value.
        screen.onVoucherSelected(0, "MOVIE20")
        AppDriver.run(2_000)
        assertEquals(total, orderValue(orderId, "value"), 0.001)

        applyVoucher(screen, "FREESHOW")
        // FREESHOW leaves nothing to pay, so the pay button goes on without any card details.
        assertEquals(0.0, orderValue(orderId, "remainingOrderValue"), 0.001)
        screen.viewDataBinding.payButton.performClick()
        // runUntilStarted gives the next started intent or null; !! fails the test if nothing
        // starts within 10_000 ms.
        val next = AppDriver.runUntilStarted(10_000)!!
        assertEquals(BookingConfirmation::class.java.name, next.component!!.className)
        // The confirmation receives the booked seats in its success_data extra.
        assertTrue(next.getStringExtra("success_data")!!.contains(seats.joinToString(", ")))
    }

    @Test
    fun aRefusedVoucherLeavesTheTotal() {
        val screen = paymentScreen(credits = 0.0)
        val total = orderValue(orderId, "value")
        applyVoucher(screen, "SUMMER10")
        // A refused voucher must leave both the server total and the label unchanged.
        assertEquals(total, orderValue(orderId, "value"), 0.001)
        assertTrue(screen.viewDataBinding.labelFourText.text.contains(Utils.decimalFormat.format(total)))
        // The stand-in's refusal is shown, and the loader is gone.
        assertEquals("Voucher SUMMER10 has expired", ShadowDialog.getLatestDialog().findViewById<TextView>(app.resources.ResourceIds.dialogMessage).text.toString())
        assertFalse(loader.Loader.isShowing())
    }

    @Test
    fun creditsAboveTheTotalPayOnlyTheTotal() {
        // With 500.00 of credit and, say, a 120.00 total, redeeming must bring the amount to pay
        // to 0 and leave a balance of 380.00. Only the total is drawn.
        val screen = paymentScreen(credits = 500.0)
        val total = orderValue(orderId, "value")
        screen.viewDataBinding.rlRedeemCredits.performClick()
        AppDriver.run(2_000)
        assertEquals(0.0, orderValue(orderId, "remainingOrderValue"), 0.001)
        val balance = JsonParser.parseString(call("GET", "credits/v1/credits/balance")).asJsonObject["data"].asJsonArray[0].asJsonObject["balance"].asDouble
        assertEquals(500.0 - total, balance, 0.001)
        // Once credits are applied, the option to remove them is shown.
        assertEquals(View.VISIBLE, screen.viewDataBinding.tvRemoveCredits.visibility)
    }

    @Test
    fun aNewCardIsDeclinedByTheGateway() {
        val screen = paymentScreen(credits = 0.0)
        screen.viewDataBinding.newCardRadio.isChecked = true
        screen.viewDataBinding.cardNumberInput.setText("4111 1111 1111 1111")
        screen.viewDataBinding.expiryInput.setText("12/30")
        screen.viewDataBinding.cvvInput.setText("12/30")
        screen.viewDataBinding.cardCvvInput.setText("123")
        // Payment is started by calling proceedToPayment directly instead of through the pay
        // button.
        screen.proceedToPayment()
        AppDriver.run(5_000)
        val texts = AppDriver.visibleTexts(screen)
        // The gateway's refusal must appear as the app's payment_gateway_error_message string, and
        // no next screen may start.
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.payment_gateway_error_message)))
        assertTrue(shadowOf(AppDriver.app).nextStartedActivity == null)
    }

    @Test
    fun theExpiryFieldChoosesANewCardOnItsFirstTap() {
        val screen = paymentScreen(credits = 0.0)
        // A single tap on cvvInput on a freshly opened screen must check newCardRadio.
        screen.viewDataBinding.cvvInput.performClick()
        AppDriver.run(500)
        assertTrue(screen.viewDataBinding.newCardRadio.isChecked)
    }

    @Test
    fun theCardOptionRowChoosesTheCard() {
        val screen = paymentScreen(credits = 0.0)
        // Tapping the card option row must check savedCardRadio.
        screen.viewDataBinding.optionRowLayout.performClick()
        AppDriver.run(500)
        assertTrue(screen.viewDataBinding.savedCardRadio.isChecked)
    }

    @Test
    fun aSavedCardWithItsCvvGoesToTheHostedCheckout() {
        val screen = paymentScreen(credits = 0.0, cardSaved = true)
        // Looks up position 0's view again at each use, so each step sees the row as laid out
        // after the previous click.
        fun row() = screen.viewDataBinding.secondListRecycler.findViewHolderForAdapterPosition(0)!!.itemView
        screen.viewDataBinding.savedCardRadio.performClick()
        AppDriver.run(1_000)
        // The card saved in paymentScreen must be shown masked, keeping its first six and last
        // four digits.
        assertTrue(AppDriver.views(row()).any { it is TextView && it.text.toString() == "411111******1111" })
        row().performClick()
        AppDriver.run(1_000)
        // Choosing the row must reveal exactly one EditText, where the CVV goes; single() fails on
        // none or several.
        AppDriver.views(row()).filterIsInstance<EditText>().single().setText("123")
        screen.viewDataBinding.payButton.performClick()
        val next = AppDriver.runUntilStarted(10_000)!!
        assertEquals(PaymentWebview::class.java.name, next.component!!.className)
        // The hosted checkout opens at the URL BookingApi.hostedUrl builds from the server URL and
        // this order id.
        assertEquals(BookingApi.hostedUrl(server.url, orderId), next.getStringExtra("url"))
    }

    @Test
    fun anExpiredTimerEndsTheSession() {
        // A lock taken 7 minutes ago is already past the hold, so the countdown shows 00:00 and a
        // dialog is open.
        val screen = paymentScreen(credits = 0.0, lockedAt = System.currentTimeMillis() - 7 * 60_000)
        assertEquals("00:00", screen.viewDataBinding.errorOneText.text.toString())
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
