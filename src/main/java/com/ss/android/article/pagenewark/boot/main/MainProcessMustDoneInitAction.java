/*
 * Main-process startup task that does three things in order: it wraps AppGlobals.tiktokClientKey
 * in b_2 and passes it to a_2.a, it initializes the optional AnywhereDoorInitializer, and it adds
 * a BuzzInitTask to the application's init task queue before starting that queue.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.business.framework.app.service.AnywhereDoorInitializer;
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;
import com.bytedance.sdk.open.tiktok.b_2;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.InitTaskQueue;
import com.ss.android.buzz.init.BuzzInitTask;

public final class MainProcessMustDoneInitAction extends InitTask {
    @Override
    public void run() {
        com.bytedance.sdk.open.tiktok.a_2.a(new b_2(AppGlobals.tiktokClientKey));

        AnywhereDoorInitializer anywhereDoor = ServiceLocator.getService(AnywhereDoorInitializer.class);
        if (anywhereDoor != null) {
            anywhereDoor.init();
        }

        InitTaskQueue taskQueue = BaseApplication.Companion.getInstance().getInitTaskQueue();
        // When the application has no init task queue, BuzzInitTask is not scheduled at all; it is
        // never run inline as a fallback.
        if (taskQueue != null) {
            taskQueue.add((Runnable) new BuzzInitTask());
            taskQueue.start();
        }
    }
}
