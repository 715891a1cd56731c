/*
 * Lets a user pick a cinema, load its voucher menu, choose one item and place a concession order
 * before moving on to payment. Cinemas are fetched in a background coroutine during view setup.
 * Picking one in the search dialog calls loadMenuForCinema, whose result arrives in showMenuItems
 * and fills menuItems, the list shared by the adapter, onItemClick and submitConcession.
 * Submitting goes through ensureValidToken and the presenter, and onConcessionSaved stores the
 * saved bundle and its id before opening PaymentTypeActivity. Backing out with a pending order
 * shows a confirmation dialog whose answer can cancel the stored order and close the screen.
 */
package com.zentenia.amc.ui.dynamicmenu

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CancelOrderResp
import com.zentenia.amc.network.datamodel.CreateConcessionReq
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp
import com.zentenia.amc.network.datamodel.DynamicMenuItemListResp.DynamicItemListData.Configs
import com.zentenia.amc.network.datamodel.Fnb
import com.zentenia.amc.network.datamodel.OrderedBundleData
import com.zentenia.amc.network.datamodel.contents.db.Cinemas
import com.zentenia.amc.ui.payment.PaymentTypeActivity
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.RecyclerItemClickListener
import com.zentenia.amc.utils.SearchableListAdapter
import com.zentenia.amc.utils.StatusBarUtils
import concession.ConcessionPresenter
import concession.ConcessionView
import app.util.ConnectionListener
import app.util.DialogCallback
import app.ui.binding.BaseSettingsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.menu.MenuAdapter
import loader.Loader
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes

class DynamicMenuActivity : BaseActivity<BaseSettingsBinding, ConcessionView, ConcessionPresenter>(),
                            ConnectionListener,
                            SearchableListAdapter.ItemSelectionCallback,
                            ConcessionView,
                            MenuAdapter.OnItemClickListener {
    private var isGuest = false
    private var menuAdapter: MenuAdapter? = null
    /**
     * Filled by the background load in initViews; its order must match the picker rows, because
     * onCinemaSelected indexes both with the same position.
     */
    private var cinemas  : ArrayList<Cinemas> = arrayListOf()
    private var title    : String = ""
    private val self     = this

    /**
     * Holds the menu currently shown; each item's isSelected flag is the selection state that
     * onItemClick rewrites and submitConcession reads.
     */
    private val menuItems: ArrayList<Configs> = arrayListOf()

    /**
     * Tags the cancel-order dialog so onPositiveClick and onNegativeClick can tell its answers
     * apart from other dialogs.
     */
    private val requestCode : Int = 112
    /**
     * Runs on the main thread and is cancelled in onDestroy, which stops a cinema load still in
     * progress.
     */
    private val scope       = CoroutineScope(Dispatchers.Main)

    companion object {
        // Points at the most recently created activity; onDestroy clears it only if it still
        // refers to that same instance.
        private var instance: DynamicMenuActivity? = null
    }

    override val bindingVariable: Int
        get() = 5

    override fun getLayoutId(): Int = LayoutIds.activityDynamicMenu

    override fun getView(): ConcessionView {
        return this
    }

    // ViewModelProviders keeps one presenter per activity store.
    override val mainViewModel: ConcessionPresenter by lazy(ViewModelLazyInitializer(this, this))

    /**
     * Result of saveConcession. Only the first bundle is kept, and first() throws if the list is
     * empty. Its id is stored under "SEATCANCELID", which setupCancelObserver later reads with -1
     * as the fallback.
     */
    override fun onConcessionSaved(data: List<OrderedBundleData>) {
        Loader.hide()

        preferencesHelper.setBundlePurchased(true)

        preferencesHelper.saveBundleData(Gson().toJson(data.first()))

        tinyDB.putLong("SEATCANCELID", data.first().id)


        openPayment()
    }

    /**
     * Result of loadDynamicMenu. Only the items of the first entry are used, and they replace any
     * menu shown before.
     */
    override fun showMenuItems(data: List<DynamicMenuItemListResp.DynamicItemListData>) {
        Loader.hide()

        menuItems.clear()
        menuItems.addAll(data.first().items)

        // Only the first item starts out selected
        menuItems.mapIndexed { index, item ->
            item.isSelected = index == 0
        }

        // The bottom panel and rowFive stay hidden from initViews until a menu arrives here.
        menuAdapter?.setItems(menuItems)

        viewDataBinding.bottomPanel.visibility  = View.VISIBLE
        viewDataBinding.rowFive.visibility        = View.VISIBLE
    }

    /**
     * The incoming text is not shown. A fixed error string appears instead, and only when no
     * snackbar is already visible.
     */
    override fun showMessage(message: String) {
        if (!snackBarUtil.isSnackbarShown())
            snackBarUtil.showErrorSnackbar(rootView, getString(StringRes.errorMessage))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        instance = this

        mainViewModel.attachView(self)

        connectionListener = this

        // With extras but no "dynamicMenuTitle" key, the title falls back to the cinemas title
        // string. With no extras at all, it stays empty.
        intent.extras?.let {
            title = it.getString("dynamicMenuTitle", getString(StringRes.cinemasTitle))
        }

        // initViews must run before setupListeners and before any menu result, because both use
        // menuAdapter and the bound views.
        initViews()
        setupListeners()
    }

    override fun onDestroy() {
        scope.cancel()

        if (instance === this) {
            instance = null
        }

        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        val bottomDrawer = viewDataBinding.topPanel

        StatusBarUtils.applyWindowInsets(bottomDrawer)

        viewDataBinding.footerText.text = "$title"

        // Starts with an empty list. showMenuItems and onItemClick push menuItems into it later.
        menuAdapter = MenuAdapter(this, self, arrayListOf(), this)

        viewDataBinding.itemList.adapter = menuAdapter

        viewDataBinding.bottomPanel.visibility  = View.GONE
        viewDataBinding.rowFive.visibility        = View.GONE

        // Loads the cinemas for the cinema picker in the background
        scope.launch {
            withContext(Dispatchers.IO) {
                cinemas = mainViewModel.fetchAllCinemas()
            }
        }
    }

    private fun setupListeners() {
        viewDataBinding.avatarImage.setOnClickListener {
            onBackPressed()
        }

        viewDataBinding.rowThree.setOnClickListener {
            showCinemaDialog(it)
        }

        // Showing or hiding rowTwo also clears searchInput, the field submitConcession reads as
        // the user's phone number.
        viewDataBinding.enabledCheckBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            viewDataBinding.rowTwo.visibility = if (isChecked) {
                View.VISIBLE
            }
            else {
                View.GONE
            }

            viewDataBinding.searchInput.text?.clear()
        }

        viewDataBinding.rowOne.setOnClickListener {
            submitConcession(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCinemaDialog(v: View) {
        // Builds a full-screen, cancellable search dialog listing every cinema as "name - city",
        // using the same text for both halves of each pair.
        val mDialog = Dialog(self, android.R.style.Theme_Translucent_NoTitleBar)

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(LayoutIds.dialogSearchList)
        mDialog.window!!.setGravity(Gravity.CENTER)
        mDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        mDialog.window!!.navigationBarColor = ContextCompat.getColor(this, ColorRes.navigationBar)
        mDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.setCancelable(true)
        mDialog.show()

        val listView    = mDialog.findViewById<RecyclerView>(ResourceIds.rvSearchList)
        val edSearch    = mDialog.findViewById<TextInputEditText>(ResourceIds.edSearch)

        listView.layoutManager = LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false)

        val listData = ArrayList<Pair<String, String>>()

        for (cinema in cinemas) {
            listData.add(Pair("${cinema.cinemaName} - ${cinema.city}", "${cinema.cinemaName} - ${cinema.city}"))
        }

        val titleText   = viewDataBinding.captionText
        // The adapter gets captionText as its target view; its selections come back through
        // onItemSelected.
        val adapter     = SearchableListAdapter(mDialog, edSearch, listData, this, this, titleText, "", true)

        listView.adapter = adapter

        listView.addOnItemTouchListener(
            RecyclerItemClickListener(
                self,
                RecyclerItemClickListener.OnItemClickListener { view, position ->
                    onCinemaSelected(mDialog, listData, view, position)
                }
            )
        )
    }

    /**
     * The dialog position picks both the caption text and the cinema whose id is loaded. For
     * example, position 2 loads the menu of cinemas[2].
     */
    private fun onCinemaSelected(mDialog: Dialog, listData: ArrayList<Pair<String, String>>, view: View, position: Int) {
        mDialog.dismiss()

        viewDataBinding.captionText.text = listData[position].first

        loadMenuForCinema(cinemas[position].cinemaId)
    }

    /**
     * Copies the chosen pair's second value into the target view, hides the keyboard for the
     * search field and then closes the dialog.
     */
    override fun onItemSelected(mDialog: Dialog, editText: TextInputEditText, textView: AppCompatTextView, value: Pair<String, String>, listType: String) {
        textView.text = value.second

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(editText.windowToken, 0)

        mDialog.dismiss()
    }

    /**
     * For this dialog, the positive answer starts cancellation unless the stored "lang" equals
     * "ar-SA". In that case onNegativeClick does it instead.
     */
    override fun onPositiveClick(code: Int) {
        super.onPositiveClick(code)

        when(code) {
            requestCode -> {
                if(!tinyDB.getString("lang").equals("ar-SA")) {
                    setupCancelObserver()
                }
            }
        }
    }

    override fun onNegativeClick(code: Int) {
        super.onNegativeClick(code)

        when(code) {
            requestCode -> {
                if(tinyDB.getString("lang").equals("ar-SA")) {
                    setupCancelObserver()
                }
            }
        }
    }

    /**
     * Asks the presenter to delete the order stored under "SEATCANCELID" (-1 if absent) once the
     * token is valid. It then observes cancelResult for this activity's lifecycle so
     * onOrderCancelled can close the screen; any exception here is only printed.
     */
    private fun setupCancelObserver() {
        try {
            ensureValidToken(object : DialogCallback {
                override fun onSuccess() {
                    mainViewModel.deleteConcession2(tinyDB.getLong("SEATCANCELID", -1))
                }

                override fun onFailure() {
                    dialogUtils.dismissDialog()
                }
            })

            mainViewModel.cancelResult.observe(this, Observer<CancelOrderResp> {
                onOrderCancelled(it)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the loader, logs the cancelled order id and finishes the activity.
     */
    private fun onOrderCancelled(response: CancelOrderResp) {
        Loader.hide()

        tinyDB.getLong("SEATCANCELID", -1)

        logCrashlytics("User cancelled the order with ID - ${tinyDB.getLong("SEATCANCELID", -1)} for the bundle ticket purchase")

        finish()
    }

    /**
     * onItemClick keeps one item selected, so first() picks that item. It throws if no menu has
     * loaded yet. A null name or email part turns into the text "null" inside the string
     * templates.
     */
    private fun submitConcession(view: View) {
        val selectedItems         = menuItems.filter { it.isSelected }

        val firstName   = preferencesHelper.firstNameEncrypted
        val lastName    = preferencesHelper.lastNameEncrypted
        val emailId     = preferencesHelper.emailDataEncrypted
        val userName    = "$firstName $lastName"
        val userEmail   = "$emailId"
        val userPhone   = viewDataBinding.searchInput.text.toString()

        // The order carries a single Fnb entry built from the selected item's id. Its cinema id
        // also comes from that item, not from the picker.
        val item    = Fnb(1, selectedItems.first().id, null, null, null)
        val itemList= arrayListOf<Fnb>()

        itemList.add(item)

        val additionalInfo  = CreateConcessionReq.AdditionalInfo(true, userPhone, null)
        val orderData       = CreateConcessionReq(null, selectedItems.first().cinemaid, userName, userEmail, "${preferencesHelper.getUserId()}", itemList, additionalInfo)

        submitConcessionOrder(orderData)
    }

    /**
     * The loader is shown only if not already visible. The result comes back through
     * onConcessionSaved, and a token failure offers a retry snackbar whose action shows a Toast.
     */
    private fun submitConcessionOrder(orderData: CreateConcessionReq) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                if (!Loader.isShowing()) {
                    Loader.show(self)
                }

                mainViewModel.saveConcession(orderData, false)
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView, ConcessionFailureCallback(this@DynamicMenuActivity))
            }
        })
    }

    /**
     * Requests the "vouchers" menu for the chosen cinema. The result reaches showMenuItems, and a
     * token failure shows the retry snackbar with VoucherFailureCallback.
     */
    private fun loadMenuForCinema(cinemaId: String) {
        ensureValidToken(object : DialogCallback {
            override fun onSuccess() {
                if (!Loader.isShowing()) {
                    Loader.show(self)
                }

                mainViewModel.loadDynamicMenu("vouchers", cinemaId)
            }

            override fun onFailure() {
                snackBarUtil.showRetrySnackbar(rootView, VoucherFailureCallback(this@DynamicMenuActivity))
            }
        })
    }

    /**
     * Keeps exactly one item selected, and the id argument is not used. For example, tapping
     * position 2 of three items clears items 0 and 1 and marks item 2.
     */
    override fun onItemClick(position: Int, id: String) {
        menuItems.forEach {
            it.isSelected = false
        }

        menuItems[position].isSelected = true

        menuAdapter?.setItems(menuItems)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With a pending order, the user must answer the cancel dialog; onPositiveClick or
        // onNegativeClick decides whether the order is cancelled.
        if (preferencesHelper.hasPendingOrder()) {
            dialogUtils.showConfigurableDialog(requestCode, this, this, getString(StringRes.cancelOrderTitle), getString(StringRes.cancelOrderPositive), getString(StringRes.cancelOrderNegative), getString(StringRes.cancelOrderMessage), true)
        }
        else {
            finish()
        }
    }

    /**
     * Marks a bundle as pending before starting PaymentTypeActivity, passing isGuest and a
     * corporate-user flag of false, then logs the offer id.
     */
    private fun openPayment() {
        preferencesHelper.setPendingBundle(true)

        val intent = Intent(self, PaymentTypeActivity::class.java)
        intent.putExtra("log_in_as_guest", isGuest)
        intent.putExtra("log_in_as_corp_user", false)
        startActivity(intent)

        Logger.logInfo("Log offer purchase", preferencesHelper.offerId().toString())
    }
}
