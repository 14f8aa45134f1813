/*
 * A MediaConfigProvider that holds nothing: getMediaConfig always returns null and clear does
 * nothing.
 */
package com.ss.android.buzz.mediaconfig.provider;

import com.ss.android.buzz.mediaconfig.model.MediaConfigData;

public final class NoOpMediaConfigProvider implements MediaConfigProvider {

  @Override
  public MediaConfigData getMediaConfig() {
    return null;
  }

  @Override
  public void clear() {
  }

}
