/*
 * Runs the splash screen's network calls: token fetch and refresh, app version check and platform
 * settings. Each public method runs only while a navigator is attached, casts it to
 * MaintenanceView, subscribes on the io scheduler and observes on the main thread through an
 * ApiResponseObserver. Token results reach the screen through tokenLiveData and settings results
 * through platformSettingsLiveData. Version results call MaintenanceView methods directly.
 * Platform settings are also written into prefs, including a JSON copy of the response and up to
 * five menu entries.
 */
package app.content

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.util.ApiResponseObserver
import app.util.DeviceInfo
import com.google.gson.Gson
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.AppVersionCheckData
import com.zentenia.amc.network.datamodel.MenuItemsList
import com.zentenia.amc.network.datamodel.PlatformSettingsResponse
import com.zentenia.amc.network.datamodel.token.CorpRefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.RefreshTokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenRequestModel
import com.zentenia.amc.network.datamodel.token.TokenResponseModel
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashViewModel(context: Context) : AmcBaseViewModel<MaintenanceView>(context) {

    /**
     * Receives a token response only when a token call answers with code 200; other codes and
     * errors leave it unchanged.
     */
    val tokenLiveData = MutableLiveData<TokenResponseModel>()
    /**
     * Every branch of the platform settings handler sets this, either to the response data or to
     * an empty list, so observers also get a value on error, non-200 and empty answers.
     */
    val platformSettingsLiveData = MutableLiveData<List<PlatformSettingsResponse.PlatformSettingsData>>()

    //get from refresh token
    fun refreshCorpToken(tokenRequestModel: CorpRefreshTokenRequestModel, authHeader: String) {
        // With no navigator attached, the call is not made and nothing is posted.
        if (isNavigatorAttached) {
            val navigator = navigator as MaintenanceView
            // Uses talmeLiaApi, whereas refreshToken and fetchToken use commonApi. Observing on
            // the main thread keeps the LiveData value assignment on that thread, as setValue
            // requires.
            talmeLiaApi.getTokenFromRefreshToken(authHeader, tokenRequestModel)
                    .subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWith(object : ApiResponseObserver(navigator) {

                        override fun handleSuccess(baseResponse: BaseResponse) {
                            // The cast assumes the call yields a TokenResponseModel; any other
                            // BaseResponse type throws here.
                            handleTokenResponse(baseResponse as TokenResponseModel)
                        }

                        // Reads the navigator again instead of using the local copy, and passes
                        // false as the second argument to showMessage.
                        override fun showError(error: String) {
                            (this@SplashViewModel.navigator as MaintenanceView).showMessage(error, false)
                        }

                        private fun handleTokenResponse(baseResponse: TokenResponseModel) {

                            // Only code 200 is handled; any other code returns with nothing posted
                            // and no message shown.
                            when (baseResponse.code) {
                                200 -> {
                                    tokenLiveData.value = baseResponse
                                }
                            }
                        }
                    })

        }
    }

    /**
     * Same flow as refreshCorpToken, but sends a RefreshTokenRequestModel through commonApi.
     */
    fun refreshToken(tokenRequestModel: RefreshTokenRequestModel, authHeader: String) {
        if (isNavigatorAttached) {
            val navigator = navigator as MaintenanceView
            commonApi.getTokenFromRefreshToken(authHeader, tokenRequestModel)
                    .subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWith(object : ApiResponseObserver(navigator) {

                        override fun handleSuccess(baseResponse: BaseResponse) {
                            handleTokenResponse(baseResponse as TokenResponseModel)
                        }

                        override fun showError(error: String) {
                            (this@SplashViewModel.navigator as MaintenanceView).showMessage(error, false)
                        }

                        private fun handleTokenResponse(baseResponse: TokenResponseModel) {

                            when (baseResponse.code) {
                                200 -> {
                                    tokenLiveData.value = baseResponse
                                }
                            }
                        }
                    })

        }
    }

    /**
     * Differs from the refresh calls in two ways: a 200 answer also stores a sync timestamp, and
     * errors go to showTokenError instead of a message.
     */
    fun fetchToken(tokenRequestModel: TokenRequestModel, authHeader: String) {
        if (isNavigatorAttached) {
            val navigator = navigator as MaintenanceView
            commonApi.getToken(authHeader, tokenRequestModel)
                    .subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWith(object : ApiResponseObserver(navigator) {

                        override fun handleSuccess(baseResponse: BaseResponse) {
                            handleTokenResponse(baseResponse as TokenResponseModel)
                        }

                        override fun showError(error: String) {
                            (this@SplashViewModel.navigator as MaintenanceView).showTokenError()
                        }

                        private fun handleTokenResponse(baseResponse: TokenResponseModel) {

                            when (baseResponse.code) {
                                200 -> {
                                    // Copies Utils.expiryTime into Utils.lastSyncTime and saves it
                                    // as prefs.tokenTimeStamp before posting, so an observer woken
                                    // by the assignment below already sees the new stamp in both
                                    // places.
                                    Utils.lastSyncTime = Utils.expiryTime
                                    prefs.tokenTimeStamp = Utils.lastSyncTime
                                    tokenLiveData.value = baseResponse
                                }
                            }
                        }
                    })

        }
    }

    /**
     * The platform and prefs.selectedAppVersion are read before the navigator check, so these
     * reads happen even when no request is sent.
     */
    fun checkAppVersion(context: Context) {
        val platform = DeviceInfo().getPlatform()
        val selectedApp = prefs.selectedAppVersion
        if (isNavigatorAttached) {
            val navigator = navigator as MaintenanceView
            commonApi.getVersionCheckInfo(platform, selectedApp)
                    .subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWith(object : ApiResponseObserver(navigator) {

                        override fun handleSuccess(baseResponse: BaseResponse) {
                            handleVersionResponse(baseResponse as AppVersionCheckData)
                        }

                        // On failure the splash goes on as for an answer that asks for no update.
                        override fun showError(error: String) {
                            (this@SplashViewModel.navigator as MaintenanceView).setProgressVisible(false)
                        }

                        private fun handleVersionResponse(baseResponse: AppVersionCheckData) {
                            val res = baseResponse.data
                            // Only the first entry of data is read. Null or empty data hides the
                            // progress, the same as an error does.
                            if (res != null && res.isNotEmpty()) {
                                // A maintenance URL that is neither null nor empty takes priority
                                // over the update flag; otherwise forceupdate picks the dialog.
                                // Example: with a null URL and forceupdate true, the result is
                                // showForceUpdate(true); with forceupdate false, it is
                                // showOptionalUpdate(false).
                                if (!baseResponse.data[0].maintanenceurl.isNullOrEmpty()) {
                                    (this@SplashViewModel.navigator as MaintenanceView).showMaintenance(baseResponse.data[0].maintanenceurl.toString())
                                } else if (baseResponse.data[0].forceupdate) {
                                    (this@SplashViewModel.navigator as MaintenanceView).showForceUpdate(baseResponse.data[0].forceupdate)
                                } else if (!baseResponse.data[0].forceupdate) {
                                    (this@SplashViewModel.navigator as MaintenanceView).showOptionalUpdate(baseResponse.data[0].forceupdate)
                                }
                            } else {
                                (this@SplashViewModel.navigator as MaintenanceView).setProgressVisible(false)
                            }
                        }
                    })

        }
    }

    /**
     * Posts to platformSettingsLiveData and fills the menu prefs. On a 200 answer with data, the
     * menu list is built from the first entry's menuwebview.
     */
    fun fetchPlatformSettings() {
        if (isNavigatorAttached) {
            val navigator = navigator as MaintenanceView
            commonApi.getPlatformSettings(Utils.errorMessage)
                    .subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWith(object : ApiResponseObserver(navigator) {

                        override fun handleSuccess(baseResponse: BaseResponse) {
                            handlePlatformResponse(baseResponse as PlatformSettingsResponse)
                        }

                        // On error the screen gets an empty list and the four single-menu prefs
                        // are blanked; prefs.menuItemsData is left as it was.
                        override fun showError(error: String) {
                            platformSettingsLiveData.value = listOf()
                            prefs.menuTitle = ""
                            prefs.menuUrl = ""
                            prefs.menuArTitle = ""
                            prefs.menuArUrl = ""
                        }

                        private fun handlePlatformResponse(baseResponse: PlatformSettingsResponse) {
                            Logger.logInfo("SplashViewModel", "Platform Settings")
                            // Code and data are checked in turn. A non-200 answer posts an empty
                            // list and leaves prefs unchanged; a 200 answer with null or empty
                            // data also blanks the menu prefs.
                            if (baseResponse.code == 200) {
                                val res = baseResponse.data
                                if (res != null && res.isNotEmpty()) {
                                    platformSettingsLiveData.value = baseResponse.data
                                    // The whole response, not just its data, is stored as JSON
                                    // under the appVersionInfo key.
                                    prefs.putPreferenceStringValue(
                                            "appVersionInfo", Gson().toJson(baseResponse)
                                    )

                                    //Menu Items List
                                    val menuItems = baseResponse.data!![0].menuwebview
                                    // Menu entries come only from the first data entry. A null or
                                    // empty menuwebview blanks the four menu prefs instead of
                                    // writing a list.
                                    if (menuItems != null && menuItems.isNotEmpty()) {
                                        val menuItemsData = baseResponse.data!![0].menuwebview
                                        val menuItems1 = mutableListOf<MenuItemsList.MenuItemsData>()
                                        if (menuItemsData != null) {
                                            for (item in menuItemsData) {
                                                // Null items, items with visible false and items
                                                // whose data is null are dropped without a trace.
                                                if (item != null && item.visible) {
                                                    if (item.data != null) {
                                                        val title = item.data!!.title
                                                        val url = item.data!!.url
                                                        // The icon string is the item's data.type passed
                                                        // through toString().
                                                        var icon = item.data.type
                                                        // When there is a locale list, its first entry
                                                        // supplies the second title and URL; otherwise the
                                                        // base title and URL fill both slots.
                                                        if (item.data.locale != null && item.data.locale!!.isNotEmpty()) {
                                                            val titleValue = item.data.locale!![0].title
                                                            val urlValue = item.data.locale!![0].url
                                                            menuItems1.add(
                                                                    MenuItemsList.MenuItemsData(
                                                                            title,
                                                                            titleValue,
                                                                            icon.toString(),
                                                                            url,
                                                                            urlValue
                                                                    )
                                                            )
                                                        } else {
                                                            menuItems1.add(
                                                                    MenuItemsList.MenuItemsData(
                                                                            title,
                                                                            title,
                                                                            icon.toString(),
                                                                            url,
                                                                            url
                                                                    )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Keeps only the first five entries that passed the
                                        // filter, in order; with seven visible items, the last two
                                        // are dropped. The result replaces prefs.menuItemsData as
                                        // JSON.
                                        val menuItemsList = MenuItemsList(menuItems1.take(5))
                                        prefs.menuItemsData = Gson().toJson(menuItemsList)
                                    } else {
                                        // Blanking these four prefs does not clear
                                        // prefs.menuItemsData, so a list saved by an earlier call
                                        // stays.
                                        prefs.menuTitle = ""
                                        prefs.menuUrl = ""
                                        prefs.menuArTitle = ""
                                        prefs.menuArUrl = ""
                                    }
                                } else {
                                    prefs.menuTitle = ""
                                    prefs.menuUrl = ""
                                    prefs.menuArTitle = ""
                                    prefs.menuArUrl = ""
                                    // Empty data posts an empty list after blanking the prefs;
                                    // appVersionInfo is not rewritten on this path.
                                    platformSettingsLiveData.value = listOf()
                                }
                            } else {
                                // A non-200 answer posts an empty list but leaves every pref
                                // untouched.
                                platformSettingsLiveData.value = listOf()
                            }
                        }
                    })
        }
    }

}
