/*
 * Runs a card payment through the OPP payment provider and then hands off to PaymentWebview.
 * onCreate reads either raw card details or a saved token from the launching intent and calls
 * startCheckout, which creates the provider and requests checkout info. The success callback then
 * submits token or card params as a Transaction. A synchronous completion opens the webview at
 * once. An asynchronous one opens the redirect URL in a browser tab and waits for a result-scheme
 * intent in onNewIntent, which marks the state completed so that onResume opens the webview;
 * checkout failures and thrown provider exceptions show an error dialog that leads home.
 */
package com.zentenia.amc.ui.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.base.BaseListener
import app.sellario.BaseContextView
import app.ui.binding.PlayerControlsBindingBase
import com.zentenia.amc.base.BaseActivity
import com.zentenia.amc.network.datamodel.CheckoutDetails
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import com.oppwa.mobile.connect.provider.Connect
import com.oppwa.mobile.connect.provider.TransactionType
import com.oppwa.mobile.connect.exception.PaymentError
import com.oppwa.mobile.connect.exception.PaymentException
import com.oppwa.mobile.connect.payment.BrandsValidation
import com.oppwa.mobile.connect.payment.CheckoutInfo
import com.oppwa.mobile.connect.payment.ImagesRequest
import com.oppwa.mobile.connect.payment.PaymentParams
import com.oppwa.mobile.connect.payment.card.CardPaymentParams
import com.oppwa.mobile.connect.payment.token.TokenPaymentParams
import com.oppwa.mobile.connect.provider.ITransactionListener
import com.oppwa.mobile.connect.provider.OppPaymentProvider
import com.oppwa.mobile.connect.provider.ThreeDSWorkflowListener
import com.oppwa.mobile.connect.provider.Transaction
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import app.listeners.ProgressListener
import loader.Loader
import app.util.ConnectionListener
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.StringRes
import java.util.ArrayList

/**
 * Passes itself as the listener to the provider calls made here, so checkout-info, transaction and
 * 3-D Secure callbacks all land on this instance and share its fields.
 */
class PaymentProcessActivity : BaseActivity<PlayerControlsBindingBase, BaseListener, BaseContextView>(),
    ConnectionListener,
    BaseListener,
    ITransactionListener,
    ThreeDSWorkflowListener {

    /**
     * Assigned only in startCheckout, which runs only when the intent carries a complete set of
     * card or token extras.
     */
    lateinit var oppPaymentProvider: OppPaymentProvider

    /**
     * Handed to PaymentWebview as "url"; stays empty if the intent omits it.
     */
    private var paymentUrl: String = ""
    /**
     * Enables tokenization on new-card payments and is forwarded to the webview as
     * refreshSavedCard.
     */
    private var saveCard = false
    /**
     * True selects the saved-token path (TokenPaymentParams); false selects raw card entry
     * (CardPaymentParams).
     */
    private var payWithCard = false
    /**
     * Empty placeholder until startCheckout replaces it; read back in
     * paymentConfigRequestSucceeded when the checkout-info reply arrives.
     */
    private var checkoutDetails = CheckoutDetails("", "", "", "", "", "", "", "")
    /**
     * Set by paymentConfigRequestSucceeded; a non-empty value tells onNewIntent that a payment has
     * been submitted.
     */
    private var resourcePath: String = ""
    /**
     * Moves to PENDING while an async payment waits for the browser redirect and to COMPLETED once
     * it returns; onResume opens the webview only in COMPLETED.
     */
    private var transactionState: TransactionState = TransactionState.NEW

    private val payRequestCode = 113
    private val dialogRequestCode = 111

    /**
     * Only forwarded to the webview as isDirectFnbOrder.
     */
    private var directFnbOrder = false

    override fun getLayoutId(): Int = LayoutIds.activity_payment_process

    override val mainViewModel: BaseContextView
        get() = getPresenter()

    /**
     * Builds the BaseContextView view model through a factory that passes this activity to its
     * constructor. The lazy delegate is local, so it is resolved on each call, but the
     * ViewModelProvider hands back the instance already stored for this activity.
     */
    fun getPresenter(): BaseContextView {
        val viewModel: BaseContextView by lazy {
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BaseContextView(this@PaymentProcessActivity) as T
                }
            }).get(BaseContextView::class.java)
        }
        return viewModel
    }

    override val bindingVariable: Int
        get() = 19

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPresenter().attachNavigator(this)
        connectionListener = this
        val extras = intent.extras
        if (extras != null) {
            // The checkout id falls back to an empty string when missing, and this empty id is
            // still passed to startCheckout.
            directFnbOrder =
                extras.getBoolean("isDirectFnbOrder", false)
            val checkoutId =
                extras.getString("hyperpay_checkout_id") ?: ""
            payWithCard = extras.getBoolean("hyperpay_pay_with_card")
            if (payWithCard) {
                val tokenId =
                    extras.getString("hyperpay_token_id")
                val cardCvv =
                    extras.getString("hyperpay_card_cvv")
                val cardBrand =
                    extras.getString("hyperpay_card_brand")
                // Checkout starts only when all three token values are present; otherwise no
                // request is made and no error is shown.
                if (tokenId != null && cardCvv != null && cardBrand != null) {
                    // Holder, number, month and year go in as empty strings because the token
                    // identifies the card.
                    startCheckout(
                        checkoutId,
                        "",
                        "",
                        "",
                        "",
                        cardCvv,
                        tokenId,
                        cardBrand
                    )
                }
            } else {
                val cardNumber =
                    extras.getString("hyperpay_card_number")
                val holderName =
                    extras.getString("hyperpay_card_name")
                val month =
                    extras.getString("hyperpay_card_month")
                val year =
                    extras.getString("hyperpay_card_year")
                val cardCvv =
                    extras.getString("hyperpay_card_cvv")

                // All five card fields must be present before the checkout starts.
                if (cardNumber != null && holderName != null && month != null && year != null && cardCvv != null) {
                    startCheckout(
                        checkoutId,
                        holderName,
                        cardNumber,
                        month,
                        year,
                        cardCvv,
                        "",
                        ""
                    )
                }
            }

            // These two are read after startCheckout but are only consumed later, in
            // submitPaymentRequest and launchPaymentWebview.
            paymentUrl = extras.getString("hyperpay_payment_url") ?: ""
            saveCard = extras.getBoolean("hyperpay_save_card")

        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // back navigation is disabled while the payment is processed
            }
        })
    }

    /**
     * Receives the browser redirect for asynchronous payments; setIntent keeps getIntent in step
     * with the newest intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // An empty resourcePath means paymentConfigRequestSucceeded has not run yet, so no payment
        // was submitted and a result intent is ignored.
        if (resourcePath.isNotEmpty()) {
            // Only an intent whose scheme equals result_scheme counts, matching the shopper result
            // URL (scheme + "://result") built in submitPaymentRequest.
            if (isResultIntent(intent)) {
                Logger.logInfo("onNewIntent", "Resource Path == $resourcePath")
                transactionState = TransactionState.COMPLETED
            }
        }
    }

    /**
     * Runs after onNewIntent when the activity returns to the front, so a completed async payment
     * leads straight to the webview.
     */
    override fun onResume() {
        super.onResume()
        if (transactionState === TransactionState.COMPLETED) {
            Logger.logInfo("OnResume", "Transaction completed")
            launchPaymentWebview()
        }
    }

    /**
     * Shows the no-connection snackbar only when none is already shown, so repeated calls do not
     * stack.
     */
    fun onConnectionLost() {
        // show snackbar
        if (!snackBarUtil.isSnackbarShown()) snackBarUtil.showErrorSnackbar(
            rootView,
            getString(StringRes.no_connection_message)
        )
    }

    /**
     * The qualified super selects ITransactionListener's default implementation.
     */
    override fun onThreeDS2Flow() {
        super<ITransactionListener>.onThreeDS2Flow()
    }

    private fun isResultIntent(intent: Intent): Boolean {
        return intent.scheme == getString(StringRes.result_scheme)
    }

    /**
     * Failure reply to requestCheckoutInfo; the dialog is posted with runOnUiThread, so this
     * callback does not have to run on the main thread.
     */
    override fun paymentConfigRequestFailed(paymentError: PaymentError) {
        // handle an error happened during the payment process
        Loader.hide()

        Logger.logInfo(
            "Hyperpay Payment Gateway Error: Message = ",
            paymentError.errorMessage
        )
        Logger.logInfo("Hyperpay Payment Gateway Error: Info = ", paymentError.errorInfo)
        runOnUiThread { showPaymentErrorDialog(this) }
    }

    /**
     * transactionState is left as it was; the loader is hidden and the error logged before the
     * hand-off to the webview.
     */
    override fun transactionFailed(
        transaction: Transaction,
        paymentError: PaymentError
    ) {
        // handle an error happened during the payment process
        Loader.hide()

        Logger.logInfo(
            "Hyperpay Payment Gateway Error: Message = ",
            paymentError.errorMessage
        )
        Logger.logInfo("Hyperpay Payment Gateway Error: Info = ", paymentError.errorInfo)
        // Unlike paymentConfigRequestFailed, this path still opens the payment webview rather than
        // the error dialog.
        runOnUiThread {
            launchWebviewOnUiThread(
                this
            )
        }
    }

    /**
     * Only forwards to launchPaymentWebview on the given activity; the main thread comes from the
     * runOnUiThread caller.
     */
    private fun launchWebviewOnUiThread(context: PaymentProcessActivity) {
        context.launchPaymentWebview()
    }

    /**
     * Second step of the flow. resourcePath is stored before submitting so that onNewIntent can
     * recognise the returning payment, then the details saved by startCheckout are sent.
     */
    override fun paymentConfigRequestSucceeded(checkoutInfo: CheckoutInfo) {
        resourcePath = checkoutInfo.resourcePath.toString()
        Logger.logInfo("paymentConfigRequestSucceeded", "Resource path == $resourcePath")
        submitPaymentRequest(
            checkoutDetails.mCheckoutId,
            checkoutDetails.mTokenId,
            checkoutDetails.mCardNumber,
            checkoutDetails.mHolderName,
            checkoutDetails.mMonth,
            checkoutDetails.mYear,
            checkoutDetails.mCvv,
            checkoutDetails.mCardBrand
        )
    }

    /**
     * These pass-throughs keep the ITransactionListener defaults, chosen by the qualified super.
     */
    override fun imagesRequestSucceeded(p0: ImagesRequest) {
        super<ITransactionListener>.imagesRequestSucceeded(p0)
    }

    override fun brandsValidationRequestSucceeded(p0: BrandsValidation) {
        super<ITransactionListener>.brandsValidationRequestSucceeded(p0)
    }

    override fun brandsValidationRequestFailed(paymentError: PaymentError) {
        super<ITransactionListener>.brandsValidationRequestFailed(paymentError)
    }

    private fun submitPaymentRequest(
        checkoutId: String, tokenId: String, cardNumber: String,
        holderName: String, expiryMonth: String, expiryYear: String,
        cvv: String, cardBrand: String
    ) {
        var paymentBrand = ""
        // The brand is computed even on the token path, where the number is empty and the result
        // is an empty string; only CardPaymentParams uses it.
        paymentBrand = detectCardBrand(cardNumber)
        if (payWithCard) {
            val request: TokenPaymentParams =
                TokenPaymentParams(checkoutId, tokenId, cardBrand, cvv)
            request.setShopperResultUrl(getString(StringRes.result_scheme) + "://result")
            sendTransaction(request)
        } else {
            val request: CardPaymentParams =
                CardPaymentParams(
                    checkoutId,
                    paymentBrand,
                    cardNumber,
                    holderName,
                    expiryMonth,
                    expiryYear,
                    cvv
                )
            request.setShopperResultUrl(getString(StringRes.result_scheme) + "://result")
            // Asks the provider to tokenize the new card only when saveCard was set in the intent.
            request.isTokenizationEnabled = saveCard
            sendTransaction(request)
        }
    }

    /**
     * On success the outcome arrives later in transactionCompleted or transactionFailed.
     */
    private fun sendTransaction(request: PaymentParams) {
        // submit the transaction; an exception thrown here hides the loader and shows the error dialog
        try {
            val transaction = Transaction(request)

            oppPaymentProvider.submitTransaction(transaction, this)
        } catch (e: PaymentException) {
            Loader.hide()
            runOnUiThread { showPaymentErrorDialog(this) }
        }
    }

    /**
     * A SYNC completion marks COMPLETED and opens the webview right away. Otherwise the state
     * becomes PENDING and the transaction's redirect URL opens in a browser tab, with the return
     * handled by onNewIntent and onResume.
     */
    override fun transactionCompleted(transaction: Transaction) {
        if (transaction.transactionType === TransactionType.SYNC) {
            Logger.logInfo("Transaction Completed", "Synchronous")
            transactionState = TransactionState.COMPLETED
            launchPaymentWebview()
        } else {
            // wait for the callback in the onNewIntent()
            Logger.logInfo("Transaction Completed", "Asynchronous")
            transactionState = TransactionState.PENDING
            Logger.logInfo("Transaction Completed", "Redirection url = " + transaction.redirectUrl)

            val uri: Uri = Uri.parse(transaction.redirectUrl)
            openInCustomTab(uri)
        }
    }

    /**
     * Supplies this activity as the BaseListener the base class works with.
     */
    override fun getView(): BaseListener {
        return this
    }

    /**
     * Returns this activity to the provider when a 3-D Secure challenge needs one.
     */
    override fun onThreeDSChallengeRequired(): Activity {
        return this
    }

    /**
     * First provider call. A reported failure arrives in paymentConfigRequestFailed, success in
     * paymentConfigRequestSucceeded, and a thrown PaymentException is handled here.
     */
    private fun requestCheckoutInfo(checkoutId: String) {
        try {
            oppPaymentProvider.requestCheckoutInfo(checkoutId, this)
        } catch (e: PaymentException) {
            // Any exception hides the loader and shows the error dialog; a message is logged when present.
            Loader.hide()
            if (e.message != null) {
                Logger.logInfo(
                    "Hyperpay Payment Gateway Checkout Error: Message = ",
                    e.message
                )
            }
            runOnUiThread { showPaymentErrorDialog(this) }
        }
    }

    /**
     * Creates a new provider for each checkout. TEST mode is used only when flavorConfig's
     * FLAVOR_VERSION equals "dev"; LIVE is used otherwise, including when flavorConfig is null,
     * because null != "dev".
     */
    private fun startCheckout(
        checkoutId: String, holderName: String, cardNumber: String, month: String,
        year: String, cvv: String, tokenId: String, cardBrand: String
    ) {
        val paymentMode =
            if (flavorConfig?.lookupValue("FLAVOR_VERSION") == "dev") Connect.ProviderMode.TEST else Connect.ProviderMode.LIVE
        oppPaymentProvider = OppPaymentProvider(this, paymentMode)
        oppPaymentProvider.setThreeDSWorkflowListener(this)

        // Saved so that paymentConfigRequestSucceeded can submit the details after the
        // asynchronous checkout-info reply.
        checkoutDetails = CheckoutDetails(
            checkoutId,
            tokenId,
            holderName,
            cardNumber,
            month,
            year,
            cvv,
            cardBrand
        )

        requestCheckoutInfo(checkoutId)
    }

    /**
     * Tests the patterns in the order MADA, VISA, Mastercard and returns the first brand that
     * matches, or "" if none does. The loop index picks both the pattern and the returned name, so
     * a number that fits both the MADA and VISA patterns comes back as MADA. Example:
     * 4111111111111111 is 4 plus 12 plus 3 digits, so it returns VISA unless the MADA pattern
     * matches it first.
     */
    private fun detectCardBrand(cardNumber: String): String {
        val cardsList: MutableList<String> = ArrayList<String>()

        // A 4 followed by 12, 15 or 18 more digits, giving 13, 16 or 19 digits in all.
        cardsList.add("^4\\d{12}(\\d{3}|\\d{6})?$") // VISA
        // Exactly 16 digits, starting 51 to 55.
        cardsList.add("^5[1-5][0-9]{14}$") // Master Card
        cardsList.add("^(4(0(0861|1757|3024|6136|6996|7(197|395)|9201)|1(2565|0621|0685|7633|9593)|2(0132|1141|281(7|8|9)|689700|8(331|67(1|2|3)))|3(1361|2328|4107|9954)|4(0(533|647|795)|5564|6(393|404|672))|5(5(036|708)|7865|7997|8456)|6(2220|854(0|1|2|3))|7(4491)|8(301(0|1|2)|4783|609(4|5|6)|931(7|8|9))|93428)|5(0(4300|6968|8160)|13213|2(0058|1076|4(130|514)|9(415|741))|3(0(060|906)|1(095|196)|2013|5(825|989)|6023|7767|9931)|4(3(085|357)|9760)|5(4180|7606|8563|8848)|8(5265|8(8(4(5|6|7|8|9)|5(0|1))|98(2|3))|9(005|206)))|6(0(4906|5141)|36120)|9682(0(1|2|3|4|5|6|7|8|9)|1(0|1)))\\d{10}$") // MADA

        /*regular expression for card brand*/
        var isCardBrand = false
        for (i in 0..2) {
            if (i == 0) {
                /*check MADA*/if (cardNumber.matches(cardsList[2].toRegex())) {
                isCardBrand = true
            }
            }

            if (i == 1) {
                /*check VISA*/if (cardNumber.matches(cardsList[0].toRegex())) {
                isCardBrand = true
            }
            }

            if (i == 2) {
                /*check MASTER*/if (cardNumber.matches(cardsList[1].toRegex())) {
                isCardBrand = true
            }
            }

            // Only the branch for the current i can set the flag before this check, so the when
            // maps i to that brand's name.
            if (isCardBrand) {
                when (i) {
                    0 -> return "MADA"
                    1 -> return "VISA"
                    2 -> return "MASTER"
                    else -> {
                    }
                }
            }
        }
        // Reached when no pattern matches, for example with the empty number passed on the token
        // path.
        return ""
    }

    /**
     * Shared end of the synchronous, resumed and transactionFailed paths. It forwards paymentUrl,
     * saveCard as refreshSavedCard and directFnbOrder, then calls finish so this screen is not
     * returned to.
     */
    private fun launchPaymentWebview() {
        Loader.hide()
        startActivity(
            Intent(this, PaymentWebview::class.java).putExtra(
                "url",
                paymentUrl
            ).putExtra("refreshSavedCard", saveCard).putExtra(
                "isDirectFnbOrder",
                directFnbOrder
            )
        )
        finish()
    }

    /**
     * Only the positive button acts, going home through navigateToHome. The text joins the title
     * and the message with a blank line between them.
     */
    private fun showPaymentErrorDialog(context: PaymentProcessActivity) {
        val progressListener = object : ProgressListener {
            override fun onNegativeClick(type: Int) {
            }

            override fun onPositiveClick(type: Int) {
                navigateHomeFromDialog(context)
            }
        }

        context.dialogUtils.showDismissableAlert(
            context.dialogRequestCode,
            context,
            progressListener,
            context.getString(StringRes.payment_error_title) + "\n\n" + context.getString(StringRes.payment_error_message),
            context.getString(StringRes.ok)
        )
    }


    private fun navigateHomeFromDialog(context: PaymentProcessActivity) {
        context.navigateToHome()
    }

    /**
     * CLEAR_TASK with NEW_TASK leaves the home screen as the only activity. The ordered params and
     * every stored checkout preference are then cleared so that a later checkout starts empty.
     */
    private fun navigateToHome() {
        val intent = Intent(this, HomeActivityNew::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        Utils.orderedParams.clear()
        preferencesHelper.setCheckoutBooking(null)
        preferencesHelper.setCheckoutOrder(null)
        preferencesHelper.setCheckoutPayment(null)
        preferencesHelper.setCheckoutBookingId("")
        preferencesHelper.setCheckoutSessionId("")
        preferencesHelper.setCheckoutCinemaId("")
        preferencesHelper.setCheckoutShowTime("")
        finish()
    }


    /**
     * Reads the transaction from the checkout-dialog result extra; only result code 100 changes
     * the state. A SYNC transaction becomes COMPLETED. Anything else, including a missing
     * transaction, becomes PENDING unless the state is already COMPLETED, so a late result cannot
     * undo a completion.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var transaction: Transaction? = null

        if (data != null) {
            transaction = data.getParcelableExtra(
                "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION",
                Transaction::class.java
            )
        }
        if (resultCode == 100) {
            if (transaction?.transactionType === TransactionType.SYNC) {
                transactionState = TransactionState.COMPLETED
            } else {
                // Async payment

                if (transactionState !== TransactionState.COMPLETED) {
                    transactionState = TransactionState.PENDING
                }
            }
        }
    }


    /**
     * Uses a custom tab with the custom_tab_color toolbar, pinned to the com.android.chrome
     * package, when that package is installed and enabled. Otherwise it falls back to a plain
     * ACTION_VIEW intent and lets the system choose the handler.
     */
    private fun openInCustomTab(uri: Uri) {
        val customTabsIntent = CustomTabsIntent.Builder()

        val params = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(this@PaymentProcessActivity, ColorRes.custom_tab_color)).setSecondaryToolbarColor(
                ContextCompat.getColor(
                    this@PaymentProcessActivity, ColorRes.custom_tab_color
                )
            ).build()

        customTabsIntent.setDefaultColorSchemeParams(params)

        if (isPackageInstalled(this@PaymentProcessActivity, "com.android.chrome")) {
            if (isPackageEnabled(this@PaymentProcessActivity, "com.android.chrome")) {
                val newCustomTabsIntent = customTabsIntent.build()
                newCustomTabsIntent.intent.setPackage("com.android.chrome")
                newCustomTabsIntent.launchUrl(this@PaymentProcessActivity, uri)
            } else {
                val intent =
                    Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        } else {
            val intent =
                Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    /**
     * On API 33 and above it uses the ApplicationInfoFlags overload, and the deprecated int form
     * below that; NameNotFoundException means not installed and gives false.
     */
    private fun isPackageInstalled(
        context: Context,
        targetPackage: String
    ): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                context.getPackageManager().getApplicationInfo(
                    targetPackage,
                    PackageManager.ApplicationInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION") context.getPackageManager().getApplicationInfo(targetPackage, 0)
            }
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Performs the same lookup but returns the package's enabled flag; a missing package leaves
     * applicationInfo null, which yields false.
     */
    private fun isPackageEnabled(
        context: Context,
        targetPackage: String
    ): Boolean {
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = if (Build.VERSION.SDK_INT >= 33) {
                context.getPackageManager().getApplicationInfo(
                    targetPackage,
                    PackageManager.ApplicationInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION") context.getPackageManager().getApplicationInfo(targetPackage, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return applicationInfo?.enabled ?: false
    }

}
