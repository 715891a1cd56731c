/*
 * Drives the account area end to end under Robolectric. Each test signs a user in through
 * AppDriver, opens a Home menu entry by its name with open(), and then reads the screen through
 * texts(), click() and the adapters of its lists. The backend is started once for the whole class,
 * and every test signs in against it. Most assertions pass the collected texts as their failure
 * message, so a failed check shows what was on screen.
 */
package com.zentenia.amc.ui.account

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu2.HomeMenu
import app.ui.binding.FoodAndBeveragesItemBinding
import app.ui.binding.FoodBeverageItemBinding
import app.ui.binding.PaymentSuccessBinding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zentenia.amc.ui.fendenia.bookinghistory.BookingHistoryViewHolder
import com.zentenia.amc.ui.foodanddrinks.FoodAndDrinksActivity
import app.resources.ResourceIds
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.payment.PaymentTypeActivity
import com.zentenia.amc.ui.profile.EditProfileActivity
import com.zentenia.amc.ui.splash.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account area a signed-in user opens from Home's menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountAreaTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }
    }

    /** Opens the menu entry named name, as a tap on its row does. */
    private fun open(home: HomeActivityNew, name: String) {
        // HomeMenu.entries gives pairs whose first element carries the name; first throws
        // NoSuchElementException when no entry has that name, so a renamed entry fails the test
        // here.
        val entry = HomeMenu.entries(home).first { it.first.name == name }
        HomeMenu.open(home, entry.first, entry.second)
        // Runs AppDriver for 3_000 so the opened page has loaded before the caller reads it.
        AppDriver.run(3_000)
    }

    /**
     * Signs in the account that most tests use and returns its Home screen.
     */
    private fun sara() = AppDriver.signedInHome("sara@example.com", "Cinema#2024")

    /**
     * The generic findViewById takes RecyclerView from the return type, so an id that belongs to
     * another kind of view fails with a cast error.
     */
    private fun list(home: HomeActivityNew, id: Int): RecyclerView = home.findViewById(id)

    /** The shown texts of the screen, scrolled out of view or not (the pages scroll as a whole). */
    private fun texts(activity: Activity): List<String> = AppDriver.views(activity.window.decorView)
        .filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() }

    /** Clicks the first shown view with this text. */
    private fun click(activity: Activity, text: String) {
        // Compares the untrimmed text exactly, unlike texts(), which trims; first throws when no
        // shown TextView has that text, and the 300 run afterwards lets the click take effect.
        AppDriver.views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }.performClick()
        AppDriver.run(300)
    }

    @Test
    fun myBookingsListsUpcomingAndPastAndACancelRefundsToCredits() {
        val home = sara()
        open(home, "My bookings")
        val texts = texts(home)
        // A total that ends in 230.00 matches whatever precedes the amount in that text view.
        assertTrue(texts.toString(), texts.containsAll(listOf("Upcoming", "Past bookings", "The Desert Line")) && texts.any { it.endsWith("230.00") })
        assertEquals(2, list(home, ResourceIds.rv_upcoming).adapter!!.itemCount)

        // The first upcoming booking (2 premium seats and 2 popcorn, 230.00) can be cancelled.
        click(home, "Cancel booking")
        // The cancel confirmation is a panel inside Home's binding, not a dialog, so its
        // visibility is read from cancelTicketsBinding.
        assertEquals(View.VISIBLE, home.viewDataBinding.cancelTicketsBinding.container.visibility)
        // rightButton confirms the cancel; after 3_000 the success panel must be visible.
        home.viewDataBinding.cancelTicketsBinding.rightButton.performClick()
        AppDriver.run(3_000)
        assertEquals(View.VISIBLE, home.viewDataBinding.cancelSuccessBinding.panelRoot.visibility)
        // This checks the texts of the whole screen, so no row may still show a Cancel booking
        // label.
        assertFalse(texts(home).contains("Cancel booking"))

        // Its value is now credit: 75.50 before, 305.50 after.
        home.onBackPressed()
        open(home, "Credits")
        assertTrue(texts(home).toString(), texts(home).contains("305.50"))
    }

    @Test
    fun myBookingsOpenedAgainListsEachBookingOnce() {
        val home = sara()
        open(home, "My bookings")
        home.onBackPressed()
        open(home, "My bookings")
        // The page is loaded twice, so rows appended to those of the first load would give 4; the
        // list must still hold 2.
        assertEquals(2, list(home, ResourceIds.rv_upcoming).adapter!!.itemCount)
    }

    @Test
    fun aUserWithNoBookingsIsToldSo() {
        // This account has no bookings, so the page has to show its empty-state text.
        val home = AppDriver.signedInHome("lina@example.com", "Cinema#2025")
        open(home, "My bookings")
        assertTrue(texts(home).toString(), texts(home).contains("No bookings yet"))
    }

    @Test
    fun anUpcomingBookingsQrOpensWithItsBookingId() {
        val home = sara()
        open(home, "My bookings")
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so !!
        // fails the test when the first booking isn't bound.
        val row = list(home, ResourceIds.rv_upcoming).findViewHolderForAdapterPosition(0)!!.itemView
        // A finger on the booking's QR lands on the panel around it.
        (DataBindingUtil.getBinding<PaymentSuccessBinding>(row)!!.statusImage.parent as View).performClick()
        // The QR opens as a dialog; getLatestDialog gives the one shown last, and every TextView
        // in it is read, whether shown or not.
        val shown = AppDriver.views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(shown.toString(), shown.contains("Booking ID BK5000"))
    }

    @Test
    fun anUpcomingBookingAddsFnbForItsSessionAndGoesToPayment() {
        val home = sara()
        open(home, "My bookings")
        // The cast to BookingHistoryViewHolder gives access to holder.data, whose session id is
        // compared with the intent's extra below.
        val holder = list(home, ResourceIds.rv_upcoming).findViewHolderForAdapterPosition(0) as BookingHistoryViewHolder
        DataBindingUtil.getBinding<PaymentSuccessBinding>(holder.itemView)!!.primaryButton.performClick()
        // The result is the Intent of the next screen started, and !! fails the test if no screen
        // started within the 5_000 given.
        val next = AppDriver.runUntilStarted(5_000)!!
        assertEquals(FoodAndDrinksActivity::class.java.name, next.component!!.className)
        assertEquals("cin-riyadh-park", next.getStringExtra("cinemaId"))
        // The booked session, delivered to the booking's seat.
        assertEquals(listOf(holder.data.sessionid, "A2"), listOf(next.getStringExtra("sessionId"), next.getStringExtra("mDeliverySeatValue")))
        val fnb = AppDriver.launch(next) as FoodAndDrinksActivity
        AppDriver.run(3_000)
        // The menu of the booked cinema, by tab; a Cola ordered goes on to payment.
        assertTrue(texts(fnb).toString(), texts(fnb).containsAll(listOf("Snacks", "Drinks")))
        // Collects the data binding of every view under the decor view and keeps those of the
        // given class; views without a binding are dropped by mapNotNull.
        fun <T> bindings(type: Class<T>) = AppDriver.views(fnb.window.decorView).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) }.filterIsInstance(type)
        // Scrolls the tab list to Drinks so that its row is bound before it is clicked;
        // indexOfFirst gives -1 when no tab has that name.
        fnb.binding.recyclerView1.scrollToPosition(fnb.mFnbDataList.indexOfFirst { it.name == "Drinks" })
        AppDriver.run(200)
        bindings(FoodAndBeveragesItemBinding::class.java).first { it.titleText.text.toString() == "Drinks" }.rootLayout.performClick()
        AppDriver.run(500)
        bindings(FoodBeverageItemBinding::class.java).first { it.titleText.text.startsWith("Cola") }.actionButton.performClick()
        AppDriver.run(1_000)
        // relativeLayout1 carries the cart on, and the screen started next is launched as the
        // payment page.
        fnb.binding.relativeLayout1.performClick()
        val payment = AppDriver.launch(AppDriver.runUntilStarted(3_000)!!) as PaymentTypeActivity
        AppDriver.run(2_000)
        // Its summary names the booked film and its screen, and greets the signed-in user by name.
        assertTrue(payment.viewDataBinding.tvTitle2.text.toString(), payment.viewDataBinding.tvTitle2.text.startsWith("The Desert Line") && payment.viewDataBinding.tvTitle2.text.contains("Screen 1"))
        // A name follows the greeting (other tests may have edited Sara's profile).
        assertFalse(payment.viewDataBinding.tvName.text.toString(), payment.viewDataBinding.tvName.text.trim().endsWith(","))
    }

    @Test
    fun pastBookingsPageFiveAtATimeToTheEndAndOfferNoCancel() {
        val home = sara()
        open(home, "My bookings")
        val past = list(home, ResourceIds.rv_last_seen)
        // Past bookings load five to a page; seven exist, so one load-more adds the last two (5 →
        // 7), and with nothing left the load-more row turns GONE.
        assertEquals(5, past.adapter!!.itemCount)
        home.findViewById<View>(ResourceIds.cl_load_more_last_seen).performClick()
        AppDriver.run(1_000)
        assertEquals(7, past.adapter!!.itemCount)
        assertEquals(View.GONE, home.findViewById<View>(ResourceIds.cl_load_more_last_seen).visibility)
        // Only the shown Buttons inside the past list are searched for a cancel label.
        val pastButtons = AppDriver.views(past).filter { it is android.widget.Button && it.isShown }
        assertTrue(pastButtons.none { (it as android.widget.Button).text == "Cancel booking" })
    }

    @Test
    fun creditsShowBalanceTransactionsAndWhatExpiresSoon() {
        val home = AppDriver.signedInHome("lina@example.com", "Cinema#2025")
        open(home, "Credits")
        val texts = texts(home)
        // 50.00 (expiring within 30 days) + 25.50; the 30.00 received a year ago has expired.
        assertTrue(texts.toString(), texts.containsAll(listOf("75.50", "50.00", "25.50", "Credits available")))
        // The expired amount must not appear anywhere on the page.
        assertFalse(texts.contains("30.00"))
    }

    @Test
    fun savedCardsListAndRemoveToTheLast() {
        val home = sara()
        open(home, "Saved cards")
        assertTrue(texts(home).containsAll(listOf("4111 XXXX XXXX 1111", "5500 XXXX XXXX 0004")))
        // Each tap on the card image removes one saved card.
        AppDriver.tap(home, "#card_image")
        AppDriver.run(2_000)
        // listOf(false, true) means the first card is gone and the second is still shown.
        assertEquals(listOf(false, true), listOf("4111 XXXX XXXX 1111", "5500 XXXX XXXX 0004").map { texts(home).contains(it) })
        AppDriver.tap(home, "#card_image")
        AppDriver.run(2_000)
        // The second removal empties the list, so the empty-state text appears.
        assertTrue(texts(home).contains("No saved cards"))
    }

    @Test
    fun preferencesListTheCitiesAndTheirCinemas() {
        val home = sara()
        open(home, "Preferences")
        val texts = texts(home)
        // The city and its cinema must both be listed on the preferences page.
        assertTrue(texts.toString(), texts.containsAll(listOf("Riyadh", "Riyadh Park")))
    }

    @Test
    fun editProfileLoadsSavesAndNeedsAFirstName() {
        val home = sara()
        open(home, "Edit profile")
        // Edit profile starts its own activity, so the intent is taken from the application's
        // shadow and launched by hand.
        val screen = AppDriver.launch(shadowOf(AppDriver.app).nextStartedActivity) as EditProfileActivity
        AppDriver.run(3_000)
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Sara", "Ali", "Saudi")))

        screen.viewDataBinding.etFirstName.setText("")
        screen.viewDataBinding.saveButton.performClick()
        AppDriver.run(1_000)
        // An empty first name is refused with the enter_first_name message, which is read from
        // visibleTexts rather than from texts().
        assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains(screen.getString(app.resources.StringRes.enter_first_name)))

        screen.viewDataBinding.etFirstName.setText("Sarah")
        screen.viewDataBinding.saveButton.performClick()
        AppDriver.run(3_000)
        // The name is read back from a newly opened screen, so it has to come from what was saved,
        // not from the edited field.
        open(home, "Edit profile")
        val again = AppDriver.launch(shadowOf(AppDriver.app).nextStartedActivity)
        AppDriver.run(3_000)
        assertTrue(texts(again).toString(), texts(again).contains("Sarah"))
    }

    @Test
    fun aCorporateUserSeesItsTicketAllowanceDealsAndCards() {
        // corporate = true signs the account in as a corporate user.
        val home = AppDriver.signedInHome("omar@corp.example.com", "Corp#2024", corporate = true)
        open(home, "Corporate deals")
        AppDriver.run(3_000)
        val texts = texts(home)
        // The two numbers are matched as texts of their own, next to the company name and the deal
        // title.
        assertTrue(texts.toString(), texts.containsAll(listOf("7", "10", "Example Trading", "Weekday screenings")))
        assertEquals(2, list(home, ResourceIds.rv_corp_deals).adapter!!.itemCount)

        home.onBackPressed()
        open(home, "Saved cards")
        assertTrue(texts(home).contains("4000 XXXX XXXX 0002"))
        AppDriver.tap(home, "#card_image")
        AppDriver.run(2_000)
        // This account has a single card, so one removal leaves the empty state.
        assertTrue(texts(home).contains("No saved cards"))
    }

    @Test
    fun aUserChangesItsPasswordWithTheCurrentOne() {
        // registerUser adds an account used only by this test, so changing its password leaves the
        // accounts of the other tests as they were.
        AppDriver.startBackend().registerUser("huda@example.com", "Cinema#2026", "Huda", "Nasser")
        val home = AppDriver.signedInHome("huda@example.com", "Cinema#2026")
        open(home, "Edit profile")
        val screen = AppDriver.launch(shadowOf(AppDriver.app).nextStartedActivity) as EditProfileActivity
        AppDriver.run(3_000)

        screen.viewDataBinding.passwordInput.setText("Cinema#2026")
        screen.viewDataBinding.sixthInput.setText("Cinema#2027")
        // passwordInput holds the current password and sixthInput the new one; clicking
        // cancelButton is what sends them, as the message that follows shows.
        screen.viewDataBinding.cancelButton.performClick()
        AppDriver.run(3_000)
        assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("Password changed"))
        // The stored password is read back and must equal the new one.
        assertEquals("Cinema#2027", screen.preferencesHelper.getPasswordEncrypted())
    }
}
