/*
 * Wraps a Firebase Analytics instance that stays null until initialize receives a non-null
 * context, so every logging call before that silently does nothing.
 */
package app.util

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker {
    private var analytics: FirebaseAnalytics? = null

    fun initialize(context: Context?) {
        analytics = context?.let { FirebaseAnalytics.getInstance(it) }
    }

    fun logScreenView(screenName: String, screenClass: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
        analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun setUserProperties(email: String, analyticsUserName: String) {
        // The email becomes the analytics user id, and the name is stored as a custom "name" user
        // property.
        analytics?.setUserId(email)
        analytics?.setUserProperty("name", analyticsUserName)
    }
}
