/*
 * Receives playback-completed events and play state changes with a user-action flag.
 */
package com.bytedance.mediachooser.video;

public interface PlayStateListener {
    void onPlayCompleted();

    void onPlayStateChanged(boolean userAction);
}
