package concession

import app.base.BaseListener
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp
import com.zentenia.amc.network.datamodel.OrderedBundleData

/**
 * The dynamic menu (ticket bundle) screen, as ConcessionPresenter reports to it.
 */
interface ConcessionView : BaseListener {

    /** The bundle order was saved: the ordered bundles. */
    fun onConcessionSaved(data: List<OrderedBundleData>)

    fun showMenuItems(data: List<DynamicMenuItemListResp.DynamicItemListData>)

    /** The request answered without data: the server's message, or the generic error text. */
    fun showMessage(message: String)
}
