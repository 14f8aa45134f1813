/*
 * Parcelable holder for a category's extra settings. Gson fills it from the show_double_digg key,
 * and it is written to a parcel as a single byte.
 */
package com.ss.android.application.article.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A category's extra configurations
 */

public class CategoryConfigExtra implements Parcelable {

  @SerializedName("show_double_digg") public boolean enableDoubleTapToDigg;

  public CategoryConfigExtra() {
  }

  public CategoryConfigExtra(Parcel in) {
    // Reads the one byte that writeToParcel writes. Any nonzero value means true, so the two
    // methods must keep the same field order.
    enableDoubleTapToDigg = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte(enableDoubleTapToDigg ? (byte) 1 : (byte) 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<CategoryConfigExtra> CREATOR = new Creator<CategoryConfigExtra>() {
    @Override
    public CategoryConfigExtra createFromParcel(Parcel in) {
      return new CategoryConfigExtra(in);
    }

    @Override
    public CategoryConfigExtra[] newArray(int size) {
      return new CategoryConfigExtra[size];
    }
  };
}
