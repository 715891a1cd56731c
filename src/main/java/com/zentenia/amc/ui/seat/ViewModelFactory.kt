/*
 * Builds a BookingViewModel around the seat activity for any requested class, cast unchecked to
 * that type.
 */
package com.zentenia.amc.ui.seat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking.BookingViewModel

class ViewModelFactory(
    private val activity: SeatActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BookingViewModel(activity) as T
    }
}
