/*
 * Gives access to a MediaConfigData and a way to clear it.
 */
package com.ss.android.buzz.mediaconfig.provider;

import com.ss.android.buzz.mediaconfig.model.MediaConfigData;

public interface MediaConfigProvider {

  MediaConfigData getMediaConfig();

  void clear();

}
