/*
 * Routes each BaseResponse from an RxJava stream, and each stream error, either to the subclass's
 * handleSuccess/showError or to UI calls on a navigator held by a weak reference, so a pending
 * call does not keep the screen alive. onNext passes each item to handleApiResponse, which
 * switches on the status code carried inside the response. onError switches on the exception type
 * and, for HTTP errors, on the status code and the "message" field of the error body. Unauthorized
 * results go to showAlert, whose flag is true only when the navigator is a LoginView, and any
 * exception raised while handling is caught and printed.
 */
package app.util


import com.zentenia.amc.base.AmcApp
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.utils.Utils

import app.base.BaseListener
import app.booking.MembershipOffersView
import app.login.LoginView
import app.resources.R

import io.reactivex.observers.DisposableObserver

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

import org.json.JSONObject

import okhttp3.ResponseBody

import retrofit2.HttpException

abstract class ApiResponseObserver(navigator: BaseListener) : DisposableObserver<BaseResponse>() {

    /**
     * The navigator may be collected before a result arrives, so each handler reads it once and
     * skips navigator calls when it is null, while handleSuccess and showError on the subclass
     * still run.
     */
    private val navigatorRef: WeakReference<BaseListener> = WeakReference(navigator)

    abstract fun handleSuccess(response: BaseResponse)
    abstract fun showError(message: String)

    /**
     * Parses the body as JSON and returns its "message" string; a body that is not JSON or lacks
     * that key yields an empty string, which onError treats as having no usable message.
     */
    fun extractMessage(responseBody: ResponseBody): String {
        return try {
            JSONObject(responseBody.string()).getString("message")
        } catch (e: Exception) {
            ""
        }
    }

    open fun handleApiResponse(t: BaseResponse) {
        try {
            val navigator = navigatorRef.get()
            when (t.apiStatus) {
                // A 202 status is handled exactly like 200.
                HttpURLConnection.HTTP_OK, 202 -> handleSuccess(t)
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    if (navigator != null) {
                        if (navigator is LoginView)
                            navigator.showAlert(t.apiMessage, true)
                        else
                            navigator.showAlert(t.apiMessage, false)
                    }
                }
                // A 500 whose message is "Unauthorized" or "Access Denied" is shown as an alert,
                // the same as a 401, and "User exists" is replaced by Utils.existMessage.
                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    if (t.apiMessage == "Unauthorized" || t.apiMessage == "Access Denied") {
                        if (navigator != null) {
                            if (navigator is LoginView)
                                navigator.showAlert(t.apiMessage, true)
                            else
                                navigator.showAlert(t.apiMessage, false)
                        }
                    } else {
                        if (t.apiMessage == "User exists")
                            navigator?.showErrorMessage(Utils.existMessage)
                        else
                            navigator?.showErrorMessage(t.apiMessage)
                    }
                }
                else -> {
                    navigator?.showErrorMessage(t.apiMessage)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNext(t: BaseResponse) {
        handleApiResponse(t)
    }

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        try {
            val navigator = navigatorRef.get()
            if (e is HttpException) {
                // The error body is read here once; OkHttp's string() consumes the body, so later
                // branches reuse this message.
                val message = extractMessage(e.response()?.errorBody()!!)
                when (e.code()) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        if (navigator != null) {
                            if (navigator is LoginView)
                                navigator.showAlert(message, true)
                            else
                                navigator.showAlert(message, false)
                        }
                    }
                    // A 404 ignores the body message and passes the fixed server error text to the
                    // subclass.
                    HttpURLConnection.HTTP_NOT_FOUND -> showError(Utils.serverErrorMessage)
                    else -> {
                        if (message == "")
                            navigator?.showErrorMessage(Utils.genericErrorMessage)
                        else {
                            when (message) {
                                // These known messages go to the subclass's showError instead of
                                // the navigator.
                                AmcApp.getContext().getString(R.string.user_not_register), "Access Denied", "Password incorrect" -> showError(message)
                                "Unauthorized" -> {
                                    if (navigator != null) {
                                        if (navigator is LoginView)
                                            navigator.showAlert(message, true)
                                        else
                                            navigator.showAlert(message, false)
                                    }
                                }
                                else -> {
                                    if (navigator is MembershipOffersView) {
                                        // A message containing a brace or "<html>" looks like raw
                                        // JSON or an HTML page, so the server error text is shown
                                        // instead; for example, "Card declined" is shown as is,
                                        // while "<html>…" is not, and MembershipOffersView
                                        // receives it through showMessage.
                                        if (!message.contains("{") && !message.contains("}") && !message.contains("<html>"))
                                            navigator.showMessage(message)
                                        else
                                            navigator.showMessage(Utils.serverErrorMessage)
                                    } else {
                                        if (!message.contains("{") && !message.contains("}") && !message.contains("<html>"))
                                            navigator?.showErrorMessage(message)
                                        else
                                            navigator?.showErrorMessage(Utils.serverErrorMessage)
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (e is SocketTimeoutException) {
                // This check must come before the IOException branch, because
                // SocketTimeoutException is a subclass of IOException.
                navigator?.showTimeout()
            } else if (e is IOException) {
                navigator?.showErrorMessage(Utils.genericErrorMessage)
            } else {
                navigator?.showErrorMessage(Utils.genericErrorMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
