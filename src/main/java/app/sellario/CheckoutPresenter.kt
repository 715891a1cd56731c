/*
 * Drives the checkout and payment screen. Each public method starts one request, on commonApi or
 * on talmeLiaApi for the user profile, runs it on the RxJava io scheduler and handles the answer
 * on the Android main thread through an ApiResponseObserver bound to the navigator. Results reach
 * the screen in two ways: by setting one of the MutableLiveData fields, or by calling a
 * PaymentView method on the navigator directly. Handlers also share state outside the class: they
 * write the latest order as Gson JSON through prefs.saveOrderData, keep lock and concession
 * requests in Utils, and call Loader.hide at differing points. Some methods chain a second request
 * that runs only after the first returns order data: removeCredits leads to removeOffer, and
 * removeVoucher leads to removeVoucherAndUpdate.
 */
package app.sellario

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context

import androidx.lifecycle.MutableLiveData

import loader.Loader
import app.model.CinemaOption
import app.util.ApiResponseObserver

import com.google.gson.Gson
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.AddRemoveVoucherReq
import com.zentenia.amc.network.datamodel.ApplyBankOfferReq
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CorpUserProfileData
import com.zentenia.amc.network.datamodel.CreateConcessionReq
import com.zentenia.amc.network.datamodel.CreateSessionReq
import com.zentenia.amc.network.datamodel.DirectFnbLockReq
import com.zentenia.amc.network.datamodel.InitiatePaymentRequestData
import com.zentenia.amc.network.datamodel.OrderData
import com.zentenia.amc.network.datamodel.SavedCardsRespData
import com.zentenia.amc.network.datamodel.SeatLockReq
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp
import com.zentenia.amc.network.datamodel.paymentType.CreateSessionData
import com.zentenia.amc.network.datamodel.paymentType.InitiatePaymentResponseData
import com.zentenia.amc.network.datamodel.paymentType.PaymentBookingSuccessData
import com.zentenia.amc.network.datamodel.paymentType.PaymentTypeResponseData
import com.zentenia.amc.network.datamodel.paymentType.ZeroOrderPaymentData
import com.zentenia.amc.utils.Utils



/**
 * The navigator is cast to PaymentView at every use, so attaching any other navigator type makes
 * these casts fail at runtime. Most public methods send their request only while
 * isNavigatorAttached is true; removeCreditsAndNotify and applyBankOffer send it without that
 * check.
 */
class CheckoutPresenter(private val context_: Context) :
    AmcBaseViewModel<PaymentView>(context_) {

    /**
     * Set by handlePaymentTypes only when the returned list is non-empty. It is written before the
     * navigator receives the same list, so observers and the view see one response.
     */
    val paymentTypesLiveData: MutableLiveData<PaymentTypeResponseData> = MutableLiveData<PaymentTypeResponseData>()

    // zero order payment
    val zeroOrderLiveData: MutableLiveData<ZeroOrderPaymentData> = MutableLiveData<ZeroOrderPaymentData>()
    /**
     * Receives every successful response of both initiatePayment and initiatePaymentWithSavedCard,
     * with no check on its content. This field alone does not show which of the two calls produced
     * a value.
     */
    val initiatePaymentLiveData: MutableLiveData<InitiatePaymentResponseData> =
        MutableLiveData<InitiatePaymentResponseData>()
    /**
     * Set by deleteSeatLock2 with whatever cancel response the server returns, successful or not
     * as far as the payload goes.
     */
    val cancelOrderLiveData: MutableLiveData<CancelOrderResp> = MutableLiveData<CancelOrderResp>()
    /**
     * Both session fields are filled from the same getcreatesession endpoint. createPaymentSession
     * writes this one and createSession writes createSessionLiveData, so an observer picks a flow
     * by the field it watches, not by the response content.
     */
    val paymentSessionLiveData: MutableLiveData<CreateSessionData> = MutableLiveData<CreateSessionData>()
    val createSessionLiveData: MutableLiveData<CreateSessionData> = MutableLiveData<CreateSessionData>()

    /**
     * Set by handleBookingInfo only when the booking data list is non-empty. An empty answer
     * leaves the previous value in place and notifies no observer.
     */
    val bookingInfoLiveData: MutableLiveData<PaymentBookingSuccessData> =
        MutableLiveData<PaymentBookingSuccessData>()
    /**
     * Filled by fetchOrderInfo through the class-level handleOrder, and only for an order whose
     * data list is non-empty.
     */
    val orderInfoLiveData: MutableLiveData<OrderData> =
        MutableLiveData<OrderData>()

    /**
     * Written only by applyBankOffer. On that path the Loader is not hidden when a non-empty order
     * arrives; it is hidden only when the data is empty or the call fails.
     */
    val orderLiveData: MutableLiveData<OrderData> = MutableLiveData<OrderData>()

    /**
     * Pairs the caller's isFrom tag with the order returned by removeOffer, so one observer can
     * tell which flow asked for the removal.
     */
    val removeOfferLiveData: MutableLiveData<CinemaOption> = MutableLiveData<CinemaOption>()

    // messages that look like raw JSON or HTML are replaced by a generic error text
    private fun showErrorMessage(message: String) {
        // The checks are plain, case-sensitive substring tests. For example, "Seat no longer
        // available" is shown as it is, while "{\"status\":500}" or a body containing "<html>"
        // becomes Utils.genericErrorMessage. "<HTML>" in upper case passes through unchanged.
        if ((!message.contains("{")) && (!message.contains("}")) && (!message.contains("<html>"))) {
            (navigator as PaymentView).showErrorDialog(message)
        } else {
            (navigator as PaymentView).showErrorDialog(Utils.genericErrorMessage)
        }
    }


    /**
     * Loads the payment options for one order. showFullList is handed through to
     * handlePaymentTypes, where it chooses between the full and the short list.
     */
    fun fetchPaymentTypes(orderId: Long, showFullList:Boolean) {
        if (isNavigatorAttached) {
            // subscribeOn(io) moves the request off the main thread, and observeOn(mainThread)
            // brings the callbacks back to it. LiveData.setValue and the view calls in the
            // handlers below need the main thread.
            commonApi.getPaymentTypes(Utils.errorMessage, orderId)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    // Shows the error dialog but does not call Loader.hide first, unlike many
                    // other failure paths in this class.
                    override fun showError(message: String) {
                        run { showErrorMessage(message) }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handlePaymentTypes(response as PaymentTypeResponseData, showFullList)
                        }
                    }
                })
        }
    }

    /**
     * The numeric id is sent as a string, for example 42 becomes "42". The success path goes to
     * handleUserProfile, which also clears the request-in-progress flag in prefs.
     */
    fun fetchUserProfile(userId: Int) {
        if (isNavigatorAttached) {
            talmeLiaApi.getUserInfo(Utils.errorMessage, userId.toString())
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }

                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleUserProfile(response as CorpUserProfileData)
                        }
                    }
                })
        }
    }

    /**
     * The request is sent only while the navigator is attached, and a non-empty check is not made
     * on the balance before it reaches the view.
     */
    fun fetchCreditBalance() {
        if (isNavigatorAttached)
            commonApi.getUserCreditBalance(Utils.errorMessage)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    // Failure only hides the Loader. No dialog is shown, so a failed balance
                    // lookup gives the user no message.
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleCreditBalance(response as UserCreditBalanceResp)
                        }
                    }

                })
    }

    fun fetchOrderInfo(orderId: Long) {
        if (isNavigatorAttached)
            commonApi.getOrderInfoOrder(Utils.errorMessage, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }
                })
    }

    /**
     * Releases the seat lock for an order. The server's answer goes to cancelOrderLiveData through
     * handleCancelOrder, whatever it contains.
     */
    fun deleteSeatLock2(orderId: Long) {
        if (isNavigatorAttached)
            commonApi.deleteSeatLock(Utils.errorMessage, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleCancelOrder(response as CancelOrderResp)
                        }
                    }


                })
    }

    /**
     * First step of a two-request chain. Credits are removed from the order first, and only if the
     * answer carries order data is removeOffer called with the same order id as a string,
     * bankOfferid and isFrom.
     */
    fun removeCredits(orderId: Long, bankOfferid: String,isFrom:String) {
        if (isNavigatorAttached)
            commonApi.removeCreditsByOrderId(Utils.errorMessage, orderId)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    // Shadows the class-level handleOrder inside this observer. It neither hides
                    // the Loader nor saves the order. When the data is null or empty, nothing more
                    // happens and Loader.hide is not called on this path.
                    private fun handleOrder(response: OrderData) {
                        if (response.data?.isNotEmpty() == true) {
                            removeOffer(orderId.toString(), bankOfferid,isFrom)
                        }
                    }
                })
    }

    /**
     * Uses the same credit removal as removeCredits, but the follow-up is removeVoucherAndUpdate
     * with the caller's voucher request. The voucher change is therefore sent only after the
     * server has returned the order without credits.
     */
    fun removeVoucher(addRemoveVoucherReq: AddRemoveVoucherReq, orderId: Long,isFrom: String) {
        if (isNavigatorAttached)
            commonApi.removeCreditsByOrderId(Utils.errorMessage, orderId)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    // A null or empty order ends the chain here: no voucher request is sent and
                    // the Loader is not hidden.
                    private fun handleOrder(response: OrderData) {
                        if (response.data?.isNotEmpty() == true) {
                            removeVoucherAndUpdate(addRemoveVoucherReq,isFrom)
                        }
                    }
                })
    }

    /**
     * removeInProgress chooses the outcome. When true, a non-empty order is saved to prefs, and
     * onOrderUpdated(isFrom) is called even for an empty answer. When false, the view is switched
     * to credits-not-applied and refreshed, but only for a non-empty answer.
     */
    fun removeCreditsWithFlag(orderId: Long, removeInProgress: Boolean, isFrom: String) {
        if (isNavigatorAttached)
            commonApi.removeCreditsByOrderId(Utils.errorMessage, orderId)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        // The Loader is hidden before branching, so both outcomes leave it closed.
                        Loader.hide()
                        if (removeInProgress) {
                            if (response.data?.isNotEmpty() == true) {
                                prefs.saveOrderData(Gson().toJson(response))
                            }
                            (navigator as PaymentView).onOrderUpdated(isFrom)
                        } else {
                            if (response.data?.isNotEmpty() == true) {
                                (navigator as PaymentView).setCreditsApplied(false)
                                (navigator as PaymentView).updateCreditsView(false)
                                (navigator as PaymentView).refreshOrder(response)
                            }
                        }
                    }
                })
    }

    /**
     * Sent without checking isNavigatorAttached. On any successful response, the view gets
     * onCreditsRemoved with the caller's offerId, selectedPosition and isSelected, so it can act
     * on the same item that started the removal.
     */
    fun removeCreditsAndNotify(
        orderId: Long,
        offerId: String,
        selectedPosition: Int,
        isSelected: Boolean,
        isFrom: String
    ) {
        commonApi.removeCreditsByOrderId(Utils.errorMessage, orderId)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                override fun showError(message: String) {
                    run {
                        Loader.hide()
                        showErrorMessage(message)
                    }
                }

                override fun handleSuccess(response: BaseResponse) {
                    run {
                        handleOrder(response as OrderData)
                    }
                }

                private fun handleOrder(response: OrderData) {
                    // Saving is skipped for null or empty data, yet the callback below still
                    // fires. The Loader is not hidden on the success path of this method.
                    if (response.data?.isNotEmpty() == true) {
                        prefs.saveOrderData(Gson().toJson(response))
                    }
                    (navigator as PaymentView).onCreditsRemoved(offerId, selectedPosition, isSelected, isFrom)
                }
            })
    }

    /**
     * isSaveOrderinSharedPref picks between two outcomes. When true, a non-empty order is saved
     * and onOrderUpdated(isFrom) follows. When false, a non-empty order goes to onVoucherApplied,
     * and the Loader is hidden only when the order comes back empty.
     */
    fun applyVoucher(addRemoveVoucherReq: AddRemoveVoucherReq, isSaveOrderinSharedPref: Boolean,isFrom: String) {
        if (isNavigatorAttached)
            commonApi.addOrRemoveVoucher(Utils.errorMessage, addRemoveVoucherReq)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    // Failure only hides the Loader. No error dialog is shown for a failed voucher
                    // request.
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        if (isSaveOrderinSharedPref) {
                            Loader.hide()
                            if (response.data?.isNotEmpty() == true) {
                                prefs.saveOrderData(Gson().toJson(response))
                            }
                            (navigator as PaymentView).onOrderUpdated(isFrom)
                        } else {
                            // Loader.hide is not called on this branch; only the empty-order
                            // branch below hides it.
                            if (response.data?.isNotEmpty() == true) {
                                (navigator as PaymentView).onVoucherApplied(response)
                            } else {
                                Loader.hide()
                            }
                        }
                    }
                })
    }



    /**
     * Removes a bank offer. Only when removeOfferInProgress is true is a non-empty order saved and
     * onOrderUpdated(isFrom) called. With false, a successful answer does nothing beyond hiding
     * the Loader.
     */
    fun removeOfferWithFlag(
        orderId: String,
        bankOfferid: String,
        removeOfferInProgress: Boolean,isFrom: String
    ) {
        if (isNavigatorAttached)
            commonApi.removeOfferById(Utils.errorMessage, orderId, bankOfferid)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        Loader.hide()
                        if (removeOfferInProgress) {
                            if (response.data?.isNotEmpty() == true) {
                                prefs.saveOrderData(Gson().toJson(response))
                            }
                            (navigator as PaymentView).onOrderUpdated(isFrom)
                        }
                    }
                })
    }

    /**
     * The result goes to removeOfferLiveData rather than to a view call. On failure the Loader is
     * hidden but no dialog appears. On success with order data, the Loader is not hidden here.
     */
    fun removeOffer(orderId: String, bankOfferid: String,isFrom: String) {
        if (isNavigatorAttached)
            commonApi.removeOfferById(Utils.errorMessage, orderId, bankOfferid)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        if (response.data?.isNotEmpty() == true) {
                            removeOfferLiveData.setValue(
                                CinemaOption(isFrom,response)
                            )
                        } else {
                            Loader.hide()
                        }
                    }
                })
    }

    /**
     * Sends the voucher add or remove request. A non-empty order is saved to prefs before
     * onVoucherUpdated(isFrom), so prefs already hold the new order when the view is called. An
     * empty answer calls nothing and leaves the Loader as it was.
     */
    fun removeVoucherAndUpdate(addRemoveVoucherReq: AddRemoveVoucherReq,isFrom: String) {
        if (isNavigatorAttached)
            commonApi.addOrRemoveVoucher(Utils.errorMessage, addRemoveVoucherReq)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        if (response.data?.isNotEmpty() == true) {
                            prefs.saveOrderData(Gson().toJson(response))
                            (navigator as PaymentView).onVoucherUpdated(isFrom)
                        }
                    }
                })
    }

    /**
     * Mirror of the false branch of removeCreditsWithFlag. It marks credits applied, updates the
     * credits view with true and refreshes the order, but only for a non-empty answer. The Loader
     * is hidden in either case.
     */
    fun applyCredits(orderId: Long) {
        if (isNavigatorAttached)
            commonApi.applyCreditsByOrderId(Utils.errorMessage, orderId)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        Loader.hide()
                        if (response.data?.isNotEmpty() == true) {
                            (navigator as PaymentView).setCreditsApplied(true)
                            (navigator as PaymentView).updateCreditsView(true)
                            (navigator as PaymentView).refreshOrder(response)
                        }
                    }
                })
    }

    /**
     * Sent without checking isNavigatorAttached. A non-empty order goes to orderLiveData and the
     * Loader stays up. An empty answer or a failure hides it, and no error dialog is shown.
     */
    fun applyBankOffer(
        order_Id: String,
        bankOfferIdKey: String,
        applyBankOfferReq2: ApplyBankOfferReq
    ) {
        commonApi.applyBankOfferById(Utils.errorMessage, order_Id, bankOfferIdKey, applyBankOfferReq2)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                override fun showError(message: String) {
                    run {
                        Loader.hide()

                    }
                }

                override fun handleSuccess(response: BaseResponse) {
                    run {
                        handleOrder(response as OrderData)
                    }
                }

                private fun handleOrder(response: OrderData) {
                    if (response.data?.isNotEmpty() == true) {
                        orderLiveData.setValue(
                            response
                        )
                    } else {
                        Loader.hide()
                    }
                }
            })

    }

    fun updateConcession(createConcessionReq: CreateConcessionReq, isFrom: String) {
        // Stored in Utils.createConcessionReq before the attach check, so the request is kept even
        // when none is sent.
        Utils.createConcessionReq = createConcessionReq
        if (isNavigatorAttached)
            commonApi.updateDirectFnBConcession(Utils.errorMessage, createConcessionReq)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        if (response.data?.isNotEmpty() == true) {
                            // store the latest order details in shared preference
                            prefs.saveOrderData(Gson().toJson(response))
                        }
                        // Routing by isFrom: "PAYMENT" hides the Loader and calls
                        // proceedToPayment, and "VOUCHER" calls proceedToVoucher with the Loader
                        // still up. Any other value, for example "BANK_OFFER", hides it and
                        // refreshes the view only for a non-empty order. Both proceed calls happen
                        // even when the order came back empty; in that case only the save is
                        // skipped.
                        if (isFrom == "PAYMENT") {
                            Loader.hide()
                            (navigator as PaymentView).proceedToPayment()
                        } else {
                            if (isFrom == "VOUCHER") {
                                (navigator as PaymentView).proceedToVoucher()
                            } else {
                                Loader.hide()
                                if (response.data?.isNotEmpty() == true) {
                                    (navigator as PaymentView).refreshOrder(response)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Same flow as updateConcession, but for a DirectFnbLockReq sent through putDirectFnbLock. The
     * isFrom routing in handleOrder matches updateConcession's exactly.
     */
    fun lockDirectFnb(directFnbLockReq: DirectFnbLockReq, isFrom: String) {
        // Stored in Utils.directFnbLockReq before the attach check, so it is kept even when no
        // request goes out.
        Utils.directFnbLockReq = directFnbLockReq
        if (isNavigatorAttached)
            commonApi.putDirectFnbLock(Utils.errorMessage, directFnbLockReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        if (response.data?.isNotEmpty() == true) {
                            // store the latest order details in shared preference
                            prefs.saveOrderData(Gson().toJson(response))
                        }
                        if (isFrom == "PAYMENT") {
                            Loader.hide()
                            (navigator as PaymentView).proceedToPayment()
                        } else {
                            if (isFrom == "VOUCHER") {
                                (navigator as PaymentView).proceedToVoucher()
                            } else {
                                Loader.hide()
                                if (response.data?.isNotEmpty() == true) {
                                    (navigator as PaymentView).refreshOrder(response)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Same pattern as lockDirectFnb, plus a "BANK_OFFER" route that passes removedOfferKey on to
     * proceedWithBankOffer. For example, isFrom "BANK_OFFER" with any key skips the refresh and
     * leaves the Loader shown, as "VOUCHER" does.
     */
    fun lockSeat(seatLockReq: SeatLockReq, isFrom: String, removedOfferKey: String) {
        // Stored in Utils.seatLockReq before the attach check.
        Utils.seatLockReq = seatLockReq
        if (isNavigatorAttached)
            commonApi.putSeatLock(Utils.errorMessage, seatLockReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleOrder(response as OrderData)
                        }
                    }

                    private fun handleOrder(response: OrderData) {
                        if (response.data?.isNotEmpty() == true) {
                            // store the latest order details in shared preference
                            prefs.saveOrderData(Gson().toJson(response))
                        }
                        if (isFrom == "PAYMENT") {
                            Loader.hide()
                            (navigator as PaymentView).proceedToPayment()
                        } else {
                            if (isFrom == "VOUCHER") {
                                (navigator as PaymentView).proceedToVoucher()
                            } else {
                                // removedOfferKey is used only on this branch; the other isFrom
                                // values ignore it.
                                if (isFrom == "BANK_OFFER") {
                                    (navigator as PaymentView).proceedWithBankOffer(removedOfferKey)
                                } else {
                                    Loader.hide()
                                    if (response.data?.isNotEmpty() == true) {
                                        (navigator as PaymentView).refreshOrder(response)
                                    }
                                }
                            }

                        }

                    }
                })
    }

    /**
     * Pays an order through doZeroValueOrder. handleZeroOrder hides the Loader and publishes
     * whatever comes back, with no check on its content.
     */
    fun payZeroValueOrder(createSessionReq: CreateSessionReq) {
        if (isNavigatorAttached)
            commonApi.doZeroValueOrder(Utils.errorMessage, createSessionReq)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }

                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleZeroOrder(response as ZeroOrderPaymentData)
                        }
                    }
                })
    }

    /**
     * Differs from initiatePaymentWithSavedCard only in the endpoint called. Both publish to
     * initiatePaymentLiveData, and neither hides the Loader on failure or on success.
     */
    fun initiatePayment(payload: InitiatePaymentRequestData) {
        if (isNavigatorAttached)
            commonApi.doInitiatePayment(Utils.errorMessage, payload)
                .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            showErrorMessage(message)
                        }

                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleInitiatePayment(response as InitiatePaymentResponseData)
                        }
                    }
                })
    }

    fun initiatePaymentWithSavedCard(payload: InitiatePaymentRequestData) {
        if (isNavigatorAttached)
            commonApi.doInitiatePaymentWithSavedCard(Utils.errorMessage, payload)
                .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            showErrorMessage(message)
                        }

                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleInitiatePayment(response as InitiatePaymentResponseData)
                        }
                    }
                })
    }

    /**
     * Shares its endpoint with createPaymentSession; only the LiveData written differs. Neither
     * session method calls Loader.hide on any path.
     */
    fun createSession(unified: CreateSessionReq) {
        if (isNavigatorAttached)
            commonApi.getcreatesession(Utils.errorMessage, unified)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            showErrorMessage(message)
                        }

                    }

                    override fun handleSuccess(response: BaseResponse) {

                        handleCreateSession(response as CreateSessionData)

                    }
                })
    }

    fun createPaymentSession(unified: CreateSessionReq) {
        if (isNavigatorAttached)
            commonApi.getcreatesession(Utils.errorMessage, unified)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            showErrorMessage(message)
                        }

                    }

                    override fun handleSuccess(response: BaseResponse) {

                        handlePaymentSession(response as CreateSessionData)

                    }
                })
    }

    /**
     * On success, handleSavedCards hides the Loader and clears the request-in-progress flag in
     * prefs. On failure the Loader is hidden, but the flag is not changed.
     */
    fun fetchSavedCards() {
        if (isNavigatorAttached)
            commonApi.getSavedCards(Utils.errorMessage)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            Loader.hide()
                            showErrorMessage(message)
                        }

                    }

                    override fun handleSuccess(response: BaseResponse) {
                        run {
                            handleSavedCards(response as SavedCardsRespData)
                        }
                    }

                })
    }

    /**
     * The Loader is hidden on success through handleBookingInfo, but not when the request fails.
     */
    fun fetchBookingInfo(orderId: String, paymentID: String) {
        if (isNavigatorAttached)
            commonApi.getBookingInfo(Utils.errorMessage, orderId, paymentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiResponseObserver(navigator as PaymentView) {
                    override fun showError(message: String) {
                        run {
                            showErrorMessage(message)
                        }
                    }

                    override fun handleSuccess(response: BaseResponse) {

                        handleBookingInfo(response as PaymentBookingSuccessData)

                    }
                })
    }

    private fun handleBookingInfo(paymentBookingSuccessData: PaymentBookingSuccessData) {
        Loader.hide()
        // An empty booking list still hides the Loader but publishes nothing.
        if (paymentBookingSuccessData.data.isNotEmpty()) {
            bookingInfoLiveData.setValue(paymentBookingSuccessData)
        }
    }

    /**
     * An empty list skips every step, including any Loader change. For a non-empty list, the order
     * is: LiveData, setPaymentTypes, corporate options, the corporate filter, renderPaymentTypes,
     * then the full or short list.
     */
    private fun handlePaymentTypes(paymentTypeResponseData: PaymentTypeResponseData, showFullList: Boolean) {
        if (paymentTypeResponseData.data.isNotEmpty()) {
            paymentTypesLiveData.setValue(paymentTypeResponseData)
            (navigator as PaymentView).setPaymentTypes(paymentTypeResponseData.data)
            // Corporate and partner flows both get the corporate options, but only the corporate
            // flow filters below. In a partner flow, the options appear alongside the unfiltered
            // list.
            if(prefs.isCorporateFlow() || prefs.isPartnerFlow() ){
                (navigator as PaymentView).showCorporatePaymentOptions()
            }

            // The filter receives the same list object that is then passed to renderPaymentTypes.
            if (prefs.isCorporateFlow()) {
                (navigator as PaymentView).filterCorporatePaymentTypes(paymentTypeResponseData.data)
            }
            (navigator as PaymentView).renderPaymentTypes(paymentTypeResponseData.data)

            if (showFullList) {
                (navigator as PaymentView).showFullPaymentList()
            } else {
                (navigator as PaymentView).showShortPaymentList()
            }

        }
    }

    private fun handleCreateSession(createSessionData: CreateSessionData) {
        // Publishes every successful session answer without checking its content;
        // createPaymentSession uses the sibling handler below.
        createSessionLiveData.setValue(createSessionData)

    }

    private fun handlePaymentSession(createSessionData: CreateSessionData) {
        paymentSessionLiveData.setValue(createSessionData)

    }

    private fun handleZeroOrder(zeroOrderPaymentData: ZeroOrderPaymentData) {
        Loader.hide()
        zeroOrderLiveData.setValue(zeroOrderPaymentData)
    }

    /**
     * Clears the request-in-progress flag in prefs only on success; the failure path of
     * fetchSavedCards leaves it as it was.
     */
    private fun handleSavedCards(savedCardsRespData: SavedCardsRespData) {
        Loader.hide()
        prefs.setRequestInProgress(false)
        (navigator as PaymentView).onSavedCardsLoaded(savedCardsRespData)
    }

    /**
     * Reached only from fetchOrderInfo, because every other order observer declares its own
     * private handleOrder, which shadows this one. An empty order hides the Loader and publishes
     * nothing.
     */
    private fun handleOrder(orderData: OrderData) {
        Loader.hide()
        if (orderData.data.isNotEmpty()) {
            orderInfoLiveData.setValue(orderData)
        }
    }

    private fun handleInitiatePayment(initiatePaymentResponseData: InitiatePaymentResponseData) {
        run { initiatePaymentLiveData.setValue(initiatePaymentResponseData) }
    }

    private fun handleCancelOrder(cancelOrderResp: CancelOrderResp) {
        run { cancelOrderLiveData.setValue(cancelOrderResp) }
    }

    /**
     * Like handleSavedCards, it clears the request-in-progress flag only when the profile arrives.
     * A failed profile request hides the Loader without touching the flag.
     */
    private fun handleUserProfile(userProfileData: CorpUserProfileData) {
        Loader.hide()
        prefs.setRequestInProgress(false)
        (navigator as PaymentView).onUserProfileLoaded(userProfileData)
    }

    /**
     * Only the data field of the response reaches the view, and no emptiness check is made on it.
     */
    private fun handleCreditBalance(creditBalanceResp: UserCreditBalanceResp) {
        Loader.hide()
        (navigator as PaymentView).onCreditBalanceLoaded(creditBalanceResp.data)
    }
}
