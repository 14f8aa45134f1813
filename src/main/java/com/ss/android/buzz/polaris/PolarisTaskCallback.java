package com.ss.android.buzz.polaris;

/**
 * Polaris task callback.
 *
 */
public interface PolarisTaskCallback {

  /**
   * Takes no arguments, so completion carries no result data.
   */
  void onComplete();
}
