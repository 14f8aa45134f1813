/*
 * Init task that loads the account status checker through the class registry, unless the app runs
 * in the push process while the setting that forbids push-process init tasks is on.
 */
package com.ss.android.buzz.init;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.ProcessUtils;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.buzz.communitystatus.AccountStatusChecker;

public final class AccountStatusInitTask extends InitTask {
    @Override // com.bytedance.lego.init.model.InitTask
    public void run() {
        // Skips only when both hold: the push process and the forbid setting enabled. In any other
        // process, or with the setting off, the checker is required.
        if (!ProcessUtils.Companion.isPushProcess(CoreUtils.appContext, null, 1, null) || !TempSettings.INSTANCE.getEnableForbidPushProcessInitTask()) {
            ClassRegistry.require(AccountStatusChecker.class, 218, 2);
        }
    }
}
