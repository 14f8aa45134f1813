package com.ss.android.application.social.account.profile.view;

/**
 * Told which button of the discard dialog was tapped ("discard").
 */
public interface DiscardActionListener {
  void onAction(String action);
}
