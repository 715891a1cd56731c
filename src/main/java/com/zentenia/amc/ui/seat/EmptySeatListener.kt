/*
 * A ProgressListener whose positive and negative clicks both do nothing, for dialogs that need a
 * listener but no reaction.
 */
package com.zentenia.amc.ui.seat

import app.listeners.ProgressListener

class EmptySeatListener internal constructor() : ProgressListener {

    override fun onPositiveClick(requestCode: Int) {
        // Nothing :-)
    }

    override fun onNegativeClick(findItem: Int) {
        // Nothing :-)
    }
}
