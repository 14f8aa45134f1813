/*
 * Declares local preload settings read and written through IPreloadResourceLocalSettings$$Impl
 * under the key buzz_resource_preload_model: a debug failure flag and a set of access records.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.Set;

@SettingsKey("buzz_resource_preload_model")
public interface IPreloadResourceLocalSettings extends ILocalSettings {
  boolean getDebugForceGetPreloadResourceFail();

  Set<String> getPreloadResourceAccessSuccessRecord();

  void setDebugForceGetPreloadResourceFail(boolean value);

  void setPreloadResourceAccessSuccessRecord(Set<String> value);
}
