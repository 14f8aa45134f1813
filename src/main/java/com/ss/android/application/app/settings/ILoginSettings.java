package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.ss.android.application.app.settings.model.FollowFavouriteSetting;
import com.ss.android.application.app.settings.model.GoogleOneTapConfig;
import com.ss.android.application.app.settings.model.TokenConfig;
import com.ss.android.buzz.settings.config.PhoneLoginConfig;

import java.util.List;

/**
 * The key "login_app_settings_v2" also heads the key that the implementation's updateSettings uses
 * to record VERSION and the last applied data for this interface. Renaming it on one side only
 * separates those records from this interface. Each getter below reads the remote key named in its
 * comment, not a key built from the method name.
 */
@com.bytedance.news.common.settings.api.annotation.a_2(a = "login_app_settings_v2")
public interface ILoginSettings extends ISettings {
  /**
   * AccountCancellation_config
   */
  public String getAccountReactiveTxt();

  /**
   * account_delete_router
   */
  public String getAccountDeleteRouter();

  /**
   * enable register choose gender
   * enable_register_choose_gender
   */
  public boolean getEnableRegisterChooseGender();

  /**
   * enable register refuse upload gender
   * enable_register_refuse_upload_gender
   */
  public boolean getEnableRegisterRefuseUploadGender();

  /**
   * enable device management
   * enable_device_management
   */
  public boolean getEnableDeviceManagement();

  /**
   * login_subtitle_new
   */
  public boolean getUseLoginSubtitleNew();

  /**
   * enable_optimize_fb_login
   */
  public boolean enableOptimizeFaceBookLogin();

  /**
   * 开启VN手机号校验优化
   * vn_phone_check_opt
   */
  public boolean getVNPhoneNumCheckOptimize();

  /**
   * enable_auto_otp
   */
  public boolean getEnableAutoOtp();

  /**
   * enable_auto_get_phone_number
   */
  public boolean getEnableAutoGetPhoneNumber();

  /**
   * 展示年龄警告的区域配置
   * age_gate_region_list
   */
  public List<String> getAgeGateRegionList();

  /**
   * Buzz的注册登录配置
   * app_login_config
   */
  public PhoneLoginConfig getBuzzLoginConfig();

  /**
   * token sdk config
   * token_sdk_config
   */
  public TokenConfig getTokenConfig();

  /**
   * 用于控制跳过登录逻辑
   * skip_login_config
   */
  public FollowFavouriteSetting getSkipLoginConfig();

  /**
   * google one tap config
   * google_one_tap_config
   */
  public GoogleOneTapConfig getGoogleOneTapConfig();

  /**
   * 登录页面可滚动的icon list
   * login_scrollable_icon_list
   */
  public List<String> getLoginScrollableIconList();
}
