/*
 * Declares nine comment settings: seven booleans, one int and one string. The a_2 string
 * comment_app_settings_keva prefixes the key its implementation uses with spHolder.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.a_2;

@a_2(a = "comment_app_settings_keva")
public interface ICommentSettings extends ISettings {
  boolean getIsEnableGifComment();

  boolean enableCommentAvatarPreload();

  boolean enableCommentListRequestPreload();

  boolean enableCommentViewPager2Optimize();

  boolean enableShowNewDeleteCommentDialogStyle();

  int getArticleNumsCacheComments();

  String getDynamicCommentHint();

  boolean getEnableNewCommentRelationTag();

  boolean isEnableCommentExperienceOpt();
}
