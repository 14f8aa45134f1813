/*
 * Main-process startup task that preloads layouts with the global application when a
 * LayoutPreloader is registered; when none is registered, it does nothing.
 */
package com.ss.android.article.pagenewark.boot.module;

import com.bytedance.i18n.business.framework.app.service.LayoutPreloader;
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;

public final class MainProcessLayoutPreloadInitAction extends InitTask {
    @Override
    public void run() {
        LayoutPreloader preloader = ServiceLocator.getService(LayoutPreloader.class);
        if (preloader != null) {
            preloader.preload(AppGlobals.application);
        }
    }
}
