/*
 * Init task that registers a page listener. Every background event runs a frequency-first view
 * preload, and only the first one per task instance also triggers the view cache.
 */
package com.bytedance.i18n.foundation.init.view_preloader;

import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstPreloader;
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCacheManager;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.framework.page.PageMonitor;

public final class LaunchViewPreloadTask extends InitTask {
  /**
   * Set on the first background event so the view cache trigger runs only once.
   */
  public boolean hasEnteredBackground;

  private final void onEnterBackground() {
    if (hasEnteredBackground) {
      return;
    }
    hasEnteredBackground = true;
    ViewCacheManager.INSTANCE.trigger(null, "enterBackground");
  }

  private void preloadFrequencyFirst() {
    FrequencyFirstPreloader.INSTANCE.preload(null);
  }

  @Override
  public void run() {
    PageMonitor.INSTANCE.addListener(new PageMonitor.PageListener() {
      @Override
      public void onBackground(String page) {
        onEnterBackground();
        preloadFrequencyFirst();
      }

      @Override
      public void onPageSwitched(String fromTab, String tab) {
      }
    });
  }
}
