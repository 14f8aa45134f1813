/*
 * Supplies fixed fallback values for the SettingsProvider contract. It reports itself supported
 * but not enabled, and each getter builds a new object on every call, so no two callers share a
 * returned instance.
 */
package com.ss.android.application.settings;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.application.settings.config.MultiImageShareStrategy;
import com.ss.android.application.settings.config.ShareTextTemplateConfig;
import com.ss.android.application.settings.config.SingleImageShareStrategy;
import com.ss.android.application.settings.config.WaterMarkStrategy;
import com.ss.android.detailaction.ShareChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered through the DI binding annotation as an implementation of the SettingsProvider
 * service.
 */
@ServiceBinding(service = SettingsProvider.class)
public final class DefaultSettingsProvider implements SettingsProvider {
  @Override
  public boolean isSupported() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public List<ShareChannel> getDetailActions() {
    // A new empty list on each call, so a caller that adds to it does not change what later calls
    // return.
    return new ArrayList<ShareChannel>();
  }

  @Override
  public MultiImageShareStrategy getFeedSettings() {
    return new MultiImageShareStrategy();
  }

  @Override
  public SingleImageShareStrategy getNotifySettings() {
    return new SingleImageShareStrategy();
  }

  @Override
  public ShareTextTemplateConfig getLoginSettings() {
    return new ShareTextTemplateConfig();
  }

  @Override
  public WaterMarkStrategy getRecordSettings() {
    return new WaterMarkStrategy();
  }
}
