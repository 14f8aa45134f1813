/*
 * An action with no state of its own, built exactly like the resume action.
 */
package com.ss.android.buzz.main;

import com.bytedance.i18n.sdk.actiondispatcher.BaseAction;

public final class MainStartupActionDispatcher extends BaseAction {
  public MainStartupActionDispatcher() {
    super(false, false, 3, null);
  }
}
