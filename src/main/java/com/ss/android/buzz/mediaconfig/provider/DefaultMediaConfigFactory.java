/*
 * A MediaConfigFactory that returns a new MediaConfigData from its no-argument constructor on
 * every call.
 */
package com.ss.android.buzz.mediaconfig.provider;

public final class DefaultMediaConfigFactory implements com.ss.android.buzz.mediaconfig.provider.MediaConfigFactory {

  @Override
  public com.ss.android.buzz.mediaconfig.model.MediaConfigData createMediaConfig() {
    return new com.ss.android.buzz.mediaconfig.model.MediaConfigData();
  }

}
