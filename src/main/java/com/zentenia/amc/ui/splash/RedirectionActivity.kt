/*
 * Routes an incoming launch to the screen its extras point at, then closes itself. If AmcApp
 * reports no tracked activities, it restarts through MainActivity in a cleared task and passes the
 * extras along. Otherwise, unless a checkout is under way, it reads the redirectionflow extra and
 * opens home, a cinema's showtimes or a film's showtimes with matching extras. When no flow is
 * given, it sends logged-in or offline users home and everyone else to LanguageActivity.
 */
package com.zentenia.amc.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zentenia.amc.base.AmcApp
import com.zentenia.amc.base.BaseCommonActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.showtime.OurTheatreShowtimeActivity
import com.zentenia.amc.ui.showtime.ShowTimeActivity
import com.zentenia.amc.utils.Logger
import com.zentenia.amc.utils.Utils
import app.content.SplashBaseViewModel
import app.content.SplashContract
import resources.R

class RedirectionActivity : BaseCommonActivity(), SplashContract {

        private var activity: RedirectionActivity = this@RedirectionActivity
        private var action = ""
    override val presenterView: SplashContract
        get() = this

    /**
     * Reading the lazy delegate on return creates it at once; the factory ties a
     * SplashBaseViewModel to this activity, and the provider reuses an instance already stored for
     * it.
     */
    override fun createViewModel(): SplashBaseViewModel {
            val viewModel by lazy {
                ViewModelProviders.of(this@RedirectionActivity, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return SplashBaseViewModel(this@RedirectionActivity) as T
                    }
                })[SplashBaseViewModel::class.java]
            }
            return viewModel
        }

    override val variableId: Int
        get() = 13

    override val layoutId: Int
        get() = R.layout.activity_redirection
        /**
         * Routing starts straight from onCreate, and every path that starts another screen also
         * finishes this one.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            getFaqUrl()
        }



    private fun getFaqUrl() {
            // A count of zero sends the launch through MainActivity first; NEW_TASK together with
            // CLEAR_TASK replaces any existing task, and every incoming extra is copied across.
            if (AmcApp.activityCount == 0) {
                val startMain = Intent(activity, MainActivity::class.java)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val intent = intent
                if (intent != null) {
                    val bundle = intent.extras
                    if (bundle != null)
                        startMain.putExtras(bundle)
                }


                startActivity(startMain)
                finish()

            } else {
                // While a checkout is in progress, nothing is started and this activity is not
                // finished; it only logs.
                if (Utils.checkoutStarted.not()) {
                    Logger.logInfo("AMCAPPMOEN", "BOOKING FLOW FALSE")

                    val intentHome = Intent(activity, HomeActivityNew::class.java)
                    val intentMovie = Intent(activity, ShowTimeActivity::class.java)
                    val intentTheatre = Intent(activity, OurTheatreShowtimeActivity::class.java)
                    if (action.isNotEmpty())
                        intentHome.action = action
                    var redirectionFlow = ""
                    var movieId = ""
                    var cinemaId = ""
                    var experienceId = ""
                    var showDate = ""
                    var url = ""
                    // getString with a default yields "" for missing keys, so the checks below
                    // only need isNotEmpty and never a null test.
                    intent?.let {
                        it.extras?.let {
                            redirectionFlow = it.getString("redirectionflow","")
                            movieId = it.getString("filmid", "")
                            cinemaId = it.getString("cinemaid", "")
                            experienceId = it.getString("experienceid", "")
                            showDate = it.getString("showdate", "")
                            url = it.getString("url", "")
                        }
                    }
                    if(redirectionFlow.isNotEmpty()) {
                        when (redirectionFlow) {
                            "daera" -> {
                                // Only logged-in users get isFromPushNav and the flow name; guests
                                // are sent to plain home without them.
                                if(preferencesHelper.isUserLogin) {
                                    intentHome.putExtra("isFromPushNav", true)
                                    intentHome.putExtra("redirectionflow", redirectionFlow)
                                    startActivity(intentHome)
                                    finish()
                                } else {
                                    startActivity(intentHome)
                                    finish()
                                }
                            }
                            "offerstab" -> {
                                intentHome.putExtra("isFromPushNav", true)
                                intentHome.putExtra("redirectionflow", redirectionFlow)
                                // The url extra is forwarded only when it is non-empty.
                                if (url.isNotEmpty())
                                    intentHome.putExtra("url", url)
                                startActivity(intentHome)
                                finish()

                            }
                            "cinema" -> {
                                intentTheatre.putExtra("redirectionflow",
                                    redirectionFlow
                                )
                                // The cinema id is forwarded as extraCinemaID only when present,
                                // but the theatre screen opens even without it.
                                if (cinemaId.isNotEmpty())
                                    intentTheatre.putExtra("extraCinemaID", cinemaId)

                                intentTheatre.putExtra("isFromPushNav", true)
                                startActivity(intentTheatre)
                                finish()
                            }
                            "fnbtab" -> {
                                intentHome.putExtra("isFromPushNav", true)
                                intentHome.putExtra("redirectionflow", redirectionFlow)
                                startActivity(intentHome)
                                finish()
                            }
                            "movie" -> {
                                intentMovie.putExtra("redirectionflow", redirectionFlow)
                                // A film id is required for the showtime screen; without one, the
                                // user goes to plain home instead.
                                if (movieId.isNotEmpty()) {
                                    intentMovie.putExtra("extraFilmID",movieId.trim())
                                    if (cinemaId.isNotEmpty()) {
                                        // Ids may be joined with '&'. For example, cinemaid
                                        // "12&15" sets Utils.movieMap["12"] and
                                        // Utils.movieMap["15"] to true, and the raw string is
                                        // still forwarded. experienceid fills Utils.seatMap the
                                        // same way.
                                        for (v in cinemaId.split("&")) {
                                            Utils.movieMap[v] = true
                                        }
                                        intentMovie.putExtra("cinemaid", cinemaId)
                                    }
                                    if (experienceId.isNotEmpty()) {
                                        for (v in experienceId.split("&")) {
                                            Utils.seatMap[v] = true
                                        }
                                        intentMovie.putExtra("experienceid", experienceId)
                                    }
                                    if (showDate.isNotEmpty()) {
                                        intentMovie.putExtra("showdate", showDate)
                                    }
                                    intentMovie.putExtra("redirectionflow",redirectionFlow)
                                    intentMovie.putExtra("isFromPushNav", true)
                                    startActivity(intentMovie)
                                    finish()

                                } else {
                                    startActivity(intentHome)
                                    finish()
                                }
                            }
                            else -> {
                                // Unrecognised flow names fall back to plain home.
                                startActivity(intentHome)
                                finish()
                            }
                        }
                    }  else
                     {
                        // With no flow, logged-in or offline users go home, and anyone else starts
                        // LanguageActivity with CLEAR_TOP.
                        if (preferencesHelper.isUserLogin || Utils.offlineMode) {
                            startActivity(intentHome)
                            finish()
                        } else {
                            val intent = Intent(activity, LanguageActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        }
                    }
                } else {
                    Logger.logInfo("AMCAPPMOEN", "BOOKING FLOW TRUE")
                }

            }

    }

}
