/*
 * Holds one session experience as five strings and copies it through an Android Parcel, which lets
 * Session1 nest these records in its own parcel.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class SessionsExperience(
    val description: String,
    val id: String,
    val name: String,
    val shortname: String,
    val version: String
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five strings in declaration order, which createFromParcel relies on.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(id)
        out.writeString(name)
        out.writeString(shortname)
        out.writeString(version)

    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SessionsExperience> {
            override fun createFromParcel(parcel: Parcel) : SessionsExperience {
                // Reads the strings back as description, id, name, shortname and version, matching
                // the write order.
                return   SessionsExperience(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)
            }

            override fun newArray(size: Int) : Array<SessionsExperience?> {
                return arrayOfNulls(size)
            }
        }
    }
}
