package com.zentenia.amc.ui.home

import app.account2.AccountViewModel
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.u_2
import androidx.lifecycle.b1_2
import androidx.lifecycle.x0_2
import androidx.lifecycle.z0_2
import ck.g_2
import ck.j0_2
import ck.w0_2
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.MembershipInfoData
import com.zentenia.amc.network.datamodel.filter.FilterExp
import com.zentenia.amc.network.datamodel.filter.FilterLang
import com.zentenia.amc.ui.filter.FilterActivity
import com.zentenia.amc.utils.Logger
import app.util.DialogCallback
import hf.a_2
import if_.e_2
import loader.Loader
import org.jetbrains.anko.AnkoAsyncContext
import app.resources.AnimRes
import app.resources.StringRes
import app.snackbar.ActionCallback

/**
 * Each invoke() builds a new factory around the activity. Repeated lookups through owner return
 * whatever instance owner already keeps for AccountViewModel.
 */
class HomeViewModelLazy(private val owner: u_2, private val activity: HomeActivityNew) : () -> AccountViewModel {
    override fun invoke(): AccountViewModel {
        val factory = HomeViewModelFactory(activity)
        return b1_2.a(owner, factory).a(AccountViewModel::class.java)
    }
}

class HomeViewModelFactory(private val activity: HomeActivityNew) : z0_2.b_2 {
    /**
     * This always builds an AccountViewModel and ignores modelClass. The factory is only correct
     * when AccountViewModel is the requested class.
     */
    override fun a(modelClass: Class<*>): x0_2 {
        return AccountViewModel(activity)
    }
}

private class InAppListener : a_2 {
    /**
     * This only logs that the in-app message was shown.
     */
    override fun b(inAppData: e_2) {
        Logger.logInfo("In App", "In app shown")
    }

    /**
     * This only logs that the in-app message was dismissed.
     */
    override fun a(inAppData: e_2) {
        Logger.logInfo("In App", "In app dismissed")
    }
}

private class InitialLoadCoroutine(private val activity: HomeActivityNew) {
    suspend fun invokeWithScope(scope: j0_2) {
        activity.dataRepository.refresh()
    }
}

private class ApplyFiltersCoroutine(private val activity: HomeActivityNew) {
    suspend fun invokeWithScope(scope: j0_2) {
        val pendingLangs = activity.presenter.fetchFilmsLanguages()
        val list = activity.presenter.fetchExperiences()
        // Both lists are saved every time, even when empty, and before the filter screen can be
        // opened.
        activity.preferencesHelper.saveFilterLangs(Gson().toJson(FilterLang(pendingLangs)))
        activity.preferencesHelper.saveFilterExps(Gson().toJson(FilterExp(list)))
        g_2.g(w0_2.c()) {
            // The filter screen opens only when at least one list has entries. When both are empty
            // nothing opens, but the empty lists have still been saved over any earlier selection.
            if (pendingLangs.isNotEmpty() || list.isNotEmpty()) {//open filter screen
                val intent = Intent(activity, FilterActivity::class.java)
                // 505 is the request code of the filter screen
                activity.startActivityForResult(intent, 505)
                activity.overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim)
            }
        }
    }
}

private class SaveMembershipAndRefreshTask(private val activity: HomeActivityNew, private val membershipInfo: MembershipInfoData) : Function1<AnkoAsyncContext<HomeActivityNew>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<HomeActivityNew>) { saveMembershipAndRefresh(asyncContext) }

    fun saveMembershipAndRefresh(asyncContext: AnkoAsyncContext<HomeActivityNew>) {
        activity.preferencesHelper.saveMembershipInfo(Gson().toJson(membershipInfo))
        Loader.hide()
        // This checks the activity's own membershipInfoData, not the membershipInfo passed to this
        // task. The saved value is written either way, but the UI refresh runs only when the
        // activity field is non-null.
        if (activity.membershipInfoData != null) activity.runOnUiThread { refreshMembershipUi(activity) }
    }

    companion object {
        private fun refreshMembershipUi(activity: HomeActivityNew) {
            activity.showMembershipQrStatic(activity.membershipInfoData, false)
        }
    }
}

private class SaveMembershipTask(private val activity: HomeActivityNew, private val membershipInfo: MembershipInfoData) : Function1<AnkoAsyncContext<HomeActivityNew>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<HomeActivityNew>) { saveMembership(asyncContext) }
    /**
     * This is the same save as SaveMembershipAndRefreshTask, but it never refreshes the membership
     * UI.
     */
    fun saveMembership(asyncContext: AnkoAsyncContext<HomeActivityNew>): Unit = with(asyncContext) {
        activity.preferencesHelper.saveMembershipInfo(Gson().toJson(membershipInfo))
        Loader.hide()
    }
}

/**
 * This shows the generic error message as a long toast. The lettered variants below behave exactly
 * the same.
 */
private class ShowErrorToast(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastB(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastC(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastD(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastE(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastF(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastG(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastH(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastI(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastJ(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastK(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastM(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastO(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class ShowErrorToastR(private val activity: HomeActivityNew) : ActionCallback {
    override fun onAction(): Unit = Toast.makeText(activity.context, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
}

private class IntentActionHandler(private val activity: HomeActivityNew, private val intent: Intent) : DialogCallback {
    /**
     * On confirm, membership info is loaded for this intent with the flag set to true.
     */
    override fun onConfirm(): Unit = activity.presenter.loadMembershipInfoForIntent(true, intent)
    /**
     * On failure, a snackbar is shown on the root view. Its action shows the generic error toast.
     */
    override fun onFailure(): Unit = activity.snackBarUtil.showWithAction(activity.rootView, ShowErrorToast(activity))
}
