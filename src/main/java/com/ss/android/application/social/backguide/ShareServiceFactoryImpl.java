/*
 * Binds the share service factory to an implementation that builds a fresh ShareBackGuideCallback
 * on each request.
 */
package com.ss.android.application.social.backguide;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.i18n.share.service.PollenShareCallback;

@ServiceBinding(value = ShareServiceFactory.class)
public final class ShareServiceFactoryImpl implements ShareServiceFactory {
    @Override
    public PollenShareCallback getShareService() {
        // A new object is returned every call; nothing is cached here.
        return new ShareBackGuideCallback();
    }
}
