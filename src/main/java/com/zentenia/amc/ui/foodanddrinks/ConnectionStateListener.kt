package com.zentenia.amc.ui.foodanddrinks

import app.listeners.ProgressListener
import com.zentenia.amc.utils.Utils

class ConnectionStateListener : ProgressListener {
    /**
     * Disconnects are ignored; only a connect sets the triggered flag.
     */
    override fun onDisconnected(statusCode: Int) {
    }

    override fun onConnected(statusCode: Int) {
        Utils.setListenerTriggered(true)
    }
}
