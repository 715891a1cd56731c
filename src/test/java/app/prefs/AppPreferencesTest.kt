/*
 * Writes through AppPreferences and PreferenceStore on the application context and reads the
 * values back: a timestamp, a login flag seen by a second AppPreferences instance, and a string
 * put by PreferenceStore and read by AppPreferences under the same name.
 */
package app.prefs

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.util.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferencesTest {

    @Test
    fun aValueWrittenIsReadBackUnderTheSameName() {
        // Installed before any preferences object is created.
        AndroidKeyStoreStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        val prefs = AppPreferences(context)

        prefs.tokenTimeStamp = 42L
        prefs.isUserLogin = true
        PreferenceStore(context).putString("lang", "ar-SA")

        assertEquals(42L, prefs.getTokenTimeStamp())
        assertEquals(true, AppPreferences(context).isUserLogin())
        assertEquals("ar-SA", prefs.getString("lang"))
    }
}
