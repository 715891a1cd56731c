/*
 * Runs a two-step account registration form, with personal details and password in rowOne and
 * birthday, city, district, nationality, gender and terms in rowTwo. Text watchers turn
 * primaryButton and secondaryButton on only when their required fields are filled. primaryButton
 * runs the first set of checks, gets a token through ensureValidToken and then asks the presenter
 * to verify the email. When onUserExistsResult reports no existing user, rowTwo is shown.
 * secondaryButton runs the second set of checks and then submitRegistration, and onRegisterSuccess
 * opens the OTP screen.
 */
package com.zentenia.amc.ui.signup

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.StaticJsonData
import com.zentenia.amc.network.datamodel.login.ResetRequestData
import com.zentenia.amc.network.datamodel.signUp.RegisterUserRequestData
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.utils.CountryCodeAdapter
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.RecyclerItemClickListener
import com.zentenia.amc.utils.SearchableListAdapter
import com.zentenia.amc.utils.Utils

import app.ui.binding.FormLayoutBinding
import app.util.ConnectionListener
import app.util.DialogCallback
import loader.Loader
import app.toggle.SignUpPresenter
import app.toggle.SignUpNavigator
import app.resources.LayoutIds
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import res.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignUpActivity : BaseActivity<FormLayoutBinding, SignUpNavigator, SignUpPresenter>(), SignUpNavigator, View.OnClickListener,

    ConnectionListener,SearchableListAdapter.ItemSelectionCallback,TextWatcher,DatePickerDialog.OnDateSetListener {


    private val self: SignUpActivity = this

    /**
     * The city, district or nationality picker that is open now. While it is non-null, clicks on
     * panelOne to panelThree open nothing. It is set back to null when the picker is dismissed or
     * closed.
     */
    private var dialog: Dialog? = null
    /**
     * These four launch flags are read from the intent extras in onCreate and passed on unchanged
     * to SignUpOTPActivity in onRegisterSuccess.
     */
    private var moEngageFlow = ""

    private var fromShowtime = false
    private var fromDynamicMenu = false
    private var dynamicMenuTitle = ""

    /**
     * This class only ever sets it to false, so primaryButton always runs the first-step checks of
     * validate.
     */
    private var verifyDetails = false

    /**
     * These fields are all assigned at the top of validate before any check runs.
     * submitRegistration, which is reached only through validate(true), therefore never reads them
     * uninitialised.
     */
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var userName: String
    private lateinit var password: String
    private lateinit var confirmPassword: String
    private lateinit var mobileNo: String
    private lateinit var gender: String
    private lateinit var city: String
    private lateinit var district: String
    private lateinit var country: String
    /**
     * Holds (code, display text) as built in showCategoryDialog. validate sends first, the code,
     * as the city.
     */
    private var cityOption:Pair<String, String>?=null
    private var districtOption:Pair<String, String>?=null
    /**
     * Holds year-month-day without zero padding. It stays empty until a date that passes the age
     * check is picked, and validate(true) rejects it while empty.
     */
    private var dateOfBirth = ""
    /**
     * Counts the city and district downloads still running. The loader is hidden when onListLoaded
     * brings it to zero or below.
     */
    private var pendingLists = 0

    override fun getLayoutId(): Int = LayoutIds.activity_signup

    override val bindingVariable: Int
        get() = 3

    override fun getView(): SignUpNavigator = this

    override val mainViewModel: SignUpPresenter
        get() = getPresenter()

    /**
     * Each call builds a new local lazy, but ViewModelProviders keeps one SignUpPresenter per
     * activity ViewModelStore. The factory, and with it the presenter's activity argument, is used
     * only when no instance is stored yet.
     */
    private fun getPresenter(): SignUpPresenter {
        val presenter: SignUpPresenter by lazy {
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return SignUpPresenter(this@SignUpActivity) as T
                }
            }).get(SignUpPresenter::class.java)
        }
        return presenter
    }

    override fun onLoginSuccess() {

    }

    override fun onVerifyUserError(message: String) {

        // Only one error snackbar is shown at a time, so repeated errors do not stack.
        if (!snackBarUtil.isSnackbarShown()) {

            snackBarUtil.showErrorSnackbar(rootView, message)
        }
    }

    /**
     * Sends the four launch values on to the OTP screen, so the flow that started sign-up is still
     * known after verification.
     */
    override fun onRegisterSuccess() {

        val intent = Intent(self, SignUpOTPActivity::class.java)
        intent.putExtra("MoEngageFlow", moEngageFlow)
        intent.putExtra("from_showtime", fromShowtime)
        intent.putExtra("from_dynamic_menu", fromDynamicMenu)
        intent.putExtra("dynamicMenuTitle", dynamicMenuTitle)
        startActivity(intent)
        // This screen finishes only when it was opened from showtime or the dynamic menu.
        // Otherwise it stays on the back stack under the OTP screen.
        if (fromShowtime || fromDynamicMenu) {
            finish()
        }
    }

    override fun onOtpVerified() {

    }

    override fun onResendSuccess() {

    }

    override fun showPasswordError(message: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Attaches this activity as the navigator that receives the presenter's callbacks, such as
        // onRegisterSuccess and onUserExistsResult.
        getPresenter().attachNavigator(self)

        connectionListener = this

        val args = intent.extras

        if (args != null) {

            // Missing keys fall back to empty strings and false. If there are no extras at all,
            // the field defaults are kept.
            moEngageFlow = args.getString("MoEngageFlow", "")
            fromShowtime = args.getBoolean("from_showtime", false)
            fromDynamicMenu = args.getBoolean("from_dynamic_menu", false)
            dynamicMenuTitle = args.getString("dynamicMenuTitle", "")
        }

        setupListeners()

        // Sets the primaryButton drawable from whether captionOne, the day of the birthday, is
        // empty. This watcher is added in addition to the activity-wide watcher that
        // setupListeners registered on captionOne.
        viewDataBinding.captionOne.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                viewDataBinding.primaryButton.background = resources.getDrawable(if(s.toString().isNotEmpty())R.drawable.bg_button_active else R.drawable.bg_button_disabled)
            }

        })

        if (Utils.nationalityList.isNullOrEmpty()) {
            // Type 0 is cached without a call to onListLoaded, so it is not counted and shows no loader.
            getPresenter().loadStaticJson(Utils.nationalityListUrl, 0)
        }
        if (Utils.cityList.isNullOrEmpty()) {
            // The loader is shown once even when both lists are missing. pendingLists is still
            // increased for each request, so the loader is hidden only after the last one arrives.
            // With both city and district missing, the count is 2 and the loader hides on the
            // second onListLoaded.
            if (!Loader.isShowing()) Loader.show(self)
            pendingLists++
            getPresenter().loadStaticJson(Utils.citiesListUrl, 1)
        }
        if (Utils.districtList.isNullOrEmpty()) {
            if (!Loader.isShowing()) Loader.show(self)
            pendingLists++
            getPresenter().loadStaticJson(Utils.districtsListUrl, 2)
        }
    }

    /**
     * primaryButton and secondaryButton get no click listener here. afterTextChanged adds one once
     * their required fields are filled, so an empty form cannot be submitted.
     */
    private fun setupListeners() {

        viewDataBinding.imageTwo.setOnClickListener(this)
        viewDataBinding.imageFour.setOnClickListener(this)
        viewDataBinding.panelOne.setOnClickListener(this)
        viewDataBinding.panelTwo.setOnClickListener(this)
        viewDataBinding.panelThree.setOnClickListener(this)
        viewDataBinding.imageSix.setOnClickListener(this)
        viewDataBinding.panelFour.setOnClickListener(self)
        viewDataBinding.footerOne.setOnClickListener(self)
        viewDataBinding.panelFive.setOnClickListener(self)
        // The activity is the watcher for every form field and for the label and caption views.
        // Any change, including a picked city or date, re-runs afterTextChanged.
        viewDataBinding.nameInput.addTextChangedListener(self)
        viewDataBinding.titleInput.addTextChangedListener(self)
        viewDataBinding.emailInput.addTextChangedListener(self)
        viewDataBinding.phoneInput.addTextChangedListener(self)
        viewDataBinding.bodyInput.addTextChangedListener(self)
        viewDataBinding.zipInput.addTextChangedListener(self)
        viewDataBinding.titleLabel.addTextChangedListener(self)
        viewDataBinding.subtitleLabel.addTextChangedListener(self)
        viewDataBinding.captionOne.addTextChangedListener(self)
        viewDataBinding.captionTwo.addTextChangedListener(self)
        viewDataBinding.captionThree.addTextChangedListener(self)

        viewDataBinding.emailInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        // bodyInput and zipInput are the password and confirm-password fields. validate reads them
        // into password and confirmPassword and compares the two.
        viewDataBinding.bodyInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        viewDataBinding.zipInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        viewDataBinding.bodyInput.isFocusable = true
        viewDataBinding.zipInput.isFocusable = true
        viewDataBinding.bodyInput.isFocusableInTouchMode = true
        viewDataBinding.zipInput.isFocusableInTouchMode = true

        // Gaining focus calls showFieldError with an empty string, which schedules the strength
        // card to hide. Losing focus hides cardOne at once.
        viewDataBinding.bodyInput.setOnFocusChangeListener { view, hasFocus ->

            if (hasFocus) {
                showFieldError("")
            } else {
                viewDataBinding.cardOne.visibility = View.GONE
            }
        }

        viewDataBinding.zipInput.setOnFocusChangeListener { view, hasFocus ->

            if (hasFocus) {
                showFieldError("")
            } else {
                viewDataBinding.cardOne.visibility = View.GONE
            }
        }

        // Names accept letters only
        viewDataBinding.nameInput.filters = arrayOf(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Only the inserted range is filtered, so pasted text is cleaned too. Anything
                // outside ASCII A to Z and a to z is dropped, so typing "ab-1c" inserts "abc" and
                // accented letters are removed.
                return source?.subSequence(start, end)?.replace(Regex("[^A-Za-z]"), "")
            }
        })

        // The last-name field uses the same ASCII-letters-only filter as nameInput.
        viewDataBinding.titleInput.filters = arrayOf(object : InputFilter {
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
        })
    }

    override fun onBackPressed() {

        // When the second step is showing, Back returns to the first step instead of leaving the
        // screen.
        if(viewDataBinding.rowTwo.visibility == View.VISIBLE) {
            verifyDetails = false
            toggleBirthdayPanel()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Callback from the birthday DatePickerDialog. It accepts only dates at least 18 years back,
     * then stores the date for the request and fills the three caption views.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // Only year, month and day are set, so both calendars keep the current time of day.
        // selectedCal is created just before pastCal, so a birthday exactly 18 years ago compares
        // as earlier and passes.
        val selectedCal = Calendar.getInstance()
        selectedCal.set(Calendar.YEAR, year)
        selectedCal.set(Calendar.MONTH, month)
        selectedCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        val pastCal = Calendar.getInstance()
        pastCal.add(Calendar.YEAR, -18)

        if (selectedCal <= pastCal) {

            // DatePicker months start at 0, so 1 is added. Month index 2 with day 5 is stored as
            // "-3-5", with no leading zeros.
            dateOfBirth = "$year-${month + 1}-$dayOfMonth"

            Logger.logDebug("onDateSet",dateOfBirth)


            // The caption digits are formatted in Arabic when the saved language is "ar-SA" and in
            // English otherwise.
            var lang = Locale("en")

            if (tinyDB.getString("lang") == "ar-SA") {
                lang = Locale("ar")
            }

            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            val sf1: DateFormat = SimpleDateFormat("dd", lang)

            val sf2: DateFormat = SimpleDateFormat("MM", lang)

            val sf3: DateFormat = SimpleDateFormat("yyyy", lang)

            // Setting these captions fires the activity watcher, which can turn secondaryButton on
            // once the terms checkbox is also checked.
            viewDataBinding.captionOne.text = sf1.format(cal.time)
            viewDataBinding.captionTwo.text = sf2.format(cal.time)
            viewDataBinding.captionThree.text = sf3.format(cal.time)

        } else {

            // A too-recent date leaves dateOfBirth and the captions as they were.
            dialogUtils.showInfo(self, "Age must be greater than 18 years")
        }
    }

    /**
     * false means the email is free, so the form moves on to the second step. true keeps the user
     * on step one and shows an alert.
     */
    override fun onUserExistsResult(exists: Boolean) {

        if (!exists) {
            toggleBirthdayPanel()
        } else {
            dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.user_exists), getString(R.string.ok))
        }
    }

    override fun onListLoaded(type: Int, list: ArrayList<*>) {

        // The <= 0 test stops the loader from staying up if this runs more often than pendingLists
        // was increased.
        pendingLists--
        if (pendingLists <= 0) {
            Loader.hide()
        }
    }

    /**
     * Called by SearchableListAdapter when a row is picked. It records the choice, shows its
     * display text, hides the keyboard and dismisses the picker. Dismissing fires the dismiss
     * listener set in showCategoryDialog.
     */
    override fun onItemSelected(
        mDialog: Dialog,
        editText: TextInputEditText,
        textView: AppCompatTextView,
        value: Pair<String, String>,
        listType: String
    ) {

        // NATIONALITY is not stored in a field. validate later reads the country from
        // addressLabel, which is set a few lines below through textView.
        if (listType == "CITY") {

            cityOption = value

        } else if (listType == "DISTRICT") {

            districtOption = value
        }

        textView.text = value.second

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(editText.windowToken, 0)

        mDialog.dismiss()
    }

    override fun onClick(view: View?) {

        when (view) {

            viewDataBinding.primaryButton -> {

                // verifyDetails is always false in this class, so this runs the first-step checks.
                validate(verifyDetails)
            }
            viewDataBinding.imageFour -> {

                verifyDetails = false
                toggleBirthdayPanel()
            }
            viewDataBinding.panelFour -> {

                // The default locale and the resource configuration are switched to Arabic or
                // English before the picker is built, so the dialog follows the app language.
                var lang = Locale("en")

                if (tinyDB.getString("lang") == "ar-SA") {
                    lang = Locale("ar")
                }
                Locale.setDefault(lang)
                val configuration = self.resources?.configuration
                configuration?.setLocale(lang)
                configuration?.setLayoutDirection(lang)
                configuration?.let { self.createConfigurationContext(it) }

                // The picker opens on today's month and day 18 years back, and maxDate stops any
                // later date from being picked. onDateSet still checks the age on its own.
                val c = Calendar.getInstance()

                val month = c[Calendar.MONTH]
                val day = c[Calendar.DAY_OF_MONTH]
                c.add(Calendar.YEAR, -18)
                val year = c[Calendar.YEAR]

                val picker = DatePickerDialog(this, this, year, month, day)
                picker.datePicker.maxDate = c.timeInMillis

                picker.show()

                // Restore the default locale once the picker is closed
                picker.setOnDismissListener { dialogInterface ->

                    val loc = Locale.US
                    Locale.setDefault(loc)

                    val config = self.resources?.configuration
                    config?.setLocale(loc)
                    config?.setLayoutDirection(loc)
                    config?.let { self.createConfigurationContext(it) }
                }

                // Both cancel and dismiss put the default locale back to Locale.US, so the rest of
                // the app does not keep the picker's language.
                picker.setOnCancelListener { dialogInterface ->

                    val loc = Locale.US
                    Locale.setDefault(loc)

                    val config = self.resources?.configuration
                    config?.setLocale(loc)
                    config?.setLayoutDirection(loc)
                    config?.let { self.createConfigurationContext(it) }
                }
            }
            viewDataBinding.imageTwo -> {

                onBackPressed()
            }
            viewDataBinding.panelFive -> {

                // A full-screen picker for the phone country code. The chosen code becomes the
                // prefix of mobileNo in validate.
                val countryDialog = Dialog(self, android.R.style.Theme_Translucent_NoTitleBar)

                countryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                countryDialog.setContentView(R.layout.dialog_country_code)
                countryDialog.window!!.setGravity(Gravity.CENTER)
                countryDialog.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                countryDialog.setCanceledOnTouchOutside(true)
                countryDialog.setCancelable(true)

                countryDialog.show()

                val countryCodesRecycler =
                    countryDialog.findViewById<RecyclerView>(R.id.rv_country_code)

                countryCodesRecycler.layoutManager = LinearLayoutManager(
                    self,
                    LinearLayoutManager.VERTICAL, false
                )

                val ccodeAdapter = CountryCodeAdapter(Utils().loadCountryCodes(this), this)

                countryCodesRecycler.adapter = ccodeAdapter

                countryCodesRecycler.addOnItemTouchListener(
                    RecyclerItemClickListener(
                        self
                    ) { _, position ->
                        countryDialog.dismiss()

                        // position is looked up in a fresh loadCountryCodes result, so this relies
                        // on that list coming back in the same order as the one given to the
                        // adapter.
                        viewDataBinding.imageOne.setImageDrawable(Utils().loadCountryCodes(this)[position].flag)
                        viewDataBinding.captionFour.text =
                            Utils().loadCountryCodes(this)[position].countryCode
                    }
                )
            }
            viewDataBinding.panelOne -> {

                // Opens only when no picker is open and the cached list has entries. Clicks during
                // loading do nothing.
                if (dialog == null) {

                    if (!Utils.cityList.isNullOrEmpty()) {

                        showCategoryDialog(
                            getString(R.string.city_title),
                            staticItems(Utils.cityList),
                            viewDataBinding.titleLabel,
                            "CITY"
                        )

                        // All three picker panels are switched off while a picker is open. The
                        // dismiss listener in showCategoryDialog switches them back on after a
                        // delay.
                        viewDataBinding.panelOne.setOnClickListener(null)
                        viewDataBinding.panelTwo.setOnClickListener(null)
                        viewDataBinding.panelThree.setOnClickListener(null)
                    }
                }
            }
            viewDataBinding.panelTwo -> {

                if (dialog == null) {

                    if (!Utils.districtList.isNullOrEmpty()) {

                        showCategoryDialog(
                            getString(R.string.district_title),
                            staticItems(Utils.districtList),
                            viewDataBinding.subtitleLabel,
                            "DISTRICT"
                        )

                        viewDataBinding.panelOne.setOnClickListener(null)
                        viewDataBinding.panelTwo.setOnClickListener(null)
                        viewDataBinding.panelThree.setOnClickListener(null)
                    }
                }
            }
            viewDataBinding.panelThree -> {

                if (dialog == null) {

                    if (!Utils.nationalityList.isNullOrEmpty()) {

                        showCategoryDialog(
                            getString(R.string.nationality_title),
                            staticItems(Utils.nationalityList),
                            viewDataBinding.addressLabel,
                            "NATIONALITY"
                        )

                        viewDataBinding.panelOne.setOnClickListener(null)
                        viewDataBinding.panelTwo.setOnClickListener(null)
                        viewDataBinding.panelThree.setOnClickListener(null)
                    }
                }
            }
            // Runs the second-step checks, which lead to submitRegistration.
            viewDataBinding.secondaryButton -> {

                validate(true)
            }
            viewDataBinding.footerOne -> {

                startActivity(Intent(self, LoginActivity::class.java))
                finish()
            }
            viewDataBinding.imageSix -> {

                showTooltip("Ensure to enter your birthday to receive a reward during your birthday month!", viewDataBinding.imageSix)
            }
        }
    }

    /**
     * Saves the phone number, email and password through preferencesHelper and then sends the
     * registration. userName, the email, fills both username and email slots of the request.
     * onRegisterSuccess handles the reply.
     */
    private fun submitRegistration() {

        preferencesHelper.setPhoneNumberEncrypted(mobileNo)

        // checkBoxOne is sent as it is. Unlike checkBoxTwo, the terms box, it is not a required
        // field.
        val additionalDetails = RegisterUserRequestData.Additionaldetails(gender, viewDataBinding.checkBoxOne.isChecked, city, district, country)

        val data = RegisterUserRequestData(
            true,
            additionalDetails,
            dateOfBirth,
            firstName,
            lastName,
            password,
            mobileNo,
            "CINEMACUSTOMER",
            userName,
            userName
        )

        preferencesHelper.setEmailDataEncrypted(userName)
        preferencesHelper.setPasswordEncrypted(password)

        getPresenter().registerUser(data)
    }

    /**
     * Reads and trims every field into the lateinit fields, then runs one of two ordered check
     * chains. Only the first failing rule shows an alert. If all rules pass, the chain moves on
     * through a token check.
     */
    private fun validate(verify: Boolean) {

        firstName = viewDataBinding.nameInput.text.toString().trim()
        lastName = viewDataBinding.titleInput.text.toString().trim()
        userName = viewDataBinding.emailInput.text.toString().trim()
        password = viewDataBinding.bodyInput.text.toString().trim()
        confirmPassword = viewDataBinding.zipInput.text.toString().trim()

        val number = viewDataBinding.phoneInput.text.toString().trim()

        // The country-code caption and the number are joined with a hyphen. Code text X and number
        // 1234567 give "X-1234567".
        mobileNo = "${viewDataBinding.captionFour.text.toString().trim()}-$number"

        // radioOne means "Male" and radioTwo means "Female". An empty string is kept when neither
        // is checked, and the second-step checks reject that.
        gender = if (viewDataBinding.radioOne.isChecked || viewDataBinding.radioTwo.isChecked) {
            if(viewDataBinding.radioOne.isChecked) "Male" else "Female"
        } else {
            ""
        }

        // When nothing has been picked, the placeholder string is used. The checks below then turn
        // it into an empty string, so the "required" rules see a missing choice.
        city = if (cityOption != null) cityOption?.first ?: getString(R.string.city_star) else {
            getString(R.string.city_star)
        }

        district = if (districtOption != null) districtOption?.first ?: getString(R.string.district_star) else {
            getString(R.string.district_star)
        }

        country = viewDataBinding.addressLabel.text.toString().trim()

        if (city == getString(R.string.city_star)) {

            city = ""
        }
        if (district == getString(R.string.district_star)) {

            district = ""
        }
        // The country comes from the label text, so the nationality placeholder is what marks it
        // as not chosen.
        if (country == getString(R.string.nationality_star)) {

            country = ""
        }

        if (!verify) {

            when {

                firstName.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.first_name_required), getString(R.string.ok))
                lastName.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.last_name_required), getString(R.string.ok))
                userName.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.email_required), getString(R.string.ok))
                !isEmailValid(userName) -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.invalid_email), getString(R.string.ok))
                password.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.password_required), getString(R.string.ok))
                !Utils.isValidPassword(password) -> {

                    dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.invalid_password), getString(R.string.ok))
                }
                confirmPassword.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.confirm_password_required), getString(R.string.ok))
                password != confirmPassword -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.password_mismatch), getString(R.string.ok))
                number.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.mobile_required), getString(R.string.ok))
                // The local number needs at least 7 characters. The country-code prefix does not
                // count.
                number.length < 7 -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.invalid_mobile), getString(R.string.ok))
                else -> {

                    showConfirmCallback()
                }
            }

        } else {

            // The birthday alone is not shown by the captions but checked through dateOfBirth. It
            // is set only by an age-valid pick.
            when {

                city.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.city_required), getString(R.string.ok))
                district.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.district_required), getString(R.string.ok))
                country.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.nationality_required), getString(R.string.ok))
                dateOfBirth.isEmpty() -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.date_of_birth_required), getString(R.string.ok))
                !viewDataBinding.radioOne.isChecked && !viewDataBinding.radioTwo.isChecked -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.gender_required), getString(R.string.ok))
                !viewDataBinding.checkBoxTwo.isChecked -> dialogUtils.showDismissableAlert(-1, self, self, getString(R.string.accept_terms), getString(R.string.ok))
                else -> {

                    showVerifyCallback()
                }
            }
        }
    }

    /**
     * Makes sure a valid token exists through ensureValidToken, then asks the presenter to check
     * the email. onUserExistsResult and onVerifyUserError are the navigator callbacks for the
     * outcome.
     */
    private fun showConfirmCallback() {

        val duelCallback = object : DialogCallback {

            override fun onSuccess() {

                // Clearing focus fires the focus listeners of the password fields, which hide the
                // strength card before the form changes step.
                viewDataBinding.bodyInput.clearFocus()
                viewDataBinding.zipInput.clearFocus()

                val data = ResetRequestData(userName)
                getPresenter().verifyUser(Utils.errorMessage, data)
            }

            override fun onFailure() {

                snackBarUtil.showErrorSnackbar(rootView, getString(R.string.something_went_wrong))
            }
        }

        ensureValidToken(duelCallback)
    }

    /**
     * Same token check as showConfirmCallback, but success sends the registration.
     */
    private fun showVerifyCallback() {

        val duelCallback = object : DialogCallback {

            override fun onSuccess() {
                submitRegistration()
            }

            override fun onFailure() {
                snackBarUtil.showErrorSnackbar(rootView, getString(R.string.something_went_wrong))
            }
        }

        ensureValidToken(duelCallback)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Runs after any watched field changes. It recomputes whether primaryButton and, while rowTwo
     * is showing, secondaryButton may be used. It also updates the password-strength card while a
     * password field has focus.
     */
    override fun afterTextChanged(p0: Editable?) {

        val field0 = viewDataBinding.nameInput.text.toString().length > 0
        val field1 = viewDataBinding.titleInput.text.toString().length > 0
        val field2 = viewDataBinding.emailInput.text.toString().length > 0
        val field3 = viewDataBinding.bodyInput.text.toString().length > 0
        val field4 = viewDataBinding.zipInput.text.toString().length > 0
        val field5 = viewDataBinding.phoneInput.text.toString().length > 0

        val result = field0 and field1 and field2 and field3 and field4 and field5

        // The click listener is added only once and never removed, so isEnabled below is what
        // turns primaryButton off again.
        if (result) {
            viewDataBinding.primaryButton.setOnClickListener(self)
        }

        viewDataBinding.primaryButton.background = resources.getDrawable(if (result) R.drawable.bg_next_enabled else R.drawable.bg_next_disabled)

        viewDataBinding.primaryButton.isEnabled = result

        // The second-step button needs all three birthday captions filled and the terms box
        // checked. City, district, nationality and gender are checked only in validate.
        if (viewDataBinding.rowTwo.visibility == View.VISIBLE) {

            val field10 = viewDataBinding.captionOne.text.toString().length > 0
            val field11 = viewDataBinding.captionTwo.text.toString().length > 0
            val field12 = viewDataBinding.captionThree.text.toString().length > 0
            val field13 = viewDataBinding.checkBoxTwo.isChecked

            val result2 = field10 and field11 and field12 and field13

            if (result2) {
                viewDataBinding.secondaryButton.setOnClickListener(self)
            } else {
                viewDataBinding.secondaryButton.setOnClickListener(null)
            }

            viewDataBinding.secondaryButton.background = resources.getDrawable(if (result2) R.drawable.bg_button_enabled else R.drawable.bg_button_disabled)

            viewDataBinding.secondaryButton.isEnabled = result2
        }

        // This listener is installed only on the first watched text change, and each later change
        // replaces it. It applies the same secondaryButton rule when only the checkbox changes.
        viewDataBinding.checkBoxTwo.setOnCheckedChangeListener { button, checked ->
            val field13 = (viewDataBinding.captionOne.text.toString().length > 0) and
                    (viewDataBinding.captionTwo.text.toString().length > 0) and
                    (viewDataBinding.captionThree.text.toString().length > 0) and checked

            if (field13) {

                viewDataBinding.secondaryButton.setOnClickListener(self)

            } else {

                viewDataBinding.secondaryButton.setOnClickListener(null)
            }

            viewDataBinding.secondaryButton.background = resources.getDrawable(
                if (field13) R.drawable.bg_button_enabled else R.drawable.bg_button_disabled
            )

            viewDataBinding.secondaryButton.isEnabled = field13

        }

        // p0 is the text that just changed, which is usually the focused password field being
        // typed into. Its strength decides both whether cardOne shows and the card's colour.
        if (viewDataBinding.bodyInput.isFocused || viewDataBinding.zipInput.isFocused) {

            showFieldError(p0.toString())

            if (Utils.isValidPassword(p0.toString())) {
                viewDataBinding.cardOne.setCardBackgroundColor(ContextCompat.getColor(this, R.color.password_valid))
            } else {
                viewDataBinding.cardOne.setCardBackgroundColor(ContextCompat.getColor(this, R.color.password_invalid))
            }
        }
    }

    /**
     * Slides cardOne in at once for a non-empty password that fails Utils.isValidPassword. In
     * every other case, including an empty string or a valid password, it hides the card after 300
     * ms.
     */
    private fun showFieldError(data: String) {

        val transition: Transition = Slide(Gravity.TOP)
        transition.duration = 300
        transition.addTarget(viewDataBinding.cardOne)

        if (data.isNotEmpty() && !Utils.isValidPassword(data)) {
            TransitionManager.beginDelayedTransition(viewDataBinding.panelSix, transition)
            viewDataBinding.cardOne.visibility = View.VISIBLE
        } else {
            // Hiding is delayed 300 ms, the length of the transition, so a valid password briefly
            // shows the valid colour set in afterTextChanged before the card slides away.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    TransitionManager.beginDelayedTransition(viewDataBinding.panelSix, transition)
                    viewDataBinding.cardOne.visibility = View.GONE
                },
                300
            )
        }
    }

    /** The static lists arrive as parsed JSON: read each entry as a StaticJsonData. */
    private fun staticItems(list: ArrayList<*>): ArrayList<StaticJsonData> {
        val gson = Gson()
        // Builds a new list, so the cached list in Utils is not changed. Entries that are already
        // StaticJsonData are reused as they are.
        return ArrayList(list.map { it as? StaticJsonData ?: gson.fromJson(gson.toJsonTree(it), StaticJsonData::class.java) })
    }

    /**
     * Builds a full-screen searchable list dialog and stores it in dialog. It maps each item to a
     * (key, label) pair and wires search, clear and close. The adapter reports picks through
     * onItemSelected.
     */
    private fun showCategoryDialog(header: String,itemData: ArrayList<StaticJsonData>, refView: AppCompatTextView,listType:String) {

        // Shared by the scroll listener and the search watcher. Text typed while the list is
        // moving is not filtered until the next text change.
        var isScrollIdle = true

        dialog = Dialog(self, android.R.style.Theme_Translucent_NoTitleBar).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        dialog?.setContentView(R.layout.dialog_list)
        dialog?.window!!.setGravity(Gravity.CENTER)
        dialog?.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        dialog?.window!!.navigationBarColor = ContextCompat.getColor(this,
            R.color.nav_bar)

        dialog?.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)

        // The dialog is shown before the findViewById calls below, so its content view is in place
        // when the views are looked up.
        if (dialog?.isShowing == false) {
            dialog?.show()
        }

        val categoryRecycler = dialog?.findViewById<RecyclerView>(R.id.rv_list)
        val editSearch = dialog?.findViewById<TextInputEditText>(R.id.et_search)
        val clearIcon = dialog?.findViewById<AppCompatImageView>(R.id.iv_clear)
        val headerTitle = dialog?.findViewById<AppCompatTextView>(R.id.tv_dialog_title)
        val closeIcon = dialog?.findViewById<AppCompatImageView>(R.id.iv_close)

        headerTitle?.text = header

        categoryRecycler?.layoutManager = LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false)

        // Search filtering is only applied while the list is idle
        categoryRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isScrollIdle) isScrollIdle = true
                } else {
                    if (isScrollIdle) isScrollIdle = false
                }

                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                super.onScrolled(recyclerView, dx, dy)
            }
        })

        val staticData = arrayListOf<Pair<String, String>>()

        for (it in itemData) {

            // Nationality uses the single name for both key and label. City and district use the
            // code as key and a label in the saved language, Arabic for "ar-SA" and English
            // otherwise.
            if (listType.equals("NATIONALITY")) {

                staticData.add(Pair(it.name, it.name))
                continue
            }

            if (tinyDB.getString("lang").equals("ar-SA")) {
                staticData.add(Pair(it.code, it.name_ar))
            } else {
                staticData.add(Pair(it.code, it.name_en))
            }
        }

        // Without a search field there is no adapter, so the list stays empty and the search
        // wiring below does nothing.
        val categoryAdapter = if (editSearch != null) {
            SearchableListAdapter(
                dialog!!,
                editSearch,
                staticData,
                this,
                this,
                refView,
                listType,
                true
            )
        } else {
            null
        }

        categoryRecycler?.adapter = categoryAdapter

        clearIcon?.setOnClickListener {

            editSearch?.text?.clear()
        }

        // Hides the keyboard before dismissing. Dismissing also runs the dismiss listener, which
        // restores the panel click listeners.
        if (closeIcon != null) {
            closeIcon.setOnClickListener {

                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

                imm.hideSoftInputFromWindow(closeIcon.windowToken, 0)

                dialog?.dismiss()

                dialog = null
            }
        }

        editSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {

                clearIcon?.visibility = if (p0.toString().isNotEmpty()) View.VISIBLE else View.GONE

                if (isScrollIdle) {
                    categoryAdapter?.filter?.filter(p0.toString())
                }
            }

        })

        // dialog is cleared at once, but the panels become clickable again only after 1000 ms, so
        // a quick tap after closing cannot open a second picker.
        dialog?.setOnDismissListener { dialogInterface ->

            Handler(Looper.getMainLooper()).postDelayed({

                viewDataBinding.panelOne.setOnClickListener(this)
                viewDataBinding.panelTwo.setOnClickListener(this)
                viewDataBinding.panelThree.setOnClickListener(this)
            },1000)
            this.dialog = null
        }
    }

    /**
     * Empty text is rejected first, then the text must match Android's EMAIL_ADDRESS pattern.
     */
    private fun isEmailValid(email: String): Boolean {

        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Swaps the two steps by showing one row and hiding the other. The 300 ms AutoTransition
     * animates only rowTwo. The same call moves the form forward after the email check and back
     * from Back or imageFour.
     */
    private fun toggleBirthdayPanel() {

        val transition: Transition = AutoTransition()
        transition.duration = 300
        transition.addTarget(viewDataBinding.rowTwo)

        TransitionManager.beginDelayedTransition(viewDataBinding.formRoot, transition)

        viewDataBinding.rowTwo.visibility = if(viewDataBinding.rowTwo.visibility == View.GONE) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewDataBinding.rowOne.visibility = if(viewDataBinding.rowOne.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Shows a modal tooltip above the anchor. It closes only on a touch outside it and draws no
     * arrow, since the arrow size is zero.
     */
    private fun showTooltip(data: String, onViewRef: AppCompatImageView) {

        SimpleTooltip.Builder(self)
            .anchorView(onViewRef)
            .contentView(R.layout.layout_tooltip, R.id.tv_tooltip)
            .backgroundColor(ContextCompat.getColor(self, R.color.tooltip_background))
            .text(data)
            .gravity(Gravity.TOP)
            .arrowColor(ContextCompat.getColor(self, R.color.tooltip_background))
            .dismissOnInsideTouch(false)
            .dismissOnOutsideTouch(true)
            .modal(true)
            .animated(true)
            .transparentOverlay(false)
            .textColor(-1)
            .arrowHeight(0.0f)
            .arrowWidth(0.0f)
            .focusable(false)
            .build()
            .show()
    }
}
