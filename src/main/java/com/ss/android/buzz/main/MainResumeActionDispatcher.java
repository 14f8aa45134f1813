/*
 * An action with no state of its own; MainActivityEntry dispatches a new one on resume.
 */
package com.ss.android.buzz.main;

import com.bytedance.i18n.sdk.actiondispatcher.BaseAction;

public final class MainResumeActionDispatcher extends BaseAction {
  public MainResumeActionDispatcher() {
    super(false, false, 3, null);
  }
}
