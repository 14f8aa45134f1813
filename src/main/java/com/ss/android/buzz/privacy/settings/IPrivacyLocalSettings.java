/*
 * Declares the privacy module's locally kept settings as getter and setter pairs over booleans,
 * ints and longs, stored under one settings key. The paired implementation maps each property to
 * its own storage key and default, with legacy values as a fallback.
 */
package com.ss.android.buzz.privacy.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Names the storage group that holds all of these properties.
 */
@SettingsKey(storageKey = "privacy_local_settings_v2")
public interface IPrivacyLocalSettings extends ILocalSettings {
  boolean getAppHasAuthorize();

  boolean getDisableCommentRepost();

  boolean getEnablePrivacyAccount();

  boolean getEnableScreenTime();

  int getEnableSyncContact();

  boolean getIsRestrictedMode();

  long getLastExitDay();

  long getLeftTimeOfDay();

  int getScreenTimeLimit();

  /**
   * The implementation backs this with the key term_update_notice_dialog_max_proto_version.
   */
  int getTermUpdateNoticeDialogLastProtoVersion();

  int getTermUpdateNoticeDialogLastShowVersion();

  boolean getTimeShownToday();

  boolean isSplashADAutoLoad();

  void setAppHasAuthorize(boolean value);

  void setDisableCommentRepost(boolean value);

  void setEnablePrivacyAccount(boolean value);

  void setEnableScreenTime(boolean value);

  void setEnableSyncContact(int value);

  void setIsRestrictedMode(boolean value);

  void setLastExitDay(long value);

  void setLeftTimeOfDay(long value);

  void setScreenTimeLimit(int value);

  void setSplashADAutoLoad(boolean value);

  void setTermUpdateNoticeDialogLastProtoVersion(int value);

  void setTermUpdateNoticeDialogLastShowVersion(int value);

  void setTimeShownToday(boolean value);
}
