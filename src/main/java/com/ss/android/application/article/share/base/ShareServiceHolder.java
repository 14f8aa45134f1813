package com.ss.android.application.article.share.base;

import com.bytedance.i18n.di.ClassRegistry;

public final class ShareServiceHolder {

    /**
     * Looked up from the registry on each call; nothing is cached here.
     */
    public static final ShareProvider getShareProvider() {
        return ClassRegistry.require(ShareProvider.class, 265, 2);
    }

    /** The same provider, under the name the share sheets call it by. */
    public static final ShareProvider getInstance() {
        return getShareProvider();
    }
}
