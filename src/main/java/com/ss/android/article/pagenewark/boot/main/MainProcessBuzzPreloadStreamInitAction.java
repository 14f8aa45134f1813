/*
 * Startup task that triggers two optional preloads in order: the feed stream preloader first, then
 * the layout preloader obtained through its provider. Each service is looked up in the service
 * locator and skipped when absent, so the task still finishes when either one is not registered.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.business.framework.app.service.LayoutPreloader;
import com.bytedance.i18n.business.framework.app.service.LayoutPreloaderProvider;
import com.bytedance.i18n.business.service.feed.preload.FeedStreamPreloader;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;

public class MainProcessBuzzPreloadStreamInitAction extends InitTask {

    @Override
    public void run() {

        // 信息流预加载器
        FeedStreamPreloader streamPreloader = ServiceLocator.getService(FeedStreamPreloader.class);
        if (streamPreloader != null) {
            streamPreloader.preload();
        }

        // 初始化 layout preloader
        LayoutPreloaderProvider preloaderProvider = ServiceLocator.getService(LayoutPreloaderProvider.class);
        // A missing provider and a provider that returns no preloader both end up as null here,
        // and the check below skips them alike.
        LayoutPreloader preloader = preloaderProvider != null ? preloaderProvider.getLayoutPreloader() : null;
        if (preloader != null) {
            preloader.preload();
        }

    }
}
