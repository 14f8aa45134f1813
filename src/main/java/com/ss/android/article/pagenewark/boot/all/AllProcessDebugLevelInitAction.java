/*
 * Startup task that sets the global Logger level from the debug flag: level 2 in debug builds and
 * level 6 otherwise.
 */
package com.ss.android.article.pagenewark.boot.all;

import com.bytedance.common.utility.Logger;
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.lego.init.model.InitTask;

public class AllProcessDebugLevelInitAction extends InitTask {

    @Override
    public void run() {
        applyDebugLogLevel();
    }

    private void applyDebugLogLevel() {
        // The flag is read each time the task runs, so the level follows AppGlobals.isDebug at
        // that moment.
        if (AppGlobals.isDebug) {
            Logger.setLogLevel(2);
        } else {
            Logger.setLogLevel(6);
        }
    }
}
