/*
 * Declares the settings exposed under the "video_facade_settings_v2" key: scalar flags, sizes and
 * quality strings plus two object-valued settings. IVideoFacadeSettings$$Impl implements each
 * method by reading storage, falling back to a fixed default, and parsing the object settings from
 * JSON.
 */
package com.bytedance.i18n.business.video.facade.settings;

import com.bytedance.i18n.business.video.facade.service.model.DevicePerformanceOption;
import com.bytedance.i18n.business.video.facade.service.model.VideoWaterMarkStrategy;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "video_facade_settings_v2")
public abstract interface IVideoFacadeSettings
  extends ISettings
{
  public abstract boolean enableDeleteTempVideoWhenDownloadSuccess();
  
  public abstract boolean getAlwaysShowVideoQualitySettingWindow();
  
  public abstract boolean getApplyBitrateDegradeImmediatelyEnable();
  
  public abstract int getDetailContentAutoPlayType();
  
  /**
   * Object-valued; the implementation parses it from stored JSON, memoises it, and never returns
   * null, substituting a default object instead.
   */
  public abstract DevicePerformanceOption getDevicePerformanceOption();
  
  public abstract String getDownloadVideoQualitySetting();
  
  public abstract boolean getEnableVideoQualitySetting();
  
  public abstract boolean getImmersiveVideoHardwareDecodeEnable();
  
  public abstract int getMediaLoaderThreadPoolSize();
  
  public abstract boolean getMediaLoaderThreadPoolSizeUseCpuCoreCount();
  
  public abstract String getShareVideoQualitySetting();
  
  public abstract boolean getShowVideoQualitySettingEntrance();
  
  public abstract boolean getVerticalImmersiveVideoHardwareDecodeEnable();
  
  public abstract int getVideoCacheMaxSize();
  
  /**
   * Object-valued like getDevicePerformanceOption, with the same parse, memoise and
   * default-fallback behaviour.
   */
  public abstract VideoWaterMarkStrategy getVideoWaterMarkStrategy();
  
  public abstract boolean is4GImmersiveVideoCacheEnable();
  
  public abstract boolean isPreloadVideoUnder4G();
  
  public abstract boolean isVideoCacheEnable();
}
