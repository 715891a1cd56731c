package com.zentenia.amc.ui.seat

import app.listeners.ProgressListener

/**
 * A listener that ignores both callbacks, for calls that need a ProgressListener but no reaction.
 */
class EmptySeatCallback : ProgressListener {
    override fun onPositiveClick(index: Int) {
        //No implementation required here
    }
    override fun onNegativeClick(index: Int) {
        //No implementation required here
    }
}
