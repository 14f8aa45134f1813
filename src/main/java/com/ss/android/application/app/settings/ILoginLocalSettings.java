/*
 * Declares the login-related local values as getter and setter pairs, with one pair per stored
 * value. ILoginLocalSettings$$Impl maps each pair to a fixed string key in a single storage and
 * falls back to migration sources, then to defaults, when the key is absent.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.social.PhoneUserInfo;
import com.ss.android.application.social.account.business.model.PendingLoginRecord;

import java.util.HashMap;

/**
 * Every getter and setter below works on keys inside the store named by this annotation value.
 */
@SettingsKey("login_local_settings_keva")
public interface ILoginLocalSettings extends ILocalSettings {
  /**
   * Returns 0 when no value is stored or found in a migration.
   */
  public long getLocalUserIdOrServerUid();

  public void setLocalUserIdOrServerUid(long id);

  public String getPlatform();

  public void setPlatform(String platform);

  public void setLastLoginPhoneNum(String phoneNumber);

  public String getLastLoginPhoneNum();

  public void setLastLoginType(int type);

  public int getLastLoginType();

  public void setIsBannedAccount(boolean bSet);

  public boolean getIsBannedAccount();

  public void setLastShowTimeWhenFollow(long millis);

  public long getLastShowTimeWhenFollow();

  public void setLastShowTimeWhenDownload(long millis);

  public long getLastShowTimeWhenDownload();

  public void setLastShowTimeWhenLaunch(long millis);

  public long getLastShowTimeWhenLaunch();

  public void setEnablePassportTokenRetry(boolean enable);

  /**
   * Defaults to true, unlike most of the boolean getters declared here.
   */
  public boolean getEnablePassportTokenRetry();

  public void setEnableShowTwitterLogin(boolean enable);

  public boolean getEnableShowTwitterLogin();

  public void setLoginSavePhoneUserInfo(PhoneUserInfo info);

  /**
   * Returns null when nothing is stored or the stored JSON fails to parse.
   */
  public PhoneUserInfo getLoginSavePhoneUserInfo();

  public void setLoginSaveThirdAuthUserInfo(PendingLoginRecord info);

  public PendingLoginRecord getLoginSaveThirdAuthUserInfo();

  public void setCanDeviceOneKeyLogin(boolean isSupport);

  public boolean getCanDeviceOneKeyLogin();

  public void setHasClosedOneKeyLogin(boolean isClosed);

  public boolean getHasClosedOneKeyLogin();

  public void setLoginHasInputPhoneNumber(boolean hasInput);

  public boolean getLoginHasInputPhoneNumber();

  public void setLoginHasInputCode(boolean hasInput);

  public boolean getLoginHasInputCode();

  public void setHasThirdAuthClick(boolean hasClick);

  public boolean getHasThirdAuthClick();

  public void setCreatorMediaSourceUploadTimesFromForceStoreRegion(int times);

  public int getCreatorMediaSourceUploadTimesFromForceStoreRegion();

  public void setCreatorMediaSourceUploadTimes(int times);

  public int getCreatorMediaSourceUploadTimes();

  public void setSwitchPhoneNumTime(HashMap<Long, Long> switchMap);

  /**
   * Returns null when nothing is stored or the JSON fails to parse; the map is stored as a single
   * JSON string.
   */
  public HashMap<Long, Long> getSwitchPhoneNumTime();

  public void setAutoGetPhoneFailCount(int count);

  public int getAutoGetPhoneFailCount();
}
