package com.zentenia.amc.ui.foodanddrinks

import app.listeners.ProgressListener
import com.zentenia.amc.utils.Utils

class ConnectionStateListener : ProgressListener {
    /**
     * The no-connection dialog's answer: closing it is ignored; only its retry sets the triggered flag.
     */
    override fun onNegativeClick(statusCode: Int) {
    }

    override fun onPositiveClick(statusCode: Int) {
        Utils.listenerTriggered = true
    }
}
