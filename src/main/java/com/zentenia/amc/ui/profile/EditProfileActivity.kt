/*
 * Runs the profile screen in two modes chosen by the for_edit_profile extra: in edit mode it loads
 * the profile, fills the form, resolves city and district codes against downloaded or cached
 * lists, validates and submits changes and changes the personal password; otherwise it hides the
 * form and changes the corporate password. Results come back through LiveData observers attached
 * in onCreate and through ProfileView callbacks, which write to preferences and analytics. The
 * nationality, city and district dialogs share the dialog field and detach three row listeners
 * while open. Biometric rows are cleared through dialogs whose codes 341 and 342 return in
 * onPositiveClick or onNegativeClick.
 */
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
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.textfield.TextInputEditText
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CorpResetPasswordReq
import com.zentenia.amc.network.datamodel.CorpResetPasswordRes
import com.zentenia.amc.network.datamodel.ProfileData
import com.zentenia.amc.network.datamodel.ResetPasswordReq
import com.zentenia.amc.network.datamodel.ResetPasswordRes
import com.zentenia.amc.network.datamodel.StaticJsonData
import com.zentenia.amc.utils.CountryCodeAdapter
import com.zentenia.amc.utils.RecyclerItemClickListener
import com.zentenia.amc.utils.StatusBarUtils
import com.zentenia.amc.utils.Utils
import app.resources.AnimRes
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import resources.StyleRes
import app.ui.binding.ProfileEditBinding
import app.profile.ProfileView
import common.CinemaOption
import common.code
import common.name
import app.listeners.ProgressListener
import app.util.ConnectionListener
import app.util.DialogCallback
import loader.Loader
import com.moengage.core.model.UserGender
import kotlin.jvm.internal.Ref.BooleanRef
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.jetbrains.anko.doAsync

/**
 * Whatever modelClass is asked for, create returns a new ProfileViewModel built around the given
 * activity, cast without a check, so this factory fits only requests for ProfileViewModel such as
 * the one in ProfileViewModelLazy. The provider calls it only when the owner's ViewModelStore
 * holds no instance yet.
 */
class ProfileViewModelFactory constructor(private val activity: EditProfileActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileViewModel(activity) as T
    }
}

/**
 * Serves as the initializer for mainViewModel's lazy delegate: invoke asks ViewModelProviders for
 * the ProfileViewModel scoped to owner, so an instance already held by the owner's store is reused
 * and the factory runs only for the first request.
 */
class ProfileViewModelLazy(
    private val owner: FragmentActivity,
    private val activity: EditProfileActivity
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(
            owner,
            ProfileViewModelFactory(activity)
        )
            .get(ProfileViewModel::class.java)
    }
}

/**
 * Strips every character outside ASCII A-Z and a-z from each inserted span: pasting "Ab1-c"
 * inserts "Abc", and letters outside that range, such as accented or Arabic ones, are dropped too.
 * The result always replaces the insertion, even when nothing was removed, and text already in the
 * field is not re-checked; a null source returns null, which keeps the change as typed.
 */
class LetterOnlyInputFilter : InputFilter {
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

/**
 * Same rule as LetterOnlyInputFilter, character for character; setupListeners puts this one on the
 * last-name field and the other on the first-name field, so a change to one class reaches only its
 * own field.
 */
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

/**
 * Watches the search field of a selection dialog. isScrolling is the same BooleanRef that
 * ScrollStateListener updates for that dialog's list, created per dialog in showSelectionDialog;
 * despite its name it holds true while the list is at rest.
 */
class SearchTextWatcher(
    private val clearIcon: AppCompatImageView?,
    private val isScrolling: Ref.BooleanRef,
    private val adapter: SearchableListAdapter?
) : TextWatcher {
    /**
     * Runs after each edit, including the clear done by the dialog's clear icon. The clear icon
     * follows the text: any character shows it, empty text hides it. A keystroke made while the
     * list is moving does not filter, and nothing replays it later; the list catches up only on
     * the next edit made while idle.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable.toString().isNotEmpty()) {
            clearIcon?.visibility = View.VISIBLE
        } else {
            clearIcon?.visibility = View.GONE
        }

        // Filter only while the flag is set, i.e. while the list is idle
        if (isScrolling.element) {
            adapter?.filter?.filter(editable.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

/**
 * Keeps the shared flag in step with the list's scroll state; onScrolled adds nothing to the base
 * behaviour.
 */
class ScrollStateListener(
    private val isScrolling: Ref.BooleanRef
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    // Sets the flag when the list comes to rest and clears it while it moves
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any non-idle state, dragging or settling, clears the flag; the inner checks only avoid
        // rewriting a value that is already right.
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

/**
 * Action for the retry snackbar shown in onProfileRefreshed when the token check fails; tapping it
 * only shows a long toast with toastMessage and starts no new request.
 */
class ShowToastCallback(private val activity: EditProfileActivity) : ActionCallback {
    override fun onAction() {
        Toast.makeText(
            activity,
            activity.getString(StringRes.toastMessage),
            Toast.LENGTH_LONG
        ).show()
    }
}

/**
 * Task handed to Anko's doAsync by showMembershipInfo; invoke runs off the main thread, ignores
 * the async context and stores the membership as Gson JSON through
 * preferencesHelper.saveMembership.
 */
class SaveMembershipAction(
    private val activity: EditProfileActivity,
    private val data: MembershipInfoData
) : (AnkoAsyncContext<EditProfileActivity>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<EditProfileActivity>) {
        saveMembership()
    }

    private fun saveMembership() {
        activity.preferencesHelper.saveMembership(Gson().toJson(data))
    }

}


/**
 * Callbacks arrive through several routes: View.OnClickListener for every row and button,
 * SearchableListAdapter.ItemSelectionCallback for picks in the selection dialogs, and
 * onPositiveClick and onNegativeClick for dialogs whose result codes are 301, 341 and 342.
 */
class EditProfileActivity : BaseActivity<ProfileEditBinding, ProfileView, ProfileViewModel>(),
    ProfileView, View.OnClickListener, ConnectionListener, ProgressListener,
    SearchableListAdapter.ItemSelectionCallback {

    // Estado
    private var dialog: Dialog? = null
    /**
     * Current city choice. Its code is what validateAndSubmitProfile sends; a CinemaOption whose
     * code is the city_star placeholder text counts as no city and is turned into an empty string
     * before validation.
     */
    private var cityItem: CinemaOption? = null
    /**
     * Same role as cityItem for districts, with the district_star placeholder.
     */
    private var districtItem: CinemaOption? = null
    /**
     * Last profile received, set by applyProfileData and applyProfileBasics. Other methods edit
     * its additional details in place: applyLocationSelection clears unmatched city and district
     * codes, and onBackPressed empties placeholder values before deciding whether leaving is
     * allowed.
     */
    private var profileData: ProfileData? = null
    /**
     * Read once in onCreate from the for_edit_profile extra, default false. True selects the
     * personal flow: form shown, profile loaded, personal password keys and
     * Utils.isStrongPassword. False selects the corporate keys and Utils.isValidPassword.
     */
    private var forEditProfile = false

    /**
     * Alias of this, passed as both context and callback in the dialog calls.
     */
    private val activity: EditProfileActivity = this

    /**
     * New password kept from the moment a reset request is built until the matching success
     * handler stores it; only the two request methods write it.
     */
    private var newPassword: String = ""
    /**
     * cityName, districtName and countryName are recomputed by validateAndSubmitProfile and
     * onBackPressed from the current selections, with placeholders turned into empty strings.
     */
    private var cityName: String = ""
    private var districtName: String = ""
    private var countryName: String = ""

    /**
     * Created on first access through ProfileViewModelLazy, with this activity as both store owner
     * and constructor argument.
     */
    override val mainViewModel: ProfileViewModel by lazy { ProfileViewModelLazy(this, this)() as ProfileViewModel }

    override fun getLayoutId(): Int = LayoutIds.activity_edit_profile

    override val bindingVariable: Int
        get() = 1
    //region [Validation Logic]

    private fun validateOldPassword(): Boolean {
        // The stored password to compare against depends on both mode and biometric flag: with
        // biometrics enabled the copy kept under the biometric key is used, otherwise the
        // encrypted password from preferences. Both copies are rewritten by the reset success
        // handlers, so they agree after a change made on this screen.
        val storedPassword = if (forEditProfile) {
            if (preferencesHelper.isFlagSet("ADDBIOMETRIC"))
                preferencesHelper.getEncryptedStringValue("BIOMETRIC_PASSWORD").toString()
            else
                preferencesHelper.getPasswordEncrypted().toString()
        } else {
            if (preferencesHelper.isFlagSet("CORP_ADDBIOMETRIC"))
                preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_PASSWORD").toString()
            else
                preferencesHelper.getCorpPasswordEncrypted().toString()
        }
        // Trimmed before every check, so leading or trailing spaces never take part in the
        // comparison.
        val inputPassword = viewDataBinding.passwordInput.text.toString().trim()

        // Empty password
        if (inputPassword.isEmpty()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.enter_current_password),
                getString(StringRes.alert_title)
            )
            focusAndShowKeyboard(viewDataBinding.passwordInput)
            return false
        }

        // Password strength
        if (!isValidPassword(inputPassword)) {
            // A password that fails the rule still goes on to the comparison when it contains an
            // underscore: for example "ab_c" skips this alert and is accepted or rejected only by
            // the match against the stored value.
            if (!inputPassword.contains("_")) {
                dialogUtils!!.showDismissableAlert(
                    -1,
                    activity,
                    activity,
                    getString(StringRes.password_rules),
                    getString(StringRes.alert_title)
                )
                focusAndShowKeyboard(viewDataBinding.passwordInput)
                return false
            }
        }
        // Password mismatch
        if (storedPassword != inputPassword) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.wrong_current_password),
                getString(StringRes.alert_title)
            )
            focusAndShowKeyboard(viewDataBinding.passwordInput)
            return false
        }
        return true
    }

    /**
     * Checks the new-password field in order: empty, then the mode's strength rule, then equality
     * with the stored password. Unlike validateOldPassword it always compares with the encrypted
     * password, never the biometric copy, and the alert for a repeated password differs between
     * personal and corporate mode.
     */
    private fun validateNewPassword(): Boolean {
        val newPwd = viewDataBinding.sixthInput.text.toString().trim()
        val storedPwd =
            (if (forEditProfile) preferencesHelper.getPasswordEncrypted()
            else preferencesHelper.getCorpPasswordEncrypted()).toString()
        val sameErrorMsg = if (forEditProfile)
            getString(StringRes.new_password_same_as_old)
        else
            getString(StringRes.new_password_same_as_old_corp)

        // Empty new password
        if (newPwd.isEmpty()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.enter_new_password),
                getString(StringRes.alert_title)
            )
            focusAndShowKeyboard(viewDataBinding.sixthInput)
            return false
        }

        // Password strength
        if (!isValidPassword(newPwd)) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.password_rules),
                getString(StringRes.alert_title)
            )
            focusAndShowKeyboard(viewDataBinding.sixthInput)
            return false
        }
        // Same as old password
        if (storedPwd == newPwd) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                sameErrorMsg,
                getString(StringRes.alert_title)
            )
            focusAndShowKeyboard(viewDataBinding.sixthInput)
            return false
        }
        return true
    }

    /**
     * Single source of the strength rule for both validation and the live colour and error card on
     * the new-password field, so the mode switches all of them together.
     */
    private fun isValidPassword(password: String): Boolean {
        return if (forEditProfile) {
            Utils.isStrongPassword(password)
        } else {
            Utils.isValidPassword(password)
        }
    }

    /**
     * Sets the window's soft input mode only if the view accepted focus; the mode stays set on the
     * window after the alert, and nothing in this class resets it.
     */
    private fun focusAndShowKeyboard(view: View) {
        if (view.requestFocus()) {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Receives a downloaded or cached list: kind 1 for cities, 2 for districts; other kinds, 0 for
     * nationality included, reach no branch. The cast is unchecked, so the list must hold
     * StaticJsonData. The work is posted 300 ms later on the main looper and reads profileData at
     * that moment, so a profile that arrives within the delay is used and a null one skips the
     * update.
     */
    override fun onStaticContentLoaded(kind: Int, response: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        response as ArrayList<StaticJsonData>
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            val details = profileData
            if (details != null) {
                applyLocationSelection(details, kind, response)
            }
        }, 300)
    }

    /**
     * Turns the stored city or district code into a display name. Matching ignores case and takes
     * the first hit, whose own code becomes the selection. Example: stored city "c01" and a list
     * entry with code "C01" and name_en "North" give cityItem ("C01", "North") and show "North",
     * or name_ar when lang is ar-SA. No match or no stored code shows the placeholder. An
     * unmatched code is then cleared in profileData, which onBackPressed reads later.
     */
    private fun applyLocationSelection(details: ProfileData, kind: Int, response: ArrayList<StaticJsonData>) {
        when (kind) {
            1 -> { // cities
                val selectedCity = details.data.additionaldetails.city
                val displayName: String
                if (!selectedCity.isNullOrEmpty()) {
                    val matchedCities = response.filter {
                        it.code.equals(details.data.additionaldetails.city, ignoreCase = true)
                    }

                    if (matchedCities.isNotEmpty()) {
                        // Only the exact value "ar-SA" picks the Arabic name; any other value
                        // shows English.
                        displayName = if (tinyDB.getString("lang") == "ar-SA")
                            matchedCities[0].name_ar else matchedCities[0].name_en
                        cityItem = CinemaOption(matchedCities[0].code, displayName)
                    } else {
                        cityItem = CinemaOption(
                            getString(StringRes.city_star),
                            getString(StringRes.city_star)
                        )
                        displayName = getString(StringRes.city_star)
                    }
                } else {
                    cityItem =
                        CinemaOption(getString(StringRes.city_star), getString(StringRes.city_star))
                    displayName = getString(StringRes.city_star)
                }
                viewDataBinding.sixthText.text = displayName

                // Clears the stored code when no list entry matches it case-insensitively, the
                // same test as the filter above.
                if (!doesItemExist(response, kind, details.data.additionaldetails.city))
                    profileData?.data?.additionaldetails?.city = ""
            }

            2 -> { // districts
                val selectedDistrict = details.data.additionaldetails.district
                val displayName: String
                if (!selectedDistrict.isNullOrEmpty()) {
                    val matchedDistricts = response.filter {
                        it.code.equals(details.data.additionaldetails.district, ignoreCase = true)
                    }

                    if (matchedDistricts.isNotEmpty()) {
                        displayName = if (tinyDB.getString("lang") == "ar-SA")
                            matchedDistricts[0].name_ar else matchedDistricts[0].name_en
                        districtItem = CinemaOption(matchedDistricts[0].code, displayName)
                    } else {
                        districtItem = CinemaOption(
                            getString(StringRes.district_star),
                            getString(StringRes.district_star)
                        )
                        displayName = getString(StringRes.district_star)
                    }
                } else {
                    districtItem =
                        CinemaOption(getString(StringRes.district_star), getString(StringRes.district_star))
                    displayName = getString(StringRes.district_star)
                }
                viewDataBinding.seventhText.text = displayName

                // Same clearing for the stored district.
                if (!doesItemExist(response, kind, details.data.additionaldetails.district))
                    profileData?.data?.additionaldetails?.district = ""
            }
        }
    }

    /**
     * Returns true when at least one entry's code equals value, ignoring case.
     */
    private fun doesItemExist(
        list: ArrayList<StaticJsonData>,
        kind: Int,
        value: String?,
    ): Boolean {
        val matchedItems = list.filter { it.code.equals(value, ignoreCase = true) }
        return matchedItems.isNotEmpty()
    }

    //endregion
    //region [Biometric Visibility]

    private fun updateBiometricVisibility() {
        // The personal biometric row is shown only when the flag is set and the stored username is
        // non-empty; with the flag set but no username the row's visibility is left as it was, and
        // with the flag cleared it is hidden.
        if (preferencesHelper.isFlagSet("ADDBIOMETRIC")) {
            val biometricUser = preferencesHelper.getEncryptedStringValue("BIOMETRIC_USERNAME")
            if (!biometricUser.isNullOrEmpty()) viewDataBinding.thirdRow.visibility = View.VISIBLE
        } else {
            viewDataBinding.thirdRow.visibility = View.GONE
        }
    }

    /**
     * Same rule for the corporate row, with the CORP_ flag and the corporate username key.
     */
    private fun updateCorpBiometricVisibility() {
        if (preferencesHelper.isFlagSet("CORP_ADDBIOMETRIC")) {
            val corpBiometricUser =
                preferencesHelper.getEncryptedStringValue("BIOMETRIC_CORP_USERNAME")
            if (!corpBiometricUser.isNullOrEmpty())
                viewDataBinding.fourthRow.visibility = View.VISIBLE
        } else {
            viewDataBinding.fourthRow.visibility = View.GONE
        }
    }

    /**
     * Called from onCreate in corporate mode only; in edit mode the personal row is refreshed from
     * showProfileDetails instead.
     */
    private fun refreshBiometricViews() {
        updateCorpBiometricVisibility()
    }
    //endregion

    // Helper to toggle UI blocks based on mode
    private fun updateEditProfileVisibility() {
        // Header title visible only when editing existing profile
        viewDataBinding.thirteenthText.visibility = if (forEditProfile) View.VISIBLE else View.GONE

        // Form layout is shown only when editing existing profile
        viewDataBinding.contentLayout.visibility = if (!forEditProfile) View.GONE else View.VISIBLE
    }
    /**
     * Registers this activity for clicks on nine views; onClick tells them apart by view id.
     * onCreate calls it after the mode is known and before the LiveData observers are attached.
     */
    private fun setupListeners() {
        viewDataBinding.fourthImage.setOnClickListener(this)
        viewDataBinding.sixthRow.setOnClickListener(this)
        viewDataBinding.firstRow.setOnClickListener(this)
        viewDataBinding.secondRow.setOnClickListener(this)
        viewDataBinding.fifthRow.setOnClickListener(this)
        viewDataBinding.saveButton.setOnClickListener(this)
        viewDataBinding.cancelButton.setOnClickListener(this)
        viewDataBinding.thirdRow.setOnClickListener(this)
        viewDataBinding.fourthRow.setOnClickListener(this)

        // Both password fields mask input and ask the keyboard not to offer suggestions.
        viewDataBinding.passwordInput.setInputType(
            InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )

        viewDataBinding.sixthInput.setInputType(
            InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )

        // On every edit of the new-password field the error card is shown or hidden and the info
        // card is coloured by the mode's rule. The colour calls isValidPassword directly, so it
        // can differ from the card's visibility: empty text hides the card whatever colour it
        // gets.
        viewDataBinding.sixthInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val input = editable.toString()
                updateErrorCard(input)
                if (isValidPassword(editable.toString())) {
                    viewDataBinding.infoCard.setCardBackgroundColor(resources.getColor(ColorRes.valid_password))
                } else {
                    viewDataBinding.infoCard.setCardBackgroundColor(resources.getColor(ColorRes.invalid_password))
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Gaining focus schedules the card to hide, through updateErrorCard with empty text;
        // losing focus hides it at once, without the slide.
        viewDataBinding.sixthInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }

        viewDataBinding.eleventhText.text = getString(StringRes.password_requirements)

        // Name fields accept only ASCII letters; see the two filter classes.
        viewDataBinding.etFirstName.filters = arrayOf<InputFilter>(LetterOnlyInputFilter())
        viewDataBinding.etLastName.filters = arrayOf<InputFilter>(AlphaOnlyInputFilter())
    }
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            updateErrorCard("")
        } else {
            viewDataBinding.infoCard.visibility = View.GONE
        }
    }
    /**
     * Dispatches clicks by view id, so v must not be null. The change-password button runs the
     * personal reset in edit mode and the corporate change otherwise; the two biometric layouts
     * open confirmation dialogs whose codes, 341 personal and 342 corporate, come back in
     * onPositiveClick or onNegativeClick.
     */
    override fun onClick(v: View?) {

        when (v!!.id) {
            ResourceIds.back_button -> onBackPressed()
            ResourceIds.save_button -> validateAndSubmitProfile()
            ResourceIds.change_password_button -> {
                if (forEditProfile) submitPasswordReset()
                else submitPasswordChange()
            }
            ResourceIds.biometric_layout -> {
                dialogUtils!!.showThreeButtonDialog(
                    341,
                    activity,
                    activity,
                    getString(StringRes.biometric_dialog_title),
                    getString(StringRes.biometric_dialog_message),
                    getString(StringRes.biometric_dialog_button)
                )
            }
            ResourceIds.corp_biometric_layout -> {
                dialogUtils!!.showThreeButtonDialog(
                    342,
                    activity,
                    activity,
                    getString(StringRes.biometric_dialog_title),
                    getString(StringRes.biometric_dialog_message),
                    getString(StringRes.biometric_dialog_button)
                )
            }
            ResourceIds.country_code_layout -> {
                // A new country code dialog is built on every tap and is not stored in the dialog
                // field, so it neither blocks nor is blocked by the selection dialogs. The list
                // comes from loadCountryCodes, and a tap passes only the row position on to
                // onMobileCodeSelected.
                val countryCodeDialog =
                    Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                countryCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                countryCodeDialog.setContentView(LayoutIds.dialog_country_code)
                countryCodeDialog.window!!.setGravity(Gravity.CENTER)
                countryCodeDialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                countryCodeDialog.setCanceledOnTouchOutside(true)
                countryCodeDialog.setCancelable(true)
                countryCodeDialog.show()
                val recyclerView = countryCodeDialog.findViewById<RecyclerView>(ResourceIds.country_code_list)
                recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                recyclerView.adapter = CountryCodeAdapter(Utils().loadCountryCodes(this), this)
                recyclerView.addOnItemTouchListener(
                    RecyclerItemClickListener(activity) { view, position ->
                        onMobileCodeSelected(countryCodeDialog, view, position)
                    })
            }

            ResourceIds.nationality_layout -> {
                // A selection dialog opens only when none is recorded in dialog and the list is
                // loaded; otherwise the tap does nothing. Removing the listeners of firstRow,
                // secondRow and fifthRow stops quick repeat taps from stacking dialogs;
                // onDialogDismissed puts them back one second after the dialog closes.
                if (dialog == null) {
                    if (!Utils.nationalityList.isNullOrEmpty()) {
                        showSelectionDialog(getString(StringRes.nationality_title), Utils.nationalityList, viewDataBinding.fifthText, "NATIONALITY")
                        viewDataBinding.firstRow.setOnClickListener(null)
                        viewDataBinding.secondRow.setOnClickListener(null)
                        viewDataBinding.fifthRow.setOnClickListener(null)
                    }
                }
            }
            ResourceIds.city_layout -> {

                // Same guard and listener handling as nationality; the picked option reaches
                // cityItem through onItemSelected.
                if (dialog == null) {
                    if (!Utils.cityList.isNullOrEmpty()) {
                        showSelectionDialog(getString(StringRes.city_title), Utils.cityList, viewDataBinding.sixthText, "CITY")
                        viewDataBinding.firstRow.setOnClickListener(null)
                        viewDataBinding.secondRow.setOnClickListener(null)
                        viewDataBinding.fifthRow.setOnClickListener(null)
                    }
                }
            }
            ResourceIds.district_layout -> {
                // Same guard and listener handling; the picked option reaches districtItem through
                // onItemSelected.
                if (dialog == null) {
                    if (!Utils.districtList.isNullOrEmpty()) {
                        showSelectionDialog(getString(StringRes.district_title), Utils.districtList, viewDataBinding.seventhText, "DISTRICT")
                        viewDataBinding.firstRow.setOnClickListener(null)
                        viewDataBinding.secondRow.setOnClickListener(null)
                        viewDataBinding.fifthRow.setOnClickListener(null)
                    }
                }
            }

        }


    }

    /**
     * Called by SearchableListAdapter when a row is picked; kind is the string given to
     * showSelectionDialog. City and district picks are stored as items, while a nationality pick
     * lives only in the target text, which validateAndSubmitProfile and onBackPressed read back
     * from fifthText. Dismissing fires the dismiss listener, which clears dialog and later
     * restores the row listeners.
     */
    override fun onItemSelected(
        dialog: Dialog,
        editText: TextInputEditText,
        textView: AppCompatTextView,
        item: CinemaOption,
        kind: String,
    ) {
        if (kind == "CITY") {
            cityItem = item
        } else if (kind == "DISTRICT") {
            districtItem = item
        }
        textView.text = item.name

        // Hide keyboard
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the search field's token, so the keyboard opened for searching is closed before the
        // dialog goes.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)

        dialog.dismiss()
    }

    /**
     * Builds a full-screen searchable list dialog. The shared scroll flag starts true so text
     * typed before any scroll filters at once. The dialog is recorded in the dialog field before
     * it is shown, which is what the guard in onClick checks.
     */
    private fun showSelectionDialog(title: String, items: ArrayList<*>, target: AppCompatTextView, kind: String) {
        val isScrolling = BooleanRef()
        isScrolling.element = true
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
        this@EditProfileActivity.dialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(LayoutIds.dialog_searchable_list)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window!!.setNavigationBarColor(ContextCompat.getColor(this,
            ColorRes.navigation_bar))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.attributes.windowAnimations = StyleRes.dialog_animation
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        if (!this@EditProfileActivity.dialog!!.isShowing) {
            dialog.show()
        }

        //region ==================== View Binding ====================
        val recyclerView: RecyclerView? = dialog.findViewById(ResourceIds.list_recycler)
        val searchInput: TextInputEditText? = dialog.findViewById(ResourceIds.search_input)
        val clearIcon: AppCompatImageView? = dialog.findViewById(ResourceIds.clear_icon)
        val titleView: AppCompatTextView? = dialog.findViewById(ResourceIds.title_text)
        val closeIcon: AppCompatImageView? = dialog.findViewById(ResourceIds.close_icon)

        titleView?.text = title
        //endregion

        //region ==================== RecyclerView Setup ====================
        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView?.addOnScrollListener(ScrollStateListener(isScrolling))

        // Map data
        val optionList: ArrayList<CinemaOption> = ArrayList()
        // Only StaticJsonData entries are kept; other types in items are skipped. Nationality
        // options use name as both code and label, so the nationality kept is the name itself;
        // city and district options keep the code and show the Arabic or English name.
        for (item in items.filterIsInstance<StaticJsonData>()) {
            optionList.add(
                when (kind) {
                    "NATIONALITY" -> CinemaOption(item.name, item.name)
                    else -> if (tinyDB.getString("lang") == "ar-SA")
                        CinemaOption(item.code, item.name_ar)
                    else
                        CinemaOption(item.code, item.name_en)
                }
            )
        }

        // Adapter Setup
        val adapter: SearchableListAdapter? = searchInput?.let {
            // The adapter needs the search field, so without one no adapter is set and the list
            // stays empty; target and kind given here come back in onItemSelected.
            SearchableListAdapter(dialog, it, optionList, activity, this, target, kind, true)
        }
        recyclerView?.adapter = adapter
        //endregion

        //region ==================== Clear Text Button ====================
        clearIcon?.setOnClickListener { clearEditText(searchInput, it) }
        //endregion

        //region ==================== Close Dialog Button ====================
        closeIcon?.setOnClickListener { closeSelectionDialog(closeIcon, it) }
        //endregion

        //region ==================== Text Change Listener ====================
        searchInput?.addTextChangedListener(SearchTextWatcher(clearIcon, isScrolling, adapter))
        //endregion

        //region ==================== Dismiss Listener ====================
        dialog.setOnDismissListener { onDialogDismissed(it) }
        //endregion
    }

    /**
     * Clearing the text fires SearchTextWatcher, which hides the clear icon and, when the list is
     * idle, filters with the empty string.
     */
    private fun clearEditText(editText: TextInputEditText?, v: View) {
        editText?.text?.clear()
    }

    /**
     * Hides the keyboard with the close icon's window token, then dismisses; the dismiss listener
     * also clears dialog and schedules the row listeners to come back.
     */
    private fun closeSelectionDialog(closeIcon: AppCompatImageView, v: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(closeIcon.windowToken, 0)
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Runs for every way the dialog closes: a pick, the close icon, a tap outside or Back, since
     * the dialog is cancelable. dialog is cleared at once, but the rows stay without click
     * listeners for another 1000 ms, so taps within that second open nothing.
     */
    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ restoreClickListeners() }, 1000)
        this@EditProfileActivity.dialog = null
    }

    private fun restoreClickListeners() {
        viewDataBinding.firstRow.setOnClickListener(this)
        viewDataBinding.secondRow.setOnClickListener(this)
        viewDataBinding.fifthRow.setOnClickListener(this)
    }


    /**
     * Slides the error card in from the top over 300 ms when the text is non-empty and fails the
     * mode's rule. Otherwise it posts a hide 300 ms later, so an empty field or a valid password,
     * for example after the fields are cleared, removes the card with the same slide. Each hiding
     * call posts its own delayed task.
     */
    private fun updateErrorCard(text: String) {
        val transition: Transition = Slide(Gravity.TOP)
        transition.setDuration(300)
        transition.addTarget(ResourceIds.error_card)
        if (text.isNotEmpty() && !isValidPassword(text)) {
            TransitionManager.beginDelayedTransition(viewDataBinding.actionLayout, transition)
            viewDataBinding.infoCard.setVisibility(View.VISIBLE)
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ hideErrorCard(transition) }, 300)
        }
    }

    /**
     * The transition starts on actionLayout before the visibility change so that change is
     * animated.
     */
    private fun hideErrorCard(transition: Transition) {
        TransitionManager.beginDelayedTransition(viewDataBinding.actionLayout, transition)
        viewDataBinding.infoCard.setVisibility(View.GONE)
    }
    //region [Password Change]

    private fun submitPasswordChange() {
        val shake = AnimationUtils.loadAnimation(this, AnimRes.shake)
        if (!validateOldPassword()) {
            viewDataBinding.passwordInput.setAnimation(shake)
            viewDataBinding.passwordInput.startAnimation(shake)
            vibrateError()
            return
        }
        if (!validateNewPassword()) {
            viewDataBinding.sixthInput.setAnimation(shake)
            viewDataBinding.sixthInput.startAnimation(shake)
            vibrateError()
            return
        }

        val loader = Loader.dialogHelper
        if (!loader.isShowing()) loader.show(this)

        requestCorpPasswordReset(
            preferencesHelper.getCorpUserId().toString(),
            viewDataBinding.sixthInput.text.toString().trim(),
            viewDataBinding.passwordInput.text.toString().trim()
        )
    }

    /**
     * CorpResetPasswordReq takes the old password before the new one, the reverse of
     * ResetPasswordReq, so keep each argument order when editing either builder. newPassword is
     * stored first so the success handler can save it.
     */
    private fun requestCorpPasswordReset(
        userId: String,
        password: String,
        oldPassword: String
    ) {
        val request = CorpResetPasswordReq(userId, oldPassword, password)
        newPassword = password
        mainViewModel.corpResetPassword(request)
    }

    /**
     * Personal path used in edit mode; the same steps as submitPasswordChange with the personal
     * user id, and onResetPasswordSuccess hides the loader.
     */
    private fun submitPasswordReset() {
        val shake = AnimationUtils.loadAnimation(this, AnimRes.shake)
        if (!validateOldPassword()) {
            viewDataBinding.passwordInput.setAnimation(shake)
            viewDataBinding.passwordInput.startAnimation(shake)
            vibrateError()
            return
        }
        if (!validateNewPassword()) {
            viewDataBinding.sixthInput.setAnimation(shake)
            viewDataBinding.sixthInput.startAnimation(shake)
            vibrateError()
            return
        }

        val loader = Loader.dialogHelper
        if (!loader.isShowing()) loader.show(this)

        requestPasswordReset(
            preferencesHelper.getUserId().toString(),
            viewDataBinding.sixthInput.text.toString().trim(),
            viewDataBinding.passwordInput.text.toString().trim()
        )
    }

    private fun requestPasswordReset(
        userId: String,
        password: String,
        oldPassword: String
    ) {
        // ResetPasswordReq receives the new password second and the old one third.
        val request = ResetPasswordReq(userId, password, oldPassword)
        newPassword = password
        mainViewModel.updatePassword(request)
    }

    //endregion
    //region [Validation + Submit]

    private fun validateAndSubmitProfile() {

        // Every field is read before any check. The checks then run in a fixed order, first name,
        // last name, phone, phone length, city, district, nationality, birth date, gender, and
        // only the first failure is reported.
        val firstName = viewDataBinding.etFirstName.text.toString().trim()
        val lastName = viewDataBinding.etLastName.text.toString().trim()
        val phone = viewDataBinding.emailInput.text.toString().trim()
        val countryCode = viewDataBinding.eighthText.text.toString().trim()

        // A missing item and one carrying the placeholder text as its code both end as an empty
        // name, for example an unchosen city gives cityName ""; nationality compares the text in
        // fifthText with nationality_star.
        cityName = cityItem?.code ?: getString(StringRes.city_star)
        districtName = districtItem?.code ?: getString(StringRes.district_star)
        countryName = viewDataBinding.fifthText.text.toString().trim()


        if (cityName == getString(StringRes.city_star))
            cityName = ""

        if (districtName == getString(StringRes.district_star))
            districtName = ""

        if (countryName == getString(StringRes.nationality_star))
            countryName = ""

        val dobDay = viewDataBinding.ninthText.text.toString().trim()
        val dobMonth = viewDataBinding.tenthText.text.toString().trim()
        val dobYear = viewDataBinding.twelfthText.text.toString().trim()
        // Joined as year-month-day from the three date texts, so all three empty give "--", length
        // 2, which the date check below rejects; any one filled part passes that check, for
        // example only a day of "05" gives "--05".
        val fullDob = "$dobYear-$dobMonth-$dobDay"

        if (firstName.isEmpty()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.enter_first_name),
                getString(StringRes.alert_title)
            )
            return
        }

        if (lastName.isEmpty()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.enter_last_name),
                getString(StringRes.alert_title)
            )
            return
        }

        if (phone.isEmpty()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.enter_phone_number),
                getString(StringRes.alert_title)
            )
            return
        }

        // Counts characters of the trimmed number without the country code: "123456" (6) is
        // rejected, "1234567" (7) passes.
        if (phone.length < 7) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.invalid_phone_number),
                getString(StringRes.alert_title)
            )
            return
        }

        if (cityName.isEmpty()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.select_city),
                getString(StringRes.alert_title)
            )
            return
        }

        if (districtName.isEmpty()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.select_district),
                getString(StringRes.alert_title)
            )
            return
        }

        if (countryName.isEmpty()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.select_nationality),
                getString(StringRes.alert_title)
            )
            return
        }

        if (fullDob.length < 3) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.select_date_of_birth),
                getString(StringRes.alert_title)
            )
            return
        }

        // One of the two gender buttons must be checked; secondRadioButton is sent as "Male" and
        // firstRadioButton as "Female".
        if (!viewDataBinding.secondRadioButton.isChecked() && !viewDataBinding.firstRadioButton.isChecked()) {
            dialogUtils!!.showDismissableAlert(
                -1,
                activity,
                activity,
                getString(StringRes.select_gender),
                getString(StringRes.alert_title)
            )
            return
        }

        // The update is sent only after ensureValidToken reports success; on failure a
        // tap-to-close dialog is shown and nothing is sent.
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {

                val gender = if (viewDataBinding.secondRadioButton.isChecked() || viewDataBinding.firstRadioButton.isChecked()) {
                    if (viewDataBinding.secondRadioButton.isChecked()) "Male" else "Female"
                } else {
                    ""
                }

                // The phone is sent as code and number joined by "-", for example "+44" and
                // "7000000" become "+44-7000000", the form showProfileDetails splits again. The
                // promotions checkbox goes as a boolean.
                mainViewModel.updateUserDetails(
                    "${preferencesHelper.getUserId()}",
                    firstName, lastName, gender, "$countryCode-$phone",
                    fullDob, viewDataBinding.rememberCheckbox.isChecked(), cityName, districtName, countryName
                )
            }
            override fun onFailure() {
                dialogUtils!!.showTapToClose(activity)
            }
        })
    }
    //endregion

    private fun onMobileCodeSelected(codeDialog: Dialog?, view: View, position: Int) {
        // codeDialog must be non-null. position indexes a freshly loaded country list, so it
        // matches the tapped row only while loadCountryCodes returns entries in the same order as
        // the list the adapter showed.
        codeDialog!!.dismiss()
        viewDataBinding.fifthImage.setImageDrawable(Utils().loadCountryCodes(this)[position].flag)
        viewDataBinding.eighthText.setText(
            Utils().loadCountryCodes(this@EditProfileActivity)[position].countryCode
        )
    }


    // region[Validation Helpers]
    private fun vibrateError() {
        // One 120 ms pulse: a VibrationEffect from API 26 (O) on, the deprecated duration call
        // below it.
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(120, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(120)
        }
    }
    // endregion

    override fun onPositiveClick(resultCode: Int) {
        // 301 is the code of the profile-updated and password-success alerts, so confirming them
        // runs onBackPressed with its checks. For 341 and 342 the positive button clears biometric
        // data only when the language is not ar-SA; onNegativeClick does the same when it is, so
        // both methods must change together.
        when (resultCode) {
            301 -> {
                onBackPressed()
            }
            341 -> {
                if (tinyDB.getString("lang") != "ar-SA") {
                    // Clearing the flag makes updateBiometricVisibility hide the row; the stored
                    // username, name and password are emptied too.
                    preferencesHelper.saveFlag("ADDBIOMETRIC", false)
                    preferencesHelper.saveString("BIOMETRIC_USERNAME", "")
                    preferencesHelper.saveString("BIOMETRIC_NAME", "")
                    preferencesHelper.saveString("BIOMETRIC_PASSWORD", "")
                    updateBiometricVisibility()
                }
            }
            342 -> {
                if (tinyDB.getString("lang") != "ar-SA") {
                    preferencesHelper.saveFlag("CORP_ADDBIOMETRIC", false)
                    preferencesHelper.saveString("BIOMETRIC_CORP_USERNAME", "")
                    preferencesHelper.saveString("BIOMETRIC_CORP_NAME", "")
                    preferencesHelper.saveString("BIOMETRIC_CORP_PASSWORD", "")
                    updateCorpBiometricVisibility()
                }
            }

        }
    }

    // =========================== Dialog Events =========================== //
    override fun onNegativeClick(resultCode: Int) {
        // Counterpart of onPositiveClick for ar-SA: there the negative button performs the
        // biometric clearing.
        when (resultCode) {

            341 -> {
                if (tinyDB.getString("lang") == "ar-SA") {
                    preferencesHelper.saveFlag("ADDBIOMETRIC", false)
                    preferencesHelper.saveString("BIOMETRIC_USERNAME", "")
                    preferencesHelper.saveString("BIOMETRIC_NAME", "")
                    preferencesHelper.saveString("BIOMETRIC_PASSWORD", "")
                    updateBiometricVisibility()
                }
            }
            342 -> {
                if (tinyDB.getString("lang") == "ar-SA") {
                    preferencesHelper.saveFlag("CORP_ADDBIOMETRIC", false)
                    preferencesHelper.saveString("BIOMETRIC_CORP_USERNAME", "")
                    preferencesHelper.saveString("BIOMETRIC_CORP_NAME", "")
                    preferencesHelper.saveString("BIOMETRIC_CORP_PASSWORD", "")
                    updateCorpBiometricVisibility()
                }
            }
        }
    }

    //region [ViewModel Observers]

    override fun onProfileRefreshed() {
        // Runs after a profile update: the form is refilled from the updated-profile LiveData
        // value, which must be set, and a locked alert with code 301 is shown, whose confirmation
        // leads to onBackPressed. The membership is then fetched after a token check.
        showProfileDetails(mainViewModel.getUpdatedProfileResult().value!!)
        dialogUtils!!.showLockedAlert(
            301,
            activity,
            activity,
            getString(StringRes.profile_updated),
            getString(StringRes.alert_title)
        )

        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                mainViewModel.fetchMembershipInfo()
            }
            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView, ShowToastCallback(this@EditProfileActivity))
            }
        })

        // The membership response is saved off the main thread through showMembershipInfo.
        mainViewModel.getMembershipResult().observe(activity) { response: MembershipInfoData ->
            showMembershipInfo(response)
        }
    }

    private fun showMembershipInfo(response: MembershipInfoData?) {
        // A null response returns before doAsync, so nothing is saved.
        doAsync(task = SaveMembershipAction(this, response ?: return))
    }

    //endregion

    //region [Lifecycle]
    override fun onBackPressed() {
        // In edit mode leaving is blocked while required location data is missing. Selections are
        // derived as in validateAndSubmitProfile, and placeholder values in profileData are
        // emptied in place. A field blocks only when both its current selection and its stored
        // value are empty. The two complete_profile checks then catch values chosen but not saved:
        // with city, district and nationality all picked but none stored, the three checks pass
        // and the fourth stops.
        if (forEditProfile) {
            cityName = cityItem?.code ?: getString(StringRes.city_star)
            districtName = districtItem?.code ?: getString(StringRes.district_star)
            countryName = viewDataBinding.fifthText.text.toString().trim()

            if (cityName == getString(StringRes.city_star))
                cityName = ""

            if (districtName == getString(StringRes.district_star))
                districtName = ""

            if (countryName == getString(StringRes.nationality_star))
                countryName = ""

            if (profileData?.data?.additionaldetails?.city == getString(StringRes.city_star))
                profileData?.data?.additionaldetails?.city = ""

            if (profileData?.data?.additionaldetails?.district == getString(StringRes.district_star))
                profileData?.data?.additionaldetails?.district = ""

            if (profileData?.data?.additionaldetails?.country == getString(StringRes.nationality_star))
                profileData?.data?.additionaldetails?.country = ""

            if (cityName.isEmpty() && profileData?.data?.additionaldetails?.city.isNullOrEmpty()) {
                dialogUtils!!.showDismissableAlert(
                    -1,
                    activity,
                    activity,
                    getString(StringRes.select_city),
                    getString(StringRes.alert_title)
                )
                return
            }

            if (districtName.isEmpty() && profileData?.data?.additionaldetails?.district.isNullOrEmpty()) {
                dialogUtils!!.showDismissableAlert(
                    -1,
                    activity,
                    activity,
                    getString(StringRes.select_district),
                    getString(StringRes.alert_title)
                )
                return
            }

            if (countryName.isEmpty() && profileData?.data?.additionaldetails?.country.isNullOrEmpty()) {
                dialogUtils!!.showDismissableAlert(
                    -1,
                    activity,
                    activity,
                    getString(StringRes.select_nationality),
                    getString(StringRes.alert_title)
                )
                return
            }

            // Reached only when each field has a selection or a stored value, so both remaining
            // checks look at stored values alone.
            if (profileData?.data?.additionaldetails?.city.isNullOrEmpty()
                && profileData?.data?.additionaldetails?.district.isNullOrEmpty()
                && profileData?.data?.additionaldetails?.country.isNullOrEmpty()
            ) {
                dialogUtils!!.showDismissableAlert(
                    -1,
                    activity,
                    activity,
                    getString(StringRes.complete_profile),
                    getString(StringRes.alert_title)
                )
                return
            }

            if (profileData?.data?.additionaldetails?.city.isNullOrEmpty()
                && profileData?.data?.additionaldetails?.district.isNullOrEmpty()
            ) {
                dialogUtils!!.showDismissableAlert(
                    -1,
                    activity,
                    activity,
                    getString(StringRes.complete_profile),
                    getString(StringRes.alert_title)
                )
                return
            }
            finish()
        } else {
            // Corporate mode closes without checks.
            finish()
        }

    }
    /**
     * forEditProfile must be read before updateEditProfileVisibility and the mode branch. In edit
     * mode the profile is fetched after a token check; otherwise only the corporate biometric row
     * is refreshed, since no profile is loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelper.setRememberMe(false)
        mainViewModel.initTinyDB(activity)
        connectionListener = this
        StatusBarUtils.applyWindowInsets(viewDataBinding.actionLayout)

        val bundle = intent.extras
        if (bundle != null) {
            forEditProfile = bundle.getBoolean("for_edit_profile", false)
        }

        updateEditProfileVisibility()


        if (forEditProfile) {
            ensureValidToken(object : DialogCallback {
                override fun onSuccess() {
                    mainViewModel.fetchUserProfileForEdit(preferencesHelper.getUserId() ?: "")
                }
                override fun onFailure() {
                    dialogUtils!!.showTapToClose(activity)
                }
            })
        } else {
            refreshBiometricViews()
        }

        // Observers are attached after the fetch starts; LiveData hands its latest value to an
        // observer once it becomes active, so a result set earlier still arrives. The profile
        // result fills the whole form, while the update result only refreshes stored data and
        // profileData.
        setupListeners()

        // Populate user info
        mainViewModel.getProfileDetailsResult().observe(this) { response ->
            applyProfileData(response)
        }

        // Update details response
        mainViewModel.getUpdatedProfileResult().observe(this) { response ->
            applyProfileBasics(response)
        }

        // Each password observer runs its success handler on every value the LiveData delivers,
        // storing newPassword each time.
        mainViewModel.getResetPasswordResult().observe(this) { res ->
            onResetPasswordSuccess(res)
        }

        mainViewModel.getCorpResetPasswordResult().observe(this) { res ->
            onCorpResetPasswordSuccess(res)
        }

    }


    /**
     * Shows the no-internet snackbar unless one is already on screen, so repeated changes never
     * stack snackbars.
     */
    fun onConnectionChanged() {
        if (!snackBarUtil.isSnackbarShown()) {
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.no_internet))
        }
    }

    //endregion

    //region [Reset Password Success Handlers]

    private fun onResetPasswordSuccess(res: ResetPasswordRes) {
        // Save new password
        preferencesHelper.setPasswordEncrypted(newPassword)

        // Clear fields
        viewDataBinding.passwordInput.text?.clear()
        // Clearing the fields fires the new-password watcher, which hides the error card.
        viewDataBinding.sixthInput.text?.clear()

        // The biometric copy is overwritten even when biometrics are off, so validateOldPassword
        // finds the new password whichever branch it takes.
        preferencesHelper.saveString("BIOMETRIC_PASSWORD", newPassword)

        // Show success message
        dialogUtils!!.showDismissableAlert(
            301,
            activity,
            activity,
            mainViewModel.getResetPasswordResult().value!!.message,
            getString(StringRes.alert_title)
        )

        // Hides the loader shown in submitPasswordReset.
        Loader.dialogHelper.hide()
    }

    /**
     * Same steps as onResetPasswordSuccess, but the alert with code 301 appears only when the
     * response carries a non-empty message; without one the screen stays open with cleared fields.
     */
    private fun onCorpResetPasswordSuccess(res: CorpResetPasswordRes) {
        // Save new corp password
        preferencesHelper.setCorpPasswordEncrypted(newPassword)

        // Clear fields
        viewDataBinding.passwordInput.text?.clear()
        viewDataBinding.sixthInput.text?.clear()

        // The corporate biometric copy follows the new password in every case, as in the personal
        // handler.
        preferencesHelper.saveString("BIOMETRIC_CORP_PASSWORD", newPassword)

        // Show corp-specific message
        val msg: String? = mainViewModel.getCorpResetPasswordResult().value!!.data.message
        if (!msg.isNullOrEmpty()) {
            dialogUtils!!.showDismissableAlert(
                301,
                activity,
                activity,
                mainViewModel.getCorpResetPasswordResult().value!!.data.message,
                getString(StringRes.alert_title)
            )
        }

        Loader.dialogHelper.hide()
    }

    //endregion

    //region [Apply Profile Data]

    // Stores the updated profile in preferences and analytics
    private fun applyProfileBasics(response: ProfileData) {
        // Language analytics event: "Arabic" only for ar-SA, "English" for any other value.
        if (tinyDB.getString("lang") == "ar-SA") {
            moEHelper.trackEvent(activity, "Language preference", "Arabic")
        } else {
            moEHelper.trackEvent(activity, "Language preference", "English")
        }

        preferencesHelper.setFirstName(response.data.firstname)
        preferencesHelper.setLastName(response.data.lastname)
        preferencesHelper.setPhoneNumber(response.data.phonenumber)

        // The user id serves as both analytics id and name; the email is sent only when stored and
        // non-empty.
        moEHelper.setUserId(activity, "${preferencesHelper.getUserId()}")
        moEHelper.setUserName(activity, "${preferencesHelper.getUserId()}")
        moEHelper.setUserPhone(activity, "${preferencesHelper.getPhoneNumber()}")
        if (!preferencesHelper.getEmail().isNullOrEmpty())
        { moEHelper.setUserAttribute(activity, "${preferencesHelper.getEmail()}") }
        moEHelper.setUserStatus(activity, "${preferencesHelper.getMembershipStatus()}")

        // Gender is matched after trimming and upper-casing: "f" or "Female" map to FEMALE, "m" or
        // "MALE" to MALE, any other non-empty text to OTHER, and a missing or empty value leaves
        // analytics gender unset.
        if (response.data != null && response.data.additionaldetails != null)
        {
            if (!response.data.additionaldetails!!.Gender.isNullOrEmpty())
            {
                val gender = response.data.additionaldetails!!.Gender.toString().trim().uppercase()
                if (gender == "F" || gender == "FEMALE")
                {
                    moEHelper.setGender(activity, UserGender.FEMALE)

                } else if (gender == "M" || gender == "MALE") {
                    moEHelper.setGender(activity, UserGender.MALE)

                } else {
                    moEHelper.setGender(activity, UserGender.OTHER)

                }
            }


        }

        // The birth date must match yyyy-MM-dd'T'HH:mm:ss.SSS'Z' read as UTC, for example
        // "1990-04-05T00:00:00.000Z"; text of another shape makes SimpleDateFormat.parse throw
        // ParseException.
        if (response.data.dateofbirth != null)
        {
            val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val formattedDate = inputFormat.parse(response.data.dateofbirth.toString())!!
            moEHelper.setBirthday(activity, formattedDate)

        }

        // Stored last, so profileData holds the saved profile that onBackPressed checks.
        profileData = response
    }

    // Populate full profile view
    private fun applyProfileData(response: ProfileData) {
        // Repeats applyProfileBasics' storage and analytics steps, then fills the form and, in
        // edit mode, loads the location lists.
        if (response.data != null) {
            if (tinyDB.getString("lang") == "ar-SA") {
                moEHelper.trackEvent(activity, "Language preference", "Arabic")
            } else {
                moEHelper.trackEvent(activity, "Language preference", "English")
            }

            preferencesHelper.setFirstName(response.data.firstname)
            preferencesHelper.setLastName(response.data.lastname)
            preferencesHelper.setPhoneNumber(response.data.phonenumber)

            moEHelper.setUserId(activity, "${preferencesHelper.getUserId()}")
            moEHelper.setUserName(activity, "${preferencesHelper.getUserId()}")
            moEHelper.setUserPhone(activity, "${preferencesHelper.getPhoneNumber()}")
            if (!preferencesHelper.getEmail().isNullOrEmpty())
            { moEHelper.setUserAttribute(activity, "${preferencesHelper.getEmail()}") }
            moEHelper.setUserStatus(activity, "${preferencesHelper.getMembershipStatus()}")

            if (response.data != null && response.data.additionaldetails != null)
            {
                if (!response.data.additionaldetails!!.Gender.isNullOrEmpty())
                {
                    val gender = response.data.additionaldetails!!.Gender.toString().trim().uppercase()
                    if (gender == "F" || gender == "FEMALE")
                    {
                        moEHelper.setGender(activity, UserGender.FEMALE)

                    } else if (gender == "M" || gender == "MALE") {
                        moEHelper.setGender(activity, UserGender.MALE)

                    } else {
                        moEHelper.setGender(activity, UserGender.OTHER)

                    }
                }


            }


            if (response.data.dateofbirth != null)
            {
                val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                val formattedDate = inputFormat.parse(response.data.dateofbirth.toString())!!

                moEHelper.setBirthday(activity, formattedDate)

            }


            // profileData is set before showProfileDetails runs and before onStaticContentLoaded's
            // delayed task reads it.
            profileData = response
            showProfileDetails(response)

            // Kinds passed to downloadStaticContent match onStaticContentLoaded: 0 nationality, 1
            // cities, 2 districts. A missing list is downloaded, with the loader shown at most
            // once; a cached city or district list is applied right away, while a cached
            // nationality list triggers nothing here.
            if (forEditProfile) {
                // Initialize static lists (nationality, cities, districts)
                if (Utils.nationalityList.isNullOrEmpty()) {
                    if (!Loader.dialogHelper.isShowing()) {
                        Loader.dialogHelper.show(activity)
                    }
                    // 0: nationality, 1: cities, 2: district
                    mainViewModel.downloadStaticContent(Utils.nationalityListUrl, 0)
                }

                if (Utils.cityList.isNullOrEmpty()) {
                    if (!Loader.dialogHelper.isShowing()) {
                        Loader.dialogHelper.show(activity)
                    }
                    mainViewModel.downloadStaticContent(Utils.citiesListUrl, 1)
                } else {
                    onStaticContentLoaded(1, Utils.cityList)
                }

                if (Utils.districtList.isNullOrEmpty()) {
                    if (!Loader.dialogHelper.isShowing()) {
                        Loader.dialogHelper.show(activity)
                    }
                    mainViewModel.downloadStaticContent(Utils.districtsListUrl, 2)
                } else {
                    onStaticContentLoaded(2, Utils.districtList)
                }
            }
        }

    }

    // Fill the form fields from the profile
    private fun showProfileDetails(response: ProfileData) {
        // Personal fields
        viewDataBinding.etFirstName.setText(response.data.firstname)
        viewDataBinding.etLastName.setText(response.data.lastname)
        viewDataBinding.etEmail.setText(response.data.email)

        // City
        var selectedCityName = response.data.additionaldetails.city
        // The stored city code becomes cityItem as both code and name until
        // applyLocationSelection, about 300 ms later, puts the localized list name in its place.
        // Meanwhile the text shows the raw code in English and the city_star placeholder for
        // ar-SA; an empty code shows the placeholder and selects the placeholder item.
        viewDataBinding.sixthText.text =
            if (!selectedCityName.isNullOrEmpty()) {
                cityItem = CinemaOption(
                    response.data.additionaldetails.city ?: "",
                    response.data.additionaldetails.city ?: ""
                )
                if (tinyDB.getString("lang") == "ar-SA")
                    getString(StringRes.city_star)
                else
                    response.data.additionaldetails.city
            } else {
                cityItem = CinemaOption(getString(StringRes.city_star), getString(StringRes.city_star))
                getString(StringRes.city_star)
            }


        // Districts
        var selectedDistrictName =
            response.data.additionaldetails.district
        // Same handling for the district and districtItem.
        viewDataBinding.seventhText.text =
            if (!selectedDistrictName.isNullOrEmpty()) {
                districtItem = CinemaOption(
                    response.data.additionaldetails.district ?: "",
                    response.data.additionaldetails.district ?: ""
                )

                if (tinyDB.getString("lang") == "ar-SA")
                    getString(StringRes.district_star)
                else
                    response.data.additionaldetails.district
            } else {
                districtItem = CinemaOption(getString(StringRes.district_star), getString(StringRes.district_star))
                getString(StringRes.district_star)
            }

        // Country
        var selectedCountryName =
            response.data.additionaldetails.country
        // Nationality is shown as stored, matching the name-as-code options of its dialog; empty
        // shows nationality_star, which saving and onBackPressed turn back into an empty value.
        viewDataBinding.fifthText.text =
            if (!selectedCountryName.isNullOrEmpty())
                response.data.additionaldetails.country
            else
                getString(StringRes.nationality_star)

        // The personal biometric row is refreshed here, in edit mode, rather than in onCreate.
        updateBiometricVisibility()
        // Phone parsing: "countrycode-nationalnumber"
        val fullPhone = response.data.phonenumber
        var simPrefix = ""
        var localPhone = ""
        val allCountries = Utils().loadCountryCodes(this)

        if (!fullPhone.isNullOrEmpty()) {
            // Stored as code and number joined by "-". Trailing empty pieces are dropped, so
            // "+44-7000000" gives ["+44", "7000000"], while "+44-" gives only ["+44"] and shows
            // "+44" as the number with the first country as default. Pieces after the second are
            // ignored.
            val phonePieces = fullPhone.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (phonePieces.size > 1) {
                simPrefix = phonePieces[0]
                localPhone = phonePieces[1]

                viewDataBinding.emailInput.setText(localPhone)

                if (simPrefix.isNotEmpty()) {
                    viewDataBinding.eighthText.text = simPrefix

                    // Find countrycode image
                    for (i in allCountries.indices) {
                        // Linear search for the flag; if several entries share the code the last
                        // one wins, and an unknown code leaves the current flag.
                        val code = allCountries[i].countryCode
                        if (code == simPrefix) {
                            viewDataBinding.fifthImage.setImageDrawable(
                                allCountries[i].flag
                            )
                        }
                    }

                } else {
                    // Default to the first item
                    viewDataBinding.emailInput.setText("")
                    // An empty prefix, as in "-7000000", clears the number field and falls back to
                    // the first country in the list, so the list must not be empty.
                    viewDataBinding.eighthText.text = allCountries[0].countryCode

                    viewDataBinding.fifthImage
                        .setImageDrawable(allCountries[0].flag)
                }
            } else {
                // No dialcode; just phone digits
                viewDataBinding.emailInput.setText(phonePieces[0])
                viewDataBinding.eighthText.text = allCountries[0].countryCode

                viewDataBinding.fifthImage
                    .setImageDrawable(allCountries[0].flag)

            }
        } else {
            // Empty number
            viewDataBinding.emailInput.setText("")
            viewDataBinding.eighthText.text = allCountries[0].countryCode

            viewDataBinding.fifthImage
                .setImageDrawable(allCountries[0].flag)

        }

        val gender = response.data.additionaldetails.Gender
        // Only the exact text "Male" checks secondRadioButton; every other value, null included,
        // checks firstRadioButton, matching the "Male"/"Female" mapping used when saving.
        if (gender == "Male") {
            viewDataBinding.secondRadioButton.isChecked = true
        } else {
            viewDataBinding.firstRadioButton.isChecked = true
        }


        // Promotions checkbox
        val additionalDetails = response.data.additionaldetails
        viewDataBinding.rememberCheckbox.isChecked = additionalDetails.sendpromotionsmails

        // DOB date fields
        val birthDate = response.data.dateofbirth
        // Day, month and year are cut out of the stored timestamp, rebuilt through a Calendar and
        // formatted with an Arabic or English locale; the three texts are what
        // validateAndSubmitProfile later joins into the birth date.
        if (!birthDate.isNullOrEmpty()) {
            val dd = response.data.dateofbirth?.let {
                Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd", it)
            } ?: ""
            val mm = response.data.dateofbirth?.let {
                Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM", it)
            } ?: ""
            val yyyyNullable = response.data.dateofbirth?.let {
                Utils.reformatDate(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "yyyy", it
                )
            }
            val yyyy = yyyyNullable ?: ""
            val locale: Locale = if (tinyDB.getString("lang") == "ar-SA") Locale("ar") else Locale("en")
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = yyyy.toInt()
            // Calendar months start at 0, so month text "04" is set as 3.
            calendar[Calendar.MONTH] = mm.toInt() - 1
            calendar[Calendar.DATE] = dd.toInt()
            val dayFormat = SimpleDateFormat("dd", locale)
            val monthFormat = SimpleDateFormat("MM", locale)
            val yearFormat = SimpleDateFormat("yyyy", locale)
            viewDataBinding.ninthText.text = (dayFormat.format(calendar.time))
            viewDataBinding.tenthText.text = (monthFormat.format(calendar.time))
            viewDataBinding.twelfthText.text = (yearFormat.format(calendar.time))
        }

        // Preferences get names and phone again, and here the email too, which the analytics paths
        // do not store.
        preferencesHelper.setFirstName(response.data.firstname)
        preferencesHelper.setLastName(response.data.lastname)
        preferencesHelper.setEmail(response.data.email)
        preferencesHelper.setPhoneNumber(response.data.phonenumber)
    }
    //endregion

    // =========================== Activity Events =========================== //
    override fun getView(): ProfileView {
        // Returns this activity as its own ProfileView.
        return this
    }
}
