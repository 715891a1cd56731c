/*
 * List entry carrying three strings on top of LabeledItem's title, subtitle and index, with value
 * equality and Parcel support. Each string is compared null-safely after the base fields.
 * Serialization appends first, second and third after the base fields in that fixed order, and the
 * Parcel constructor mirrors it.
 */
package app.model;

import android.os.Parcel;

public final class TripleTextItem extends LabeledItem {
    /**
     * Parcelable factory that rebuilds instances from a Parcel and allocates typed arrays.
     */
    public static final Creator<TripleTextItem> CREATOR = new Creator() {
        @Override
        public TripleTextItem createFromParcel(Parcel source) {
            return new TripleTextItem(source);
        }

        @Override
        public TripleTextItem[] newArray(int size) {
            return new TripleTextItem[size];
        }
    };
    public String first;
    public String second;
    public String third;

    public TripleTextItem() {}

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

    public String getThird() {
        return this.third;
    }

    @Override
    public int describeContents() {
        return 0;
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
        if (!super.equals(o)) {
            return false;
        }
        TripleTextItem that = (TripleTextItem) o;
        if (this.first == null ? that.first != null : !this.first.equals(that.first)) {
            return false;
        }
        if (this.second == null ? that.second != null : !this.second.equals(that.second)) {
            return false;
        }
        if (this.third != null) {
            z = this.third.equals(that.third);
        } else if (that.third != null) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Each string folds in as hash*31 plus its own hash, or 0 if null. With base hash 2 and
        // all three strings null, the result is 2*31*31*31 = 59582.
        int result = (super.hashCode() * 31) + (this.first != null ? this.first.hashCode() : 0);
        int hashCode = ((result * 31) + (this.second != null ? this.second.hashCode() : 0)) * 31;
        if (this.third != null) {
            i = this.third.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay in the same order as the reads in TripleTextItem(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeString(this.first);
        dest.writeString(this.second);
        dest.writeString(this.third);
    }

    public TripleTextItem(Parcel in) {
        super(in);
        this.first = in.readString();
        this.second = in.readString();
        this.third = in.readString();
    }
}
