package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class ExperiencesImage(
    val code: String,
    val description: String,
    val id: String,
    val imageurl: String,
    val pid: String,
    val platform: String,
    val size: String,
    val version: String
) : Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so no content flag bits are set.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // These eight strings must stay in the same order as the reads in createFromParcel.
        out.writeString(code)
        out.writeString(description)
        out.writeString(id)
        out.writeString(imageurl)
        out.writeString(pid)
        out.writeString(platform)
        out.writeString(size)
        out.writeString(version)
    }

    class Creator : Parcelable.Creator<ExperiencesImage> {
        override fun createFromParcel(parcel: Parcel): ExperiencesImage {
            // All fields are String, so swapped reads would not fail and would silently mix
            // values. Any null read throws on !!.
            return ExperiencesImage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ExperiencesImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExperiencesImage> = Creator()
    }
}
