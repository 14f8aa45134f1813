/*
 * Startup task that initializes the AnyWhereDoorService only when the debug flag is set; otherwise
 * run does nothing.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.i18n.business.framework.legacy.service.debug.AnyWhereDoorService;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.lego.init.model.InitTask;

public final class MainProcessAnyWhereDoorInitAction extends InitTask {
    @Override
    public void run() {
        // Release builds skip the lookup entirely, so the required service is never resolved
        // there.
        if (AppGlobals.isDebug) {
            (ServiceLocator.getRequiredService(AnyWhereDoorService.class)).init();
        }
    }
}
