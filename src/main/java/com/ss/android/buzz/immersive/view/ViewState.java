/*
 * Holds a playback flag and a timestamp as public mutable fields, each readable through a getter.
 */
package com.ss.android.buzz.immersive.view;

public final class ViewState {

  public boolean playing;
  public long timestamp;

  public final long getTimestamp() {
    return timestamp;
  }

  public final boolean isPlaying() {
    return playing;
  }
}
