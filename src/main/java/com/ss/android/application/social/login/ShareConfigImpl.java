/*
 * Supplies share settings, giving the platform key from ShareConfigKeys and ignoring
 * share-completion notices.
 */
package com.ss.android.application.social.login;

import android.content.Context;

import com.bytedance.i18n.business.framework.base.core.settings.ShareConfigKeys;
import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.application.social.account.config.share.ShareConfig;

@ServiceBinding(value = ShareConfig.class)
public class ShareConfigImpl implements com.ss.android.application.social.account.config.share.ShareConfig {
  @Override
  public String getSharePlatform() {
    // Returns the constant key, not a value looked up from settings.
    return ShareConfigKeys.SHARE_PLATFORM;
  }

  @Override
  public void onSharePlatformCompleted(Context context, String tag) {

  }
}
