package com.zentenia.amc.ui.splash

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.view.menu.MenuView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.CarouselBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.BiometricAuthenticationActivity
import com.zentenia.amc.ui.login.LoginActivity
import loader.Loader
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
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

    /** The activity goes away as when its process ends: paused, stopped and destroyed. */
    fun close(activity: Activity) {
        runCatching { controllers[activity]?.pause()?.stop()?.destroy() }
    }

    /** The launcher activity of the manifest, started like a tap on the app icon. */
    fun launchFromIcon(): Activity = launch(icon())

    /** The launcher's intent, as a tap on the app icon sends it. */
    fun icon(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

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
                is LanguageActivity -> { screen.viewDataBinding.thirdLayout.performClick(); screen.viewDataBinding.secondLayout.performClick() }
                is OnboardingActivity -> onboarding(screen)
                is LoginActivity -> login(screen)
                is BiometricAuthenticationActivity -> screen.viewDataBinding.contentLayout.performClick()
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
            // Motion that runs on frames (a drawer's slide, a scroller's fling) goes on as the next
            // frames' drawing would go on with it.
            roots().forEach { root -> views(root).forEach { it.computeScroll() } }
            left -= 100
        }
    }

    /**
     * Lets the work the app left for later finish before the next tap, as a user waits for it, for at
     * most millis of app time: the main looper's delayed tasks pending now (a screen opened after a
     * delay, an animation's end), the app's progress dialog and its background work (a request or a
     * database read on the Rx or coroutine threads, a coroutine's delay).
     */
    fun settle(millis: Long) {
        val end = SystemClock.uptimeMillis() + millis
        val pending = shadowOf(Looper.getMainLooper()).lastScheduledTaskTime.toMillis()
        val delays = Class.forName("kotlinx.coroutines.DefaultExecutor").getField("INSTANCE").get(null)
        fun busy() = !ReflectionHelpers.callInstanceMethod<Boolean>(delays, "isEmpty") || Thread.getAllStackTraces().keys.any {
            it.state == Thread.State.RUNNABLE && (it.name.startsWith("RxCachedThreadScheduler") || it.name.startsWith("DefaultDispatcher-worker"))
        }
        while (SystemClock.uptimeMillis() < end && (SystemClock.uptimeMillis() < pending || Loader.isShowing() || busy())) run(100)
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
                if (next.action != "android.content.pm.action.REQUEST_PERMISSIONS") leftApp.add(next)
                next = shadowOf(app).nextStartedActivity
            }
            run(100)
            left -= 100
        }
        return null
    }

    /** The intents the app started that leave it (a browser, maps, share, the store, the dialer), oldest first. */
    val leftApp = mutableListOf<Intent>()

    /** The windows shown: the activities', their dialogs', bottom sheets' and pop-ups', in the order shown. */
    private fun roots(): List<View> {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return ReflectionHelpers.getField<List<View>>(global, "mViews").toList()
    }

    /** The activity's window, then the dialogs, bottom sheets and pop-ups shown over it, the one on top last. */
    fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) + roots().filter { root ->
        root.isShown && (root.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION &&
            generateSequence<Context>(root.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }.let { it == null || it === activity }
    }

    /** The drawer open in the activity's window (Home's side menu), or null. */
    private fun openDrawer(activity: Activity): View? = views(activity.window.decorView).filterIsInstance<DrawerLayout>()
        .firstNotNullOfOrNull { dl -> (0 until dl.childCount).map { dl.getChildAt(it) }.firstOrNull { runCatching { dl.isDrawerOpen(it) }.getOrDefault(false) } }

    /** The windows a finger reaches: of the activity's own, only an open drawer (its scrim covers the rest). */
    private fun touchable(activity: Activity): List<View> =
        windows(activity).map { if (it === activity.window.decorView) openDrawer(activity) ?: it else it }

    /** The system back key: the dialog or pop-up on top takes it, else an open drawer closes, else the activity. */
    fun back(activity: Activity) {
        val top = windows(activity).last()
        val dialog = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.window?.decorView === top }
        val drawer = openDrawer(activity)
        when {
            dialog != null -> dialog.onBackPressed()
            top === activity.window.decorView && drawer != null -> (drawer.parent as DrawerLayout).closeDrawers()
            top === activity.window.decorView -> activity.onBackPressed()
            else -> for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        }
    }

    /**
     * The texts a user sees: the activity's views and the dialogs and pop-ups shown over it; with
     * states, a choice's text carries whether it is chosen ("[x] Arabic", "[ ] English").
     */
    fun visibleTexts(activity: Activity, states: Boolean = false): List<String> {
        val texts = mutableListOf<String>()
        windows(activity).forEach { collect(it, texts, states) }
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
                view is MaterialButton -> return if (view.isCheckable) view.isChecked else null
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

    /**
     * Types text into the field with that id ("#first_input"), else the field with that hint, in the
     * window on top that has one, as a keyboard would; a date picker ("#datePicker") takes a date as 1990-05-01.
     */
    fun type(activity: Activity, name: String, text: String): Boolean {
        val field = touchable(activity).asReversed().firstNotNullOfOrNull { window ->
            if (name.startsWith("#")) byId(window, name.substring(1))
            else find(window) { it is TextView && it.hint?.toString()?.trim().equals(name, ignoreCase = true) }.firstOrNull()
        } ?: return false
        intoView(field)
        when (field) {
            is DatePicker -> text.split('-').map { it.toInt() }.let { (year, month, day) -> field.updateDate(year, month - 1, day) }
            is TextView -> field.text = if (text == "@code") AmcServer.lastCode else text
            else -> return false
        }
        run(100)
        return true
    }

    /**
     * Taps the view with this text or content description ("#id": that id) in the window on top that
     * has one, as a finger would: scrolled into view first if it lies past the screen's edge; in a
     * list, a row that is no button itself gets the finger's touch.
     */
    fun tap(activity: Activity, text: String): Boolean {
        fun clickable(view: View) = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }
        // Of the texts shown alike (a title and its button), the one a finger can press.
        val view = touchable(activity).asReversed().firstNotNullOfOrNull { window ->
            if (text.startsWith("#")) byId(window, text.substring(1))
            else find(window) { it is TextView && it.text.toString().trim().equals(text, ignoreCase = true) }
                .ifEmpty { find(window) { it.contentDescription?.toString()?.trim().equals(text, ignoreCase = true) } }
                .sortedBy { !onScreen(it) }.let { all -> all.firstOrNull { clickable(it) != null } ?: all.firstOrNull() }
        } ?: return WebPages.on && WebPages.tap(activity, text)
        intoView(view)
        val list = generateSequence(view.parent) { it.parent }.firstOrNull { it is RecyclerView } as RecyclerView?
        val button = generateSequence(view) { it.parent as? View }.takeWhile { it !== list }.firstOrNull { it.isClickable }
        // A row (or its text) is touched through its list, which may watch touches on its rows too.
        if (list != null && (button == null || button.parent === list)) touch(list, view) else (clickable(view) ?: view).performClick()
        run(100)
        return true
    }

    /** A finger's touch (down, then up) at the view's centre, given to the list it is in. */
    private fun touch(list: RecyclerView, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, (at[0] - origin[0] + view.width / 2).toFloat(), (at[1] - origin[1] + view.height / 2).toFloat(), 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** A view past the screen's edge is scrolled into view, as a user scrolls to it (its scroll view or list scrolls). */
    private fun intoView(view: View) {
        val seen = Rect()
        if (view.getGlobalVisibleRect(seen) && seen.width() >= view.width && seen.height() >= view.height) return
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        run(100)
    }

    /**
     * A user reaches a shown view by scrolling to it, unless it is on a pager's other page
     * (laid out beside the window).
     */
    private fun reachable(view: View): Boolean = view.isShown && generateSequence(view) { it.parent as? View }.none { page ->
        (page.parent is ViewPager || page.parent is RecyclerView && (page.parent as View).parent is ViewPager2) && !onScreen(page)
    }

    /** "img_poster" is the first view on screen with that id, "img_poster:2" the second (for views without text). */
    private fun byId(window: View, name: String): View? {
        val id = window.resources.getIdentifier(name.substringBefore(':'), "id", app.packageName)
            .takeIf { it != 0 } ?: window.resources.getIdentifier(name.substringBefore(':'), "id", "android")
        return find(window) { it.id == id }.getOrNull((name.substringAfter(':', "1").toIntOrNull() ?: 1) - 1)
    }

    private fun find(view: View, match: (View) -> Boolean): List<View> {
        if (!reachable(view)) return emptyList()
        if (match(view)) return listOf(view)
        return if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), match) } else emptyList()
    }
}
