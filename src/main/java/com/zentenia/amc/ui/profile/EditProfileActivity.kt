package com.zentenia.amc.ui.profile

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.profile.ProfileViewModel
import app.resources.StringRes
import app.snackbar.ActionCallback
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.utils.SearchableListAdapter
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext

class ProfileViewModelFactory constructor(private val activity: EditProfileActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so this factory only suits
        // ProfileViewModel requests.
        return ProfileViewModel(activity) as T
    }
}

class ProfileViewModelLazy(
    private val owner: FragmentActivity,
    private val activity: EditProfileActivity
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Returns the instance already held for owner; the factory runs only when none exists.
        return ViewModelProviders.of(
            owner,
            ProfileViewModelFactory(activity)
        )
            .get(ProfileViewModel::class.java)
    }
}

class LetterOnlyInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Strips everything outside A-Z and a-z, so pasting "ab1 c" inserts "abc". A null source
        // returns null, which InputFilter treats as accepting the input unchanged.
        return source?.subSequence(start, end)?.replace(Regex("[^A-Za-z]"), "")
    }
}

class AlphaOnlyInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return source?.subSequence(start, end)?.replace(Regex("[^A-Za-z]"), "")
    }
}

class SearchTextWatcher(
    private val clearIcon: AppCompatImageView?,
    private val isScrolling: Ref.BooleanRef,
    private val adapter: SearchableListAdapter?
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // Kotlin's toString() turns a null editable into "null", which counts as non-empty.
        if (editable.toString().isNotEmpty()) {
            clearIcon?.visibility = View.VISIBLE
        } else {
            clearIcon?.visibility = View.GONE
        }

        // Filter only while the flag is set, i.e. while the list is idle
        if (isScrolling.element) {
            // Text typed while the list drags or settles is not filtered, and nothing here re-runs
            // the filter when scrolling stops.
            adapter?.filter?.filter(editable.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

class ScrollStateListener(
    private val isScrolling: Ref.BooleanRef
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    // Sets the flag when the list comes to rest and clears it while it moves
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The flag object is shared with SearchTextWatcher, so only SCROLL_STATE_IDLE allows
        // filtering and any other state blocks it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            if (!isScrolling.element)
                isScrolling.element = true
        } else {
            if (isScrolling.element)
                isScrolling.element = false
        }
        super.onScrollStateChanged(recyclerView, newState)
    }
}

class ShowToastCallback(private val activity: EditProfileActivity) : ActionCallback {
    override fun onAction() {
        Toast.makeText(
            activity.getActivity(),
            activity.getString(StringRes.toastMessage),
            Toast.LENGTH_LONG
        ).show()
    }
}

class SaveMembershipAction(
    private val activity: EditProfileActivity,
    private val data: MembershipInfoData
) : (AnkoAsyncContext<EditProfileActivity>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<EditProfileActivity>) {
        saveMembership()
    }

    private fun saveMembership() {
        // Stored as Gson JSON of data, so reading it back relies on the same field names.
        activity.preferencesHelper.saveMembership(Gson().toJson(data))
    }

}
