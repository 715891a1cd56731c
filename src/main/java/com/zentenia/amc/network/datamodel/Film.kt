/*
 * Holds a film record with its attribute, experience, genre, image and emblem lists, and writes it
 * to or rebuilds it from an Android Parcel. writeToParcel writes the fields in a fixed order. The
 * Parcel constructor, which CREATOR calls, reads them back in exactly that order, so the two must
 * always change together. Nested elements are written and read by their own types' parcel code.
 */
package com.zentenia.amc.network.datamodel

import android.os.Parcel
import android.os.Parcelable

data class Film(
    val filmid: String?,
    val films_attributes: ArrayList<FilmsAttribute>?,
    val films_experiences: ArrayList<FilmsExperience>?,
    val films_genres: ArrayList<FilmsGenre>?,
    val films_images: ArrayList<FilmsImage>?,
    val films_emblems: ArrayList<Emblems>,
    val id: String,
    val openingdate: String,
    val rating: String?,
    val runtime: Int
) : Parcelable {
    // Nullable lists are read as a presence flag, then the size, then the items
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // After a non-zero flag comes the element count, which presizes the list and bounds
            // the loop. An empty list comes back as flag 1 with size 0, which stays distinct from
            // null (flag 0 alone).
            val size = parcel.readInt()
            ArrayList<FilmsAttribute>(size).apply {
                // Each element is rebuilt by its own type's CREATOR, so it reads exactly the
                // values its writeToParcel produced before the next element starts.
                repeat(size) { add(FilmsAttribute.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<FilmsExperience>(size).apply {
                repeat(size) { add(FilmsExperience.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<FilmsGenre>(size).apply {
                repeat(size) { add(FilmsGenre.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<FilmsImage>(size).apply {
                repeat(size) { add(FilmsImage.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt().let { size ->
            ArrayList<Emblems>(size).apply {
                // films_emblems is non-nullable, so it has no presence flag, only the count and
                // then the items, matching writeToParcel.
                repeat(size) { add(Emblems.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * The write order here is the parcel layout. Any added, removed or reordered write needs the
     * same change in the Parcel constructor, or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filmid)
        // A null list writes a single 0. A list of two items writes 1, then 2, then two element
        // records, each written by the element itself with the same flags.
        if (films_attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(films_attributes.size)
            for (attribute in films_attributes) {
                attribute.writeToParcel(parcel, flags)
            }
        }
        if (films_experiences == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(films_experiences.size)
            for (experience in films_experiences) {
                experience.writeToParcel(parcel, flags)
            }
        }
        if (films_genres == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(films_genres.size)
            for (genre in films_genres) {
                genre.writeToParcel(parcel, flags)
            }
        }
        if (films_images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(films_images.size)
            for (image in films_images) {
                image.writeToParcel(parcel, flags)
            }
        }
        // Only the count precedes the emblems, since this list cannot be null.
        parcel.writeInt(films_emblems.size)
        for (emblems in films_emblems) {
            emblems.writeToParcel(parcel, flags)
        }
        // The constructor reads id and openingdate back with !!, which holds because their
        // non-null types guarantee a string was written here.
        parcel.writeString(id)
        parcel.writeString(openingdate)
        parcel.writeString(rating)
        parcel.writeInt(runtime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the name CREATOR. newArray only allocates an array of
     * nulls for typed array creation.
     */
    companion object CREATOR : Parcelable.Creator<Film> {
        override fun createFromParcel(parcel: Parcel): Film {
            return Film(parcel)
        }

        override fun newArray(size: Int): Array<Film?> {
            return arrayOfNulls(size)
        }
    }

}
