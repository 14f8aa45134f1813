/*
 * Gson model of two int decode-type codes, with equality, hashing and text built from both fields.
 */
package com.ss.android.buzz.mediaconfig.model;

import com.google.gson.annotations.SerializedName;

public final class VideoDecodeType {

  @SerializedName("h264_decode_type")
  public int h264DecodeType;

  /**
   * Filled from the JSON name bytevc1_decode_type, so renaming this field leaves the JSON format
   * unchanged.
   */
  @SerializedName("bytevc1_decode_type")
  public int h265DecodeType;

  public final int getH264DecodeType() {
    return this.h264DecodeType;
  }

  public final int getH265DecodeType() {
    return this.h265DecodeType;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof VideoDecodeType)) {
      return false;
    }
    VideoDecodeType that = (VideoDecodeType) other;
    return this.h264DecodeType == that.h264DecodeType && this.h265DecodeType == that.h265DecodeType;
  }

  @Override
  public int hashCode() {
    // Matches equals. For example, 1 and 2 hash to 1*31+2 = 33.
    return this.h264DecodeType * 31 + this.h265DecodeType;
  }

  @Override
  public String toString() {
    return "VideoDecodeType(h264DecodeType=" + this.h264DecodeType + ", h265DecodeType=" + this.h265DecodeType + ")";
  }

}
