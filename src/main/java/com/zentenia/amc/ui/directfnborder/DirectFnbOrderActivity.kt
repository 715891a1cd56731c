package com.zentenia.amc.ui.directfnborder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zentenia.amc.utils.SearchableListAdapter
import fnb.DirectFnbOrderPresenter
import kotlinx.coroutines.CoroutineScope
import app.resources.StringRes
import app.snackbar.ActionCallback

class DirectFnbOrderActivity {

    class DirectFnbViewModelFactory(private val activity: DirectFnbOrderActivity): ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // Builds a DirectFnbOrderPresenter for any requested modelClass.
            return DirectFnbOrderPresenter(activity) as T
        }
    }
    class DirectFnbViewModelInit(private val fragmentActivity: FragmentActivity, private val activity: DirectFnbOrderActivity): () -> ViewModel {
        override fun invoke(): ViewModel {
            // Scoped to the activity, so the factory is used only when no DirectFnbOrderPresenter
            // is stored yet, and the same instance survives configuration changes.
            return ViewModelProviders.of(fragmentActivity, DirectFnbViewModelFactory(activity)).get(DirectFnbOrderPresenter::class.java)
        }
    }

    // Loads the list and hands it back to the activity
    class LoadOrderItems (private val activity: DirectFnbOrderActivity) {
        suspend fun runSuspend(scope: CoroutineScope) {
            // Runs in the caller's coroutine; setCinemaList gets the list only after
            // fetchAllCinemas returns.
            activity.setCinemaList( activity.presenter.fetchAllCinemas())
        }
    }

    // Shows the icon while there is search text and filters the adapter by it
    class SearchTextWatcher (private val view: AppCompatImageView?, private val adapter: SearchableListAdapter?):
        TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            // A null Editable turns into the text "null", so the icon still shows in that case.
            view?.visibility = if (p0.toString().isNotEmpty()) View.VISIBLE else View.GONE
            // The adapter's Filter publishes its results later, not within this call; with no
            // adapter or no filter, nothing is filtered.
            adapter?.filter?.filter(p0.toString()) }
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}}

    object ToastFromA {
        class ShowToast(private val activity: DirectFnbOrderActivity): ActionCallback {
            override fun onAction() {
                Toast.makeText(activity.context, activity.getString(StringRes.toastMessage), Toast.LENGTH_LONG).show()
            }
        }
    }
    object ToastFromB {
        class ShowToast(private val activity: DirectFnbOrderActivity): ActionCallback {
            override fun onAction() {
                Toast.makeText(activity.context, activity.getString(StringRes.toastMessage), Toast.LENGTH_LONG).show()
            }
        }
    }

}
