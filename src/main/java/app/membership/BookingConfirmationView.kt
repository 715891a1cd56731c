package app.membership

import app.base.BaseListener
import com.zentenia.amc.network.datamodel.MembershipInfoData

/**
 * The booking confirmation and failure screens, as MembershipPresenter reports to them.
 */
interface BookingConfirmationView : BaseListener {

    fun showMembershipInfo(memberShipInfoData: MembershipInfoData)
}
