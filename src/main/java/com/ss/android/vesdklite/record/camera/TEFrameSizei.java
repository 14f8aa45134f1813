/*
 * Holds a width and height pair that travels through an Android Parcel. It compares and hashes by
 * both fields and prints as "720x1280".
 */
package com.ss.android.vesdklite.record.camera;

import android.os.Parcel;
import android.os.Parcelable;

public class TEFrameSizei implements Parcelable {
    public int width;
    public int height;

    /**
     * The no-argument size is 720 wide by 1280 high.
     */
    public TEFrameSizei() {
        width = 720;
        height = 1280;
    }

    /**
     * Equal sizes give equal hashes, as equals requires; for 720x1280 this is 720 * 65537 + 1 +
     * 1280 = 47187921.
     */
    public int hashCode(){
        return width * 0x10001 + 1 + height;
    }

    public String toString(){
        return width + "x" + height;
    }

    /**
     * Both helper methods just back the two Parcelable.Creator overrides.
     */
    public static final Creator<TEFrameSizei> CREATOR = new Creator<TEFrameSizei>() {
        public TEFrameSizei[] newSizeArray(int size) {
            return new TEFrameSizei[size];
        }

        public TEFrameSizei fromParcel(Parcel source) {
            return new TEFrameSizei(source);
        }

        @Override
        public TEFrameSizei createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public TEFrameSizei[] newArray(int size) {
            return newSizeArray(size);
        }

    };

    /**
     * Reads width before height, the same order writeToParcel writes them; changing one order
     * without the other swaps the fields.
     */
    public TEFrameSizei(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }
    public boolean equals(Object obj) {
        if (!(obj instanceof TEFrameSizei)) {
            return false;
        }
        TEFrameSizei other = (TEFrameSizei)obj;
        return ((width == other.width) && (height == other.height));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
