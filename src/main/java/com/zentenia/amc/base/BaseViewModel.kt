package com.zentenia.amc.base

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import ck.w0_2
import com.zentenia.amc.network.api.ApiCommonDataManager
import com.zentenia.amc.network.datamodel.contents.db.AMCContentsDao
import kotlinx.coroutines.CoroutineScope
import listeners.BaseListener
import app.prefs.AppPreferences
import ti.a_2
import util.ApiClientConfig
import app.util.PreferenceStore
import java.lang.ref.WeakReference

/**
 * Shared base for view models. The context is held weakly so that a view model outliving its
 * activity does not keep it alive through this field.
 */
abstract class BaseViewModel(con: Context) : ViewModel() {

    /**
     * Set by attachView. Reading it earlier throws.
     */
    lateinit var view: BaseListener
    lateinit var tinyDB: PreferenceStore
    lateinit var contentsDao: AMCContentsDao

    protected val disposables: a_2 = a_2()
    /**
     * get() can return null once the context has been collected.
     */
    protected var context: WeakReference<Context> = WeakReference(con)
    protected var preferencesHelper: AppPreferences = AppPreferences(con)
    protected var apiDataManager: ApiCommonDataManager = ApiCommonDataManager(
        AmcApp.getInstance(),
        false,
        ApiClientConfig().build(),
        con
    )

    internal val gson = com.google.gson.c_2()

    private val coroutineScope: CoroutineScope = CoroutineScope(w0_2.a())

    val isLoading: ObservableBoolean = ObservableBoolean(false)


    fun attachView(view: BaseListener) {
        this.view = view
    }

    // to inject core dependencies
    open fun init(context: Context) {
        tinyDB = PreferenceStore(context)

        // Throws if AmcApp has no contents DAO.
        contentsDao = AmcApp.getContentsDao()!!
    }
}
