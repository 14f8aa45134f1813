/*
 * A startup task that starts the monitor bound to MonitorStarter with the app's Application.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.business.framework.startup.api.MonitorStarter
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.lego.init.model.InitTask

/**
 * Starts the Slardar performance monitor.
 */
class AllProcessSlardarInitAction : InitTask() {
    override fun run() {
        // The Application comes from the shared AppContextHolder, so the holder must already hold
        // it when this task runs.
        ClassRegistry.require(MonitorStarter::class.java).start(AppContextHolder.getInstance().getApplication())
    }
}
