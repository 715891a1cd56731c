/*
 * A ProgressListener whose positive and negative callbacks do nothing.
 */
package com.zentenia.amc.ui.seat

import app.listeners.ProgressListener

class SeatNoOpListener internal constructor() : ProgressListener {
    override fun onPositiveClick(result: Int) {}
    override fun onNegativeClick(languageID: Int) {}
}
