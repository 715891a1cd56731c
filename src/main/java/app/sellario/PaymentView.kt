package app.sellario

import app.base.BaseListener
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp
import com.zentenia.amc.network.datamodel.paymentType.PaymentTypeData

/**
 * The payment screen, as CheckoutPresenter reports to it. isFrom names the step that asked
 * (e.g. "VOUCHER", "BANK_OFFER"), passed back unchanged.
 */
interface PaymentView : BaseListener {

    fun setPaymentTypes(paymentTypes: List<PaymentTypeData>)

    fun showCorporatePaymentOptions()

    fun filterCorporatePaymentTypes(paymentTypes: List<PaymentTypeData>)

    fun renderPaymentTypes(paymentTypes: List<PaymentTypeData>)

    fun showFullPaymentList()

    fun showShortPaymentList()

    fun onOrderUpdated(isFrom: String)

    /** The order changed on the server: show it again. */
    fun refreshOrder(orderData: OrderData)

    fun onVoucherApplied(orderData: OrderData)

    fun onVoucherUpdated(isFrom: String)

    fun setCreditsApplied(applied: Boolean)

    fun updateCreditsView(applied: Boolean)

    fun onCreditBalanceLoaded(balances: List<UserCreditBalanceResp.CreditBalanceData>)

    fun onCreditsRemoved(offerId: String, selectedPosition: Int, isSelected: Boolean, isFrom: String)

    fun onSavedCardsLoaded(savedCards: SavedCardsRespData)

    fun onUserProfileLoaded(userProfile: CorpUserProfileData)

    /** The seats are locked again: go on to pay. */
    fun proceedToPayment()

    fun proceedToVoucher()

    fun proceedWithBankOffer(removedOfferKey: String)
}
