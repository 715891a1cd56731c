/*
 * Seat map list entry extending LabeledItem with text, a row count, a height and an int array of
 * widths. Unlike GridItem, it has a height setter, and its height starts at 0. Equality, hashing
 * and Parcel writing build on the base class and then add these four fields, with the widths array
 * compared and hashed by content.
 */
package app.model;

import android.os.Parcel;

import java.util.Arrays;

public final class SeatMapItem extends LabeledItem {
    public static final Creator<SeatMapItem> CREATOR = new Creator() {
        @Override
        public SeatMapItem createFromParcel(Parcel source) {
            return new SeatMapItem(source);
        }

        @Override
        public SeatMapItem[] newArray(int size) {
            return new SeatMapItem[size];
        }
    };
    public int rowCount = -1;
    public int height = 0;
    public String text;
    /**
     * May be null: writeIntArray and createIntArray carry a null array across a Parcel, and equals
     * and hashCode accept null, hashing it as 0.
     */
    public int[] widths;

    public SeatMapItem() {}

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return this.text;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public int[] getWidths() {
        return this.widths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SeatMapItem that = (SeatMapItem) o;
        if (this.rowCount != that.rowCount) {
            return false;
        }
        if (this.height != that.height) {
            return false;
        }
        if (this.text == null ? that.text != null : !this.text.equals(that.text)) {
            return false;
        }
        // Arrays.equals compares element by element, so two separate arrays with the same widths
        // are equal, and two null arrays are equal too.
        return Arrays.equals(this.widths, that.widths);
    }

    @Override
    public int hashCode() {
        int i = 0;
        int result = ((((((super.hashCode() * 31) + (this.text != null ? this.text.hashCode() : 0)) * 31) + this.rowCount) * 31) + this.height) * 31;
        if (this.widths != null) {
            i = Arrays.hashCode(this.widths);
        }
        return result + i;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeInt(this.rowCount);
        dest.writeInt(this.height);
        // The array is written last, so the Parcel constructor must read it last, with
        // createIntArray.
        dest.writeIntArray(this.widths);
    }

    public SeatMapItem(Parcel in) {
        super(in);
        this.text = in.readString();
        this.rowCount = in.readInt();
        this.height = in.readInt();
        this.widths = in.createIntArray();
    }
}
