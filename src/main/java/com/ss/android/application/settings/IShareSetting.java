/*
 * Declares the share-feature settings: six boolean switches, one int, one String, two string
 * lists, a region map and twelve config objects. IShareSetting$$Impl reads each one from storage
 * with a fixed default and caches the non-primitive values until updateSettings replaces them.
 */
package com.ss.android.application.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.settings.config.BuzzShareDialogTitleConfig;
import com.ss.android.application.settings.config.MultiImageShareStrategy;
import com.ss.android.application.settings.config.MultiShareStrategy;
import com.ss.android.application.settings.config.ShareAfterDownloadConfig;
import com.ss.android.application.settings.config.ShareTestConfig;
import com.ss.android.application.settings.config.ShareTextTemplateConfig;
import com.ss.android.application.settings.config.SingleImageShareStrategy;
import com.ss.android.application.settings.config.WaterMarkStrategy;
import com.ss.android.application.settings.config.WhatsappStatusOptimizeOption;
import com.ss.android.buzz.share.config.ShareBackGuideConfig;
import com.ss.android.buzz.share.config.ShareVideoDownloadConfig;

import java.util.HashMap;
import java.util.List;

@SettingsKey(key = "share_app_setting_v2")
public interface IShareSetting extends ISettings {

  /**
   * The implementation reads storage key share_icon_list_for_region, whose name differs from this
   * method's.
   */
  HashMap<String, List<String>> getShareActionListForRegion();

  boolean getEnableSnapchatShare();

  ShareBackGuideConfig getShareBackGuideConfig();

  /**
   * Backed by storage key share_video_ui_config.
   */
  ShareVideoDownloadConfig getShareVideoDownloadConfig();

  boolean getShareShowContacts();

  MultiShareStrategy getMultiShareStrategy();

  MultiImageShareStrategy getMultiImageShareStrategy();

  SingleImageShareStrategy getSingleImageShareStrategy();

  WaterMarkStrategy getWaterMarkStrategy();

  ShareTextTemplateConfig getShareTextTemplateConfig();

  ShareTestConfig getShareTestConfig();

  boolean getEnableShareAppLink();

  WhatsappStatusOptimizeOption getWhatsappStatusOptimizeOption();

  boolean getShareApkToggle();

  boolean getFbStoryShareSwitch();

  String getShareApkTitle();

  BuzzShareDialogTitleConfig getBuzzShareDialogTitleConfig();

  ShareAfterDownloadConfig getShareAfterDownloadOutFeedConfig();

  ShareAfterDownloadConfig getShareAfterDownloadImmersiveConfig();

  List<String> getDarkEnv();

  List<String> getFloatWindowEnv();

  /**
   * Returns 5 when no value has been stored.
   */
  int getMaxNumShareWindowShowInOneDay();

  boolean getShareActionListWithRegion();
}
