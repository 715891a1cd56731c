/*
 * Tests card payment end to end in Robolectric. A signed-in home is opened, two seats are locked
 * by direct backend calls, and PaymentProcessActivity is launched with the intent the payment-type
 * screen would send. payByCard follows the activity to PaymentWebview and fetches the page the web
 * view loaded. It then passes the argument of Android.paymentResponse found in that page to the
 * web view's JS interface and returns the next intent the app starts. BookingApi.setPaid chooses
 * between BookingFailure and BookingConfirmation; the flag is static and is reset after every
 * test, and each test locks its own seat row.
 */
package com.zentenia.amc.ui.payment

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.resources.ResourceIds
import app.resources.StringRes
import com.google.gson.JsonParser
import com.zentenia.amc.ui.bookingconfirm.BookingConfirmation
import com.zentenia.amc.ui.bookingconfirm.BookingFailure
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.ui.webview.WebViewActivity
import com.zentenia.amc.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AmcServer
import stubs.server.BookingApi
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/**
 * A card payment of a signed-in user's seat order, started as the payment-type screen starts it:
 * the OPPWA checkout, the 3-D Secure web step and the page's answer through the JS bridge, which
 * ends on the booking failure (declined) or the booking confirmation (paid, set by the test).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentProcessTest {
    companion object {
        /**
         * Kept from startBackend for the helpers' direct HTTP calls and the hosted payment URL.
         */
        private lateinit var server: AmcServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
        }
    }

    @After
    fun declineAgain() {
        // The paid flag is shared by all tests, so it goes back to declined after each test,
        // whatever the test set.
        BookingApi.setPaid(false)
    }

    private fun call(method: String, path: String, body: String? = null): String {
        // Sends Utils.errorMessage as the Authorization header. Statuses of 400 and above are read
        // from the error stream, because getInputStream throws for them.
        val http = URL(server.url + path).openConnection() as HttpURLConnection
        http.requestMethod = method
        http.setRequestProperty("Authorization", Utils.errorMessage)
        http.setRequestProperty("Content-Type", "application/json")
        if (body != null) { http.doOutput = true; http.outputStream.use { it.write(body.toByteArray()) } }
        return (if (http.responseCode < 400) http.inputStream else http.errorStream).bufferedReader().readText()
    }

    /** Two seats of tomorrow's 18:30 Desert Line session at Riyadh Park, locked as the seat screen locks them. */
    private fun lockTwoSeats(row: String): Long {
        // The session id joins film, cinema, experience, tomorrow's ISO date and 1830 with tildes.
        val session = "film-desert-line~cin-riyadh-park~exp-std~${LocalDate.now().plusDays(1)}~1830"
        val plan = JsonParser.parseString(call("GET", "order/v2/seats?sessionid=$session")).asJsonObject["data"].asJsonArray
        // The area is the first one whose JSON text contains the row's first lock code, such as D1
        // for row D.
        val area = plan.first { it.toString().contains("\"lockcode\":\"${row}1\"") }.asJsonObject
        // The area's first ticket type is used for both seats, as one entry of quantity 2.
        val code = area["tickettypes"].asJsonArray[0].asJsonObject["code"].asString
        val order = call("POST", "order/v2/orders",
            """{"sessionid":"$session","seats":["${row}1","${row}2"],"tickettypes":[{"code":"$code","quantity":2}]}""")
        // The order id is the id of the first entry in the response's data array.
        return JsonParser.parseString(order).asJsonObject["data"].asJsonArray[0].asJsonObject["id"].asLong
    }

    /** The payment-type screen's card hand-over to PaymentProcessActivity. */
    private fun cardForm(checkoutId: String, orderId: Long): Intent =
        Intent(AppDriver.app, PaymentProcessActivity::class.java)
            .putExtra("hyperpay_checkout_id", checkoutId)
            .putExtra("hyperpay_card_name", "Sara Ali")
            .putExtra("hyperpay_card_number", "4111111111111111")
            .putExtra("hyperpay_card_month", "12")
            .putExtra("hyperpay_card_year", "2030")
            .putExtra("hyperpay_card_cvv", "123")
            .putExtra("hyperpay_payment_url", BookingApi.hostedUrl(server.url, orderId))
            .putExtra("hyperpay_save_card", false)

    /**
     * The card paid through PaymentProcessActivity, then the web view it opens; the page's script
     * is run as a browser would: its call of Android.paymentResponse reaches the bridge.
     */
    private fun payByCard(orderId: Long): Intent {
        // The checkout id is chk- followed by the order id. The process screen must start the web
        // view within 5 seconds and finish itself.
        val process = AppDriver.launch(cardForm("chk-$orderId", orderId))
        val web = AppDriver.runUntilStarted(5_000)!!
        assertEquals(PaymentWebview::class.java.name, web.component!!.className)
        assertTrue(process.isFinishing)
        val webview = AppDriver.launch(web) as PaymentWebview
        val shadow = shadowOf(webview.viewDataBinding.webView)
        // The page is fetched again over HTTP from the web view's last URL, because Robolectric's
        // WebView runs no page script.
        val page = URL(shadow.lastLoadedUrl).readText()
        // The answer is the single-quoted argument of the first paymentResponse call. The pattern
        // is greedy, so it runs to the last quote and parenthesis on that line.
        val answer = Regex("Android\\.paymentResponse\\('(.*)'\\)").find(page)!!.groupValues[1]
        // onPageStarted is reported by hand before the bridge call, as a browser would do while
        // loading.
        webview.viewDataBinding.webView.webViewClient.onPageStarted(webview.viewDataBinding.webView, shadow.lastLoadedUrl, null)
        (shadow.getJavascriptInterface("Android") as PaymentWebview.PaymentJsInterface).paymentResponse(answer)
        // The bridge's answer must start the next screen within 10 seconds; the intent is returned
        // without being launched.
        return AppDriver.runUntilStarted(10_000)!!
    }

    private fun launchAndRun(intent: Intent): Activity {
        val screen = AppDriver.launch(intent)
        AppDriver.run(2_000)
        return screen
    }

    @Test
    fun declinedCardEndsOnBookingFailureAndItsCloseGoesHome() {
        AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        val orderId = lockTwoSeats("D")
        val next = payByCard(orderId)
        assertEquals(BookingFailure::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("success_data")!!.contains("\"status\":\"Failed\""))
        // success_data must carry a Failed status before the failure screen is launched and given
        // 2 seconds to render.
        val failure = launchAndRun(next) as BookingFailure
        val texts = AppDriver.visibleTexts(failure)
        assertTrue(texts.toString(), texts.any { it.contains("Please contact us") })
        // "contact us" is the link to the contact page.
        val contact = failure.viewDataBinding.textView4.text as Spanned
        // single() fails if the message has no clickable span or more than one.
        val link = contact.getSpans(0, contact.length, ClickableSpan::class.java).single()
        assertEquals("contact us", contact.substring(contact.getSpanStart(link), contact.getSpanEnd(link)))
        link.onClick(failure.viewDataBinding.textView4)
        val page = AppDriver.runUntilStarted(2_000)!!
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("contactus?view=mobview"))
        // The close image must lead back to home.
        failure.viewDataBinding.imageThird.performClick()
        assertEquals(HomeActivityNew::class.java.name, AppDriver.runUntilStarted(2_000)!!.component!!.className)
    }

    @Test
    fun paidCardShowsTheBookedOrderOnTheConfirmation() {
        AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        val orderId = lockTwoSeats("C")
        // Set before paying, so the bridge's answer ends on the confirmation.
        BookingApi.setPaid(true)
        val next = payByCard(orderId)
        assertEquals(BookingConfirmation::class.java.name, next.component!!.className)
        val confirmation = launchAndRun(next) as BookingConfirmation
        val texts = AppDriver.visibleTexts(confirmation)
        assertTrue(texts.toString(), texts.contains("The Desert Line"))
        assertTrue(texts.toString(), texts.any { it.contains("C1, C2") })
        // The booking number is B followed by the order id: order 57 shows as B57.
        assertTrue(texts.toString(), texts.contains("B$orderId"))
        assertTrue(texts.toString(), texts.any { it.contains("Riyadh Park") })
        // The QR row opens the large QR with the booking id.
        confirmation.viewDataBinding.statusRow.performClick()
        val qr = ShadowDialog.getLatestDialog().findViewById<TextView>(com.zentenia.amc.ui.bookingconfirm.R.id.tv_bookingid)
        assertEquals("Booking ID B$orderId", qr.text.toString())
        confirmation.viewDataBinding.buttonText.performClick()
        assertEquals(HomeActivityNew::class.java.name, AppDriver.runUntilStarted(2_000)!!.component!!.className)
    }

    @Test
    fun checkoutWithoutIdShowsThePaymentErrorWhoseOkGoesHome() {
        AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        // An empty checkout id keeps the process screen open with the payment error instead of
        // starting the web view; the action button of the error dialog must lead home.
        val process = AppDriver.launch(cardForm("", lockTwoSeats("E")))
        AppDriver.run(1_000)
        val texts = AppDriver.visibleTexts(process)
        assertTrue(texts.toString(), texts.any { it.contains(process.getString(StringRes.payment_error_title)) })
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.actionButton).performClick()
        assertEquals(HomeActivityNew::class.java.name, AppDriver.runUntilStarted(2_000)!!.component!!.className)
    }
}
