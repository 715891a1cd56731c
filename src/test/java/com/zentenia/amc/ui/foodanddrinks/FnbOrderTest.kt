package com.zentenia.amc.ui.foodanddrinks

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.binding.FoodAndBeveragesItemBinding
import app.ui.binding.ButtonBarBinding
import app.ui.binding.FoodBeverageItemBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.SeatLockReq
import com.zentenia.amc.ui.payment.PaymentTypeActivity
import com.zentenia.amc.ui.splash.AppDriver
import com.zentenia.amc.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AmcServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/**
 * Food and drinks against the stand-in's menus: a booking's cart (as the offers step opens it),
 * its delivery time, a direct order (as the direct-order screen opens it) and a lost connection.
 */
@RunWith(RobolectricTestRunner::class)
class FnbOrderTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.startBackend()
        }

        const val CINEMA = "cin-jeddah-red-sea"
    }

    private fun get(path: String): String {
        val http = URL(AmcServer.get().url + path).openConnection() as HttpURLConnection
        http.setRequestProperty("Authorization", Utils.errorMessage)
        return http.inputStream.bufferedReader().readText()
    }

    private val session = "film-desert-line~$CINEMA~exp-std~${LocalDate.now().plusDays(1)}~1830"

    /** The F&B screen from Home, with the cinema's menu stored and the cart emptied as its callers do. */
    private fun fnbScreen(direct: Boolean): FoodAndDrinksActivity {
        val home = AppDriver.home()
        home.preferencesHelper.foodBeveragesData = get("cms/v2/fnbtabs?cinemaid=$CINEMA")
        kotlinx.coroutines.runBlocking { home.amcFnBDao.deleteAllFnBs() }
        Utils.seatLockReq = SeatLockReq(null, session, "", "", "", JsonArray().apply {
            add(JsonObject().apply { addProperty("code", "ADULT"); addProperty("quantity", 1) })
        }, arrayListOf("A1"), ArrayList(), null, ArrayList(), ArrayList(), null)
        Utils.createConcessionReq = null
        val intent = Intent(AppDriver.app, FoodAndDrinksActivity::class.java)
            .putExtra("currency", "SAR").putExtra("cinemaId", CINEMA).putExtra("filmID", "")
            .putExtra("sessionId", if (direct) "NO_SESSION_ID" else session).putExtra("seatLockReqId", 0L)
            .putExtra("isDirectFnbOrder", direct).putExtra("log_in_as_guest", true).putExtra("redirectionflow", "")
        val screen = AppDriver.launch(intent) as FoodAndDrinksActivity
        AppDriver.run(1_000)
        return screen
    }

    /** Opens the menu tab with that name, tapped on its name. */
    private fun openTab(screen: FoodAndDrinksActivity, tab: String) {
        screen.binding.recyclerView1.scrollToPosition(screen.mFnbDataList.indexOfFirst { it.name == tab })
        AppDriver.run(200)
        assertTrue(AppDriver.tap(screen, tab))
        AppDriver.run(500)
        assertTrue(bindings<FoodAndBeveragesItemBinding>(screen).first { it.titleText.text.toString() == tab }.recyclerView.isShown)
    }

    private inline fun <reified T : ViewDataBinding> bindings(screen: FoodAndDrinksActivity): List<T> =
        AppDriver.views(screen.window.decorView).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) }.filterIsInstance<T>()

    /** The menu row of the item with that name. */
    private fun row(screen: FoodAndDrinksActivity, name: String): FoodBeverageItemBinding =
        bindings<FoodBeverageItemBinding>(screen).first { it.titleText.text.startsWith(name) }

    private fun tap(view: View) {
        view.performClick()
        AppDriver.run(1_000)
    }

    private fun total(screen: FoodAndDrinksActivity) = screen.binding.appCompatTextView3.text.toString()

    private fun message(screen: FoodAndDrinksActivity) = screen.binding.appCompatTextView5.text.toString()

    /** The stand-in's order the app stored for payment. */
    private fun storedOrder(screen: BaseActivity<*, *, *>): JsonObject =
        JsonParser.parseString(screen.preferencesHelper.getSessionByShowSeatLock()).asJsonObject["data"].asJsonArray[0].asJsonObject

    /** Job 1: the menu by tab, a line added and stepped, suggestions, the total, and the cart going on with the seat lock. */
    @Test
    fun aBookingsCartKeepsItsTotalAndGoesOnWithTheSeatLock() {
        val screen = fnbScreen(direct = false)
        openTab(screen, "Drinks")
        tap(row(screen, "Cola").actionButton)
        tap(row(screen, "Cola").closeButton)
        assertEquals("SAR 24.00", total(screen))
        tap(row(screen, "Cola").backButton)
        assertEquals("SAR 12.00", total(screen))
        openTab(screen, "Snacks")
        tap(row(screen, "Nachos").actionButton)
        assertEquals("SAR 34.00", total(screen))
        val nachos = screen.mFnbDataList[0].mSubFnBItems!!.subItemList!!.first { it!!.id == "fnb-nachos" }!!
        assertEquals(listOf("fnb-water"), nachos.suggestiveSellingItemList!!.map { it.id })
        tap(screen.binding.relativeLayout1)
        val next = shadowOf(AppDriver.app).nextStartedActivity
        assertEquals(FnbDeliveryTimeActivity::class.java.name, next.component?.className)
        assertEquals(listOf("fnb-cola" to 1, "fnb-nachos" to 1), Utils.seatLockReq.fnb.map { it.id to it.quantity })
    }

    /** Rule: a line stops at the item's maximum with the code's message; at zero it leaves the cart. */
    @Test
    fun aLineStopsAtTheItemsMaximumAndLeavesAtZero() {
        val screen = fnbScreen(direct = false)
        openTab(screen, "Snacks")
        tap(row(screen, "Nachos").actionButton)
        repeat(3) { tap(row(screen, "Nachos").closeButton) }
        assertEquals("You can order up to 3 items", message(screen))
        assertEquals("SAR 66.00", total(screen))
        repeat(3) { tap(row(screen, "Nachos").backButton) }
        assertEquals(View.GONE, screen.binding.recyclerView2.visibility)
        assertEquals("SAR 0.00", total(screen))
    }

    /** Rule: an item with a required modifier group waits for a choice; the size and modifier price the line. */
    @Test
    fun popcornNeedsItsFlavourAndTakesTheChosenSize() {
        val screen = fnbScreen(direct = false)
        openTab(screen, "Snacks")
        val price = row(screen, "Popcorn").priceText.text.toString()
        assertTrue(price, price.endsWith(" 18.00"))
        tap(row(screen, "Popcorn").actionButton)
        val sizes = AppDriver.views(screen.binding.includedLayout.sectionOneLayout).filterIsInstance<TextView>()
        assertEquals(listOf("Medium popcorn SAR 18.00", "Large popcorn SAR 24.00"), sizes.map { it.text.toString() })
        tap(screen.binding.includedLayout.forwardButton)
        assertEquals("Select Flavour", message(screen))
        assertEquals(View.GONE, screen.binding.recyclerView2.visibility)
        assertTrue(AppDriver.tap(screen, "Large popcorn SAR 24.00"))
        val caramel = bindings<ButtonBarBinding>(screen).first { it.firstLabel.text.toString() == "Caramel" }.nextButton
        assertTrue(caramel.isShown)
        caramel.performClick()
        tap(screen.binding.includedLayout.forwardButton)
        assertEquals("SAR 27.00", total(screen))
        val line = screen.concessionsList!!.single()
        assertEquals("fnb-popcorn-l", line.itemId)
        assertEquals(listOf("mod-caramel" to 1), line.modifiers.map { it.modifierItemId to it.modifierSelectedCount })
    }

    /** The delivery-time screen of a booking's cart of two colas with that seat, as the F&B screen opens it. */
    private fun deliveryScreen(seat: String): FnbDeliveryTimeActivity {
        fnbScreen(direct = false)
        Utils.seatLockReq.seats[0] = seat
        Utils.seatLockReq.fnb = arrayListOf(com.zentenia.amc.network.datamodel.Fnb(2, "fnb-cola", null, "fnb-cola", ArrayList()))
        val intent = Intent(AppDriver.app, FnbDeliveryTimeActivity::class.java)
            .putExtra("sessionId", session).putExtra("cinemaId", CINEMA).putExtra("seatLockReqId", 0L)
        val screen = AppDriver.launch(intent) as FnbDeliveryTimeActivity
        AppDriver.run(1_500)
        return screen
    }

    /** Job 2: the slots around the show, the first at showtime chosen, and the seat lock sent with it before payment. */
    @Test
    fun deliverySlotsAroundTheShowGoWithTheSeatLockToPayment() {
        val screen = deliveryScreen("A1")
        val texts = AppDriver.textsWhileScrolling(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("06:10 PM", "At showtime", "07:00 PM")))
        tap(screen.viewDataBinding.panelOne)
        AppDriver.run(1_000)
        assertEquals(PaymentTypeActivity::class.java.name, AppDriver.runUntilStarted(3_000)?.component?.className)
        assertEquals(84.0, storedOrder(screen)["value"].asDouble, 0.001)
        assertEquals("slot-0", Utils.seatLockReq.deliverytime)
    }

    /** Rule: pickup at the counter sends the order with no delivery time. */
    @Test
    fun pickupAtTheCounterGoesWithoutADeliveryTime() {
        val screen = deliveryScreen("A2")
        tap(screen.viewDataBinding.secondRadio)
        assertFalse(screen.viewDataBinding.firstRadio.isChecked)
        tap(screen.viewDataBinding.panelOne)
        assertEquals(PaymentTypeActivity::class.java.name, AppDriver.runUntilStarted(3_000)?.component?.className)
        assertEquals("", Utils.seatLockReq.deliverytime)
    }

    /** Job 3 and the empty-cart rule: a guest's order from the Cinemas tab's Order F&B, placed with the stand-in before payment. */
    @Test
    fun aGuestsDirectOrderFromTheCinemasTabGoesToPayment() {
        val home = AppDriver.home()
        home.viewDataBinding.bottomNavigation.selectedItemId = com.bellevik.cinemas.ksa.R.id.nav_cinemas
        AppDriver.run(2_000)
        val list = AppDriver.views(home.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().single { it.adapter is app.theatres.CinemaAdapter }
        val redSea = (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) }
            .filterIsInstance<app.ui.binding.LoyaltyDetailsBinding5>().first { it.statusText.text.toString() == "Red Sea Mall" }
        redSea.primaryButton.performClick()
        val order = AppDriver.launch(shadowOf(AppDriver.app).nextStartedActivity) as com.zentenia.amc.ui.directfnborder.DirectFnbOrderActivity
        AppDriver.run(1_000)
        order.viewDataBinding.secondaryButton.performClick()
        val fnb = AppDriver.launch(AppDriver.runUntilStarted(5_000)!!) as FoodAndDrinksActivity
        AppDriver.run(1_000)
        tap(fnb.binding.relativeLayout1)
        assertEquals("No food and drinks are available", message(fnb))
        assertNull(shadowOf(AppDriver.app).nextStartedActivity)
        openTab(fnb, "Drinks")
        tap(row(fnb, "Cola").actionButton)
        tap(fnb.binding.relativeLayout1)
        val payment = AppDriver.runUntilStarted(3_000)!!
        assertEquals(PaymentTypeActivity::class.java.name, payment.component?.className)
        assertTrue(payment.getBooleanExtra("isDirectFnbOrder", false))
        assertEquals(12.0, storedOrder(fnb)["value"].asDouble, 0.001)
        // The order's hold counts from its own lock.
        val screen = AppDriver.launch(payment) as PaymentTypeActivity
        AppDriver.run(2_000)
        assertTrue(screen.viewDataBinding.errorOneText.text.toString(), screen.viewDataBinding.errorOneText.text.matches(Regex("0[1-6]:\\d\\d")))
    }

    /** Job 5: with the connection lost the order is not sent; the code's retry snackbar shows, and its action the code's message. */
    @Test
    fun aLostConnectionShowsTheRetrySnackbar() {
        val screen = fnbScreen(direct = true)
        openTab(screen, "Drinks")
        tap(row(screen, "Water").actionButton)
        val connectivity = shadowOf(AppDriver.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val online = (AppDriver.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        try {
            tap(screen.binding.relativeLayout1)
            assertNull(shadowOf(AppDriver.app).nextStartedActivity)
            assertTrue(screen.snackBarUtil.isSnackbarShown())
        } finally {
            connectivity.setActiveNetworkInfo(online)
        }
        tap(screen.binding.relativeLayout1)
        assertEquals(PaymentTypeActivity::class.java.name, AppDriver.runUntilStarted(3_000)?.component?.className)
    }

    /** Job 4: the vouchers menu as Login starts it: a cinema picked, its vouchers shown, the first bought on to payment. */
    @Test
    fun theVouchersMenuLoadsForACinemaAndGoesOnToPayment() {
        AppDriver.signedInHome("sara@example.com", "Cinema#2024")
        val menu = AppDriver.launch(Intent(AppDriver.app, com.zentenia.amc.ui.dynamicmenu.DynamicMenuActivity::class.java)
            .putExtra("dynamicMenuTitle", "Vouchers")) as com.zentenia.amc.ui.dynamicmenu.DynamicMenuActivity
        AppDriver.run(1_000)
        menu.viewDataBinding.rowThree.performClick()
        AppDriver.run(500)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources.ResourceIds.rvSearchList)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val child = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> AppDriver.views(row).filterIsInstance<android.widget.TextView>().any { it.text.startsWith("Red Sea Mall") } }
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        AppDriver.run(1_500)
        assertEquals(2, menu.viewDataBinding.itemList.adapter!!.itemCount)
        // The row shows on screen (its icon keeps its size, not the screen's).
        assertTrue(AppDriver.views(menu.viewDataBinding.itemList).filterIsInstance<android.widget.TextView>().any { it.text.toString() == "Gift voucher 50" && AppDriver.onScreen(it) })
        menu.viewDataBinding.rowOne.performClick()
        // The payment page opens on the voucher's own order, the offer purchase.
        val payment = AppDriver.launch(AppDriver.runUntilStarted(3_000)!!) as PaymentTypeActivity
        AppDriver.run(1_000)
        assertEquals("Confirm Purchase", payment.viewDataBinding.tvConfirmPurchase.text.toString())
        // A name follows the greeting (other tests may have edited Sara's profile).
        assertFalse(payment.viewDataBinding.tvName.text.toString(), payment.viewDataBinding.tvName.text.trim().endsWith(","))
    }
}
