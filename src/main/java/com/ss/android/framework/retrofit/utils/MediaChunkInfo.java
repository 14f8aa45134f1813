/*
 * Gson-mapped description of one media chunk read from the JSON fields type, start and size; start
 * and size are boxed, so absent fields stay null.
 */
package com.ss.android.framework.retrofit.utils;

import com.google.gson.annotations.SerializedName;

public final class MediaChunkInfo {
  @SerializedName("type")
  public String type;
  @SerializedName("start")
  public Long start;
  @SerializedName("size")
  public Long size;

  public MediaChunkInfo() {
  }

  public final Long getSize() {
    return size;
  }
}
