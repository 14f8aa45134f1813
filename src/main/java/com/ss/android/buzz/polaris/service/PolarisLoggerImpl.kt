package com.ss.android.buzz.polaris.service

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.app.core.util.slardar.alog.ALogHelper

/**
 * Writes the reward tasks' lines to the app's log under the "Polaris" tag.
 */
@ServiceBinding(PolarisLogger::class)
class PolarisLoggerImpl : PolarisLogger {
    override fun log(message: String) {
        ALogHelper.log("Polaris", message)
    }

    override fun onIconShow() {
        log("icon show")
    }
}
