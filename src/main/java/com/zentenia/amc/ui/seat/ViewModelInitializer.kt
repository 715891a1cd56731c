/*
 * Supplies the BookingViewModel as a no-argument function. The owner's ViewModelProvider returns
 * the instance it already holds, so the factory builds one only when none is stored.
 */
package com.zentenia.amc.ui.seat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.booking.BookingViewModel
import kotlin.jvm.functions.Function0

class ViewModelInitializer(private val owner: FragmentActivity, private val activity:SeatActivity) : Function0<BookingViewModel> {
    override fun invoke(): BookingViewModel {
        return ViewModelProvider(owner, ViewModelFactory(activity)).get(BookingViewModel::class.java)
    }
}
