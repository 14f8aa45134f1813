/*
 * Declares four persisted share settings as setter and getter pairs; the generated implementation
 * stores each as JSON text and returns null when nothing is stored or parsing fails.
 */
package com.ss.android.application.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.share.model.WPlanState;
import com.ss.android.share.ShareChannelInfo;

import java.util.List;

@SettingsKey(
  value = "share_local_setting_v2"
)
public interface IShareLocalSetting extends ILocalSettings {
  /**
   * Passing null stores JSON null, which reads back as null.
   */
  void setActionTypes(List<Integer> actionTypes);

  List<Integer> getActionTypes();

  void setShareChannelInfo(ShareChannelInfo shareChannelInfo);

  ShareChannelInfo getShareChannelInfo();

  void setShareWindowShowInfo(ShowRecord showRecord);

  ShowRecord getShareWindowShowInfo();

  void setWPlanState(WPlanState wPlanState);

  WPlanState getWPlanState();
}
