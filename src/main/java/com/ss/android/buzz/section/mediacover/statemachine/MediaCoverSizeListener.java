package com.ss.android.buzz.section.mediacover.statemachine;

/**
 * Media cover image size listener.
 */
public interface MediaCoverSizeListener {
  /**
   * Called with the machine state when the cover image size changes.
   */
  void onSizeChanged(MachineState machineState);
}
