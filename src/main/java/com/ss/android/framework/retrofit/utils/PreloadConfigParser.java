/*
 * Turns JSON text into a MediaChunkInfo or a PreloadStreamConfig through the shared Gson instance,
 * returning null instead of throwing when the text is not valid JSON.
 */
package com.ss.android.framework.retrofit.utils;

import com.google.gson.JsonSyntaxException;
import com.ss.android.utils.GsonProvider;

public final class PreloadConfigParser {
  public static final MediaChunkInfo parseSpec(String source) {
    MediaChunkInfo spec = null;
    try {
      // Only JsonSyntaxException is caught; any other runtime exception from parsing reaches the
      // caller.
      spec = GsonProvider.getGson().fromJson(source, MediaChunkInfo.class);
    } catch (JsonSyntaxException ignored) {
    }
    return spec;
  }

  public static final PreloadStreamConfig parseConfig(String source) {
    PreloadStreamConfig config = null;
    try {
      config = GsonProvider.getGson().fromJson(source, PreloadStreamConfig.class);
    } catch (JsonSyntaxException ignored) {
    }
    return config;
  }
}
