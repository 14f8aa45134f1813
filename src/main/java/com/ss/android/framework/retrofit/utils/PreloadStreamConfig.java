/*
 * Gson-mapped pair of MediaChunkInfo entries, one under the JSON key stream and one under preload;
 * either stays null when its key is absent.
 */
package com.ss.android.framework.retrofit.utils;

import com.google.gson.annotations.SerializedName;

public final class PreloadStreamConfig {
  @SerializedName("stream")
  public MediaChunkInfo stream;
  @SerializedName("preload")
  public MediaChunkInfo preload;

  public PreloadStreamConfig() {
  }

  public final MediaChunkInfo getStream() {
    return stream;
  }

  public final MediaChunkInfo getPreload() {
    return preload;
  }
}
