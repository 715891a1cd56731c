package com.zentenia.amc.ui.splash

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AmcServer
import testsupport.AndroidKeyStoreStandIn
import java.time.Duration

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
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The launcher activity of the manifest, started like a tap on the app icon. */
    fun launchFromIcon(): Activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Runs the main looper for millis of app time while background requests finish. */
    fun run(millis: Long) {
        var left = millis
        while (left > 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
        }
    }

    /** Runs until the app starts an activity, for at most millis; that activity's intent or null. */
    fun runUntilStarted(millis: Long): Intent? {
        var left = millis
        while (left > 0) {
            shadowOf(app).nextStartedActivity?.let { return it }
            run(100)
            left -= 100
        }
        return shadowOf(app).nextStartedActivity
    }

    /** The texts a user sees: the activity's views and the dialog on top, if one is showing. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { collect(it, texts) }
        return texts
    }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    /** Taps the shown view with this text (or its clickable parent), as a finger would. */
    fun tap(activity: Activity, text: String): Boolean {
        val view = find(activity.window.decorView, text) ?: return false
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
        run(100)
        return true
    }

    private fun find(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString().trim().equals(text, ignoreCase = true)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
