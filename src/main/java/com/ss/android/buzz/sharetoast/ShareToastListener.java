package com.ss.android.buzz.sharetoast;

/**
 * Reports the outcome of a share, with a message for each case.
 */
public interface ShareToastListener {

  void onShareSuccess(String message);

  void onShareFailure(String message);

  /** The user opened the entrance that leads to a share, such as the reward icon. */
  void onEntranceClick(String entrance);
}
