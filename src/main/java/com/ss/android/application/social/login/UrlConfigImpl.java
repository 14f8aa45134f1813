/*
 * Supplies the auth and token endpoint URLs straight from PolarisFeatureFlags static fields, read
 * at each call with no caching or checks here.
 */
package com.ss.android.application.social.login;

import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags;
import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.application.social.account.config.url.UrlConfig;

@ServiceBinding(value = UrlConfig.class)
public class UrlConfigImpl implements com.ss.android.application.social.account.config.url.UrlConfig {
  @Override
  public String getAuthUrl() {
    return PolarisFeatureFlags.authUrl;
  }

  @Override
  public String getTokenUrl() {
    return PolarisFeatureFlags.tokenUrl;
  }
}
