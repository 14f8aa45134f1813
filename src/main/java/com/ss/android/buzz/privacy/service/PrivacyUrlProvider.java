/*
 * Builds the terms-of-service and privacy-policy page URLs as HTTPS addresses on the host from the
 * domain settings, and is bound as the PrivacyUrlService implementation.
 */
package com.ss.android.buzz.privacy.service;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.buzz.privacy.PrivacyUrlService;
import com.ss.android.domain.settings.DomainSettings;

@ServiceBinding(service = PrivacyUrlService.class)
public final class PrivacyUrlProvider implements PrivacyUrlService {
  @Override
  public String getTermsOfServiceUrl() {
    // The host is looked up on every call, so a changed domain setting shows in the next URL; the
    // two methods differ only in the fixed path.
    return "https://" + ClassRegistry.require(DomainSettings.class, 667, 2).getHost() + "/document/terms-of-service";
  }

  @Override
  public String getPrivacyPolicyUrl() {
    return "https://" + ClassRegistry.require(DomainSettings.class, 667, 2).getHost() + "/document/privacy-policy";
  }
}
