package com.zentenia.amc.ui.payment

import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.util.ConnectionListener
import app.util.DialogCallback
import app.util.SavedCardsListener
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.Addons
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.PromotionalTicketTypes
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import app.ui.binding.CardPaymentBinding
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import app.resources.AnimRes
import app.resources.ColorRes
import app.resources.DrawableRes

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    PaymentView, ConnectionListener, SharedCountdownTimer.TickCallback,
    TextWatcher, View.OnClickListener,
    SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener,
    PromoTicketAdapter.OnPromoTicketClickListener {

    private var datePickerDialog: SavedCardsListener? = null
    private lateinit var promoAdapter: PromoTicketAdapter

    /**
     * Inside the anonymous DialogCallback objects, this refers to the callback, so they use this
     * reference to reach the activity.
     */
    private val activity: PaymentTypeActivity = this

    private var promoCode: String? = null
    private var isAutoApply = false
    private var sessionId: String? = null
    private var hasPromotion: Boolean = false
    private lateinit var cardItems: ArrayList<PromotionalTicketTypes>
    private var maxGlassCount: Int = 0
    private var miscQuantity: Int = 0
    private var maxCount: Int = 0
    private var calendarYear = 0
    private lateinit var seatLockDataResp: OrderData
    private var isGuest: Boolean = false
    private var isPaymentProcessing: Boolean = false
    private var countryCode: String = ""
    private var glassEditVisible: Boolean = false
    private var isDirectFnbOrder: Boolean = false

    private fun resetGlassEdit() {
        // Unchecking in code does not reach onGlassToggleChanged, so this method restores the
        // quantity and the layout itself.
        getBinding().enableToggle.isChecked = false
        getBinding().glassEditLayout.visibility = View.GONE
        miscQuantity = maxGlassCount
        getBinding().supportText.text = miscQuantity.toString()
        updateButtons()
        glassEditVisible = false
        getBinding().cardIconImage.setImageResource(DrawableRes.glass_icon)
        getBinding().cardIconImage.visibility = View.VISIBLE
        getBinding().itemLayoutSix.visibility = View.VISIBLE
        getBinding().itemLayoutSeventeen.visibility = View.GONE
        val animFadeIn = AnimationUtils.loadAnimation(activity, AnimRes.fade_in)
        getBinding().fourthRowLayout.startAnimation(animFadeIn)
        getBinding().fourthRowLayout.visibility = View.VISIBLE
    }

    // Enables or disables the minus, plus and update controls for the current quantity
    private fun updateButtons() {

        if(miscQuantity < 1)
            getBinding().helpButton.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.minus_disabled))
        else
            getBinding().helpButton.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.minus_enabled))

        if(miscQuantity < maxCount)
            getBinding().closeButton.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.plus_enabled))
        else
            getBinding().closeButton.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.plus_disabled))

        // The update control is disabled while the quantity equals its starting value. With
        // maxGlassCount 2 and maxCount 4, a quantity of 2 disables update, 3 enables both update
        // and plus, and 4 disables plus.
        if(miscQuantity == maxGlassCount){
            getBinding().titleText.isEnabled = false
            getBinding().titleText.setTextColor(ContextCompat.getColor(this,ColorRes.text_disabled))
            getBinding().titleText.background = ContextCompat.getDrawable(this,DrawableRes.button_disabled_bg)
        }else{
            getBinding().titleText.isEnabled = true
            getBinding().titleText.setTextColor(ContextCompat.getColor(this,ColorRes.text_enabled))
            getBinding().titleText.background = ContextCompat.getDrawable(this,DrawableRes.button_enabled_bg)

        }

    }

    private fun onFnbEditClick(view: View) {
        confirmPayment("FNB", "EDIT_FNB_BTN") {
            // Ensure token validity before proceeding
            ensureValidToken(object :
                DialogCallback {
                override fun onConfirm() {
                    activity.finish()
                }

                override fun onCancel() {
                    dialogUtils.cancelOrder(activity)
                }
            })
        }
    }

    private fun startTimer(time: Long){

        // Cancel and clear any earlier timer first, so that two timers never drive the same tick
        // callback at once.
        SharedCountdownTimer.activeTimer?.let { it.cancel(); SharedCountdownTimer.clearRunning() }
        SharedCountdownTimer.clearActiveTimer()

        // Ticks once every 1000 ms until time runs out.
        SharedCountdownTimer.startTimer(time, 1000)
        SharedCountdownTimer.activeTimer?.start()
        SharedCountdownTimer.callback = this
        getBinding().eighthSectionLayout.visibility = View.VISIBLE

    }

    private fun selectPromotion() {
        ensureValidToken(object :DialogCallback {
            override fun onConfirm() {
                val addonsList = java.util.ArrayList<Addons>()
                // Sends only the first selected promo ticket, with quantity 1.
                addonsList.add(Addons(cardItems.firstOrNull{it.isPromoSelected}?.id.toString(),1))
                Utils.seatLockReq.promotionalTicketType = addonsList
                getPresenter().lockSeat(Utils.seatLockReq,"PROMOTION","")
            }

            override fun onCancel() {
                dialogUtils.cancelOrder(activity)
            }

        })
    }

    private fun onGlassToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed is true only during a user touch, so changes made in code, such as
        // resetGlassEdit unchecking the toggle, are ignored here.
        if(buttonView.isPressed) {
            if(!isChecked) {
                getBinding().glassEditLayout.isVisible = (false)
                // Reads the first order in data, which must not be empty, since first() throws on
                // an empty list.
                val miscType = seatLockDataResp.data.first().order_grouping.firstOrNull {
                    it.type == "MISCELLANEOUS"
                }
                // The toggle stays available only when the order has a MISCELLANEOUS grouping.
                miscType?.let {
                    getBinding().labelOneText.isVisible = (true)
                    getBinding().labelTwoText.isVisible = (false)
                    getBinding().enableToggle.isVisible = (true)
                } ?: run {
                    getBinding().labelOneText.isVisible = (false)
                    getBinding().labelTwoText.isVisible = (true)
                    getBinding().enableToggle.isVisible = (false)
                }
            } else {
                // The quantity resets only when the edit layout first opens, so checking the
                // toggle again while it is open keeps the user's edits.
                if(!getBinding().glassEditLayout.isVisible) {
                    miscQuantity = maxGlassCount
                    getBinding().supportText.text = miscQuantity.toString()
                    getBinding().glassEditLayout.isVisible = (true)
                    updateButtons()
                }

            }
        }

    }

    companion object
}
