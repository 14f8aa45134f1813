/*
 * Bound as the MainActivityProvider. It reports BuzzMainActivity as the main activity class, and
 * dispatchResumeAction sends a new MainResumeActionDispatcher through GlobalActions on each call.
 */
package com.ss.android.buzz.main;

import android.app.Activity;

import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions;
import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.buzz.BuzzMainActivity;
import com.ss.android.buzz.MainActivityProvider;

@ServiceBinding(value = MainActivityProvider.class)
public final class MainActivityEntry implements MainActivityProvider {
  @Override
  public Class<? extends Activity> getActivityClass() {
    return BuzzMainActivity.class;
  }

  @Override
  public void dispatchResumeAction() {
    GlobalActions.INSTANCE.dispatch(new MainResumeActionDispatcher());
  }
}
