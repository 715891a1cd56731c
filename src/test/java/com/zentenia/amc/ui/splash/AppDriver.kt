package com.zentenia.amc.ui.splash

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.view.menu.MenuView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.CarouselBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.BiometricAuthenticationActivity
import com.zentenia.amc.ui.login.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.zentenia.amc.utils.Utils
import stubs.server.AmcServer
import testsupport.AndroidKeyStoreStandIn
import java.time.Duration
import java.util.WeakHashMap

/**
 * Drives the app under Robolectric as a user would: starts activities from the intents the app
 * fires, lets the main looper and the background requests run, reads and taps visible texts.
 */
object AppDriver {
    /**
     * Starts the backend stand-in (once; it points the native URL getters at itself) and the
     * key store the encrypted preferences need. Runs before the Application is created.
     */
    fun startBackend(): AmcServer {
        AndroidKeyStoreStandIn.install()
        return AmcServer.start()
    }

    val app: Application
        get() = RuntimeEnvironment.getApplication()

    /**
     * A new process starts with the app's in-memory state empty; the tests share one JVM, so the
     * tokens and loaded lists a previous test left in Utils are dropped here.
     */
    fun newProcess() {
        Utils.errorMessage = ""
        Utils.userAgent = ""
        Utils.dataLoaded = false
        Utils.cacheEnabled = true
        Utils.userSignedIn = false
        Utils.cinemaFilterList.clear()
        Utils.ratingList.clear()
        Utils.showList.clear()
        Utils.movieList.clear()
        Utils.checkoutStarted = false
        Utils.snackList.clear()
    }

    /**
     * Android starts the content providers of the manifest before any activity (Picasso takes
     * its context from one); Robolectric leaves that to the test.
     */
    private fun startProviders() {
        if (providersOf === app) return
        providersOf = app
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    private var providersOf: Application? = null

    /** Creates, starts and resumes the activity that intent names, as Android would. */
    fun launch(intent: Intent): Activity {
        startProviders()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()
    }

    private val controllers = WeakHashMap<Activity, ActivityController<out Activity>>()

    /**
     * The screen caller started with that intent (for a result) has finished: the caller, paused
     * meanwhile, gets the screen's result and comes to the front again, as Android does.
     */
    fun returnResult(caller: Activity, started: Intent, screen: Activity) {
        val controller = controllers.getValue(caller)
        controller.pause()
        // Only a screen started for a result (a request code of 0 or more) hands one back.
        if (generateSequence { shadowOf(caller).nextStartedActivityForResult }.any { it.intent.filterEquals(started) && it.requestCode >= 0 })
            shadowOf(caller).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        controller.resume()
        run(1_000)
    }

    /** The launcher activity of the manifest, started like a tap on the app icon. */
    fun launchFromIcon(): Activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /**
     * A new guest's way from the app icon to Home: English, then Skip. The activities Home
     * started meanwhile are cleared, so a test reads only what it starts.
     */
    fun home(): HomeActivityNew =
        firstRunToHome(onboarding = { (it.binding3 as CarouselBinding).overlayLayout.performClick() })

    /**
     * A registered user's way from the app icon to Home: English, then Sign In on onboarding, the
     * login screen filled in with email and password (corporate: after switching to the corporate
     * option), and fingerprint sign-in declined.
     */
    fun signedInHome(email: String, password: String, corporate: Boolean = false): HomeActivityNew =
        firstRunToHome(onboarding = { (it.binding3 as CarouselBinding).topBanner.performClick() }, login = {
            if (corporate) it.binding.messageText.performClick()
            it.binding.firstInput.setText(email)
            it.binding.passwordInput.setText(password)
            it.binding.buttonLayout.performClick()
        })

    private fun firstRunToHome(onboarding: (OnboardingActivity) -> Unit, login: (LoginActivity) -> Unit = {}): HomeActivityNew {
        newProcess()
        var screen: Activity = launchFromIcon()
        while (screen !is HomeActivityNew) {
            screen = launch(runUntilStarted(30_000)!!)
            run(1_000)
            when (screen) {
                is LanguageActivity -> { screen.log.thirdLayout.performClick(); screen.log.secondLayout.performClick() }
                is OnboardingActivity -> onboarding(screen)
                is LoginActivity -> login(screen)
                is BiometricAuthenticationActivity -> screen.log.contentLayout.performClick()
            }
        }
        run(3_000)
        shadowOf(app).clearNextStartedActivities()
        return screen
    }

    /** Runs the main looper for millis of app time while background requests finish. */
    fun run(millis: Long) {
        var left = millis
        while (left > 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
        }
    }

    /**
     * Runs until the app starts one of its own activities, for at most millis; that activity's
     * intent, or null. System screens it opens meanwhile (the permission request) are passed over.
     */
    fun runUntilStarted(millis: Long): Intent? {
        var left = millis
        while (left >= 0) {
            var next = shadowOf(app).nextStartedActivity
            while (next != null) {
                if (next.component?.packageName == app.packageName) return next
                next = shadowOf(app).nextStartedActivity
            }
            run(100)
            left -= 100
        }
        return null
    }

    /**
     * The texts a user sees: the activity's views and the dialog on top, if one is showing; with
     * states, a choice's text carries whether it is chosen ("[x] Arabic", "[ ] English").
     */
    fun visibleTexts(activity: Activity, states: Boolean = false): List<String> {
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts, states)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { collect(it, texts, states) }
        if (WebPages.on) texts += WebPages.texts(activity)
        return texts
    }

    /**
     * Whether the choice this text belongs to is chosen: a check box, radio, switch or chip, a tab,
     * a bottom-bar item, or a chip the app draws with its selected / unselected background; null
     * for a text that is no choice.
     */
    private fun chosen(text: TextView): Boolean? {
        for (view in generateSequence<View>(text) { it.parent as? View }.take(3)) {
            when {
                view is MaterialCardView -> return null
                view is Checkable -> return view.isChecked
                view is TabLayout.TabView -> return view.isSelected
                view is MenuView.ItemView -> return view.itemData?.isChecked
            }
            val background = view.background?.let { shadowOf(it).createdFromResId } ?: 0
            val name = if (background > 0) view.resources.getResourceEntryName(background) else ""
            if (name.endsWith("selected")) return !name.endsWith("unselected")
        }
        return null
    }

    /** The visible texts, plus those of each list's rows as it is scrolled through them. */
    fun textsWhileScrolling(activity: Activity): Set<String> {
        val texts = visibleTexts(activity).toMutableSet()
        val lists = mutableListOf<RecyclerView>()
        findLists(activity.window.decorView, lists)
        fun scroll(list: RecyclerView, position: Int) {
            list.scrollToPosition(position)
            // A layout pass at the list's own size, as the next frame would do.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            run(100)
        }
        for (list in lists) {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                scroll(list, position)
                texts.addAll(visibleTexts(activity))
            }
            // Back at the top, as the user left it.
            scroll(list, 0)
        }
        return texts
    }

    private fun findLists(view: View, into: MutableList<RecyclerView>) {
        if (!view.isShown) return
        // A ViewPager2's own list holds its pages: scrolling it would change the page.
        if (view is RecyclerView && view.parent !is ViewPager2) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findLists(view.getChildAt(i), into)
    }

    /** The view and all views inside it. */
    fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    /** Shown and on screen: a pager's other pages are laid out beside the window, not in it. */
    internal fun onScreen(view: View): Boolean =
        view.isShown && (view.width == 0 || view.height == 0 || view.getGlobalVisibleRect(Rect()))

    private fun collect(view: View, into: MutableList<String>, states: Boolean) {
        if (!onScreen(view)) return
        if (view is TextView && view.text.isNotBlank()) {
            val state = if (states) chosen(view) else null
            into.add((if (state == null) "" else if (state) "[x] " else "[ ] ") + view.text.toString().trim())
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into, states)
    }

    /** Types text into the shown field with that id, as a keyboard would ("@code": the code the stand-in last sent). */
    fun type(activity: Activity, id: String, text: String): Boolean {
        val field = byId(activity, id) as? TextView ?: return false
        field.text = if (text == "@code") AmcServer.lastCode else text
        run(100)
        return true
    }

    /** Taps the shown view with this text (or its clickable parent), as a finger would. */
    fun tap(activity: Activity, text: String): Boolean {
        fun clickable(view: View) = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }
        // Of the texts shown alike (a title and its button), the one a finger can press.
        val view = (if (text.startsWith("#")) byId(activity, text.substring(1))
            else find(activity.window.decorView, text).let { all -> all.firstOrNull { clickable(it) != null } ?: all.firstOrNull() }) ?: return WebPages.on && WebPages.tap(activity, text)
        (clickable(view) ?: view).performClick()
        run(100)
        return true
    }

    /** "img_poster" is the first view on screen with that id, "img_poster:2" the second (for views without text). */
    private fun byId(activity: Activity, name: String): View? {
        val id = activity.resources.getIdentifier(name.substringBefore(':'), "id", activity.packageName)
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (!onScreen(view)) return
            if (view.id == id) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found.getOrNull((name.substringAfter(':', "1").toIntOrNull() ?: 1) - 1)
    }

    private fun find(view: View, text: String): List<View> {
        if (!onScreen(view)) return emptyList()
        if (view is TextView && view.text.toString().trim().equals(text, ignoreCase = true)) return listOf(view)
        return if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), text) } else emptyList()
    }
}
