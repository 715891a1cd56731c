/*
 * Base view model holding a weak reference to the context, an AppPreferences instance, an
 * ApiCommonDataManager built from AmcApp.baseUrl, a Gson instance and an isLoading flag for data
 * binding. BaseCommonActivity calls attachView and then init. Until both have run, view, tinyDB
 * and contentsDao throw UninitializedPropertyAccessException when read.
 */
package com.zentenia.amc.base

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.zentenia.amc.network.api.ApiCommonDataManager
import com.zentenia.amc.network.datamodel.contents.db.AMCContentsDao
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.base.BaseListener
import app.prefs.AppPreferences
import app.util.DeviceInfo
import app.util.PreferenceStore
import java.lang.ref.WeakReference

abstract class BaseViewModel(con: Context) : ViewModel() {

    lateinit var view: BaseListener
    lateinit var tinyDB: PreferenceStore
    lateinit var contentsDao: AMCContentsDao

    protected val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Held weakly so the activity context can be collected. get() may return null.
     */
    protected var context: WeakReference<Context> = WeakReference(con)
    protected var preferencesHelper: AppPreferences = AppPreferences(con)
    protected var apiDataManager: ApiCommonDataManager = ApiCommonDataManager(
        AmcApp.baseUrl,
        false,
        DeviceInfo().getPlatform(),
        con
    )

    internal val gson = com.google.gson.Gson()

    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Observable, so bound layouts update when subclasses change it.
     */
    val isLoading: ObservableBoolean = ObservableBoolean(false)


    fun attachView(view: BaseListener) {
        this.view = view
    }

    // to inject core dependencies
    open fun init(context: Context) {
        tinyDB = PreferenceStore(context)

        // The !! throws NullPointerException when AmcApp.contentsDao is null.
        contentsDao = AmcApp.contentsDao!!
    }
}
