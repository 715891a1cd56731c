package com.zentenia.amc.ui.payment

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import app.ui.binding.CardPaymentBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.zentenia.amc.R
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.AddRemoveVoucherReq
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.OrderedFilmData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.VouchersListData
import com.zentenia.amc.utils.SharedCountdownTimer
import com.zentenia.amc.utils.Utils
import com.squareup.picasso.Picasso
import models.CinemaOption
import app.util.ConnectionListener
import app.util.DialogCallback
import java.util.Locale

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView, TextWatcher, View.OnClickListener,
    SavedCardsAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener,
    PromoTicketAdapter.OnPromoTicketClickListener {
    private var savedCardsResp: SavedCardsRespData? = null
    private var corpUserProfile: CorpUserProfileData? = null
    private lateinit var promoTicketDialog: Dialog
    private var isProcessing = false
    private var sessionId: String? = null
    private var mobileNo: String? = null
    private var emailValue: String? = null
    private var currencyCode: String? = null
    private var phoneValue: String? = null
    private var binStarts: List<Any> = emptyList()
    private val cardList2 = ArrayList<Any>()
    private var paymentMethodNames: List<String> = emptyList()
    private var promoAdapter: PromoTicketAdapter? = null
    private val bookingItems = ArrayList<Any>()
    private val addOnList = ArrayList<Any>()
    private val activity: PaymentTypeActivity = this
    private var hasSeatOptions = false

    private fun fetchCreditBalance() {
        // The balance is requested only after the token check passes and only for a logged-in
        // user. A failure offers a retry that repeats the whole check.
        ensureValidUserToken(object : DialogCallback {
            override fun onRetry() {
                if (userSession.isLoggedIn()) {
                    presenter.getCreditBalance()
                }
            }

            override fun onError() {
                snackBarUtil.showRetrySnackBar(rootView) { fetchCreditBalance() }
            }
        })
    }

    // True when the contact request used by the given call has no name, e-mail and phone number.
    private fun isContactInfoEmpty(apiName: String): Boolean {
        if (apiName == "callPutDirectFnbLock") {
            if (Utils.directFnbLockReq?.fullname.isNullOrEmpty() &&
                Utils.directFnbLockReq?.email.isNullOrEmpty() &&
                Utils.directFnbLockReq?.phonenumber.isNullOrEmpty()
            ) {
                return true
            }
        } else if (apiName == "callUpdateConcession") {
            if (Utils.createConcessionReq?.fullname.isNullOrEmpty() &&
                Utils.createConcessionReq?.email.isNullOrEmpty() &&
                Utils.createConcessionReq?.phonenumber.isNullOrEmpty()
            ) {
                return true
            }
        } else {
            // Any other call name checks the shared user details. In every branch all three fields
            // must be empty to return true, so one filled field gives false.
            if (Utils.userDetails.fullname.isEmpty() && Utils.userDetails.email.isEmpty() &&
                Utils.userDetails.phonenumber.isEmpty()
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the code of whichever "en-US" or "ar-SA" entry comes first in the list and skips
     * other versions. An empty string is returned when neither is present.
     */
    private fun getCurrencyCode(currencies: List<OrderedFilmData.Cinema.CinemasCurrency>): String {
        for (currency in currencies) {
            if (currency.version.equals("en-US")) {
                return currency.code
            }
            if (currency.version.equals("ar-SA")) {
                return currency.code
            }
        }
        return ""
    }

    // --- Builders ---
    private fun buildPaymentOptions(): ArrayList<CinemaOption> =
        ArrayList<CinemaOption>().apply {
            // Gateway names "mpgs" and "hyperpay", matched case-insensitively with the root
            // locale, are shown as "New Credit/Debit Card" but keep the gateway name as the value.
            // Any other name is used for both.
            paymentMethodNames.forEach { name ->
                if (!name.isNullOrEmpty() && name.lowercase(Locale.ROOT) in listOf(
                        "mpgs",
                        "hyperpay"
                    )
                )
                    add(CinemaOption("New Credit/Debit Card", name))
                else
                    add(CinemaOption(name, name))
            }
            // At most one "Saved Card" option is added. Cards from the saved-cards response take
            // priority, and the corporate profile's first card list is used only when that
            // response has none. The option's value is the first card's type, and a null type
            // becomes the text "null" through toString().
            if (!savedCardsResp?.data.isNullOrEmpty()) {
                add(CinemaOption("Saved Card", savedCardsResp?.data?.firstOrNull()?.cardtype.toString()))
            } else if (!corpUserProfile?.data?.firstOrNull()?.savecards.isNullOrEmpty()) {
                add(CinemaOption("Saved Card", corpUserProfile?.data?.firstOrNull()?.savecards?.firstOrNull()?.cardtype.toString()))
            }
        }

    private fun showPromoTicketDialog() {
        // The loader is shown first. When the promo dialog was already shown or there are no promo
        // tickets, the loader is hidden again after 700 ms and no dialog opens.
        binding.loaderView.visibility = View.VISIBLE
        if (!Utils.isPromoDialogShown and !Utils.promoTickets.isNullOrEmpty()) {
            promoTicketDialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            promoTicketDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            promoTicketDialog.setContentView(R.layout.dialog_promo_ticket)
            promoTicketDialog.window!!.setGravity(Gravity.CENTER)
            promoTicketDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            promoTicketDialog.window!!.navigationBarColor = ContextCompat.getColor(activity, R.color.navigation_bar)
            promoTicketDialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            promoTicketDialog.window!!.setBackgroundDrawableResource(R.color.dialog_background)
            promoTicketDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            // The back button and outside taps can't close this dialog, so Skip is the shown way
            // to leave it.
            promoTicketDialog.setCanceledOnTouchOutside(false)
            promoTicketDialog.setCancelable(false)
            promoTicketDialog.show()
            val rvList: RecyclerView = promoTicketDialog.findViewById(R.id.rvList)
            val tvSkip: AppCompatTextView = promoTicketDialog.findViewById(R.id.tvSkip)
            val ivItemBanner: AppCompatImageView = promoTicketDialog.findViewById(R.id.ivItemBanner)
            val rlDonate: RelativeLayout = promoTicketDialog.findViewById(R.id.rlDonate)
            // An "ar-SA" language setting gets the Arabic banner, and every other value gets the
            // English one.
            if (tinyDB.getString("lang") == "ar-SA") {
                Picasso.get().load(R.drawable.promo_banner_ar).into(ivItemBanner)
            } else {
                Picasso.get().load(R.drawable.promo_banner_en).into(ivItemBanner)
            }
            tvSkip.setOnClickListener {
                clearPromoSelections()
                dismissPromoDialog()
            }
            // An empty listener makes the donate row clickable, so it consumes taps instead of
            // passing them through.
            rlDonate.setOnClickListener { }
            // The adapter starts with an empty list, and the shared promo tickets are handed to
            // setPromoTypes once the list is wired up.
            promoAdapter = PromoTicketAdapter(this, activity, ArrayList(), this)
            val layoutManager = FlexboxLayoutManager(activity)
            layoutManager.e3(1)
            layoutManager.d3(0)
            rvList.layoutManager = layoutManager
            rvList.adapter = promoAdapter
            setPromoTypes(Utils.promoTickets)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.loaderView.visibility = View.GONE
            }, 700L)
        }
    }

    private fun removeVoucher(currencyCode: String?) {
        ensureValidToken(object : DialogCallback {
            override fun onRetry() {
                // Only the first selected item is removed, and it must be a VouchersListData. The
                // order id comes from the first seat-lock entry, which must be an OrderedFilmData.
                val vouchers = ArrayList<AddRemoveVoucherReq.VouchersData>().apply {
                    add(AddRemoveVoucherReq.VouchersData((selectedItems[0] as VouchersListData).voucherCode,"remove"
                    ))
                }
                val removeVoucher= AddRemoveVoucherReq((seatLockDataResp.data[0] as OrderedFilmData).id,
                    vouchers)
                presenter.removeVoucher(removeVoucher, (seatLockDataResp.data[0] as OrderedFilmData).id,
                    currencyCode)
            }

            override fun onError() {
                snackBarUtil.showRetrySnackBar(rootView) {
                    // A retry reads the activity's currencyCode field rather than reusing this
                    // call's argument, and the two calls below do the same.
                    removeVoucher(this@PaymentTypeActivity.currencyCode)
                }
            }
        })
    }

    private fun submitOrderUpdate(currencyCode: String?) {
        ensureValidToken(object : DialogCallback {
            override fun onRetry() {
                presenter.removeCredits(
                    (seatLockDataResp.data[0] as OrderedFilmData).id,
                    expiryYear.toString(),
                    currencyCode
                )
            }

            override fun onError() {
                snackBarUtil.showRetrySnackBar(rootView) {
                    submitOrderUpdate(this@PaymentTypeActivity.currencyCode)
                }
            }
        })
    }

    private fun submitOrderLock(currencyCode: String?) {
        ensureValidToken(object : DialogCallback {
            override fun onRetry() {
                presenter.removeOffer(
                    (seatLockDataResp.data[0] as OrderedFilmData).id.toString(),
                    expiryYear.toString(),
                    currencyCode
                )
            }

            override fun onError() {
                snackBarUtil.showRetrySnackBar(rootView) {
                    submitOrderLock(this@PaymentTypeActivity.currencyCode)
                }
            }
        })
    }

    companion object
}
