package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's plain preferences file, shared by AppPreferences and app.util.PreferenceStore, so a
 * key written through one is read back through the other.
 */
object PrefsFactory {
    @JvmStatic
    fun create(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
