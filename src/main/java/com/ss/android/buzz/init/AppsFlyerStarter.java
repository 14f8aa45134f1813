/*
 * Starts AppsFlyer tracking for an activity on a posted task, then marks attribution ready.
 * onActivity stores the activity in a field and posts this object as the Runnable. run attaches
 * the activity, starts the SDK and clears the field. It sets the attribution service ready even
 * when no activity was stored.
 */
package com.ss.android.buzz.init;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.i18n.business.framework.app.init.AppsFlyerService;
import com.bytedance.i18n.business.framework.feed.api.common.ActivityAttachService;
import com.bytedance.i18n.business.framework.ug.api.AttributionService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.core.thread.ThreadUtils;

@ServiceBinding(value = AppsFlyerService.class)
public class AppsFlyerStarter implements AppsFlyerService, Runnable {
  public Activity activity;

  @Override // com.bytedance.i18n.business.framework.app.init.AppsFlyerService
  public void onActivity(Activity activity) {
    this.activity = activity;
    ThreadUtils.post(this);
  }

  @Override // java.lang.Runnable
  public void run() {
    // Reads the field once into a local so the null check and the calls below use the same
    // reference.
    Activity activity = this.activity;
    if (activity != null) {
      ClassRegistry.getOrNull(ActivityAttachService.class, 80, 1).attach(activity);
      AppsFlyerLib.getInstance().start(activity);
      // Clearing the field means a second run with no new onActivity skips the attach and start.
      this.activity = null;
    }
    // Runs whether or not an activity was present.
    ClassRegistry.getOrNull(AttributionService.class, 468, 2).setReady(true);
  }
}
