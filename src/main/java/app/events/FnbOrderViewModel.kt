/*
 * Sends food-and-beverage, concession and seat-lock requests to the network and publishes the
 * parsed responses through LiveData for the attached screen. Every call subscribes on the io
 * scheduler and observes on the main thread, so LiveData.setValue runs on the main thread as it
 * must. A call is made only while a navigator is attached, which is also cast to Reloadable for
 * errors and messages. Most writing calls first store their request in a static field on Utils. On
 * success, some of them copy the first returned order's id into that stored request. The observers
 * handle errors differently: some ignore them, some hide the loader and some ask the screen to
 * reload.
 */
package app.events

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CreateConcessionReq
import com.zentenia.amc.network.datamodel.DirectFnbLockReq
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.SeatLockReq
import com.zentenia.amc.network.datamodel.foodAndBeverages.FNBSuggestionsResponse
import com.zentenia.amc.network.datamodel.foodAndBeverages.FnBDeliveryTimingsResp
import com.zentenia.amc.utils.Utils
import loader.Loader
import app.util.ApiResponseObserver

class FnbOrderViewModel(context: Context) : AmcBaseViewModel<Reloadable>(context) {
    /**
     * saveConcession, lockDirectFnb, updateDirectFnbLock and lockSeat all publish here, so an
     * observer sees the latest result of whichever call returned last.
     */
    val ordersLiveData = MutableLiveData<OrderData>()
    val deliveryTimingsLiveData = MutableLiveData<FnBDeliveryTimingsResp>()
    val cancelOrderLiveData = MutableLiveData<CancelOrderResp>()
    val suggestionsLiveData= MutableLiveData<FNBSuggestionsResponse>()
    fun fetchFnbSuggestions(sessionId: String) {
        if (isNavigatorAttached) {
            // The observer casts each successful BaseResponse to the expected subtype, so the API
            // must return that type or handleSuccess throws.
            commonApi.getFnBSuggestions(Utils.errorMessage,sessionId)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object :
                    ApiResponseObserver(getNavigator() as Reloadable) {
                    // Errors are ignored here, so a failed request leaves suggestionsLiveData
                    // unchanged.
                    override fun showError(error: String) {
                    }

                    override fun handleSuccess(t: BaseResponse) {
                        handleResponse(t as FNBSuggestionsResponse)
                    }

                    fun handleResponse(respData: FNBSuggestionsResponse) {
                        // Only responses that contain suggestions are published. An empty or null
                        // list produces no LiveData update.
                        if(!respData.data.isNullOrEmpty()) {
                            suggestionsLiveData.setValue(respData)
                        }
                    }
                }
                )
        }
    }
    fun saveConcession(concessionReq: CreateConcessionReq, isUpdate: Boolean) {
        // The request is stored before the attachment check, so it is kept even when no call is
        // made.
        Utils.createConcessionReq =concessionReq

        if (isNavigatorAttached) {
          // isUpdate chooses the update endpoint. Otherwise a new concession is created, and both
          // return OrderData.
          val concessionCall=  if (isUpdate){
              commonApi.updateDirectFnBConcession(Utils.errorMessage,concessionReq)
            }else {
              commonApi.createDirectFnBConcession(Utils.errorMessage,concessionReq)
          }

            concessionCall
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object :
                    ApiResponseObserver(getNavigator() as Reloadable) {
                    override fun showError(error: String) {
                       // Only the loader is hidden. No message is shown from here.
                       Loader.hideLoader()
                    }

                    override fun handleSuccess(t: BaseResponse) {
                        handleResponse(t as OrderData)
                    }

                    fun handleResponse(respData: OrderData) {
                        // Non-empty data is published and its first order's id is written into the
                        // stored request, so a later update call can carry that id.
                        if(respData.data.isNotEmpty()) {
                            ordersLiveData.setValue(respData)
                            // This writes to the shared static. If another saveConcession replaced
                            // it before this response arrived, the newer request receives the id.
                            Utils.createConcessionReq?.id=respData.data.first().id
                        }else {
                            // With no data, the server's message is shown when present. An empty
                            // message falls back to the generic error text.
                            if(respData.message.isEmpty())
                            (getNavigator() as Reloadable).showMessage(Utils.genericErrorMessage, false)
                            else
                                (getNavigator() as Reloadable).showMessage(respData.message, false)
                        }
                    }
                }
                )
        }
    }
    fun fetchDeliveryTimings(sessionId: String,cinemaId:String) {
        if (isNavigatorAttached) {
            commonApi.getDeliveryTimings(Utils.errorMessage,sessionId,cinemaId)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object :
                    ApiResponseObserver(getNavigator() as Reloadable) {
                    // Failures are ignored, so deliveryTimingsLiveData keeps its previous value.
                    override fun showError(error: String) {
                    }

                    override fun handleSuccess(t: BaseResponse) {
                        handleResponse(t as FnBDeliveryTimingsResp)
                    }

                    fun handleResponse(respData: FnBDeliveryTimingsResp) {
                        // Every successful response is published, including one with no timings.
                        deliveryTimingsLiveData.setValue(respData)
                    }
                }
                )
        }
    }

    fun cancelSeatLock(id: Long) :Unit{
        if (isNavigatorAttached) {
            commonApi.deleteSeatLock(Utils.errorMessage,id)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object :
                    ApiResponseObserver(getNavigator() as Reloadable) {
                    override fun showError(error: String) {
                        // On failure the loader is hidden and cancelOrderLiveData is not updated.
                        Loader.hideLoader()
                    }

                    override fun handleSuccess(t: BaseResponse) {
                        handleResponse(t as CancelOrderResp)
                    }

                    fun handleResponse(respData: CancelOrderResp) {
                        cancelOrderLiveData.setValue(respData)
                    }
                }
                )
        }
    }

    fun lockDirectFnb(directFnbLock: DirectFnbLockReq) {
        // The request is stored before the call. On success, the first returned order's id is
        // copied into it.
        Utils.directFnbLockReq = directFnbLock
        if (isNavigatorAttached) {
            commonApi.postDirectFnbLock(Utils.errorMessage, directFnbLock)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object :
                    ApiResponseObserver(getNavigator() as Reloadable) {
                    // On failure the attached screen is asked to reload rather than show an error.
                    override fun showError(error: String) {
                        (getNavigator() as Reloadable).reload()
                    }

                    override fun handleSuccess(t: BaseResponse) {
                        handleResponse(t as OrderData)
                    }

                    fun handleResponse(orders: OrderData) {
                        // The response is published before the id check, so observers also receive
                        // it when its data list is empty.
                        ordersLiveData.setValue(orders)
                        // The stored request takes the id of the first returned order only when
                        // the returned data list is not empty.
                        if (orders.data.isNotEmpty()) {
                            Utils.directFnbLockReq?.id=orders.data.first().id
                        }
                    }
                }
                )
        }
    }
    fun updateDirectFnbLock(directFnbLock: DirectFnbLockReq) {
        // This replaces the stored direct lock request with the update. Unlike lockDirectFnb, the
        // response's id is not copied back into it.
        Utils.directFnbLockReq = directFnbLock
        if (isNavigatorAttached) {
            commonApi.putDirectFnbLock(Utils.errorMessage, directFnbLock)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object :
                    ApiResponseObserver(getNavigator() as Reloadable) {
                    // As with the other lock calls, a failure triggers a reload of the screen.
                    override fun showError(error: String) {
                        (getNavigator() as Reloadable).reload()
                    }

                    override fun handleSuccess(t: BaseResponse) {
                        handleResponse(t as OrderData)
                    }

                    fun handleResponse(orders: OrderData) {
                        ordersLiveData.setValue(orders)
                    }
                }
                )
        }
    }
    fun lockSeat(seatLock: SeatLockReq) {
        // The stored seat-lock request is never changed by the response.
        Utils.seatLockReq=  seatLock
        if (isNavigatorAttached) {
            commonApi.putSeatLock(Utils.errorMessage,seatLock)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object :
                    ApiResponseObserver(getNavigator() as Reloadable) {
                    // A failed seat lock asks the screen to reload, and ordersLiveData stays
                    // unchanged.
                    override fun showError(error: String) {
                        (getNavigator() as Reloadable).reload()
                    }

                    override fun handleSuccess(t: BaseResponse) {
                        handleResponse(t as OrderData)
                    }

                    fun handleResponse(orders: OrderData) {
                        ordersLiveData.setValue(orders)
                    }
                }
                )
        }
    }
}
