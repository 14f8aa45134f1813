/*
 * Supplies host information and event reporting to the polaris layer, reading from the app context
 * holder, the account service and AppLog.
 */
package com.ss.android.buzz.polaris

import android.content.Context
import com.bytedance.i18n.applog.AppLog
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(value = PolarisHost::class)
class PolarisAppInfoImpl : PolarisHost {
    override fun getContext(): Context {
        return AppContextHolder.get().context
    }

    override fun isEnabled(): Boolean {
        // Enabled only while the account service reports a logged-in user.
        return ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()
    }

    /**
     * Read duration is taken from the account's user id, which luckycat and the task model read it as.
     */
    override fun getReadDuration(): Long {
        return ClassRegistry.require(AccountService::class.java, 299, 1).userId
    }

    override fun getTaskName(): String {
        return AppLog.instance.get().appName
    }

    override fun getMaxCount(): Int {
        return AppContextHolder.get().versionCode
    }

    override fun reportEvent(event: String?, properties: JSONObject?) {
        // Null events are dropped, and properties are passed through even when null. Reporting
        // runs on a coroutine launched from the shared thread pool context, so the caller does not
        // wait for the report.
        event ?: return
        CoroutineScope(ThreadPools.getCoroutineContext()).launch {
            AppLog.instance.reporter().reportEvent(event, properties)
        }
    }
}
