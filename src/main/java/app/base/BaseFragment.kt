package app.base

import analytics.AnalyticsHelper
import android.content.Context
import androidx.fragment.app.Fragment
import app.listeners.DialogManager
import app.prefs.AppPreferences
import app.prefs.UserCreditRepository
import app.snackbar.SnackbarHelper
import app.util.PreferenceStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zentenia.amc.utils.Logger
import loader.Loader

/**
 * Common base of the app's fragments: the stores, snackbar, analytics and progress helpers their
 * host activity also has, ready from onAttach on.
 */
abstract class BaseFragment : Fragment() {

    lateinit var tinyDB: PreferenceStore
    lateinit var preferencesHelper: AppPreferences
    lateinit var snackBarUtil: SnackbarHelper
    lateinit var creditRepository: UserCreditRepository
    lateinit var dialogHelper: DialogManager

    val appPreferences: AppPreferences
        get() = preferencesHelper

    val appPrefs: AppPreferences
        get() = preferencesHelper

    val analyticsHelper: AnalyticsHelper = AnalyticsHelper

    val progressDialogHelper: Loader.Companion = Loader

    override fun onAttach(context: Context) {
        super.onAttach(context)
        tinyDB = PreferenceStore(context)
        preferencesHelper = AppPreferences(context)
        snackBarUtil = SnackbarHelper(context)
        creditRepository = UserCreditRepository(context)
        dialogHelper = DialogManager(requireActivity())
    }

    /** A user step, kept in the crash report's log. */
    fun logEvent(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun logDebug(message: String) {
        Logger.logDebug(javaClass.simpleName, message)
    }
}
