/*
 * Builds a Crashlytics log line naming the shown layout from stored movie, cinema, experience and
 * screen strings plus the selected showtime, then hands off to DelayedSeatReveal on the main
 * thread.
 */
package com.zentenia.amc.ui.seat

import com.zentenia.amc.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeatLayoutLogTask(private val activity: SeatActivity) {
    suspend fun runSuspend() {
        val seatName = activity.tinyDB.getString("MOVIENAME")
        var seatTime = ""
        var seatDate = ""

        // The showtime is read from seatShowtimes at the selected session index only when
        // sessionsList is non-null; otherwise date and time stay empty in the message. A showtime
        // at 18:30 formats as 06:30 PM.
        if (activity.sessionsList != null) {
            seatTime = Utils().reformatDate(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm a",
                activity.seatShowtimes.data[SeatActivity.getSelectedSessionIndex(activity)].showtime
            )
            seatDate = Utils().reformatDate(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM, yyyy",
                activity.seatShowtimes.data[SeatActivity.getSelectedSessionIndex(activity)].showtime
            )
        }

        val cinemaName = activity.tinyDB.getString("AMC")
        val filmExperience = activity.tinyDB.getString("EXPERIENCE")
        val auditoriumName = activity.tinyDB.getString("SCREEN")

        // Signed-in users get the "updated" wording and guests the "displayed" wording, with the
        // same six fields.
        if (SeatActivity.isLoggedIn(activity))
            activity.logCrashlytics("Seat layout was updated to $seatName - $seatDate - $seatTime - $cinemaName - $filmExperience - $auditoriumName")
        else
            activity.logCrashlytics("User was displayed seatlayout of $seatName - $seatDate - $seatTime - $cinemaName - $filmExperience - $auditoriumName")

        withContext(Dispatchers.Main) {
            DelayedSeatReveal(activity).runSuspend()
        }
    }
}
