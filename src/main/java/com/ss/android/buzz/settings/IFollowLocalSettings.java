/*
 * Declares locally stored follow state in the buzz_follow_model group: the last authorization card
 * type and time, whether a follow happened, and whether the contacts view was shown.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey("buzz_follow_model")
public interface IFollowLocalSettings extends ILocalSettings {

  //获取用户已经展示的授权类型
  int getAuthCardLastShowType();

  //用户上一次显示授权弹窗的时间
  long getAuthCardLastShowTime();

  //设置用户最近一次展示的授权type
  void setAuthCardLastShowType(int type);

  //设置用户显示弹窗的时间
  void setAuthCardLastShowTime(long timestamp);

  
  //判断用户是否做过关注操作
  boolean isUseDoFollowAction();

  /**
   * Paired with isUseDoFollowAction, which reads back this flag.
   */
  void setUseDoFollowAction(boolean condition);

  
  /**
   * Paired with setShowedContactsView; it reads false until that setter has stored a value.
   */
  boolean getShowedContactsView();

  void setShowedContactsView(boolean condition);
  
}
