package com.zentenia.amc.ui.seat

import app.listeners.ProgressListener

/**
 * Any result from the progress dialog, whatever its code, navigates back from the seat screen.
 */
class SeatDialogListener(private val activity: SeatActivity) : ProgressListener {

    /**
     * Called when result is available from progress dialog.
     * Navigates back.
     */
    override fun onPositiveClick(result: Int) {
        activity.onBackPressed()
    }

    override fun onNegativeClick(selectedFlag: Int) {
        // Required override — no action needed here for this use case
    }
}
