/*
 * Startup task that initializes CrashMonitorHelper with the global application object read from
 * AppGlobals at run time.
 */
package com.ss.android.article.pagenewark.boot.module;

import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.application.app.core.util.slardar.crash.CrashMonitorHelper;

public final class CrashMonitorHelperInitAction extends InitTask {
    @Override
    public void run() {
        CrashMonitorHelper.init(AppGlobals.application);
    }
}
