/*
 * Satisfies callers that require a ProgressListener while discarding both click codes.
 */
package com.zentenia.amc.ui.seat

import app.listeners.ProgressListener

/**
 * No-op [ProgressListener].
 */
class EmptySeatCallbacks : ProgressListener {
    override fun onPositiveClick(resultStatus: Int) = Unit
    override fun onNegativeClick(type: Int) = Unit
}
