/*
 * Abstract base for list entries holding a title, subtitle and index, with value equality and
 * Parcel serialization that subclasses extend by calling super first. equals demands the exact
 * same runtime class, so two different subclasses with equal base fields never compare equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class LabeledItem implements Parcelable {
    public String title;
    public String subtitle;
    public int index = 0;

    public LabeledItem() {}

    public int getIndex() {
        return this.index;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LabeledItem that = (LabeledItem) o;
        if (this.index != that.index) {
            return false;
        }
        // Null-safe comparisons: two null titles, or two null subtitles, count as equal.
        if (this.title == null ? that.title != null : !this.title.equals(that.title)) {
            return false;
        }
        if (this.subtitle != null) {
            z = this.subtitle.equals(that.subtitle);
        } else if (that.subtitle != null) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Example: null title and subtitle with index 2 gives (0+0)*31+2 = 2.
        int result = (this.title != null ? this.title.hashCode() : 0) * 31;
        if (this.subtitle != null) {
            i = this.subtitle.hashCode();
        }
        return ((result + i) * 31) + this.index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, subtitle, index must match the reads in the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.index);
    }

    public LabeledItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.index = in.readInt();
    }
}
