package concession

import android.content.Context
import androidx.lifecycle.c0_2
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.BundleOrderData
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CreateConcessionReq
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp
import com.zentenia.amc.utils.Utils
import loader.Loader
import app.util.ApiResponseObserver

/**
 * The attached navigator must be a ConcessionNavigator, or every cast below throws
 * ClassCastException.
 */
class ConcessionPresenter(private val context: Context) : AmcBaseViewModel(context) {
    val menuItems=c0_2<DynamicMenuItemListResp>()
    val concessionResult=c0_2<BundleOrderData>()
    val cancelResult=c0_2<CancelOrderResp>()

    fun saveConcession(concessionReq: CreateConcessionReq, update: Boolean){
        // With no navigator attached the call is skipped and nothing is emitted.
        if (isNavigatorAttached) {
            // The same request goes to update or create, chosen by the flag.
            val observable = if (update) commonApi.updateConcession(Utils.getPreferenceStore(), concessionReq) else commonApi.createConcession((Utils.getPreferenceStore()),concessionReq)
            observable.l(fj.a_2.a())?.g(ri.b_2.c())
                ?.m(object : ApiResponseObserver<BundleOrderData>(navigator as ConcessionNavigator) {
                    // Errors only dismiss the loader; no result is emitted.
                    override fun showError(message: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: BundleOrderData) {
                        // An empty data field counts as failure. The server message is shown, or
                        // Utils.HISTORY_LIST when that message is empty.
                        if (response.data.isNotEmpty()) {
                            // The result is stored before the navigator is told.
                            concessionResult.o(response)
                            (navigator as ConcessionNavigator).onConcessionSaved(response.data)
                        } else {
                            if (response.message.isNotEmpty()) {
                                (navigator as ConcessionNavigator).showMessage(response.message)
                            } else
                                (navigator as ConcessionNavigator).showMessage(Utils.HISTORY_LIST)
                        }
                    }

                })
        }
    }

    fun deleteConcession2(id: Long){
        if (isNavigatorAttached) {
            val observable =  commonApi.deleteConcession((Utils.getPreferenceStore()),id)
            observable.l(fj.a_2.a())?.g(ri.b_2.c())
                ?.m(object : ApiResponseObserver<CancelOrderResp>(navigator as ConcessionNavigator) {
                    override fun showError(message: String) {
                        Loader.dismiss()
                    }

                    // Unlike save and load, any successful response is emitted without checking
                    // its contents.
                    override fun handleSuccess(response: CancelOrderResp) {
                        cancelResult.o(response)
                    }

                })
        }
    }

    fun loadDynamicMenu(type: String,cinemaId:String){
        if (isNavigatorAttached) {
            val observable = commonApi.getDynamicItemList(Utils.getPreferenceStore(),type,cinemaId)
            observable.l(fj.a_2.a())?.g(ri.b_2.c())
                ?.m(object : ApiResponseObserver<DynamicMenuItemListResp>(navigator as ConcessionNavigator) {
                    override fun showError(message: String) {
                        Loader.dismiss()
                    }

                    override fun handleSuccess(response: DynamicMenuItemListResp) {
                        // An empty menu is treated like a failure and shows a message instead of
                        // items.
                        if (response.data.isNotEmpty()) {
                            menuItems.o(response)
                            (navigator as ConcessionNavigator).showMenuItems(response.data)
                        } else {
                            if (response.message.isNotEmpty()) {
                                (navigator as ConcessionNavigator).showMessage(response.message)
                            } else
                                (navigator as ConcessionNavigator).showMessage(Utils.HISTORY_LIST)
                        }
                    }

                })
        }
    }
}
