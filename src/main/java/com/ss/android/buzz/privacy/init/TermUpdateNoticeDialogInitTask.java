/*
 * Startup task that offers the terms-update notice dialog on the current top activity, but only
 * when the account service reports the notice as enabled.
 */
package com.ss.android.buzz.privacy.init;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.account.AccountService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.lego.init.model.BaseInitTask;
import com.bytedance.lego.init.util.ActivityProvider;
import com.ss.android.buzz.privacy.service.TermUpdateNoticeDialogService;

/**
 * 更新通知弹窗初始化
 */
public final class TermUpdateNoticeDialogInitTask extends BaseInitTask {
  @Override
  public void run() {
    final Activity currentActivity = ActivityProvider.getTopActivity();
    Activity tempActivity = currentActivity;
    // A null top activity, or one that is not a FragmentActivity, becomes null here, so the task
    // does nothing instead of failing the cast.
    FragmentActivity activity = (FragmentActivity) (!(tempActivity instanceof FragmentActivity) ? null : tempActivity);
    if (activity != null && ClassRegistry.require(AccountService.class, 299, 1).isTermUpdateNoticeEnabled()) {
      TermUpdateNoticeDialogService.INSTANCE.tryShow(activity);
    }
  }
}
