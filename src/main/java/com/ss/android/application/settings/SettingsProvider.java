package com.ss.android.application.settings;

import com.ss.android.application.settings.config.MultiImageShareStrategy;
import com.ss.android.application.settings.config.ShareTextTemplateConfig;
import com.ss.android.application.settings.config.SingleImageShareStrategy;
import com.ss.android.application.settings.config.WaterMarkStrategy;
import com.ss.android.detailaction.ShareChannel;

import java.util.List;

/**
 * Share-related settings. isSupported and isEnabled are separate flags; the default implementation
 * returns true and false respectively.
 */
public interface SettingsProvider {

  boolean isSupported();

  boolean isEnabled();

  List<ShareChannel> getDetailActions();

  MultiImageShareStrategy getFeedSettings();

  SingleImageShareStrategy getNotifySettings();

  ShareTextTemplateConfig getLoginSettings();

  WaterMarkStrategy getRecordSettings();

  /** How the share panel shows. */
  default ShareShowConfig getShareConfig() {
    return new ShareShowConfig();
  }

  /** The share panel's show style: whether it stays open after a share; off unless the server turns it on. */
  class ShareShowConfig {
    public boolean getShowStyle() {
      return false;
    }
  }


}
