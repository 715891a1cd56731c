/*
 * Shows a swipeable carousel of onboarding cards with a dot indicator and banners to skip, sign up
 * or sign in, or sends returning users straight to the home screen. onCreate first checks the
 * first-launch flag in sessionManager, then builds a ViewPager2 whose PageAdapter inflates one
 * card layout per entry in layoutIds. A page-change callback redraws the dots, and a page
 * transformer loads the card image that matches the stored language. The callback is registered in
 * getView and removed in onDestroy, so pager must be assigned before either runs.
 */
package com.zentenia.amc.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.zentenia.amc.base.BaseCommonActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.signup.SignUpActivity
import com.zentenia.amc.utils.AnalyticsEvents
import com.zentenia.amc.utils.MoEngagePage
import com.zentenia.amc.utils.Utils
import app.content.SplashBaseViewModel
import app.content.SplashContract
import app.ui.binding.CarouselBinding
import resources.R
import app.resources.LayoutIds
import app.resources.StringRes

class OnboardingActivity : BaseCommonActivity(), SplashContract, View.OnClickListener {
    /**
     * Card layouts shown by the pager, in page order; its size sets both the adapter's item count
     * and the number of dots, and it must be assigned in onCreate before getView or updateDots
     * run.
     */
    private lateinit var layoutIds: IntArray
    /**
     * Self reference, used as the Context and the click listener in the handlers below.
     */
    private val activity: OnboardingActivity = this@OnboardingActivity
    /**
     * Card image view found by the page transformer; it is overwritten on every transform call, so
     * it only ever holds the view from the most recent call.
     */
    private var pageImage: ImageView? = null
    /**
     * Counts consecutive settled scroll callbacks at position 4; onPageScrolled switches
     * reachedEnd on at the second one.
     */
    private var repeatCount: Int = 0
    /**
     * Once true it stays true, since nothing in this class sets it back.
     */
    private var reachedEnd: Boolean = false
    private lateinit var adapter: PageAdapter
    private lateinit var dotsLayout: LinearLayout
    private lateinit var pager: ViewPager2

    override val presenterView: SplashContract
        get() = this

    /**
     * The lazy delegate is read at once on return, so it defers nothing; the anonymous factory
     * builds a SplashBaseViewModel bound to this activity, and the provider returns an existing
     * instance for this activity if one is already stored.
     */
    override fun createViewModel(): SplashBaseViewModel {
            val viewModel by lazy {
                ViewModelProviders.of(this@OnboardingActivity, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return SplashBaseViewModel(this@OnboardingActivity) as T
                    }
                }).get(SplashBaseViewModel::class.java)
            }
            return viewModel
        }

    override val variableId: Int
        get() = 17

    override val layoutId: Int
        get() = LayoutIds.activity_onboarding

    /**
     * Casts the base class's binding3 on every access; a ClassCastException follows if the
     * inflated layout does not produce a CarouselBinding.
     */
    private val binding: CarouselBinding
        get() = binding3 as CarouselBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The sign-in screen started for result closes this screen when it answers RESULT_OK.
        if (resultCode == RESULT_OK) {
            finish()
        }

    }

    /**
     * Matches by identity against the three banner views registered in onCreate; clicks from any
     * other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.overlayLayout -> {
                //track user flow skip
                AnalyticsEvents.trackUserOnboardingScreen(activity,helper,MoEngagePage.SKIP.pageValue)
                // Skipping needs a connection; when offline, the user stays on onboarding and sees
                // a snackbar.
                if (Utils.isNetworkConnected(this)) {
                    val intent = Intent(applicationContext, HomeActivityNew::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    snackBarUtil.showErrorSnackbar(binding.root, getString(StringRes.noInternet))
                }
            }
            binding.bottomBanner -> {
                //trackupLoginFlow join now
                AnalyticsEvents.trackUserOnboardingScreen(activity,helper,MoEngagePage.JOIN_NOW.pageValue)
                //clicked join now
                AnalyticsEvents.trackJoinNowClick(activity,helper,MoEngagePage.ON_BOARDING_PAGE.pageValue)

                // Sign-up starts without finishing this screen, so backing out of it returns to
                // the carousel.
                val intent = Intent(applicationContext, SignUpActivity::class.java)
                intent.putExtra("MoEngageFlow", MoEngagePage.ON_BOARDING_PAGE.pageValue)
                startActivity(intent)
            }
            binding.topBanner -> {
                //trackupLoginFlow signin
                AnalyticsEvents.trackUserOnboardingScreen(activity,helper,MoEngagePage.SIGN_IN.pageValue)

                val intent = Intent(applicationContext, LoginActivity::class.java)
                intent.putExtra("MoEngageFlow", MoEngagePage.ON_BOARDING_PAGE.pageValue)
                // Started for result with code 201, so onActivityResult can close onboarding after
                // a successful login.
                startActivityForResult(intent, 201)

            }
        }
    }

    /**
     * Registered in getView and unregistered in onDestroy; selecting a page redraws the dots for
     * that index.
     */
    private var pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateDots(position)
        }

        override fun onPageScrolled(pos: Int, arg1: Float, arg2: Int) {
            try {
                // Only a settled frame (offset 0) at position 4 counts. The first such call raises
                // repeatCount from 0 to 1, and the next sets reachedEnd and raises it to 2. Any
                // other frame resets the count to 0, and once reachedEnd is set every call takes
                // the reset branch.
                if (pos == 4 && arg1 == 0f && reachedEnd.not()) {
                        if (repeatCount != 0) {
                            reachedEnd = true
                        }
                        repeatCount = repeatCount + 1
                }
                else{
                    repeatCount = 0
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        override fun onPageScrollStateChanged(arg0: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checking for first time launch
        if (sessionManager!!.isFirstTimeLaunch.not()) {
            if (Utils.isNetworkConnected(this))
                getOffersUrl()
            else {
                snackBarUtil.showErrorSnackbar(binding.root, getString(StringRes.noInternet))
            }
        }
        pager = binding.pager
        dotsLayout = binding.leftPanel
        layoutIds = intArrayOf(R.layout.onboarding_card_one,
                R.layout.onboarding_card_two, R.layout.onboarding_card_three)
        // Wires the adapter, callback and transformer; pager and layoutIds must already be set by
        // the lines above.
        getView()
        binding.overlayLayout.setOnClickListener(activity)
        binding.bottomBanner.setOnClickListener(activity)
        binding.topBanner.setOnClickListener(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        pager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Every page uses the same holder layout, and its card is swapped in at bind time, so the
     * adapter has a single view type.
     */
    inner class PageAdapter(private val context: Context) : RecyclerView.Adapter<PageAdapter.PageViewHolder>() {
        private var inflater: LayoutInflater? = null
        private var currentView: View? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.viewpager_holder, parent, false)
            return PageViewHolder(view)
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            bindPage(holder, position)
        }

        override fun getItemCount(): Int {
            return layoutIds.size
        }

        fun bindPage(holder: PageViewHolder, position: Int) {

            // Uses the activity's layout inflater service rather than the constructor context; the
            // result is stored in the field but fetched again on every bind.
            inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            currentView = inflater?.inflate(layoutIds[position], holder.container, false)
            currentView?.tag = position
            // The tag on holder.itemView is the page index that the transformer reads as page.tag
            // to decide which image view to fill.
            holder.itemView.tag = position
            // Clears any card left from an earlier bind of this recycled holder before adding the
            // new one, so a container never holds two cards.
            holder.container.removeAllViews()
            holder.container.addView(currentView)
        }

        inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val container: LinearLayout

            init {
                container = itemView.findViewById(R.id.llViewpager)
            }
        }


    }

    private fun getOffersUrl() {

        try {
            sessionManager!!.isFirstTimeLaunch = false
            val mainIntent = Intent(applicationContext, HomeActivityNew::class.java)
            startActivity(mainIntent)
            finish()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getView() {

        adapter = PageAdapter(activity)
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(pageChangeListener)
        pager.setPageTransformer(pageTransformer)
        // The first page's dots are drawn on the main thread 200 ms after setup rather than
        // immediately.
        Handler(Looper.getMainLooper()).postDelayed({
            updateDots(0)
        }, 200)
    }

    // Loads the page image, picking the Arabic variant when the app language is ar-SA
    private var pageTransformer: ViewPager2.PageTransformer = ViewPager2.PageTransformer { page: View, position: Float ->
        val pageWidth: Int = page.width

        try {
            // Tag 0 only looks up ivImg1, while tags 1 and 2 load the ar-SA or default drawable
            // depending on the "lang" value in tinyDB. Any other tag leaves pageImage unchanged.
            if (page.tag == 0) {

                pageImage = page.findViewById<ImageView>(R.id.ivImg1)
            } else if (page.tag == 1) {
                pageImage = page.findViewById<ImageView>(R.id.ivImg2)
                if (pageImage != null) {
                    if (tinyDB.getString("lang") == "ar-SA")
                        Glide.with(activity).load(R.drawable.on_boarding_2_ar).into(pageImage!!)
                    else
                        Glide.with(activity).load(R.drawable.on_boarding_2).into(pageImage!!)
                }
            } else if (page.tag == 2) {
                pageImage = page.findViewById<ImageView>(R.id.ivImg3)
                if (pageImage != null) {
                    if (tinyDB.getString("lang") == "ar-SA")
                        Glide.with(activity).load(R.drawable.on_boarding_3_ar).into(pageImage!!)
                    else
                        Glide.with(activity).load(R.drawable.on_boarding_3).into(pageImage!!)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Rebuilds every dot on each call instead of recolouring them. All dots take
     * inactive[currentPage], then the current dot takes active[currentPage], so both colour arrays
     * need at least layoutIds.size entries. For example, with three cards and currentPage 1, dots
     * 0 and 2 use inactive[1] and dot 1 uses active[1].
     */
    private fun updateDots(currentPage: Int) {
        val dots = arrayOfNulls<TextView>(layoutIds.size)
        val active = resources.getIntArray(R.array.array_dot_active)
        val inactive = resources.getIntArray(R.array.array_dot_inactive)

        dotsLayout.removeAllViews()
        for (i in dots.indices) {
            dots[i] = TextView(this)
            dots[i]?.text = Html.fromHtml("&#8226;")
            dots[i]?.textSize = 26.00f
            dots[i]?.setTextColor(inactive[currentPage])
            dotsLayout.addView(dots[i])
        }

        // Guards the empty case: with no layouts, there is no dot to highlight.
        if (dots.isNotEmpty()) dots[currentPage]?.setTextColor(active[currentPage])
    }

}
