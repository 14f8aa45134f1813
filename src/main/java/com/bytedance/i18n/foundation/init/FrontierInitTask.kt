package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.frontier.FrontierService
import com.bytedance.lego.init.model.InitTask

/**
 * Starts the Frontier long connection through its service.
 */
class FrontierInitTask : InitTask() {
    override fun run() {
        ClassRegistry.require(FrontierService::class.java).init()
    }
}
