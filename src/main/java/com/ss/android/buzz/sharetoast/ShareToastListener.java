package com.ss.android.buzz.sharetoast;

/**
 * Reports the outcome of a share, with a message for each case.
 */
public interface ShareToastListener {

  void onShareSuccess(String message);

  void onShareFailure(String message);
}
