/*
 * Declares one boolean with a getter and setter; the a_2 annotation carries the string
 * comment_local_settings.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.a_2;

@a_2(a = "comment_local_settings")
public interface ICommentLocalSettings extends ILocalSettings {
  boolean getIsCommentManageHintShown();

  void setIsCommentManageHintShown(boolean value);
}
