/*
 * Grid list entry that adds text, a row count and a height to LabeledItem's title, subtitle and
 * index, and travels between Android components as a Parcelable. Serialization appends the three
 * fields after the base fields, and the Parcel constructor reads them back in the same order.
 */
package app.model;

import android.os.Parcel;

public final class GridItem extends LabeledItem {
    public static final Creator<GridItem> CREATOR = new Creator() {
        @Override
        public GridItem createFromParcel(Parcel source) {
            return new GridItem(source);
        }

        @Override
        public GridItem[] newArray(int size) {
            return new GridItem[size];
        }
    };
    /**
     * Both start at -1 and keep that value until a caller assigns them, whereas SeatMapItem starts
     * its height at 0.
     */
    public int rowCount = -1;
    public int height = -1;
    public String text;

    public GridItem() {}

    public int getHeight() {
        return this.height;
    }

    public String getText() {
        return this.text;
    }

    public int getRowCount() {
        return this.rowCount;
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
        GridItem gridItem = (GridItem) o;
        if (this.rowCount != gridItem.rowCount) {
            return false;
        }
        if (this.height != gridItem.height) {
            return false;
        }
        if (this.text != null) {
            z = this.text.equals(gridItem.text);
        } else if (gridItem.text != null) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Example: with base hash 2, null text and the default -1 row count and height, result is
        // 62, then (62*31-1)*31-1 = 59550.
        int result = (super.hashCode() * 31) + (this.text != null ? this.text.hashCode() : 0);
        return (((result * 31) + this.rowCount) * 31) + this.height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, so this order must match the Parcel constructor below, which calls
        // super(in) before reading text, rowCount and height.
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeInt(this.rowCount);
        dest.writeInt(this.height);
    }

    public GridItem(Parcel in) {
        super(in);
        this.text = in.readString();
        this.rowCount = in.readInt();
        this.height = in.readInt();
    }
}
