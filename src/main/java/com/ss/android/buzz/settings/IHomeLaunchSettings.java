/*
 * Declares the home-launch settings read at launch: ten getters returning flags, parsed config
 * objects, string lists and one raw string, grouped under the launch_opt_settings name that also
 * prefixes the key updateSettings uses.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.business.home.api.settings.CountDownBannerConfig;
import com.bytedance.i18n.business.home.api.settings.FloatingBallConfig;
import com.bytedance.i18n.business.home.api.settings.MainTitleIconConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.ss.android.buzz.settings.config.StayTimeConfig;

import java.util.List;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "launch_opt_settings")
public abstract interface IHomeLaunchSettings extends ISettings{
  
  public abstract StayTimeConfig getFeedExitEnterConfig();
  
  public abstract boolean getEnableFeedExitEnterLogic();
  
  public abstract boolean enableShowCategoryTipsNewLogic();
  
  public abstract FloatingBallConfig getFloatingBallConfig();
  
  public abstract MainTitleIconConfig getMainTitleIconConfig();
  
  public abstract CountDownBannerConfig getCountDownBannerConfig();
  
  public abstract List<String> getPrivacyNoteRegionList();
  
  public abstract List<String> getScrollRefreshSupportCategoryList();
  
  public abstract boolean enableNewHomeSearchViewStyle();
  
  /**
   * Returns the stored text unparsed; callers must interpret its format themselves.
   */
  public abstract String getSecondTabConfig();
}
