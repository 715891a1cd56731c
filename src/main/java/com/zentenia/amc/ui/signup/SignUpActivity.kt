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
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.android.material.textfield.TextInputEditText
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

import databinding.ActivitySignUpBinding
import app.util.ConnectionListener
import app.util.DialogCallback
import loader.ProgressLoader
import app.toggle.SignUpPresenter
import presentation.SignUpView
import res.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignUpActivity : BaseActivity<ActivitySignUpBinding, SignUpView, SignUpPresenter>(), SignUpView, View.OnClickListener,

    ConnectionListener,SearchableListAdapter.ItemSelectionCallback,TextWatcher,DatePickerDialog.OnDateSetListener {


    private val self: SignUpActivity = this

    private var dialog: Dialog? = null
    private var moEngageFlow = ""

    private var fromShowtime = false
    private var fromDynamicMenu = false
    private var dynamicMenuTitle = ""

    private var verifyDetails = false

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
    private var cityOption:Pair<String?, String?>?=null
    private var districtOption:Pair<String?, String?>?=null
    private var dateOfBirth = ""

    override fun getLayoutResId(): Int = R.layout.activity_sign_up

    override fun getBindingVariableId(): Int = 3

    override fun getView(): SignUpView = this

    override fun getPresenter(): SignUpPresenter {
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

    override fun onCreated() {

    }

    override fun showNoInternetDialog() {

        if (getMessageHelper().isShowing()) {

            getMessageHelper().showInfo(getContainerView(), getString(R.string.no_internet))
        }
    }

    override fun openOtpScreen() {

        val intent = Intent(self, SignUpOTPActivity::class.java)
        intent.putExtra("MoEngageFlow", moEngageFlow)
        intent.putExtra("from_showtime", fromShowtime)
        intent.putExtra("from_dynamic_menu", fromDynamicMenu)
        intent.putExtra("dynamicMenuTitle", dynamicMenuTitle)
        startActivity(intent)
        if (fromShowtime || fromDynamicMenu) {
            finish()
        }
    }

    override fun onFormCleared() {

    }

    override fun onNetworkLost() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        getPresenter().attachView(self)

        setConnectionListener(this)

        val args = intent.extras

        if (args != null) {

            moEngageFlow = args.getString("MoEngageFlow").toString()
            fromShowtime = args.getBoolean("from_showtime", false)
            fromDynamicMenu = args.getBoolean("from_dynamic_menu", false)
            dynamicMenuTitle = args.getString("dynamicMenuTitle", "")
        }

        setupListeners()

        getBinding().tvDay.addTextChangedListener(object :TextWatcher{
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

                getBinding().btnNext.background = resources.getDrawable(if(s.toString().isNotEmpty())R.drawable.bg_button_active else R.drawable.bg_button_disabled)
            }

        })

        if (Utils.getNationalityList().isNullOrEmpty()) {
            if (!ProgressLoader.isShowing()) ProgressLoader.show(self)
            getPresenter().loadStaticJson(Utils.getNationalityUrl(), 0)
        }
        if (Utils.getCityList().isNullOrEmpty()) {
            if (!ProgressLoader.isShowing()) ProgressLoader.show(self)
            getPresenter().loadStaticJson(Utils.getCityUrl(), 1)
        }
        if (Utils.getDistrictList().isNullOrEmpty()) {
            if (!ProgressLoader.isShowing()) ProgressLoader.show(self)
            getPresenter().loadStaticJson(Utils.getDistrictUrl(), 2)
        }
    }

    private fun setupListeners() {

        getBinding().ivBack.setOnClickListener(this)
        getBinding().ivBackStepTwo.setOnClickListener(this)
        getBinding().llCity.setOnClickListener(this)
        getBinding().llDistrict.setOnClickListener(this)
        getBinding().llNationality.setOnClickListener(this)
        getBinding().ivBirthdayInfo.setOnClickListener(this)
        getBinding().llDateOfBirth.setOnClickListener(self)
        getBinding().tvLogin.setOnClickListener(self)
        getBinding().llCountryCode.setOnClickListener(self)
        getBinding().etFirstName.addTextChangedListener(self)
        getBinding().etLastName.addTextChangedListener(self)
        getBinding().etEmail.addTextChangedListener(self)
        getBinding().etMobileNumber.addTextChangedListener(self)
        getBinding().etPassword.addTextChangedListener(self)
        getBinding().etConfirmPassword.addTextChangedListener(self)
        getBinding().tetCity.addTextChangedListener(self)
        getBinding().tetDistrict.addTextChangedListener(self)
        getBinding().tvDay.addTextChangedListener(self)
        getBinding().tvMonth.addTextChangedListener(self)
        getBinding().tvYear.addTextChangedListener(self)

        getBinding().etEmail.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        getBinding().etPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        getBinding().etConfirmPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        getBinding().etPassword.isFocusable = true
        getBinding().etConfirmPassword.isFocusable = true
        getBinding().etPassword.isFocusableInTouchMode = true
        getBinding().etConfirmPassword.isFocusableInTouchMode = true

        getBinding().etPassword.setOnFocusChangeListener { view, hasFocus ->

            if (hasFocus) {
                showFieldError("")
            } else {
                getBinding().cvPasswordHint.visibility = View.GONE
            }
        }

        getBinding().etConfirmPassword.setOnFocusChangeListener { view, hasFocus ->

            if (hasFocus) {
                showFieldError("")
            } else {
                getBinding().cvPasswordHint.visibility = View.GONE
            }
        }

        // Names accept letters only
        getBinding().etFirstName.filters = arrayOf(object : InputFilter {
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

        getBinding().etLastName.filters = arrayOf(object : InputFilter {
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

        if(getBinding().llStepTwo.visibility == View.VISIBLE) {
            verifyDetails = false
            toggleBirthdayPanel()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        val selectedCal = Calendar.getInstance()
        selectedCal.set(Calendar.YEAR, year)
        selectedCal.set(Calendar.MONTH, month)
        selectedCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        val pastCal = Calendar.getInstance()
        pastCal.add(Calendar.YEAR, -18)

        if (selectedCal <= pastCal) {

            dateOfBirth = "$year-${month + 1}-$dayOfMonth"

            Logger.logDebug("onDateSet",dateOfBirth)


            var lang = Locale("en")

            if (getAppPreferences().getString("lang") == "ar-SA") {
                lang = Locale("ar")
            }

            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            val sf1: DateFormat = SimpleDateFormat("dd", lang)

            val sf2: DateFormat = SimpleDateFormat("MM", lang)

            val sf3: DateFormat = SimpleDateFormat("yyyy", lang)

            getBinding().tvDay.text = sf1.format(cal.time)
            getBinding().tvMonth.text = sf2.format(cal.time)
            getBinding().tvYear.text = sf3.format(cal.time)

        } else {

            getDialogUtils().showMessage(self, "Age must be greater than 18 years")
        }
    }

    override fun onDialogNotice(isError: Boolean) {

        if (!isError) {
            toggleBirthdayPanel()
        } else {
            getDialogUtils().showAlert(-1, self, self, getString(R.string.user_exists), getString(R.string.ok))
        }
    }

    override fun onDialogResult(type: Int, response: ArrayList<*>) {

        if (type == 2) {
            ProgressLoader.hide()
        }
    }

    override fun onItemSelected(
        mDialog: Dialog,
        editText: TextInputEditText,
        textView: AppCompatTextView,
        value: Pair<String?, String?>,
        listType: String
    ) {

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

        when (view!!.id) {

            R.id.btn_next -> {

                validate(verifyDetails)
            }
            R.id.iv_back_step_two -> {

                verifyDetails = false
                toggleBirthdayPanel()
            }
            R.id.ll_date_of_birth -> {

                var lang = Locale("en")

                if (getAppPreferences().getString("lang") == "ar-SA") {
                    lang = Locale("ar")
                }
                Locale.setDefault(lang)
                val configuration = self.resources?.configuration
                configuration?.setLocale(lang)
                configuration?.setLayoutDirection(lang)
                configuration?.let { self.createConfigurationContext(it) }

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

                picker.setOnCancelListener { dialogInterface ->

                    val loc = Locale.US
                    Locale.setDefault(loc)

                    val config = self.resources?.configuration
                    config?.setLocale(loc)
                    config?.setLayoutDirection(loc)
                    config?.let { self.createConfigurationContext(it) }
                }
            }
            R.id.iv_back -> {

                onBackPressed()
            }
            R.id.ll_country_code -> {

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

                        getBinding().ivCountryFlag.setImageDrawable(Utils().loadCountryCodes(this)[position].flag)
                        getBinding().tvCountryCode.text =
                            Utils().loadCountryCodes(this)[position].countryCode
                    }
                )
            }
            R.id.ll_city -> {

                if (dialog == null) {

                    if (!Utils.getCityList().isNullOrEmpty()) {

                        showCategoryDialog(
                            getString(R.string.city_title),
                            Utils.getCityList(),
                            getBinding().tetCity,
                            "CITY"
                        )

                        getBinding().llCity.setOnClickListener(null)
                        getBinding().llDistrict.setOnClickListener(null)
                        getBinding().llNationality.setOnClickListener(null)
                    }
                }
            }
            R.id.ll_district -> {

                if (dialog == null) {

                    if (!Utils.getDistrictList().isNullOrEmpty()) {

                        showCategoryDialog(
                            getString(R.string.district_title),
                            Utils.getDistrictList(),
                            getBinding().tetDistrict,
                            "DISTRICT"
                        )

                        getBinding().llCity.setOnClickListener(null)
                        getBinding().llDistrict.setOnClickListener(null)
                        getBinding().llNationality.setOnClickListener(null)
                    }
                }
            }
            R.id.ll_nationality -> {

                if (dialog == null) {

                    if (!Utils.getNationalityList().isNullOrEmpty()) {

                        showCategoryDialog(
                            getString(R.string.nationality_title),
                            Utils.getNationalityList(),
                            getBinding().tetNationality,
                            "NATIONALITY"
                        )

                        getBinding().llCity.setOnClickListener(null)
                        getBinding().llDistrict.setOnClickListener(null)
                        getBinding().llNationality.setOnClickListener(null)
                    }
                }
            }
            R.id.btn_sign_up -> {

                validate(true)
            }
            R.id.tv_login -> {

                startActivity(Intent(self, LoginActivity::class.java))
                finish()
            }
            R.id.iv_birthday_info -> {

                showTooltip("Ensure to enter your birthday to receive a reward during your birthday month!", getBinding().ivBirthdayInfo)
            }
        }
    }

    private fun submitRegistration() {

        getPreferencesHelper().setMobileNumber(mobileNo)

        val additionalDetails = RegisterUserRequestData.Additionaldetails(gender, getBinding().cbOptIn.isChecked, city, district, country)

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

        getPreferencesHelper().setUserName(userName)
        getPreferencesHelper().setPassword(password)

        getPresenter().registerUser(data)
    }

    private fun validate(verify: Boolean) {

        firstName = getBinding().etFirstName.text.toString().trim()
        lastName = getBinding().etLastName.text.toString().trim()
        userName = getBinding().etEmail.text.toString().trim()
        password = getBinding().etPassword.text.toString().trim()
        confirmPassword = getBinding().etConfirmPassword.text.toString().trim()

        val number = getBinding().etMobileNumber.text.toString().trim()

        mobileNo = "${getBinding().tvCountryCode.text.toString().trim()}-$number"

        gender = if (getBinding().rbMale.isChecked || getBinding().rbFemale.isChecked) {
            if(getBinding().rbMale.isChecked) "Male" else "Female"
        } else {
            ""
        }

        city = if (cityOption != null) cityOption?.first ?: getString(R.string.city_star) else {
            getString(R.string.city_star)
        }

        district = if (districtOption != null) districtOption?.first ?: getString(R.string.district_star) else {
            getString(R.string.district_star)
        }

        country = getBinding().tetNationality.text.toString().trim()

        if (city == getString(R.string.city_star)) {

            city = ""
        }
        if (district == getString(R.string.district_star)) {

            district = ""
        }
        if (country == getString(R.string.nationality_star)) {

            country = ""
        }

        if (!verify) {

            when {

                firstName.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.first_name_required), getString(R.string.ok))
                lastName.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.last_name_required), getString(R.string.ok))
                userName.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.email_required), getString(R.string.ok))
                !isEmailValid(userName) -> getDialogUtils().showAlert(-1, self, self, getString(R.string.invalid_email), getString(R.string.ok))
                password.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.password_required), getString(R.string.ok))
                !Utils.isValidPassword(password) -> {

                    if(!password.contains("_")) getDialogUtils().showAlert(-1, self, self, getString(R.string.invalid_password), getString(R.string.ok))
                }
                confirmPassword.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.confirm_password_required), getString(R.string.ok))
                password != confirmPassword -> getDialogUtils().showAlert(-1, self, self, getString(R.string.password_mismatch), getString(R.string.ok))
                number.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.mobile_required), getString(R.string.ok))
                number.length < 7 -> getDialogUtils().showAlert(-1, self, self, getString(R.string.invalid_mobile), getString(R.string.ok))
                else -> {

                    showConfirmCallback()
                }
            }

        } else {

            when {

                city.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.city_required), getString(R.string.ok))
                district.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.district_required), getString(R.string.ok))
                country.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.nationality_required), getString(R.string.ok))
                dateOfBirth.isEmpty() -> getDialogUtils().showAlert(-1, self, self, getString(R.string.date_of_birth_required), getString(R.string.ok))
                !getBinding().rbMale.isChecked && !getBinding().rbFemale.isChecked -> getDialogUtils().showAlert(-1, self, self, getString(R.string.gender_required), getString(R.string.ok))
                !getBinding().cbTerms.isChecked -> getDialogUtils().showAlert(-1, self, self, getString(R.string.accept_terms), getString(R.string.ok))
                else -> {

                    showVerifyCallback()
                }
            }
        }
    }

    private fun showConfirmCallback() {

        val duelCallback = object : DialogCallback {

            override fun onSuccess() {

                getBinding().etPassword.clearFocus()
                getBinding().etConfirmPassword.clearFocus()

                val data = ResetRequestData(userName)
                getPresenter().verifyUser(Utils.getAuthorization(), data)
            }

            override fun onFailure() {

                getMessageHelper().showError(getContainerView(), getString(R.string.something_went_wrong))
            }
        }

        requestToken(duelCallback)
    }

    private fun showVerifyCallback() {

        val duelCallback = object : DialogCallback {

            override fun onSuccess() {
                submitRegistration()
            }

            override fun onFailure() {
                getMessageHelper().showError(getContainerView(), getString(R.string.something_went_wrong))
            }
        }

        requestToken(duelCallback)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(p0: Editable?) {

        val field0 = getBinding().etFirstName.text.toString().length > 0
        val field1 = getBinding().etLastName.text.toString().length > 0
        val field2 = getBinding().etEmail.text.toString().length > 0
        val field3 = getBinding().etPassword.text.toString().length > 0
        val field4 = getBinding().etConfirmPassword.text.toString().length > 0
        val field5 = getBinding().etMobileNumber.text.toString().length > 0

        val result = field0 and field1 and field2 and field3 and field4 and field5

        if (result) {
            getBinding().btnNext.setOnClickListener(self)
        }

        getBinding().btnNext.background = resources.getDrawable(if (result) R.drawable.bg_next_enabled else R.drawable.bg_next_disabled)

        getBinding().btnNext.isEnabled = result

        if (getBinding().llStepTwo.visibility == View.VISIBLE) {

            val field10 = getBinding().tvDay.text.toString().length > 0
            val field11 = getBinding().tvMonth.text.toString().length > 0
            val field12 = getBinding().tvYear.text.toString().length > 0
            val field13 = getBinding().cbTerms.isChecked

            val result2 = field10 and field11 and field12 and field13

            if (result2) {
                getBinding().btnSignUp.setOnClickListener(self)
            } else {
                getBinding().btnSignUp.setOnClickListener(null)
            }

            getBinding().btnSignUp.background = resources.getDrawable(if (result2) R.drawable.bg_button_enabled else R.drawable.bg_button_disabled)

            getBinding().btnSignUp.isEnabled = result2
        }

        getBinding().cbTerms.setOnCheckedChangeListener { button, checked ->
            val field13 = (getBinding().tvDay.text.toString().length > 0) and
                    (getBinding().tvMonth.text.toString().length > 0) and
                    (getBinding().tvYear.text.toString().length > 0) and checked

            if (field13) {

                getBinding().btnSignUp.setOnClickListener(self)

            } else {

                getBinding().btnSignUp.setOnClickListener(null)
            }

            getBinding().btnSignUp.background = resources.getDrawable(
                if (field13) R.drawable.bg_button_enabled else R.drawable.bg_button_disabled
            )

            getBinding().btnSignUp.isEnabled = field13

        }

        if (getBinding().etPassword.isFocused || getBinding().etConfirmPassword.isFocused) {

            showFieldError(p0.toString())

            if (Utils.isValidPassword(p0.toString())) {
                getBinding().cvPasswordHint.setCardBackgroundColor(ContextCompat.getColor(this, R.color.password_valid))
            } else {
                getBinding().cvPasswordHint.setCardBackgroundColor(ContextCompat.getColor(this, R.color.password_invalid))
            }
        }
    }

    private fun showFieldError(data: String) {

        val transition: Transition = Slide(Gravity.TOP)
        transition.duration = 300
        transition.addTarget(R.id.cv_password_hint)

        if (data.isNotEmpty() && !Utils.isValidPassword(data)) {
            TransitionManager.beginDelayedTransition(getBinding().clPassword, transition)
            getBinding().cvPasswordHint.visibility = View.VISIBLE
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    TransitionManager.beginDelayedTransition(getBinding().clPassword, transition)
                    getBinding().cvPasswordHint.visibility = View.GONE
                },
                300
            )
        }
    }

    private fun showCategoryDialog(header: String,itemData: ArrayList<StaticJsonData>, refView: AppCompatTextView,listType:String) {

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

        val staticData = arrayListOf<Pair<String?, String?>>()

        for (it in itemData) {

            if (listType.equals("NATIONALITY")) {

                staticData.add(Pair(it.name, it.name))
                continue
            }

            if (getAppPreferences().getString("lang").equals("ar-SA")) {
                staticData.add(Pair(it.code, it.name_ar))
            } else {
                staticData.add(Pair(it.code, it.name_en))
            }
        }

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

        dialog?.setOnDismissListener { dialogInterface ->

            Handler(Looper.getMainLooper()).postDelayed({

                getBinding().llCity.setOnClickListener(this)
                getBinding().llDistrict.setOnClickListener(this)
                getBinding().llNationality.setOnClickListener(this)
            },1000)
            this.dialog = null
        }
    }

    private fun isEmailValid(email: String): Boolean {

        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun toggleBirthdayPanel() {

        val transition: Transition = androidx.transition.c_2()
        transition.duration = 300
        transition.addTarget(R.id.ll_step_two)

        TransitionManager.beginDelayedTransition(getBinding().clSignUp, transition)

        getBinding().llStepTwo.visibility = if(getBinding().llStepTwo.visibility == View.GONE) {
            View.VISIBLE
        } else {
            View.GONE
        }

        getBinding().llStepOne.visibility = if(getBinding().llStepOne.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun showTooltip(data: String, onViewRef: AppCompatImageView) {

        pi.g_2.k_2(self)
            .G(onViewRef)
            .M(R.layout.layout_tooltip, R.id.tv_tooltip)
            .J(ContextCompat.getColor(self, R.color.tooltip_background))
            .X(data)
            .R(48)
            .I(ContextCompat.getColor(self, R.color.tooltip_background))
            .H(false)
            .U(true)
            .Q(true)
            .P(true)
            .O(false)
            .Y(-1)
            .T(0.0f)
            .W(0.0f)
            .Z(false)
            .K()
            .Q()
    }
}
