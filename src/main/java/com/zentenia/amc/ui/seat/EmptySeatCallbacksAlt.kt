package com.zentenia.amc.ui.seat

import app.listeners.ProgressListener

/**
 * No-op [ProgressListener].
 */
class EmptySeatCallbacksAlt : ProgressListener {
    override fun onRequestResult(resultStatus: Int) = Unit
    override fun onArabicLocaleSelected(type: Int) = Unit
}
