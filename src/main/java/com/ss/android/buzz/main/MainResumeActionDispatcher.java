package com.ss.android.buzz.main;

import com.bytedance.i18n.sdk.actiondispatcher.DispatchAction;

/**
 * Resume action with no fields; MainActivityEntry.dispatchResumeAction dispatches it.
 */
public final class MainResumeActionDispatcher extends DispatchAction {
  public MainResumeActionDispatcher() {
    super(false, false, 3, null);
  }
}
