package com.zentenia.amc.ui.payment

import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import app.util.ConnectionListener
import app.util.DialogCallback
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CreateSessionReq
import com.zentenia.amc.network.datamodel.InitiatePaymentRequestData
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.ProfileData
import com.zentenia.amc.network.datamodel.PromotionalTicketTypes
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.SharedCountdownTimer
import app.ui.binding.CardPaymentBinding
import kotlin.jvm.internal.Ref
import app.sellario.CheckoutPresenter
import app.sellario.PaymentView
import org.json.JSONArray
import app.resources.DrawableRes
import app.resources.StringRes
import java.util.ArrayList
import java.util.Locale

class PaymentTypeActivity : BaseActivity<CardPaymentBinding, PaymentView, CheckoutPresenter>(),
    SharedCountdownTimer.TickCallback, ConnectionListener, PaymentView,
    TextWatcher, View.OnClickListener, SavedCardAdapter.OnSavedCardClickListener, VoucherAdapter.OnVoucherClickListener,
    PromoTicketAdapter.OnPromoTicketClickListener {

    companion object

    private var isCardSelected: Boolean = false
    private var creditsSelected: Boolean = false
    private var promoAdapter: PromoTicketAdapter? = null
    private var isCardFormShown: Boolean = false
    private lateinit var bundleLockDataResp: OrderedBundleData
    private var fnbTotal = 0.0
    private var extraFee: Int = 0
    private var availableCredits = 0.0
    private var totalAmount = 0.0
    private var hasFnb: Boolean = false
    private var isStartReq = false
    private var binStarts: List<String> = emptyList()
    private var paymentTypes: List<String> = arrayListOf()

    private val REQUEST_LANGUAGE_CHECK: Int
    private val SECOND_REQUEST_CODE: Int

    private var date: String = ""
    private var time: String = ""
    private var sessionId: String = ""

    private val appliedVouchers = ArrayList<Any>()
    private var cardList = ArrayList<PromotionalTicketTypes>()
    private var voucherId: String? = ""

    /**
     * The ref is flipped before the UI is updated, so the caller's state always matches what is
     * shown. Expanded rotates the arrow to 360 degrees, and collapsed rotates it to 180.
     */
    private fun toggleCreditsLayout(mCreditsLayoutExpanded: Ref.BooleanRef, view: View) {
        mCreditsLayoutExpanded.element = !mCreditsLayoutExpanded.element
        if (mCreditsLayoutExpanded.element) {
            binding2.creditsArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            binding2.creditsArrowImage.animate().rotation(360f).start()
            binding2.creditsLayout.visibility = View.VISIBLE
        } else {
            binding2.creditsArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            binding2.creditsArrowImage.animate().rotation(180f).start()
            binding2.creditsLayout.visibility = View.GONE
        }
    }

    private fun scrollToBottom() {
        // This scrolls to the full height of the first child, so the scroll view must have a child
        // by now.
        binding2.scrollView.smoothScrollTo(0, binding2.scrollView.getChildAt(0).height)
    }

    private fun deselectPaymentOption(view: View) {
        updatePaymentSelection(false, false, "")
    }

    private fun toggleSellaRio(isSellaRioExpanded: Ref.BooleanRef, view: View) {
        isSellaRioExpanded.element = !isSellaRioExpanded.element
        // When expanded, exactly one of the list or the empty-state layout is visible, chosen by
        // whether bank offers are stored. When collapsed, both are hidden.
        if (isSellaRioExpanded.element) {
            binding2.sellaRioArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            binding2.sellaRioArrowImage.animate().rotation(360f).start()
            if (preferencesHelper.hasSellaRio()) {
                binding2.sellaRioListLayout.visibility = View.VISIBLE
                binding2.sellaRioEmptyLayout.visibility = View.GONE
            } else {
                binding2.sellaRioEmptyLayout.visibility = View.VISIBLE
                binding2.sellaRioListLayout.visibility = View.GONE
            }
        } else {
            binding2.sellaRioArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            binding2.sellaRioArrowImage.animate().rotation(180f).start()
            binding2.sellaRioEmptyLayout.visibility = View.GONE
            binding2.sellaRioListLayout.visibility = View.GONE
        }
    }

    private fun selectPaymentOption(view: View) {
        updatePaymentSelection(true, false, "")
    }

    private fun onRemoveButtonClicked(view: View) {
        removeAppliedItem("REMOVE_BTN")
    }

    private fun initiatePayment() {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                val f1 = mutableListOf<String?>()

                // The list keeps the order of getMobileList(), and null or empty entries are
                // passed through unchanged.
                for (s in getMobileList()) {
                    // The MPGS gateway is reported as a card payment
                    if (!s.isNullOrEmpty() && s.lowercase(Locale.ROOT) == "mpgs") {
                        f1.add("Credit/Debit Card")
                    } else {
                        f1.add(s)
                    }
                }

                AnalyticsEvents.trackEvent(
                    activity,
                    moEHelper,
                    JSONArray(f1)
                )

                // When card saving is disabled, the save flag is forced off. Otherwise it follows
                // the save checkbox only while the saved-card radio is checked, and keeps its
                // earlier value in every other case.
                if (isCardSavingDisabled()) {
                    isOptionsExpanded = false
                } else if (binding2.savedCardRadio.isChecked) {
                    isOptionsExpanded = binding2.saveCheckBox.isChecked
                }
                // A non-empty cardIds list sends the saved-card request. Otherwise a plain payment
                // is sent with an empty card list. Either way, no request is sent while the
                // voucher list is null or empty.
                if (!cardIds.isNullOrEmpty()) {
                    if (!getVoucherList().isNullOrEmpty()) {
                        // A locked bundle takes priority. Otherwise the id comes from the first
                        // seat-lock entry, so that list must not be empty here.
                        val objectId: Long = if (isBundleLocked()) {
                            bundleLockDataResp.id
                        } else {
                            seatLockDataResp.data[0].id
                        }
                        presenter.initiatePaymentWithSavedCard(InitiatePaymentRequestData(objectId, getVoucherList(), savedCardLabel, isOptionsExpanded, cardIds, currencySymbol))
                    }
                } else {
                    if (!getVoucherList().isNullOrEmpty()) {
                        val objectId: Long = if (isBundleLocked()) {
                            bundleLockDataResp.id
                        } else {
                            seatLockDataResp.data[0].id
                        }
                        presenter.initiatePayment(InitiatePaymentRequestData(objectId, getVoucherList(), savedCardLabel, isOptionsExpanded, ArrayList(), currencySymbol))
                    }
                }
            }

            override fun onFailure() {
                // Token failure ends the flow here, and no payment request is sent.
                dialogUtils.handleTokenFailure(activity)
            }
        })
    }

    private fun createPaymentSession() {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                val objectId: Long = if (isBundleLocked()) {
                    bundleLockDataResp.id
                } else {
                    seatLockDataResp.data[0].id
                }
                // This path sends only the locked object id, with null as the second field, and no
                // voucher list or card data.
                presenter.payZeroValueOrder(CreateSessionReq(objectId, null))
            }

            override fun onFailure() {
                dialogUtils.handleTokenFailure(activity)
            }
        })
    }

    private fun setupVoucherListeners() {

        // This flag is captured by the listener below, so it lasts across clicks. It starts
        // collapsed, and the first click expands.
        var mVoucherLayoutExpanded = false
        binding2.itemLayoutTwenty.setOnClickListener {
            mVoucherLayoutExpanded = !mVoucherLayoutExpanded

            if (mVoucherLayoutExpanded) {
                binding2.copyImage.setImageResource(DrawableRes.ic_expand_arrow)
                binding2.copyImage.animate().rotation(360f).start()

                binding2.itemLayoutTwentyOne.visibility = View.VISIBLE

                // With vouchers applied, the entry form stays hidden. The first section appears
                // only when credits are off and something is still payable.
                if (appliedVouchers.isNotEmpty()) {
                    binding2.fifthSectionLayout.visibility = View.GONE
                    Logger.logVerbose("TAG", "Ticket price === $fnbTotal")
                    if (creditsSelected) {
                        binding2.firstSectionLayout.visibility = View.GONE
                    } else {
                        if (getPayableAmount() > 0) {
                            binding2.firstSectionLayout.visibility = View.VISIBLE
                        } else {
                            binding2.firstSectionLayout.visibility = View.GONE
                        }
                    }

                } else {
                    binding2.fifthSectionLayout.visibility = View.VISIBLE
                    binding2.firstRowLayout.visibility = View.GONE
                    binding2.firstSectionLayout.visibility = View.GONE
                }
                // Strips any whitespace typed or pasted into the field
                binding2.emailInput.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                    source.toString().replace("\\s+".toRegex(), "")
                })

                binding2.emailInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {}
                })

            } else {
                binding2.copyImage.setImageResource(DrawableRes.ic_expand_arrow)
                binding2.copyImage.animate().rotation(180f).start()
                binding2.itemLayoutTwentyOne.visibility = View.GONE
                binding2.fifthSectionLayout.visibility = View.GONE
                // Collapsing clears any typed email, so the input never carries over to the next
                // expansion.
                binding2.emailInput.text?.clear()

            }
        }

        // firstSectionLayout and firstRowLayout switch the email entry on and off. Both clear the
        // input first.
        binding2.firstSectionLayout.setOnClickListener {

            binding2.emailInput.text?.clear()
            binding2.fifthSectionLayout.visibility = View.VISIBLE
            binding2.firstRowLayout.visibility = View.VISIBLE
            binding2.firstSectionLayout.visibility = View.GONE
        }

        binding2.firstRowLayout.setOnClickListener {
            binding2.emailInput.text?.clear()
            binding2.fifthSectionLayout.visibility = View.GONE
            binding2.firstSectionLayout.visibility = View.VISIBLE
        }
    }

    // Intentionally does nothing; only consumes the click
    private fun consumeClick(view: View) {}

    // Intentionally does nothing; only consumes the click
    private fun swallowClick(view: View) {}

    private fun toggleSellaRioSection(isSellaRioExpanded: Ref.BooleanRef, view: View) {
        isSellaRioExpanded.element = !isSellaRioExpanded.element
        if (isSellaRioExpanded.element) {
            binding2.sellaRioArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            binding2.sellaRioArrowImage.animate().rotation(360f).start()
            if (preferencesHelper.hasSellaRio()) {
                binding2.sellaRioListLayout.visibility = View.VISIBLE
                binding2.sellaRioEmptyLayout.visibility = View.GONE
            } else {
                binding2.sellaRioEmptyLayout.visibility = View.VISIBLE
                binding2.sellaRioListLayout.visibility = View.GONE
            }
        } else {
            binding2.sellaRioArrowImage.setImageResource(DrawableRes.ic_expand_arrow)
            binding2.sellaRioArrowImage.animate().rotation(180f).start()
            binding2.sellaRioEmptyLayout.visibility = View.GONE
            binding2.sellaRioListLayout.visibility = View.GONE
        }
    }

    /**
     * The adapter gets the shared cardList instance, not a copy. addAll copies references, so the
     * reset below also clears isPromoSelected on the caller's objects.
     */
    private fun setPromoTypes(list: List<PromotionalTicketTypes>) {
        cardList.clear()
        cardList.addAll(list)
        // map is used only for its side effect, and its result is discarded.
        cardList.map {
            it.isPromoSelected = false
        }
        promoAdapter?.updateList(cardList)
    }

    /**
     * An empty string fails before the pattern is tried.
     */
    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun showMembershipTier(membershipData: MembershipInfoData?) {
        membershipData?.data?.let {

            // Tiers by balance: 0 to 1499 is bronze, 1500 to 4999 silver, 5000 to 11999 gold, and
            // 12000 or more diamond. For example, 4999 gives silver and 5000 gives gold. A
            // negative balance matches no range and leaves the tier empty.
            val tier = if (it.balance in 0..<1500) {
                getString(StringRes.label_bronze_tier).uppercase(Locale.ROOT)
            } else if (it.balance in 1500..<5000) {
                getString(StringRes.label_silver_tier).uppercase(Locale.ROOT)
            } else if (it.balance in 5000..<12000) {
                getString(StringRes.label_gold_tier).uppercase(Locale.ROOT)
            } else if (it.balance >= 12000) {
                getString(StringRes.label_diamond_tier).uppercase(Locale.ROOT)
            } else {
                ""
            }

            // The raw balance is shown, not the tier name.
            binding2.noteFiveText.text = it.balance.toString()

            var userName = it.membername
            userName = userName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

            // A first name from the stored profile replaces the member name when one is present.
            // Otherwise the member name is kept, with its first letter title-cased.
            if (preferencesHelper.getProfileJson() != null) {
                val authObj = Gson().fromJson(preferencesHelper.getProfileJson(), ProfileData::class.java)
                authObj?.data?.firstname?.let { firstName ->
                    userName = firstName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                }
            }

            // This string is parsed as HTML. The intro is set small and the tier bold, and the
            // tier ends with a period, so an empty tier shows only ".".
            val tierText = getString(StringRes.label_greeting_prefix) +
                " " + userName + getString(StringRes.label_greeting_suffix) + " <small>" + getString(StringRes.label_tier_intro) + "</small> <b>$tier.</b>"
            binding2.errorThreeText.text = Html.fromHtml(tierText, Html.FROM_HTML_MODE_COMPACT)


        }
    }
}
