/*
 * Declares the typed getters and setters for the home screen's locally stored settings, registered
 * under the settings key home_local_settings_v2. Each getter pairs with a setter on the same
 * stored value. IHomeLocalSettings$$Impl keeps booleans, numbers and the last category directly in
 * storage and the list, map and object values as JSON. A getter can return null for the
 * object-valued settings when nothing is stored or the stored JSON fails to parse, while the
 * primitive getters fall back to fixed defaults.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.category.model.BuzzCategory;
import com.ss.android.buzz.growth.feedentrance.FeedEntranceState;

import java.util.HashMap;
import java.util.List;

@SettingsKey(value = "home_local_settings_v2")
public abstract interface IHomeLocalSettings
  extends ILocalSettings
{
  public abstract List<String> getAlreadyVisitedCategoryList();
  
  public abstract HashMap<String, Long> getAlreadyVisitedCategoryTimeMap();
  
  public abstract List<BuzzCategory> getCategoryList();
  
  public abstract HashMap<String, Long> getCategoryTipFirstShowTime();
  
  public abstract HashMap<String, Long> getCategoryTipsMap();
  
  public abstract HashMap<String, Long> getDailyVisitedCategoryTimeMap();
  
  /**
   * Pairs with setDiwaliState; the implementation keeps it apart from getProfileFloatingBallState
   * under a different key.
   */
  public abstract FeedEntranceState getDiwaliState();
  
  public abstract boolean getDoNotShowVideoDiversionJoinLayout();
  
  public abstract long getFirstShowHotVideoListCardTime();
  
  public abstract long getFollowCount();
  
  public abstract int getFollowTabAvatarAnimShowTime();
  
  public abstract HashMap<String, Boolean> getIsFirstEnterCategory();
  
  public abstract String getLastCategory();
  
  public abstract long getLastCategoryStayTime();
  
  public abstract HashMap<String, String> getLatestShowTipsActivityId();
  
  public abstract FeedEntranceState getProfileFloatingBallState();
  
  /**
   * Returns one BuzzCategory, not a list, despite sharing storage with setSecondTabCategory under
   * a list-like key.
   */
  public abstract BuzzCategory getSecondTabCategory();
  
  public abstract long getShowLowFollowRecommendDialogTime();
  
  /**
   * Paired with setPrivacyNoteHasShow rather than a setter named after this getter.
   */
  public abstract boolean hasShowPrivacyNote();
  
  public abstract boolean isLogin();
  
  public abstract void setAlreadyVisitedCategoryList(List<String> paramList);
  
  public abstract void setAlreadyVisitedCategoryTimeMap(HashMap<String, Long> paramHashMap);
  
  public abstract void setCategoryList(List<BuzzCategory> paramList);
  
  public abstract void setCategoryTipFirstShowTime(HashMap<String, Long> paramHashMap);
  
  public abstract void setCategoryTipsMap(HashMap<String, Long> paramHashMap);
  
  public abstract void setDailyVisitedCategoryTimeMap(HashMap<String, Long> paramHashMap);
  
  public abstract void setDiwaliState(FeedEntranceState paramFeedEntranceState);
  
  public abstract void setDoNotShowVideoDiversionJoinLayout(boolean paramBoolean);
  
  public abstract void setFirstShowHotVideoListCardTime(long paramLong);
  
  public abstract void setFollowCount(long paramLong);
  
  public abstract void setFollowTabAvatarAnimShowTime(int paramInt);
  
  public abstract void setIsFirstEnterCategory(HashMap<String, Boolean> paramHashMap);
  
  public abstract void setIsLogin(boolean paramBoolean);

  /** The setter under the name Kotlin gives the isLogin property. */
  default void setLogin(boolean paramBoolean) {
    setIsLogin(paramBoolean);
  }
  
  public abstract void setLastCategory(String paramString);
  
  public abstract void setLastCategoryStayTime(long paramLong);
  
  public abstract void setLatestShowTipsActivityId(HashMap<String, String> paramHashMap);
  
  public abstract void setPrivacyNoteHasShow(boolean paramBoolean);
  
  public abstract void setProfileFloatingBallState(FeedEntranceState paramFeedEntranceState);
  
  public abstract void setSecondTabCategory(BuzzCategory paramBuzzCategory);
  
  public abstract void setShowLowFollowRecommendDialogTime(long paramLong);
}
