package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;

/**
 * Buzz browser's setting keys
 */
@SettingsKey(
  key = "browser_app_settings_keva"
)
public interface IBrowserSettings extends ISettings {

  /**
   * domain white list
   */
  WhiteListSettings getWebViewDomainWhiteList();

  /**
   * webview performance monitor config
   */
  String getArticleWebViewMonitorConfig();

  /**
   * gecko channels to prefetch
   */
  List<String> getPrefetchGeckoChannelList();

  /**
   * open web btn optmized switch
   */
  boolean enableWebViewBtnOpt();

}
