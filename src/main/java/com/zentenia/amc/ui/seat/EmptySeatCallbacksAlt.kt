/*
 * A second listener of the same shape, ignoring the status and type codes passed in.
 */
package com.zentenia.amc.ui.seat

import app.listeners.ProgressListener

/**
 * No-op [ProgressListener].
 */
class EmptySeatCallbacksAlt : ProgressListener {
    override fun onPositiveClick(resultStatus: Int) = Unit
    override fun onNegativeClick(type: Int) = Unit
}
