/*
 * Startup task that resolves the required LayerManagerService from the service locator and calls
 * its init method.
 */
package com.ss.android.article.pagenewark.boot.module;

import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.buzz.LayerManagerService;

public final class LayerManagerInitAction extends InitTask {
    @Override
    public void run() {
        ServiceLocator.getRequiredService(LayerManagerService.class).init();
    }
}
