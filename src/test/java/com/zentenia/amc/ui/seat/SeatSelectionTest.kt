/*
 * Drives the signed-in booking path in Robolectric on a tall 411dp by 1400dp screen. The path runs
 * from home's poster through a cinema and a session time to the seat plan, then on to the offers
 * and payment screens, against a backend started once per class. seatScreen and paymentAtDammam
 * repeat that navigation for each test. tapSeats picks seats by their content description, and
 * lockAndOpenOffers presses continue to lock them into an order. Totals and lock states are
 * checked both on screen and in the seat plan the activity reloads. No teardown releases seats
 * locked here, so locks made by one test stay on the server for the tests after it.
 */
package com.zentenia.amc.ui.seat

import android.app.Activity
import android.content.Intent
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zentenia.amc.ui.splash.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.zentenia.amc.utils.Utils
import java.net.HttpURLConnection
import java.net.URL
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.offers3.OffersListAdapter
import app.resources.ResourceIds
import com.bellevik.cinemas.ksa.R
import com.zentenia.amc.ui.payment.PaymentTypeActivity
import stubs.server.AmcServer

/**
 * Seat selection from a film's showtimes as a signed-in user, the order's offers, and the next
 * step, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SeatSelectionTest {
    /**
     * The backend is started once for the class; the tests reach it through the app.
     */
    companion object {
        private lateinit var server: AmcServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppDriver.startBackend()
        }
    }

    /** Home → Night Market's poster → Red Sea Mall → a session: the seat screen of that session. */
    private fun seatScreen(time: String): SeatActivity {
        // Each call signs in again; "#img_poster:2" is the second poster in home's grid.
        val home = AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        assertTrue(AppDriver.tap(home, "#img_poster:2"))
        // runUntilStarted hands back the intent the tap started, and launch starts that activity.
        val showtimes = AppDriver.launch(AppDriver.runUntilStarted(5_000)!!)
        AppDriver.run(5_000)
        assertTrue(AppDriver.tap(showtimes, "Red Sea Mall"))
        AppDriver.run(1_000)
        assertTrue(AppDriver.tap(showtimes, time))
        // The session time is tapped only after the cinema, because its sessions appear once the
        // cinema is opened.
        val seats = AppDriver.launch(AppDriver.runUntilStarted(5_000)!!) as SeatActivity
        AppDriver.run(5_000)
        return seats
    }

    /**
     * Finds the seat image in scheduleTable whose content description is the seat name, such as
     * "C1". first throws if the plan has no such seat.
     */
    private fun seat(screen: SeatActivity, name: String): ImageView =
        AppDriver.views(screen.binding.scheduleTable).filterIsInstance<ImageView>().first { it.contentDescription == name }

    /**
     * Taps the seats in the given order, with 500 ms after each tap so the selection and totals
     * update before the next one.
     */
    private fun tapSeats(screen: SeatActivity, vararg names: String) {
        for (name in names) {
            seat(screen, name).performClick()
            AppDriver.run(500)
        }
    }

    /** Continue on the seat screen: the seats are locked and the offers screen opens on the order. */
    private fun lockAndOpenOffers(screen: SeatActivity): Activity {
        // actionText is the continue button; the step after it must be the offers screen.
        screen.binding.actionText.performClick()
        val next = AppDriver.runUntilStarted(10_000)!!
        assertEquals(OffersBenefitsActivity::class.java.name, next.component!!.className)
        val offers = AppDriver.launch(next)
        AppDriver.run(2_000)
        return offers
    }

    @Test
    fun chosenSeatsAreSummedAndLockedIntoAnOrder() {
        val screen = seatScreen("06:30 pm")
        // The seat plan's answer takes down the loader the token check showed.
        assertFalse(loader.Loader.isShowing())
        // Rows A-B are premium (90.00), C-F standard (60.00).
        val texts = AppDriver.visibleTexts(screen)
        // Row labels A and F, the first and last rows, must both be on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("A", "F")))
        // One premium and two standard seats: 90.00 + 60.00 + 60.00 = 210.00.
        tapSeats(screen, "A1", "C1", "C2")
        var summary = AppDriver.visibleTexts(screen)
        assertTrue(summary.toString(), summary.any { it.contains("210.00") })
        // A chosen seat tapped again is given back.
        tapSeats(screen, "C2")
        summary = AppDriver.visibleTexts(screen)
        // Giving back C2 leaves 90.00 + 60.00 = 150.00.
        assertTrue(summary.toString(), summary.any { it.contains("150.00") })

        val offers = lockAndOpenOffers(screen)
        val order = AppDriver.visibleTexts(offers)
        assertTrue(order.toString(), order.any { it.contains("A1") } && order.any { it.contains("C1") })
        assertTrue(order.toString(), order.any { it.contains("150.00") })
        // The locked seats are no longer available to others.
        val again = AppDriver.launch(screen.intent) as SeatActivity
        AppDriver.run(3_000)
        assertFalse(isAvailable(again, "A1"))
    }

    @Test
    fun theCountersShowTheSeatsPicked() {
        val screen = seatScreen("06:30 pm")
        tapSeats(screen, "C4")
        // totalText counts the seats picked: 1 after the first tap.
        assertEquals("1", screen.binding.totalText.text.toString())
        tapSeats(screen, "C5", "C6")
        // subtotalText counts 3 after two more taps.
        assertEquals("3", screen.binding.subtotalText.text.toString())
    }

    @Test
    fun noMoreSeatsThanAllowedAndATakenSeatIsRefused() {
        val screen = seatScreen("09:45 pm")
        // The limit is the smaller of the first area's ticketsAllowedPerTransaction and the stored
        // maximum seat count; with 10 and 8 it is 8.
        val limit = minOf(screen.seatList[0].ticketsAllowedPerTransaction!!, screen.preferencesHelper.getMaxSeatCount())
        // Twenty standard seats, C1 to C10 and then D1 to D10. Taking limit + 1 of them gives one
        // tap past the limit, which holds while the limit is at most 19.
        val standard = (1..10).map { "C$it" } + (1..10).map { "D$it" }
        tapSeats(screen, *standard.take(limit + 1).toTypedArray())
        // The extra tap is refused, so the selection stays at the limit, and a dialog says why.
        assertEquals(limit, screen.selectedTickets.size)
        assertTrue(AppDriver.visibleTexts(screen).any { it.contains("as many seats as one booking allows") })
        // The limit dialog is dismissed so that later checks do not read it.
        ShadowDialog.getLatestDialog().dismiss()

        // Another customer takes C1 meanwhile: this lock is refused with the server's message.
        val other = URL(System.getProperty("amc.server.url") + "order/v2/orders").openConnection() as HttpURLConnection
        other.requestMethod = "POST"
        other.doOutput = true
        other.setRequestProperty("Authorization", Utils.errorMessage)
        other.setRequestProperty("Content-Type", "application/json")
        other.outputStream.write(("{\"sessionid\":\"${screen.sessionKey}\",\"tickettypes\":[{\"code\":\"ADULT\",\"quantity\":1}]," +
            "\"seats\":[\"C1\"]}").toByteArray())
        // A 200 means the server accepted that other lock on C1.
        assertEquals(200, other.responseCode)
        // The selection starts at C1, so this lock asks for a seat that is already taken. Nothing
        // may start, and the refusal is shown.
        screen.binding.actionText.performClick()
        AppDriver.run(3_000)
        assertEquals(null, AppDriver.runUntilStarted(1_000))
        assertTrue(AppDriver.visibleTexts(screen).contains("Seats not available"))
    }

    /** The offers screen's row of that offer, laid out as the screen shows it. */
    private fun offerRow(offers: Activity, name: String): View {
        // The offers list is the RecyclerView whose adapter is OffersListAdapter.
        val list = AppDriver.views(offers.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is OffersListAdapter }
        // A RecyclerView creates its rows only during layout, so it is measured at an exact 1080
        // px width, at most 4000 px tall, and laid out before it is searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The row is the direct child of the list that holds a TextView whose text is exactly the
        // offer name.
        return AppDriver.views(list).first { v -> v is ViewGroup && v.parent == list && AppDriver.views(v).any { it is TextView && it.text.toString() == name } }
    }

    @Test
    fun anOfferLowersTheOrderTotalUntilItIsRemoved() {
        val screen = seatScreen("06:30 pm")
        // One premium and one standard seat: 90.00 + 60.00 = 150.00.
        tapSeats(screen, "A2", "C3")
        val offers = lockAndOpenOffers(screen)
        fun row(name: String) = offerRow(offers, name)
        // Family combo: 25% off one ticket (the first, premium at 90.00).
        AppDriver.views(row("Family combo")).first { it is TextView && it.text == "Apply" }.performClick()
        AppDriver.run(2_000)
        // A quarter off the 90.00 ticket is 22.50, so 150.00 becomes 127.50.
        assertTrue(AppDriver.visibleTexts(offers).any { it.contains("127.50") })
        // The view with id textFour in the same row removes the offer, and the total goes back to
        // 150.00.
        AppDriver.views(row("Family combo")).first { it.id == ResourceIds.textFour }.performClick()
        AppDriver.run(2_000)
        val texts = AppDriver.visibleTexts(offers)
        assertTrue(texts.toString(), texts.any { it.contains("150.00") } && texts.none { it.contains("127.50") })
    }

    @Test
    fun theMembersOrderReachesPaymentInTheirNameWithItsOffer() {
        val screen = seatScreen("09:45 pm")
        // Two standard seats: 60.00 + 60.00 = 120.00 before the offer.
        tapSeats(screen, "C4", "C5")
        var step = lockAndOpenOffers(screen)
        AppDriver.views(offerRow(step, "Family combo")).first { it is TextView && it.text == "Apply" }.performClick()
        AppDriver.run(2_000)
        // Offers, F&B (none taken), delivery time: each Continue sends the order's lock on.
        while (step !is PaymentTypeActivity) {
            assertTrue(AppDriver.tap(step, "Continue"))
            step = AppDriver.launch(AppDriver.runUntilStarted(10_000)!!)
            AppDriver.run(3_000)
        }
        // A quarter off one 60.00 ticket is 15.00, so 120.00 arrives at payment as 105.00.
        assertEquals(105.0, total(step), 0.01)
        // A name follows the greeting (other tests may have edited Sara's profile).
        assertFalse(step.viewDataBinding.tvName.text.toString(), step.viewDataBinding.tvName.text.trim().endsWith(","))
    }

    @Test
    fun anExpiredHoldReleasesTheSeats() {
        val screen = seatScreen("06:30 pm")
        tapSeats(screen, "B5")
        screen.binding.actionText.performClick()
        // The next intent is captured before the timestamp is moved back, so the offers screen
        // reads the expired time when it starts.
        val next = AppDriver.runUntilStarted(10_000)!!
        // The hold started seven minutes ago: it has run out (six minutes) when the offers show.
        screen.preferencesHelper.setTimestamp(System.currentTimeMillis() - 7 * 60_000)
        val offers = AppDriver.launch(next)
        AppDriver.run(2_000)
        assertTrue(AppDriver.visibleTexts(offers).any { it.contains("Session expired") })
        // Confirming the expiry dialog must close both the offers and the seat screens.
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.actionButton).performClick()
        AppDriver.run(3_000)
        assertTrue(offers.isFinishing && screen.isFinishing)
        val again = AppDriver.launch(screen.intent) as SeatActivity
        AppDriver.run(3_000)
        // A seat plan loaded afresh shows B5 as Available again once the hold has run out.
        assertTrue(isAvailable(again, "B5"))
    }

    /** Home → Night Market → Dammam Corniche (no F&B) → a seat → offers → continue: the payment screen of that order. */
    private fun paymentAtDammam(seat: String): PaymentTypeActivity {
        // Same start as seatScreen, but at the Dammam cinema and its 02:00 pm session.
        val home = AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        assertTrue(AppDriver.tap(home, "#img_poster:2"))
        val showtimes = AppDriver.launch(AppDriver.runUntilStarted(5_000)!!)
        AppDriver.run(5_000)
        // Dammam Corniche sells no food and drinks.
        assertTrue(AppDriver.tap(showtimes, "Dammam Corniche"))
        AppDriver.run(1_000)
        assertTrue(AppDriver.tap(showtimes, "02:00 pm"))
        val screen = AppDriver.launch(AppDriver.runUntilStarted(5_000)!!) as SeatActivity
        AppDriver.run(5_000)
        tapSeats(screen, seat)
        val offers = lockAndOpenOffers(screen) as OffersBenefitsActivity
        // sectionSix goes on from offers; with no F&B at this cinema, the next screen must be
        // payment itself.
        offers.viewDataBinding.sectionSix.performClick()
        val next = AppDriver.runUntilStarted(5_000)!!
        // The safe call makes an intent without a component fail this assertion instead of
        // throwing.
        assertEquals(PaymentTypeActivity::class.java.name, next.component?.className)
        val payment = AppDriver.launch(next) as PaymentTypeActivity
        AppDriver.run(3_000)
        return payment
    }

    /**
     * The first number with two decimals in labelFourText, so a label holding "150.00" gives
     * 150.0; !! fails if there is none.
     */
    private fun total(payment: PaymentTypeActivity) = Regex("\\d+\\.\\d\\d").find(payment.viewDataBinding.labelFourText.text)!!.value.toDouble()

    @Test
    fun withoutFnbAtTheCinemaTheOrderGoesToPaymentWhereABankCardOfferApplies() {
        // The payment screen offers the bank offer the offers screen leaves out; it takes only its bank's cards.
        val payment = paymentAtDammam("E4")
        val full = total(payment)
        // optionRowFourLayout opens the bank offers list, whose first entry must be "Bank card
        // saver".
        payment.viewDataBinding.optionRowFourLayout.performClick()
        AppDriver.run(500)
        val bankOffer = payment.viewDataBinding.firstListRecycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(AppDriver.views(bankOffer).any { it is TextView && it.isShown && it.text.toString() == "Bank card saver" })
        bankOffer.performClick()
        // Each prefix is typed into bankOfferInput and checked with optionRowTwoLayout. The first
        // leaves the full total; the second takes 20% off it, so 60.00 becomes 48.00.
        for ((card, expected) in listOf("41111111" to full, "45786512" to full * 0.8)) {
            payment.viewDataBinding.bankOfferInput.setText(card)
            payment.viewDataBinding.optionRowTwoLayout.performClick()
            AppDriver.run(2_000)
            assertEquals(expected, total(payment), 0.01)
        }
    }

    @Test
    fun aPromotionalTicketOfTheSessionChosenAtPaymentJoinsTheOrder() {
        val payment = paymentAtDammam("E6")
        val before = total(payment)
        // Opening payment at this session shows a dialog of promotional items, read here as the
        // latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's first list item is the water and popcorn offer at 15.00.
        val promo = dialog.findViewById<RecyclerView>(R.id.rvList).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(AppDriver.views(promo).any { it is TextView && it.text.toString() == "Water and popcorn for 15.00" })
        promo.performClick()
        // rlDonate confirms the chosen item; the dialog must close and the total must rise by
        // exactly 15.00.
        dialog.findViewById<View>(R.id.rlDonate).performClick()
        AppDriver.run(3_000)
        assertFalse(dialog.isShowing)
        assertEquals(before + 15.0, total(payment), 0.01)
    }

    @Test
    fun aSharedSeatMapOpensWithItsSeatsAndBackLeadsToTheFilmsShowtimes() {
        // This seat screen supplies a context and the session key of the 02:00 pm session for the
        // link.
        val screen = seatScreen("02:00 pm")
        // The extras BaseActivity gives a seat-map link (flow=seatmap, its film, cinema, session and seats).
        val link = Intent(screen, SeatActivity::class.java).putExtra("redirectionflow", "seatmap")
            .putExtra("extraFilmID", "film-night-market").putExtra("extraCinemaID", "cin-jeddah-red-sea")
            .putExtra("extraSessionID", screen.sessionKey).putExtra("bookedSeats", "D4|D5")
        val shared = AppDriver.launch(link) as SeatActivity
        AppDriver.run(3_000)
        // The "|"-separated bookedSeats value arrives as the selection, in the same order.
        assertEquals(listOf("D4", "D5"), shared.selectedTickets)
        // Back from a linked seat map starts the film's showtimes with its film id, instead of
        // only closing.
        shared.onBackPressed()
        val back = AppDriver.runUntilStarted(5_000)!!
        assertEquals(ShowTimeActivity::class.java.name, back.component!!.className)
        assertEquals("film-night-market", back.getStringExtra("extraFilmID"))
    }

    @Test
    fun aSessionFromACinemasShowtimesNamesThatCinema() {
        val home = AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        // Switches home to its cinemas tab and opens the first "Showtimes" entry found there.
        home.viewDataBinding.bottomNavigation.selectedItemId = R.id.nav_cinemas
        AppDriver.run(2_000)
        assertTrue(AppDriver.tap(home, "Showtimes"))
        val showtimes = AppDriver.launch(AppDriver.runUntilStarted(5_000)!!)
        AppDriver.run(2_000)
        assertTrue(AppDriver.tap(showtimes, "09:45 pm"))
        val seats = AppDriver.launch(AppDriver.runUntilStarted(5_000)!!) as SeatActivity
        AppDriver.run(3_000)
        // The seat screen must name the cinema whose session was tapped.
        assertEquals("Riyadh Park", seats.binding.venueText.text.toString())
    }

    /**
     * Flattens every area's rows, treating null rowdefs as empty, and reports whether the named
     * seat's status is "Available". first throws if the seat is missing.
     */
    private fun isAvailable(screen: SeatActivity, name: String): Boolean =
        screen.seatList.flatMap { it.rowdefs ?: arrayListOf() }.flatMap { it.seats }.first { it.name == name }.status == "Available"
}
