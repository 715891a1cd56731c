/*
 * Stand-in for the app's MoEngage analytics helper (MoEngage SDK, com.moengage:moe-android-sdk, not
 * served by the registries here): nothing is sent. Events and user attributes are kept in memory,
 * so the app (and a test) can read them back.
 */
package analytics

import android.content.Context
import app.install.EventAttributes
import com.moengage.core.model.AppStatus
import com.moengage.core.model.UserGender
import java.util.Date

object AnalyticsHelper {
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    val userAttributes = linkedMapOf<String, Any?>()
    var appStatus: AppStatus? = null
        private set

    fun trackEvent(context: Context, eventName: String, attributes: EventAttributes) {
        events.add(eventName to attributes.attributes.toMap())
    }

    /** An event with one plain value. */
    fun trackEvent(context: Context, eventName: String, value: String) {
        events.add(eventName to mapOf("value" to value))
    }

    fun trackAppStatus(context: Context, status: AppStatus) {
        appStatus = status
    }

    fun setUserId(context: Context, id: String) = setUserAttribute(context, "USER_ATTRIBUTE_UNIQUE_ID", id)

    fun setUserName(context: Context, name: String) = setUserAttribute(context, "USER_ATTRIBUTE_USER_NAME", name)

    fun setUserPhone(context: Context, phone: String) = setUserAttribute(context, "USER_ATTRIBUTE_USER_MOBILE", phone)

    fun setUserStatus(context: Context, status: String) = setUserAttribute(context, "USER_ATTRIBUTE_USER_STATUS", status)

    /** The user's email address. */
    fun setUserAttribute(context: Context, email: String) = setUserAttribute(context, "USER_ATTRIBUTE_USER_EMAIL", email)

    fun setGender(context: Context, gender: UserGender) = setUserAttribute(context, "USER_ATTRIBUTE_USER_GENDER", gender)

    fun setBirthday(context: Context, birthday: Date) = setUserAttribute(context, "USER_ATTRIBUTE_USER_BDAY", birthday)

    fun setUserAttribute(context: Context, name: String, value: Any?) {
        userAttributes[name] = value
    }

    fun setUserProperty(context: Context, name: String, value: String) = setUserAttribute(context, name, value)
}
