/*
 * Carries one session's identifiers, show date and time, time zone and lists of screens,
 * experiences, formats and ticket types, and flattens it into an Android Parcel. A Parcel holds no
 * field names, so writeToParcel and CREATOR.createFromParcel must visit the fields in exactly the
 * same order. Nested entries are handled by each element type's own writeToParcel and CREATOR.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class Session1(
    val id: String,
    val cinemas_screens: ArrayList<CinemasScreen>,
    val sessionid: String,
    val sessions_experiences: ArrayList<SessionsExperience>,
    val sessions_formats: ArrayList<SessionsFormat>,
    val showdate: String,
    val showtime: String,
    val tickettypes: ArrayList<TickettypeSuccess>,
    val tz: String
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order, and each list as its size followed by its elements in
     * list order, so two screens become the int 2 followed by two screen records.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(cinemas_screens.size)
        cinemas_screens.forEach { cinemas_screens ->
            cinemas_screens.writeToParcel(out, flags)
        }
        out.writeString(sessionid)
        out.writeInt(sessions_experiences.size)
        sessions_experiences.forEach { sessions_experiences ->
            sessions_experiences.writeToParcel(out, flags)
        }
        out.writeInt(sessions_formats.size)
        sessions_formats.forEach { sessions_formats ->
            sessions_formats.writeToParcel(out, flags)
        }
        out.writeString(showdate)
        out.writeString(showtime)
        out.writeInt(tickettypes.size)
        tickettypes.forEach { tickettypes ->
            tickettypes.writeToParcel(out, flags)
        }
        // tz is written last and read last, so a new field must be added at the same position on
        // both sides.
        out.writeString(tz)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Session1> {
            // The !! calls throw a NullPointerException if a string slot reads back as null.
            override fun createFromParcel(parcel: Parcel): Session1 {
                // The four lists start empty and are filled while the constructor arguments are
                // evaluated left to right, which keeps the reads in the written order.
                var cinemas_screens = ArrayList<CinemasScreen>()
                var sessions_experiences = ArrayList<SessionsExperience>()
                var sessions_formats = ArrayList<SessionsFormat>()
                var tickettypes = ArrayList<TickettypeSuccess>()
                // Each list is read as a size followed by that many entries
                return Session1(
                    parcel.readString()!!,
                    parcel.readInt().also { size ->
                        repeat(size) {
                            // also keeps the size for repeat, then let drops that Int and passes
                            // the filled list as the argument.
                            cinemas_screens.add(CinemasScreen.CREATOR.createFromParcel(parcel))
                        }
                    }.let { cinemas_screens },
                    parcel.readString()!!,
                    parcel.readInt().also { size ->
                        repeat(size) {
                            sessions_experiences.add(
                                SessionsExperience.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }.let { sessions_experiences },
                    parcel.readInt().also { size ->
                        repeat(size) {
                            sessions_formats.add(SessionsFormat.CREATOR.createFromParcel(parcel))
                        }
                    }.let { sessions_formats },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().also { size ->
                        repeat(size) {
                            tickettypes.add(TickettypeSuccess.CREATOR.createFromParcel(parcel))
                        }
                    }.let { tickettypes },
                    parcel.readString()!!,
                )
            }

            // Gives Android an array of the requested length with every slot null, used when
            // unparcelling arrays of sessions.
            override fun newArray(size: Int): Array<Session1?> {
                return arrayOfNulls(size)
            }
        }
    }
}
