package com.zentenia.amc.ui.bookingconfirm

import android.util.Log
import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDFormListener
import com.medallia.digital.mobilesdk.MDFormListenerData
import com.medallia.digital.mobilesdk.MDResultCallback
import kotlinx.coroutines.CoroutineScope
import app.membership.MembershipPresenter

typealias SuspendNoOp = suspend (scope: CoroutineScope)->Unit

class BookingConfirmation {

    // Coroutine block that does no work
    private val noOpTask: SuspendNoOp = {}

    class ConfirmationViewModelFactory(private val confirmation: BookingConfirmation) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Returns a MembershipPresenter whatever modelClass asks for, so this factory should
            // only serve requests for that class.
            return MembershipPresenter(confirmation) as T
        }
    }

    class ConfirmationViewModelInit(private val fragmentActivity: FragmentActivity, private val confirmation: BookingConfirmation) : () -> ViewModel {
        override fun invoke(): ViewModel {
            // Scoped to the activity, so the factory runs only when no MembershipPresenter is
            // stored yet; later calls, and calls after a configuration change, get the same
            // instance.
            return ViewModelProviders.of(fragmentActivity, ConfirmationViewModelFactory(confirmation)).get(MembershipPresenter::class.java)
        }
    }

    /**
     * Both outcomes are dropped, so the caller learns nothing of success or failure.
     */
    class ErrorIgnoringCallback() : MDResultCallback {
        override fun onError(@NonNull error: MDExternalError) {
        }
        override fun onSuccess() {
        }
    }

    /**
     * Each override calls super first to keep the base handling, then logs the event at error
     * level under one tag; link selection is not logged.
     */
    class FormLogListener : MDFormListener() {
        override fun onFormClosed(@NonNull data: MDFormListenerData) {
            super.onFormClosed(data)
            Log.e("BookConfirmFormLis", "onFormClosed")
        }
        override fun onFormDismissed(@NonNull data: MDFormListenerData) {
            super.onFormDismissed(data)
            Log.e("BookConfirmFormLis", "onFormDismissed")
        }
        override fun onFormDisplayed(@NonNull data: MDFormListenerData) {
            super.onFormDisplayed(data)
            Log.e("BookConfirmFormLis", "onFormDisplayed")
        }
        override fun onFormLinkSelected(@NonNull data: MDFormListenerData) {
            super.onFormLinkSelected(data)
        }
        override fun onFormSubmitted(@NonNull data: MDFormListenerData) {
            super.onFormSubmitted(data)
            Log.e("BookConfirmFormLis", "onFormSubmitted")
        }
        override fun onFormThankYouPrompt(@NonNull data: MDFormListenerData) {
            super.onFormThankYouPrompt(data)
            Log.e("BookConfirmFormLis", "onFormThankYouPrompt")
        }
    }
}
