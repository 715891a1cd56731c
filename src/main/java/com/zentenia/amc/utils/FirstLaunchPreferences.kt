/*
 * Stores three one-time flags in the "amc-welcome" shared preferences file, and each flag reads
 * true until something writes false. One editor, created in init, is shared by all setters, and
 * each write calls commit, which saves synchronously.
 */
package com.zentenia.amc.utils

import android.content.Context
import android.content.SharedPreferences

class FirstLaunchPreferences(context: Context) {
    private var pref: SharedPreferences
    var editor: SharedPreferences.Editor
    private var PRIVATE_MODE = 0
    var isFirstTimeLaunch: Boolean
        get() = pref.getBoolean(keyFirstTimeLaunch, true)
        /**
         * The JVM name keeps this setter from clashing with setFirstTimeLaunch(Boolean) below,
         * since both would otherwise compile to the same signature.
         */
        @JvmName("putFirstTimeLaunch") set(IsFirstTimeLaunch) {
            editor.putBoolean(keyFirstTimeLaunch, IsFirstTimeLaunch)
            editor.commit()
        }

    /**
     * Goes through the property setter, so it writes and commits the same key.
     */
    fun setFirstTimeLaunch(value: Boolean) {
        isFirstTimeLaunch = value
    }

    var isFirstTimeLaunchLanguage: Boolean
        get() = pref.getBoolean(keyFirstTimeLaunchLanguage, true)
        set(IsFirstTimeLaunch) {
            editor.putBoolean(
                keyFirstTimeLaunchLanguage,
                IsFirstTimeLaunch
            )
            editor.commit()
        }

    var isSeatmapShown: Boolean
        get() = pref.getBoolean(keySeatmapShown, true)
        set(isSeatmapShown) {
            editor.putBoolean(
                keySeatmapShown,
                isSeatmapShown
            )
            editor.commit()
        }

    companion object {
        private const val PREF_NAME = "amc-welcome"
        private const val keyFirstTimeLaunch = "IsFirstTimeLaunch"
        private const val keyFirstTimeLaunchLanguage = "isFirstTimeLaunchLanguage"
        private const val keySeatmapShown = "isFirstTimeSeatmapShown"
    }

    init {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
    }
}
