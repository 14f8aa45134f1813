/*
 * Declares the follow settings that IFollowSettings$$Impl serves from storage: seven boolean
 * flags, two integers and three config objects, each read through a no-argument getter. The
 * SettingsKey value follow_local_model is the prefix of the key under which the implementation
 * keeps its version, mark and raw settings.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.business.follow.settings.model.ContactFriendsFunctionConfig;
import com.bytedance.i18n.business.follow.settings.model.FollowRecmdShowCategories;
import com.bytedance.i18n.business.follow.settings.model.FollowShowGuideConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value ="follow_local_model")
public interface IFollowSettings extends ISettings {
  boolean enableAutoRemoveUnFollowUser();
  boolean enableUserRelationListItemView();
  boolean enableVerticalRecommendCard();
  int getCountToShowUserCategory();
  boolean hideFollowRecommendEntrance();
  boolean isFollowChannelAutoRefreshEnable();
  boolean isFollowComponentRefactorEnable();
  boolean useFollowComponentNewAbnormalPageState();
  int contactInviteType();
  ContactFriendsFunctionConfig contactFriendsFunctionConfig();
  FollowRecmdShowCategories getFollowRecmdShowCategories();
  FollowShowGuideConfig getFollowShowGuideConfig();
}
